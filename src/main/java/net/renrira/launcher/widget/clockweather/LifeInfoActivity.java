/*
 * Shows one page of life-index cards for each saved city, a header with the current city's name,
 * and a detail card that opens from a tapped index box. handleIntent reads the city list from
 * WeatherStorage, after migrating any legacy preferences, and onResume reads it again.
 * refreshGallery rebuilds the pages: the current city's page gets an inflated item view, and every
 * other page is a plain placeholder view. A refresh click starts WeatherLoadTask3 for the visible
 * city while the refresh icon spins. Swiping to another page updates the header, the indicator and
 * cityIndex, and posts a delayed handler message. The open and close transitions of the detail
 * card share geometry fields and the isAnimating flag, and the static accessors let the handler,
 * task callbacks and animation listeners reach this private state.
 */
package net.renrira.launcher.widget.clockweather;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import net.renrira.launcher.widget.clockweather.animation.SceneSurfaceView;
import net.renrira.launcher.widget.clockweather.bean.City;
import net.renrira.launcher.widget.clockweather.setting.MainSetting;
import net.renrira.launcher.widget.clockweather.view.MyGalleryView;
import net.renrira.launcher.widget.util.MySlideView2;

import unnamed.LifeInfoHandler;
import unnamed.LifeInfoAnimatorListener;
import unnamed.LifeInfoAnimationListener;
import unnamed.SwapAnimationListener;
import unnamed.RefreshAnimationListener;
import unnamed.CityWeatherCallback;
import unnamed.ToggleClickListener;
import unnamed.ActivityAnimatorListener;
import unnamed.ActivityAnimatorListenerB;
import unnamed.FlipAnimationListener;
import unnamed.ReverseSwapAnimationListener;
import unnamed.ActivityAnimatorListenerC;
import unnamed.WeatherLoadTask;
import unnamed.WeatherStorage;
import unnamed.WeatherSceneUtil;
import unnamed.WeatherException;
import unnamed.WeatherLoadTask3;
import unnamed.RealtimeWeather;
import unnamed.WeatherCondition;
import unnamed.LifeInfo;
import unnamed.DateFormatter;
import unnamed.Logger2;
import unnamed.GlobalUtils;
import unnamed.PerspectiveAnimation;
import unnamed.SlideListener;

/**
 * Listens to its own buttons through OnClickListener and to page changes of the gallery through
 * SlideListener.
 */
public class LifeInfoActivity extends Activity implements View.OnClickListener, SlideListener {

    /**
     * Holds one entry per gallery page, read by page index and cast to WeatherCondition in
     * updateItemView and fillAlertDetail. Other classes reach it through getLifeInfoList.
     */
    private List lifeInfos = new ArrayList();
    private ImageView alertIcon;
    private TextView alertTitle;
    private TextView alertDesc;

    private RelativeLayout alertLayout;
    private RelativeLayout alertPreview;
    private MyGalleryView gallery;
    private SceneSurfaceView sceneView;
    private ScreenIndicator indicator;

    /**
     * Position of the shown city, used both in cityList and as the gallery page index;
     * refreshGallery and onSlideScrolled keep it in step with the gallery.
     */
    private int cityIndex;
    private TextView cityNameText;
    /**
     * City whose page is shown. It picks the starting page from the intent's cityCode extra and is
     * returned in the result when leaving, so it must be non-null by then.
     */
    private City city;
    private List cityList;
    /**
     * Width in pixels given to each of the six index boxes of an item, three per row, computed
     * once in onCreate.
     */
    private int itemWidth;
    /**
     * selected* fields hold the tapped box's bounds and card* fields hold the detail card's
     * bounds, both captured when an open transition starts. The close transitions reuse them, so a
     * close must follow an open.
     */
    private int selectedWidth;
    private int selectedHeight;
    private int cardWidth;
    private int cardHeight;
    private float selectedLeft;
    private float selectedTop;
    private float cardLeft;
    private float cardTop;
    private View selectedView;
    /**
     * Makes the detail card's bounds get read only on the first open. This assumes the card's
     * layout does not move or resize afterwards.
     */
    private boolean firstLayout = true;
    private Animation refreshAnimation;
    private ImageView refreshImage;
    /**
     * Receives message 1 when a refresh starts and message 3 about 200 ms after the visible page
     * changes.
     */
    private Handler handler = new LifeInfoHandler(this);
    private AnimatorSet animatorSet;
    /**
     * Most recent weather load. refreshWeather starts a new one only when this is null or
     * FINISHED, so at most one refresh runs at a time.
     */
    private WeatherLoadTask3 loadTask = null;
    private View.OnClickListener itemClickListener = new ToggleClickListener(this);
    /**
     * Selects which close transition onClick runs: returnAlertToItem (Animator based) when true,
     * hideAlert (PerspectiveAnimation based) when false. checkSdkVersion sets it.
     */
    private boolean flipSupported = false;
    /**
     * Set true at the start of every transition. While true, onClick ignores all clicks and
     * onBackPressed leaves instead of closing the card. setAnimating lets other classes clear it.
     */
    private boolean isAnimating = false;

    /**
     * The static methods below give helper classes (handler, listeners, load task callbacks) read
     * or write access to this activity's private fields and methods.
     */
    public static List getLifeInfoList(LifeInfoActivity parent) {
        return parent.lifeInfos;
    }

    public static void updateItemView(LifeInfoActivity parent, int index,
            boolean isSelected) {
        parent.updateItemView(index, isSelected);
    }

    public static void showAlertFromItem(LifeInfoActivity parent, View view) {
        parent.showAlertFromItem(view);
    }

    public static void refreshBackground(LifeInfoActivity parent, City city) {
        parent.refreshBackground(city);
    }

    /**
     * Returns the value it was given, so a caller can set the flag inside an expression.
     */
    public static boolean setAnimating(LifeInfoActivity parent,
            boolean isAnimating) {
        parent.isAnimating = isAnimating;
        return isAnimating;
    }

    public static int getCityIndex(LifeInfoActivity parent) {
        return parent.cityIndex;
    }

    public static void showAlertFromItemFlip(LifeInfoActivity parent, View view) {
        parent.showAlertFromItemFlip(view);
    }

    public static List getCityList(LifeInfoActivity parent) {
        return parent.cityList;
    }

    public static WeatherLoadTask3 getLoadTask(LifeInfoActivity parent) {
        return parent.loadTask;
    }

    public static ImageView getRefreshImage(LifeInfoActivity parent) {
        return parent.refreshImage;
    }

    public static Handler getHandler(LifeInfoActivity parent) {
        return parent.handler;
    }

    public static boolean isAnimating(LifeInfoActivity parent) {
        return parent.isAnimating;
    }

    public static boolean isFlipSupported(LifeInfoActivity parent) {
        return parent.flipSupported;
    }

    public static RelativeLayout getAlertLayout(LifeInfoActivity parent) {
        return parent.alertLayout;
    }

    public static RelativeLayout getAlertPreview(LifeInfoActivity parent) {
        return parent.alertPreview;
    }

    public static View getSelectedView(LifeInfoActivity parent) {
        return parent.selectedView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Decided before any view exists so that every later click sees a fixed transition mode.
        flipSupported = checkSdkVersion();
        setContentView(R.layout.life_info_activity);

        cityNameText = (TextView) findViewById(R.id.city_name);
        findViewById(R.id.return_btn).setOnClickListener(this);

        refreshImage = (ImageView) findViewById(R.id.choose_refresh_img);
        refreshImage.setOnClickListener(this);

        findViewById(R.id.goto_setting_img).setOnClickListener(this);

        indicator = (ScreenIndicator) findViewById(R.id.life_info_indicator);
        sceneView = (SceneSurfaceView) findViewById(R.id.weather_life_surfaceview);
        gallery = (MyGalleryView) findViewById(R.id.life_info_slideview);
        gallery.setOnScrollListener(this);

        alertPreview = (RelativeLayout) findViewById(R.id.life_alert_preview);
        alertPreview.setOnClickListener(this);
        // The preview's clickable flag also marks that the detail card is open. onClick and
        // onBackPressed test it, and showAlertFromItemFlip sets it.
        alertPreview.setClickable(false);
        alertLayout = (RelativeLayout) findViewById(R.id.life_alert_layout);
        alertIcon = (ImageView) findViewById(R.id.life_alert_icon);
        alertTitle = (TextView) findViewById(R.id.life_alert_title);
        alertDesc = (TextView) findViewById(R.id.life_alert_desc);

        // Three boxes share the screen width after three item margins are taken out. For example,
        // a 1080 px screen with a 30 px margin gives (1080 - 90) / 3 = 330 px per box.
        itemWidth = (int) ((GlobalUtils.getScreenWidth(this) - (this
                .getResources().getDimension(R.dimen.life_info_item_margin) * 3)) / 3);

        // Loads the cities and builds the pages before the refresh animation exists.
        // refreshGallery may call finish() here if no city is stored.
        handleIntent(getIntent());
        initRefreshAnimation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the gallery only when the stored list differs from the current one in size or
        // in any element compared by position. For example, the same three cities in a new order
        // differ at index 0 and trigger a rebuild. An empty or null list closes the activity.
        List newCityList = WeatherStorage.loadSelectedCities(this);
        if (newCityList != null && newCityList.size() > 0) {
            if (cityList != null && newCityList.size() == cityList.size()) {
                boolean changed = false;
                for (int idx = 0; idx < newCityList.size(); idx++) {
                    City now = (City) newCityList.get(idx);
                    City old = (City) cityList.get(idx);
                    if (!now.equals(old)) {
                        changed = true;
                        break;
                    }
                }
                if (changed) {
                    cityList = newCityList;
                    refreshGallery();
                }
            } else {
                cityList = newCityList;
                refreshGallery();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void handleIntent(Intent intent) {
        // Legacy preferences, when found, are copied into the current store first, and the city
        // list is then read from them.
        SharedPreferences pref = WeatherStorage.findLegacyPreferences(this);
        if (pref != null) {
            WeatherStorage.copyPreferences(this, pref);
            cityList = WeatherStorage.loadCitiesFrom(pref);
        }
        // Falls back to the current store when the legacy read gave nothing.
        if (cityList == null || cityList.size() == 0) {
            cityList = WeatherStorage.loadSelectedCities(this);
        }
        // A null intent leaves the gallery untouched. An intent with no extras keeps the previous
        // city, so refreshGallery can restore the same page.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                city = City.parse(bundle.getString("cityCode"));
            }
            refreshGallery();
        }
    }

    /**
     * The repeat count is INFINITE, so the icon spins until the animation is stopped.
     */
    private void initRefreshAnimation() {
        refreshAnimation = AnimationUtils.loadAnimation(this,
                R.anim.weather_refresh_rotate);
        // A linear interpolator keeps the rotation speed even across each restart of the infinite
        // spin.
        refreshAnimation.setInterpolator(new LinearInterpolator());
        refreshAnimation.setRepeatCount(Animation.INFINITE);
        refreshAnimation.setRepeatMode(Animation.RESTART);
        refreshAnimation.setFillAfter(true);
        refreshAnimation.setAnimationListener(new RefreshAnimationListener(
                this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // && binds tighter than ||, so every click is dropped while animating. While the detail
        // card is open (preview clickable), only the preview's own click gets through, and it
        // closes the card.
        if (isAnimating || alertPreview.isClickable()
                && id != R.id.life_alert_preview) {
            return;
        }
        switch (id) {
        case R.id.choose_refresh_img:
            // The gallery's current child index is used directly as the city position, since
            // refreshGallery adds exactly one page per city in list order.
            if (cityList.size() == 0) {
                return;
            }
            int index = gallery.getCurrentChildIndex();
            refreshWeather((City) cityList.get(index));
            break;
        case R.id.life_alert_preview:
            if (flipSupported) {
                returnAlertToItem();
            } else {
                hideAlert();
            }
            break;
        case R.id.return_btn:
            // Leaves with result code 3 and the current city's code, the same result onBackPressed
            // returns.
            Intent data = new Intent();
            data.putExtra("cityCode", city.toString());
            setResult(3, data);
            finish();
            break;
        case R.id.goto_setting_img:
            startActivity(new Intent(this, MainSetting.class));
            break;
        default:
            break;
        }

    }

    @Override
    public void onBackPressed() {
        // Back closes an open detail card through the preview's click path. Otherwise it returns
        // the same result as the return button and leaves; this also happens while a transition is
        // running.
        if (!isAnimating && alertPreview.isClickable()) {
            alertPreview.performClick();
        } else {
            Intent intent = new Intent();
            intent.putExtra("cityCode", city.toString());
            setResult(3, intent);
            super.onBackPressed();
        }
    }

    /**
     * Builds one page per city in list order. The page matching city becomes an inflated item view
     * and every other page a placeholder. If city is null or not in the list, cityIndex stays 0
     * and the first city becomes current.
     */
    private void refreshGallery() {
        if (cityList == null || cityList.size() == 0) {
            finish();
            return;
        }
        isAnimating = false;
        // Old pages are removed first so that child index i lines up with cityList index i during
        // the loop below.
        gallery.removeAllViews();
        new WeatherLoadTask(this, null).execute("");
        cityIndex = 0;
        int size = cityList.size();

        for (int i = 0; i < size; i += 1) {
            // Example with cities [A, B, C] and city B: placeholders go to pages 0 and 2, page 1
            // gets an item view, and cityIndex becomes 1. At step i the gallery has exactly i
            // children, so updateItemView finds no child at i and adds a new item view that is not
            // yet filled with data.
            if (city == null || !((City) cityList.get(i)).equals(city)) {
                addPlaceholderView(i);
            } else {
                cityIndex = i;
                updateItemView(i, false);
            }
        }

        // Reassigned from the list so that a city missing from the list falls back to the first
        // entry.
        city = (City) cityList.get(cityIndex);
        Drawable drawable = getResources().getDrawable(
                R.drawable.locate_indicator);
        // setCompoundDrawables draws a drawable using its bounds, so the bounds are set to the
        // drawable's own minimum size first. The locate marker appears right of the name only for
        // a city whose isSelected() is true.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        cityNameText.setCompoundDrawables(null, null,
                (city.isSelected()) ? drawable : null, null);
        cityNameText.setText(city.getName());
        gallery.setCurrentChildIndex(cityIndex);
        // Tells the indicator both the page count and the starting page.
        indicator.setCount(size, cityIndex);
    }

    private void refreshWeather(City oldCity) {
        // Without a network only a toast is shown. With a network, a request that arrives while
        // the previous load is still running is ignored.
        if (!GlobalUtils.isNetworkAvailable(this)) {
            GlobalUtils.showToastResource(this,
                    R.string.clockweather_error_UPDATE_NETWORK_NOT_AVAILABLE);
        } else if (loadTask == null
                || loadTask.getStatus() == AsyncTask.Status.FINISHED) {
            if (oldCity == null) {
                return;
            }
            // Disables the button and spins the icon so that the refresh cannot be started twice
            // while the load runs.
            refreshImage.setEnabled(false);
            refreshImage.startAnimation(refreshAnimation);
            handler.sendEmptyMessage(1);
            loadWeather(oldCity);
        }
    }

    private void loadWeather(City city) {
        // The callback is bound to the city being loaded, so the result stays tied to that city
        // even if the user swipes away meanwhile.
        CityWeatherCallback callback = new CityWeatherCallback(this, city);
        loadTask = new WeatherLoadTask3(this, city, false, callback);
        loadTask.execute(new String[0]);
    }

    /**
     * A plain View rather than a ViewGroup, which is how updateItemView tells placeholders from
     * real item views.
     */
    private void addPlaceholderView(int index) {
        View newChild = new View(this);
        newChild.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
        gallery.addView(newChild, index);
    }

    /**
     * If the page is missing or a placeholder, a new item is inflated and sized. A placeholder is
     * replaced at the same index by the new item filled from lifeInfos, which then must have an
     * entry at that index. A missing page gets the new item unfilled. An existing item is refilled
     * only when isSelected is true.
     */
    private void updateItemView(int index, boolean isSelected) {
        View view = gallery.getChildAt(index);
        if (view == null || !(view instanceof ViewGroup)) {
            View itemView = LayoutInflater.from(this).inflate(R.layout.life_info_item,
                    null, false);
            // an existing placeholder is replaced by the filled item
            if (view != null) {
                fillItemData(itemView, (WeatherCondition) lifeInfos.get(index));
                gallery.removeViewAt(index);
            }
            adjustItemLayout(itemView);
            gallery.addView(itemView, index);
        } else if (isSelected) {
            fillItemData(view, (WeatherCondition) lifeInfos.get(index));
        }
    }

    /**
     * Sets each of the six index boxes to itemWidth. Each box's existing params object is changed
     * in place and then passed back through setLayoutParams so the new width takes effect.
     */
    private void adjustItemLayout(View view) {
        ViewGroup.LayoutParams layout = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        view.setLayoutParams(layout);

        View layTemp = view.findViewById(R.id.life_info_item_chuanyi);
        ViewGroup.LayoutParams params = layTemp.getLayoutParams();
        applyItemWidth(params);
        layTemp.setLayoutParams(params);

        layTemp = view.findViewById(R.id.life_info_item_ziwaixian);
        params = layTemp.getLayoutParams();
        applyItemWidth(params);
        layTemp.setLayoutParams(params);

        layTemp = view.findViewById(R.id.life_info_item_ganmao);
        params = layTemp.getLayoutParams();
        applyItemWidth(params);
        layTemp.setLayoutParams(params);

        layTemp = view.findViewById(R.id.life_info_item_yundong);
        params = layTemp.getLayoutParams();
        applyItemWidth(params);
        layTemp.setLayoutParams(params);

        layTemp = view.findViewById(R.id.life_info_item_xiche);
        params = layTemp.getLayoutParams();
        applyItemWidth(params);
        layTemp.setLayoutParams(params);

        layTemp = view.findViewById(R.id.life_info_item_kongtiao);
        params = layTemp.getLayoutParams();
        applyItemWidth(params);
        layTemp.setLayoutParams(params);
    }

    /**
     * Works by mutating the params object it receives. The caller then re-applies that same
     * object.
     */
    private void applyItemWidth(ViewGroup.LayoutParams params) {
        if (params == null) {
            params = new ViewGroup.LayoutParams(
                    itemWidth,
                    getResources().getDimensionPixelOffset(
                            R.dimen.life_info_item_height));
        } else {
            params.width = itemWidth;
        }
    }

    /**
     * The date hint is always made visible. If the condition or its life-info list is missing or
     * empty, the hint shows the no-data text and no box is bound. If the report time is null, the
     * hint and the boxes are left as they were.
     */
    private void fillItemData(View view, WeatherCondition wc) {
        TextView pastHint = (TextView) view
                .findViewById(R.id.life_info_data_past);
        pastHint.setVisibility(View.VISIBLE);
        if (wc == null || wc.getCurrentLifeInfo(this) == null
                || wc.getCurrentLifeInfo(this).getLifeInfos(this) == null
                || wc.getCurrentLifeInfo(this).getLifeInfos(this).size() == 0) {
            pastHint.setTextColor(this.getResources().getColor(
                    R.color.weather_data_past_text));
            pastHint.setText(R.string.no_data);
            return;
        }

        Date date = wc.getTime();
        if (date != null) {
            // 判断声明的天气日期是否是当天
            Date now = new Date();
            // Picks the hint by the day count returned: 0 shows today's update time, 1 or any
            // negative value shows the full date and time in orange, and 2 or more shows the
            // out-of-date text.
            int daysBetween = GlobalUtils.daysBetween(now, date);
            if (daysBetween == 0) {
                pastHint.setTextColor(this.getResources().getColor(
                        R.color.trend_weather_data_text));
                pastHint.setText(getString(
                        R.string.last_announce_time,
                        getString(R.string.today_update,
                                DateFormatter.formatTime(
                                        getApplicationContext(), date))));

            } else if (daysBetween == 1 || daysBetween < 0) {
                pastHint.setTextColor(this.getResources().getColor(
                        R.color.text_orange));
                pastHint.setText(getString(
                        R.string.last_announce_time,
                        DateFormatter.formatDateTime(getApplicationContext(),
                                date)));
            } else {
                pastHint.setTextColor(this.getResources().getColor(
                        R.color.weather_data_past_text));
                pastHint.setText(R.string.weather_data_past);
            }

            // Each entry is bound to the box of its type. Entries with unknown types change
            // nothing.
            List lifeInfoList = wc.getCurrentLifeInfo(this).getLifeInfos(this);
            Iterator iterator = lifeInfoList.iterator();
            while (iterator.hasNext()) {
                LifeInfo lifeInfo = (LifeInfo) iterator.next();
                bindLifeItem(lifeInfo, view);
            }
        }
    }

    /**
     * Maps a life-info type string to its text field and box. The box's tag is set to the type,
     * which fillAlertDetail later reads from the tapped view to find the matching entry. The type
     * must be non-null, because equals is called on it.
     */
    private void bindLifeItem(LifeInfo lifeInfo, View view) {
        LinearLayout layItem = null;
        TextView message = null;
        String type = lifeInfo.getType();
        if (type.equals("chuanyi")) {
            message = (TextView) view
                    .findViewById(R.id.life_info_chuanyi_text);
            layItem = (LinearLayout) view
                    .findViewById(R.id.life_info_item_chuanyi);
        } else if (type.equals("ziwaixian")) {
            message = (TextView) view
                    .findViewById(R.id.life_info_ziwaixian_text);
            layItem = (LinearLayout) view
                    .findViewById(R.id.life_info_item_ziwaixian);
        } else if (type.equals("ganmao")) {
            message = (TextView) view
                    .findViewById(R.id.life_info_ganmao_text);
            layItem = (LinearLayout) view
                    .findViewById(R.id.life_info_item_ganmao);
        } else if (type.equals("yundong")) {
            message = (TextView) view
                    .findViewById(R.id.life_info_yundong_text);
            layItem = (LinearLayout) view
                    .findViewById(R.id.life_info_item_yundong);
        } else if (type.equals("xiche")) {
            message = (TextView) view
                    .findViewById(R.id.life_info_xiche_text);
            layItem = (LinearLayout) view
                    .findViewById(R.id.life_info_item_xiche);
        } else if (type.equals("kongtiao")) {
            message = (TextView) view
                    .findViewById(R.id.life_info_kongtiao_text);
            layItem = (LinearLayout) view
                    .findViewById(R.id.life_info_item_kongtiao);
        }
        // Only a recognized type sets message, and in every such branch layItem is set along with
        // it.
        if (message != null) {
            message.setText(lifeInfo.getFirstValue());
            layItem.setTag(type);
            layItem.setOnClickListener(itemClickListener);
        }
    }

    /**
     * Runs in two 200 ms phases. In phase 1 the tapped box turns from 0 to 90 degrees while it
     * grows and moves halfway to the card. In phase 2 the card turns from -90 to 0 degrees while
     * it goes from that halfway state to its own bounds. The gallery fades to 0.2 over 400 ms
     * across both phases.
     */
    private void showAlertFromItem(View view) {
        isAnimating = true;
        if (firstLayout) {
            firstLayout = false;
            // Read on the first open only, so the card must already be laid out by then or the
            // transitions use zero sizes.
            cardWidth = alertLayout.getWidth();
            cardHeight = alertLayout.getHeight();
            cardLeft = alertLayout.getLeft();
            cardTop = alertLayout.getTop();
        }

        selectedView = view;
        selectedLeft = view.getLeft();
        selectedTop = view.getTop();
        selectedWidth = view.getWidth();
        selectedHeight = view.getHeight();
        fillAlertDetail(view);

        ObjectAnimator rotationY = ObjectAnimator.ofFloat(view, "rotationY",
                new float[] { 0, 90 }).setDuration(200);
        rotationY.setInterpolator(new AccelerateInterpolator());
        rotationY.addListener(new ActivityAnimatorListener(this));
        animatorSet = new AnimatorSet();

        // The scale (cardWidth + selectedWidth) / (2 * selectedWidth) gives the box the average of
        // both widths. For example, a 100 px box and a 300 px card give a scale of 2.0, which is
        // 200 px. Views scale around their center by default.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX",
                new float[] { 1, cardWidth / (2.0f * selectedWidth) + 0.5f })
                .setDuration(200);
        scaleX.setInterpolator(new AccelerateInterpolator());
        animatorSet.play(rotationY).with(scaleX);

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY",
                new float[] { 1, cardHeight / (2.0f * selectedHeight) + 0.5f })
                .setDuration(200);
        scaleY.setInterpolator(new AccelerateInterpolator());
        animatorSet.play(rotationY).with(scaleY);

        // The end x puts the box's center at the midpoint of both centers. With selectedLeft 200,
        // width 100, cardLeft 20 and width 300, the centers are 250 and 170, and the target x of
        // 160 plus half of 100 gives 210.
        ObjectAnimator translationX = ObjectAnimator.ofFloat(view, "x",
                new float[] { selectedLeft,
                        (cardLeft + selectedLeft) / 2 + cardWidth / 4
                                - selectedWidth / 4 }).setDuration(200);
        translationX.setInterpolator(new AccelerateInterpolator());
        animatorSet.play(rotationY).with(translationX);

        ObjectAnimator translationY = ObjectAnimator.ofFloat(view, "y",
                new float[] { selectedTop,
                        (cardTop + selectedTop) / 2 + cardHeight / 4
                                - selectedHeight / 4 }).setDuration(200);
        translationY.setInterpolator(new AccelerateInterpolator());
        animatorSet.play(rotationY).with(translationY);

        ObjectAnimator alpha = ObjectAnimator.ofFloat(gallery, "alpha",
                new float[] { 1, 0.2f }).setDuration(400);
        animatorSet.play(rotationY).with(alpha);

        ObjectAnimator rotationY2 = ObjectAnimator.ofFloat(alertLayout,
                "rotationY", new float[] { -90, 0 }).setDuration(200);
        rotationY2.setInterpolator(new DecelerateInterpolator());
        // Every play(rotationY) call adds to the same node, so all with() animators run together
        // with it. The before() animators start only after rotationY ends.
        animatorSet.play(rotationY).before(rotationY2);
        rotationY2.addListener(new ActivityAnimatorListenerB(this));

        // The card starts at 0.5 + 100 / 600, about 0.667 of 300 px, which is 200 px wide. This
        // matches the box at 90 degrees, so the edge-on swap is not visible.
        ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(alertLayout, "scaleX",
                new float[] { 0.5f + selectedWidth / (2.0f * cardWidth), 1 })
                .setDuration(200);
        scaleX2.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(rotationY).before(scaleX2);

        ObjectAnimator scaleY2 = ObjectAnimator.ofFloat(alertLayout, "scaleY",
                new float[] { 0.5f + selectedHeight / (2.0f * cardHeight), 1 })
                .setDuration(200);
        scaleY2.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(rotationY).before(scaleY2);

        // The start x places the card's center at the same midpoint the box reached. In the same
        // example, 110 plus half of 300 gives 210.
        ObjectAnimator translationX2 = ObjectAnimator.ofFloat(alertLayout, "x",
                new float[] { (cardLeft + selectedLeft) / 2 + selectedWidth / 4
                        - cardWidth / 4, cardLeft }).setDuration(200);
        translationX2.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(rotationY).before(translationX2);

        ObjectAnimator translationY2 = ObjectAnimator.ofFloat(alertLayout, "y",
                new float[] { (cardTop + selectedTop) / 2 + selectedHeight / 4
                        - cardHeight / 4, cardTop }).setDuration(200);
        translationY2.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(rotationY).before(translationY2);

        animatorSet.start();
    }

    /**
     * Does the same open transition with PerspectiveAnimation instead of Animator. pa2 turns the
     * box from 0 to 90 degrees and moves it from its own bounds to the shared midpoint state, and
     * pa1 turns the card from -90 to 0 degrees from that state to the card's bounds. pa1 is handed
     * to pa2's listener.
     */
    private void showAlertFromItemFlip(View view) {
        isAnimating = true;
        alertPreview.setClickable(true);
        if (firstLayout) {
            firstLayout = false;
            cardWidth = alertLayout.getWidth();
            cardHeight = alertLayout.getHeight();
            cardLeft = alertLayout.getLeft();
            cardTop = alertLayout.getTop();
        }

        selectedView = view;
        selectedLeft = view.getLeft();
        selectedTop = view.getTop();
        selectedWidth = view.getWidth();
        selectedHeight = view.getHeight();
        fillAlertDetail(view);

        // (cardLeft - selectedLeft) / 2 + (cardWidth - selectedWidth) / 4 is the distance from the
        // box's center to the midpoint center. In the example above that is -90 + 50 = -40, that
        // is 210 - 250, so pa1 starts from the negated offset. (cardWidth + selectedWidth) / 2 is
        // the midpoint width, 200 px here.
        PerspectiveAnimation pa1 = new PerspectiveAnimation(-(cardLeft
                - selectedLeft) / 2
                - (cardWidth - selectedWidth) / 4, 0, -(cardTop - selectedTop)
                / 2
                - (cardHeight - selectedHeight) / 4, 0,
                (cardWidth + selectedWidth) / 2, cardWidth, (cardHeight + selectedHeight) / 2, cardHeight, -90, 0);
        pa1.setInterpolator(new DecelerateInterpolator());
        pa1.setAnimationListener(new FlipAnimationListener(this));
        pa1.setDuration(200);
        pa1.setFillAfter(true);
        PerspectiveAnimation pa2 = new PerspectiveAnimation(0,
                (cardLeft - selectedLeft) / 2 + (cardWidth - selectedWidth) / 4,
                0, (cardTop - selectedTop) / 2 + (cardHeight - selectedHeight)
                        / 4, selectedWidth, (cardWidth + selectedWidth) / 2,
                selectedHeight, (cardHeight + selectedHeight) / 2, 0, 90);
        pa2.setInterpolator(new AccelerateInterpolator());
        pa2.setAnimationListener(new ReverseSwapAnimationListener(this, pa1));
        pa2.setDuration(200);

        // Drops any animation still attached to the box before the new one starts.
        selectedView.clearAnimation();
        selectedView.startAnimation(pa2);
    }

    /**
     * Reverses showAlertFromItem using the geometry saved at the last open. The card turns from 0
     * to -90 degrees while it shrinks and moves to the midpoint state. Then the box turns from 90
     * back to 0 degrees, returning to its original bounds. The gallery's alpha goes back from 0.2
     * to 1 over 400 ms.
     */
    private void returnAlertToItem() {
        isAnimating = true;
        ObjectAnimator rotationY = ObjectAnimator.ofFloat(selectedView,
                "rotationY", new float[] { 90, 0 }).setDuration(200);
        rotationY.setInterpolator(new DecelerateInterpolator());
        rotationY.addListener(new ActivityAnimatorListenerC(this));

        animatorSet = new AnimatorSet();

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(selectedView, "scaleX",
                new float[] { cardWidth / (2.0f * selectedWidth) + 0.5f, 1 })
                .setDuration(200);
        scaleX.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(rotationY).with(scaleX);

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(selectedView, "scaleY",
                new float[] { cardHeight / (2.0f * selectedHeight) + 0.5f, 1 })
                .setDuration(200);
        scaleY.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(rotationY).with(scaleY);

        ObjectAnimator translationX = ObjectAnimator.ofFloat(selectedView, "x",
                new float[] {
                        (cardLeft + selectedLeft) / 2 + cardWidth / 4
                                - selectedWidth / 4, selectedLeft }).setDuration(
                200);
        translationX.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(rotationY).with(translationX);

        ObjectAnimator translationY = ObjectAnimator.ofFloat(selectedView, "y",
                new float[] {
                        (cardTop + selectedTop) / 2 + cardHeight / 4
                                - selectedHeight / 4, selectedTop }).setDuration(
                200);
        translationY.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(rotationY).with(translationY);

        ObjectAnimator rotationY2 = ObjectAnimator.ofFloat(alertLayout,
                "rotationY", new float[] { 0, -90 }).setDuration(200);
        rotationY2.setInterpolator(new AccelerateInterpolator());
        // The card's phase runs first here, the opposite order to the open transition.
        animatorSet.play(rotationY2).before(rotationY);
        rotationY2.addListener(new LifeInfoAnimatorListener(this));

        ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(alertLayout, "scaleX",
                new float[] { 1, 0.5f + selectedWidth / (2.0f * cardWidth) })
                .setDuration(200);
        scaleX2.setInterpolator(new AccelerateInterpolator());
        animatorSet.play(rotationY2).with(scaleX2);

        ObjectAnimator scaleY2 = ObjectAnimator.ofFloat(alertLayout, "scaleY",
                new float[] { 1, 0.5f + selectedHeight / (2.0f * cardHeight) })
                .setDuration(200);
        scaleY2.setInterpolator(new AccelerateInterpolator());
        animatorSet.play(rotationY2).with(scaleY2);

        ObjectAnimator translationX2 = ObjectAnimator.ofFloat(alertLayout, "x",
                new float[] { cardLeft,
                        (cardLeft + selectedLeft) / 2 + selectedWidth / 4
                                - cardWidth / 4 }).setDuration(200);
        translationX2.setInterpolator(new AccelerateInterpolator());
        animatorSet.play(rotationY2).with(translationX2);

        ObjectAnimator translationY2 = ObjectAnimator.ofFloat(alertLayout, "y",
                new float[] {
                        cardTop,
                        (cardTop + selectedTop) / 2 + selectedHeight / 4
                                - cardHeight / 4 }).setDuration(200);
        translationY2.setInterpolator(new AccelerateInterpolator());
        animatorSet.play(rotationY2).with(translationY2);

        ObjectAnimator alpha = ObjectAnimator.ofFloat(gallery, "alpha",
                new float[] { 0.2f, 1 }).setDuration(400);
        animatorSet.play(rotationY2).with(alpha);
        animatorSet.start();
    }

    /**
     * Reverses showAlertFromItemFlip with PerspectiveAnimation. pa2 turns the card from 0 to -90
     * degrees and shrinks it to the midpoint state, and pa1 turns the box from 90 back to 0
     * degrees from that state to the box's own bounds. pa1 is handed to pa2's listener.
     */
    private void hideAlert() {
        isAnimating = true;
        PerspectiveAnimation pa1 = new PerspectiveAnimation(
                (cardLeft - selectedLeft) / 2 + (cardWidth - selectedWidth) / 4,
                0,
                (cardTop - selectedTop) / 2 + (cardHeight - selectedHeight) / 4,
                0, (cardWidth + selectedWidth) / 2, selectedWidth,
                (cardHeight + selectedHeight) / 2, selectedHeight, 90, 0);
        pa1.setInterpolator(new DecelerateInterpolator());
        pa1.setAnimationListener(new LifeInfoAnimationListener(this));
        pa1.setDuration(200);
        pa1.setFillAfter(true);
        PerspectiveAnimation pa2 = new PerspectiveAnimation(
                0,
                -(cardLeft - selectedLeft) / 2 - (cardWidth - selectedWidth) / 4,
                0, -(cardTop - selectedTop) / 2 - (cardHeight - selectedHeight)
                        / 4, cardWidth, (cardWidth + selectedWidth) / 2,
                cardHeight, (cardHeight + selectedHeight) / 2, 0, -90);
        pa2.setInterpolator(new AccelerateInterpolator());
        pa2.setAnimationListener(new SwapAnimationListener(this, pa1));
        pa2.setDuration(200);

        // Drops any animation still attached to the card before the close starts.
        alertLayout.clearAnimation();
        alertLayout.startAnimation(pa2);
    }

    /**
     * Finds the current page's life-info entries whose type equals the tapped view's tag and fills
     * the card from them. The description is the second value, a blank line, then the title, " : "
     * and the first value. If several entries share a type, the last one wins. An empty or null
     * tag leaves the card's previous content.
     */
    private void fillAlertDetail(View view) {
        List infoList = ((WeatherCondition) lifeInfos.get(cityIndex)).getCurrentLifeInfo(this).getLifeInfos(this);
        String type = (String) view.getTag();
        if (type != null && type.trim().length() > 0) {
            Iterator iterator = infoList.iterator();
            while (iterator.hasNext()) {
                LifeInfo lifeInfo = (LifeInfo) iterator.next();
                if (lifeInfo.getType().equals(type)) {
                    StringBuffer sb = new StringBuffer();
                    if (type.equals("chuanyi")) {
                        alertIcon.setImageResource(R.drawable.ic_life_info_chuanyi);
                        alertTitle.setText(R.string.life_info_chuanyi);
                        sb.append(lifeInfo.getSecondValue()).append("\n").append("\n").append(getString(R.string.life_info_chuanyi)).append(" : ").append(lifeInfo.getFirstValue());
                    } else if (type.equals("ziwaixian")) {
                        alertIcon.setImageResource(R.drawable.ic_life_info_ziwaixian);
                        alertTitle.setText(R.string.life_info_ziwaixian);
                        sb.append(lifeInfo.getSecondValue()).append("\n").append("\n").append(getString(R.string.life_info_ziwaixian)).append(" : ").append(lifeInfo.getFirstValue());
                    } else if (type.equals("ganmao")) {
                        alertIcon.setImageResource(R.drawable.ic_life_info_ganmao);
                        alertTitle.setText(R.string.life_info_ganmao);
                        sb.append(lifeInfo.getSecondValue()).append("\n").append("\n").append(getString(R.string.life_info_ganmao)).append(" : ").append(lifeInfo.getFirstValue());
                    } else if (type.equals("yundong")) {
                        alertIcon.setImageResource(R.drawable.ic_life_info_yundong);
                        alertTitle.setText(R.string.life_info_yundong);
                        sb.append(lifeInfo.getSecondValue()).append("\n").append("\n").append(getString(R.string.life_info_yundong)).append(" : ").append(lifeInfo.getFirstValue());
                    } else if (type.equals("xiche")) {
                        alertIcon.setImageResource(R.drawable.ic_life_info_xiche);
                        alertTitle.setText(R.string.life_info_xiche);
                        sb.append(lifeInfo.getSecondValue()).append("\n").append("\n").append(getString(R.string.life_info_xiche)).append(" : ").append(lifeInfo.getFirstValue());
                    } else if (type.equals("kongtiao")) {
                        alertIcon.setImageResource(R.drawable.ic_life_info_tigan);
                        alertTitle.setText(R.string.life_info_kongtiao);
                        sb.append(lifeInfo.getSecondValue()).append("\n").append("\n").append(getString(R.string.life_info_kongtiao)).append(" : ").append(lifeInfo.getFirstValue());
                    }
                    alertDesc.setText(sb.toString());
                }
            }
        }
    }

    @Override
    public void onSlideScrolled(MySlideView2 container, int state, int newViewIndex) {
        // Page indexes outside the city list are ignored.
        if (newViewIndex >= 0 && newViewIndex < cityList.size()) {
            // State 1 cancels a pending message 3. State 0 on a new page updates the header, the
            // indicator and cityIndex.
            if (state == 1) {
                this.handler.removeMessages(3);
            } else if (state == 0 && newViewIndex != cityIndex) {
                city = (City) cityList.get(newViewIndex);
                Drawable drawable = getResources().getDrawable(R.drawable.locate_indicator);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                cityNameText.setCompoundDrawables(null, null, city.isSelected() ? drawable : null, null);
                cityNameText.setText(city.getName());
                indicator.setCurrentIndex(newViewIndex);

                cityIndex = newViewIndex;
                // Removing message 3 before posting it again keeps at most one pending. Swiping
                // quickly through several pages therefore delivers it only for the last page, 200
                // ms after it settles.
                handler.removeMessages(3);
                handler.sendEmptyMessageDelayed(3, 200);
            }
        }
    }

    @Override
    public void onSlideStateChanged(MySlideView2 container, int state) {
        return;
    }

    /**
     * Logs the platform level and returns false whatever that level is.
     */
    private boolean checkSdkVersion() {
        Log.i("@@@@", "------------------ sdk int = " + Build.VERSION.SDK_INT);
        return false;
    }

    /**
     * Picks the scene type from the city's stored realtime weather, when it exists and parses,
     * through normalizeSceneType. With no data or a parse failure, imageId is -1 and the current
     * scene type is kept. The scene view is redrawn only when that type differs from the current
     * one or the freshly computed daytime flag differs from the stored one.
     */
    private void refreshBackground(City c) {
        if (c != null) {
            int sceneType = WeatherSceneUtil.getSceneType();
            String realtimeWeatherData = WeatherStorage.loadRealtimeWeather(
                    getApplicationContext(), c);
            int imageId;
            if (realtimeWeatherData != null) {
                try {
                    imageId = RealtimeWeather
                            .fromJson(realtimeWeatherData).imageId;
                } catch (WeatherException e) {
                    Logger2.log("LifeInfoActivity", "refreshBackgroundImg, get realtimeCondition fail:");
                    imageId = -1;
                }
            } else {
                imageId = -1;
            }
            int realSceneType;
            if (imageId != -1) {
                realSceneType = WeatherSceneUtil
                        .normalizeSceneType(imageId);
            } else {
                realSceneType = sceneType;
            }
            boolean newDaytime = WeatherSceneUtil.computeDaytime();
            boolean daytimeChanged = newDaytime != WeatherSceneUtil
                    .isDaytime();

            if (sceneType != realSceneType
                    || daytimeChanged) {
                WeatherSceneUtil.setSceneType(realSceneType);
                sceneView.applyScene(realSceneType, false);
            }
        }
    }
}
