/*
 * The main weather screen. It shows one WeatherView page per city in a ViewPager over a
 * background, with a sliding side menu that lists the cities. The background is either an OpenGL
 * ES 2 surface or, when the presenter reports no ES 2 support, a SceneSurfaceView with a plain
 * overlay view on top. The activity implements CityView, so the HomePresenter created in onCreate
 * drives it through callbacks for city lists, titles, weather and alert layers and loading states.
 * Page changes, drags and scroll progress flow back to keep all pages aligned, update the
 * presenter, and set background blur or overlay alpha.
 */
package com.qihoo.weather.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;
import com.qihoo.weather.R;
import com.qihoo.weather.WeatherApp;
import com.qihoo.weather.background.BgScenGLSurfaceView;
import com.qihoo.weather.background.SceneSurfaceView;
import com.qihoo.weather.bean.City;
import com.qihoo.weather.bean.RealtimeCityWeather;
import com.qihoo.weather.bean.WeatherConditionNew;
import com.qihoo.weather.city.CityManageActivity;
import com.qihoo.weather.dialog.ProgressDialog;
import com.qihoo.weather.help.HelpActivity;
import com.qihoo.weather.news.NewsActivity;
import com.qihoo.weather.setting.MainSetting;
import com.qihoo.weather.view.ScreenIndicator;
import com.qihoo.weather.view.SunView;
import com.qihoo.weather.view.WeatherView;
import com.qihoo.weather.view.slidingmenu.SlidingMenu;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import unnamed.AdRequester;
import unnamed.AnimatedStyle;
import unnamed.AnimationSwitcher;
import unnamed.AppPrefs;
import unnamed.BackgroundStyleManager;
import unnamed.BarrageManager;
import unnamed.ButtonDialog;
import unnamed.CalendarHelper;
import unnamed.ChannelAdTracker;
import unnamed.CityManagerView;
import unnamed.CityView;
import unnamed.ClickReporter;
import unnamed.ConfigStore;
import unnamed.DayPeriod;
import unnamed.DefaultStyle;
import unnamed.HomePresenter;
import unnamed.Logger2;
import unnamed.NavigationBarUtils;
import unnamed.PreferenceHelper2;
import unnamed.SceneUtil;
import unnamed.StringUtils;
import unnamed.SystemUtils;
import unnamed.TextureCache;
import unnamed.UiStyleManager;
import unnamed.WeatherDragLayout;
import unnamed.WeatherUtils;

public class WeatherDetailActivityNew extends FragmentActivity implements CityView, ViewPager.OnPageChangeListener, WeatherView.WeatherScrollListener, WeatherDragLayout.PositionListener, ChannelAdTracker.DeviceIdCallback {
    /**
     * Device identifier stored by onIdReceived and read later by messageHandler when its message
     * runs; it may still be null or empty at that point.
     */
    public String oaid;
    /**
     * Created during construction, so its messages run on the thread that built the activity; only
     * what == 1 is acted on.
     */
    public Handler messageHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // An empty id is not written to prefs, so any value saved earlier is kept, but the
                // ad request below is still sent with whatever oaid holds.
                if (!StringUtils.isEmpty(oaid)) {
                    prefs.setOaid(oaid);
                }
                AdRequester.requestAd(WeatherDetailActivityNew.this, oaid, 0);
            }
        }
    };
    @BindView(R.id.iv_title_bar)
    public ImageView titleNewsBtn;
    /**
     * Static and shared by every instance; used here only to delay UI work by 100 ms, namely
     * opening the menu and restoring the background after it closes.
     */
    public static final Handler mHandler = new Handler();
    /**
     * Static snapshot of the current city's weather, set by showCity to description + "/" +
     * formatted temperature and reset to empty when the city has no realtime data; tempText and
     * weatherIconRes hold the matching parts.
     */
    public static String weatherSummary = "";
    public static int weatherIconRes = 0;
    public static String tempText = "";
    public static boolean isHidden = false;
    /**
     * Set true in onPause and false in onResume; being static, it reflects whichever instance ran
     * those callbacks last.
     */
    public static boolean isPaused = false;
    /**
     * Assigned a HomePresenter in onCreate; nearly every branch reads it (ES 2 support, animation
     * switch, cities, font size), so it must exist before initViews runs.
     */
    public CityManagerView weatherController;
    /**
     * Created only when the presenter reports ES 2 support; in the other case sceneView and
     * fallbackBgView are created instead, and this field stays null.
     */
    public BgScenGLSurfaceView glBgView;
    @BindView(R.id.layout_city_manage)
    public RelativeLayout mLayoutParent;
    @BindView(R.id.vp_weather)
    public ViewPager mViewPager;
    @BindView(R.id.img_foreground)
    public ImageView mImgForeground;
    @BindView(R.id.city_title_text)
    public TextView mTitleView;
    @BindView(R.id.top_bar_layout)
    public View mTopBarLayout;
    @BindView(R.id.title_left_normal_layout)
    public View mTitleLeftNormalView;
    @BindView(R.id.title_left_black_layout)
    public View mTitleLeftHideView;
    @BindView(R.id.title_hide_weather_imgv)
    public ImageView mTitleHideWeatherView;
    @BindView(R.id.title_hide_city_text)
    public TextView mTitleHideCityView;
    @BindView(R.id.title_hide_temp_text)
    public TextView mTitleHideTempView;
    @BindView(R.id.cur_img_change_bg)
    public ImageView mImgChangeUI;
    @BindView(R.id.shuidi_icon)
    public ImageView mTitleKinshipBtn;
    @BindView(R.id.city_voice_icon)
    public ImageView mTitleVoiceBtn;
    @BindView(R.id.btn_main_share)
    public ImageView mTitleShareBtn;
    @BindView(R.id.fl_bg)
    public FrameLayout mLayoutBg;
    public SceneSurfaceView sceneView;
    /**
     * Overlay added above sceneView in the non-ES 2 path; its background alpha follows slideOffset
     * in place of the blur that the GL view applies.
     */
    public View fallbackBgView;
    @BindView(R.id.fl_layout)
    public FrameLayout flLayout;
    public SunView sunView;
    public WeatherMenuView menuView;
    public SlidingMenu mSlideMenu;
    @BindView(R.id.screen_indicator)
    public ScreenIndicator mIndicator;
    public WeatherPagerAdapter pagerAdapter;
    /**
     * Last offset from onScrollProgress; 0 means the page is at its top. refreshBg, updateSceneBg
     * and refreshData reuse it so that a background change keeps the current blur or overlay
     * alpha.
     */
    public float slideOffset;
    /**
     * Becomes true the first time refreshCurrentView finds an attached current page, which stops
     * onWindowFocusChanged from calling it again.
     */
    public boolean isPageInitialized = false;
    /**
     * Set by resetView once it has paused at least one page's today animation; while it is false,
     * every window focus gain calls resetView again.
     */
    public boolean hasBgRefreshed = false;
    public AppPrefs prefs;
    /**
     * Compared in onResume with the presenter's city count; any difference triggers a pager and
     * title rebuild.
     */
    public int lastCityCount = 0;
    /**
     * Whether the last refreshBg chose the sun layer (tag 0); onScrollProgress needs it to decide
     * whether the sun may reappear.
     */
    public boolean isSunShown = false;
    /**
     * Cold-start flag: only the first showCityList passes true as the third addCity argument, then
     * clears it.
     */
    public boolean isFirstLoad = true;
    /**
     * Set by onActivityResult when the city manager returns result 102, passed to
     * menuView.setCities in the next showCityList, then cleared.
     */
    public boolean needsRefresh = false;
    /**
     * True only while onConfigurationChanged runs notifyDataSetChanged; it tells instantiateItem
     * to build fresh WeatherViews instead of reusing recycled ones.
     */
    public boolean isAdapterRebuilding = false;
    public ProgressDialog progressDialog;

    /* 定义监听接口调用 */
    public WeatherMenuView.MenuViewListener menuListener = new WeatherMenuView.MenuViewListener() {
        // Side menu callbacks; each one either opens another screen or hands the choice to the
        // presenter or pager.
        @Override
        public void onAddClicked() {
            showError();
        }

        @Override
        public void onSetClicked() {
            ClickReporter.reportClick(2029, null);
            PreferenceHelper2.putBoolean(getApplicationContext(), "is_barrage_used", true);
            Intent intent = new Intent(WeatherDetailActivityNew.this, MainSetting.class);
            startActivity(intent);
            overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
        }

        @Override
        public void onCityClicked(int index) {
            // The menu closes with animation before the page switch, so the chosen page is what
            // appears.
            mSlideMenu.showContent(true);
            if (mViewPager != null) {
                mViewPager.setCurrentItem(index);
                // The page is looked up after setCurrentItem; if it is not attached, the rebind is
                // skipped.
                WeatherView view = getWeatherViewAt(mViewPager.getCurrentItem());
                if (view != null) {
                    view.bindPosition(index);
                }
            }

        }

        @Override
        public void onCityDeleted(int index) {
            // The presenter receives the deleted index, and deleting the first entry also resets
            // the theme to 0.
            weatherController.setPageIndex(index);
            if (index == 0) {
                weatherController.setTheme(0);
            }
        }

        @Override
        public void onAutoLocateClicked() {
            //6.0动态获取定位权限
            if ((Build.VERSION.SDK_INT >= 23) && ((ContextCompat.checkSelfPermission(WeatherDetailActivityNew.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED))) {
                // requestPermissions exists only from API 23, which matches the version check, and
                // the toast asks the user to enable location while the system prompt shows. When
                // permission is already granted, the presenter's enterEditMode runs and the
                // non-cancelable progress dialog appears, which scrollToTop dismisses.
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
                Toast.makeText(WeatherDetailActivityNew.this, "请打开定位权限", Toast.LENGTH_LONG).show();
            } else {
                weatherController.enterEditMode();
                showProgress(false);
            }
        }

        @Override
        public void onEditModeChanged(boolean isEdit) {
            // 不可滑动天气数据
            if (isEdit) {
                // Switches the touch mode behind the menu to 2 while editing and back to 0
                // afterwards.
                mSlideMenu.setTouchModeBehind(2);
            } else {
                mSlideMenu.setTouchModeBehind(0);
            }
        }

        @Override
        public void onCitiesChanged(List<City> citiesList) {
            // The new list replaces the presenter's cities and the theme is reset to 0; the pager
            // adapter is not touched here.
            weatherController.setCities(citiesList);
            weatherController.setTheme(0);
        }
    };

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showWeatherLayer(int weatherCode, int weatherTag, boolean isDay) {
        // Both layers share refreshBg; the last argument chooses showWeather or showAlert on the
        // GL renderer, while the code and tag pass through the same sun, blur and status bar
        // logic.
        refreshBg(weatherCode, weatherTag, isDay, true);
    }

    @Override
    public void showAlertLayer(int alertCodeID, int level, boolean isDay) {
        refreshBg(alertCodeID, level, isDay, false);
    }

    /**
     * Applies one weather or alert state in three steps: the sun layer from the tag, then the GL
     * or fallback scene, then the status bar color. Tag 0 selects the sun; tag -1 clears blur on
     * GL or hides the overlay on the fallback path. When the GL view is null, the method returns
     * before the status bar step.
     */
    public final void refreshBg(int weatherCode, int weatherTag, boolean isDay, boolean isStaticType) {
        Logger2.debug("CRL", "refreshBg " + weatherCode + " category " + weatherTag + " isDay " + isDay);
        if (weatherTag == 0) {
            showSunView();
            isSunShown = true;
        } else {
            isSunShown = false;
            hideSunView();
        }
        if (weatherController.isSupportsEs2()) {
            Logger2.debug("CRL", "refreshBg isSupportsEs2");
            if (glBgView == null) {
                Logger2.debug("CRL", "refreshBg mBgGLSurfaceView == null");
                return;
            }
            // 天气背景高斯模糊效果
            if (weatherTag == -1 || slideOffset <= 0) {
                // Blur is reset only at the top or for tag -1; otherwise the current blur level is
                // kept, so a weather change while scrolled does not sharpen the background.
                glBgView.setBlurLevel(0);
            }
            if (glBgView.getRender() != null) {
                if (isStaticType){
                    glBgView.getRender().showWeather(weatherTag);
                }else {
                    glBgView.getRender().showAlert(weatherTag);
                }
            } else {
                Logger2.debug("CRL", "refreshBg getRender == null");
            }
            // With background animation on, the GL view renders in its continuous loop; otherwise
            // its timed render mode is started.
            if (weatherController.isBgAnimOpen()) {
                Logger2.debug("CRL", "refreshBg isBgAnimOpen");
                glBgView.startRenderLoop();
            } else {
                Logger2.debug("CRL", "refreshBg isBgAnimOpen false");
                glBgView.startTimedRender();
            }
            SceneUtil.setDayTime(isDay);
            applyWeatherBg(weatherCode);
        } else {
            Logger2.debug("CRL", "refreshBg isSupportsEs2 not");
            if (sceneView != null) {
                // The fallback scene switches using the current animation switcher and a night
                // flag that is the inverse of isDay.
                sceneView.switchSceneFromCityMgr(weatherCode, AnimationSwitcher.getCurrent(), !isDay);
            }
            if (weatherTag == -1) {
                fallbackBgView.setVisibility(View.INVISIBLE);
            }
            // Code -1 makes the overlay fully transparent instead of looking up a scene
            // background.
            if (weatherCode == -1) {
                if (fallbackBgView.getBackground() != null) {
                    fallbackBgView.getBackground().setAlpha(0);
                }
            } else {
                updateSceneBg(weatherCode);
            }
        }

        // 按当前界面风格设置状态栏颜色
        int style = UiStyleManager.getInstance().getUiStyle();
        // Styles 0 and 2 use the scene's background color resource and style 1 its text color
        // resource; a resource id of 0 or any other style value leaves the status bar unchanged.
        if (style == 0) {
            int code = SceneUtil.getBackgroundRes(weatherCode);
            if (code != 0) {
                NavigationBarUtils.setStatusBarColor(this, code);
            }
        } else if (style == 1) {
            int code = SceneUtil.getTextColorRes(weatherCode);
            if (code != 0) {
                NavigationBarUtils.setStatusBarColor(this, code);
            }
        } else if (style == 2) {
            int code = SceneUtil.getBackgroundRes(weatherCode);
            if (code != 0) {
                NavigationBarUtils.setStatusBarColor(this, code);
            }
        }
    }

    /**
     * Cycles the UI style from 0 to 1 to 2 and back to 0. DefaultStyle is chosen when leaving
     * style 0 and AnimatedStyle otherwise, then the style is applied and both managers are
     * notified with the new style number. A style outside 0 to 2 leaves config null and the style
     * number unchanged.
     */
    @OnClick({R.id.cur_img_change_bg})
    public void clickChangeBg() {
        ConfigStore config = null;
        int currentStyle = UiStyleManager.getInstance().getUiStyle();
        switch (currentStyle) {
            case 0:
                config = new DefaultStyle();
                UiStyleManager.getInstance().setUiStyle(1);
                break;
            case 1:
                config = new AnimatedStyle();
                UiStyleManager.getInstance().setUiStyle(2);
                break;
            case 2:
                config = new AnimatedStyle();
                UiStyleManager.getInstance().setUiStyle(0);
                break;
        }
        BackgroundStyleManager.getInstance().setStyle(config);
        BackgroundStyleManager.getInstance().applyStyle();
        BackgroundStyleManager.getInstance().notifyStyleChanged();
        UiStyleManager.getInstance().notifyStyleChanged(UiStyleManager.getInstance().getUiStyle());
        ClickReporter.reportInstall(2036);
    }

    /**
     * Maps the weather code to a scene name and then to a drawable id; an id of 0 leaves the
     * presenter's current index as it was.
     */
    public final void applyWeatherBg(int weatherCode) {
        String scene = SceneUtil.getBackgroundName(weatherCode);
        int bgRes = SceneUtil.getDrawableId(getApplicationContext(), scene);
        if (bgRes != 0) {
            weatherController.setCurrentIndex(bgRes);
        }
    }

    /**
     * On the GL path only the blur level is reapplied from slideOffset and the code is not used.
     * On the fallback path, code -1 or a null overlay returns early; otherwise it does the same
     * lookup as applyWeatherBg.
     */
    public final void updateSceneBg(int weatherCode) {
        if (weatherController.isSupportsEs2()) {
            glBgView.getRender().setBlurLevel(slideOffset);
        } else {
            if (weatherCode == -1) {
                return;
            }
            if (fallbackBgView == null) {
                return;
            }
            String scene = SceneUtil.getBackgroundName(weatherCode);
            int bgRes = SceneUtil.getDrawableId(getApplicationContext(), scene);
            if (bgRes != 0) {
                weatherController.setCurrentIndex(bgRes);
            }
        }
    }

    /**
     * Shows the pager and top bar again and restores the background to match slideOffset. GL blur
     * is cleared only at the top, and the overlay alpha becomes slideOffset times 255, so 0.4
     * gives 102. The last three calls force the pager to redraw and lay out again.
     */
    @Override
    public void refreshData() {
        mViewPager.setVisibility(View.VISIBLE);
        mTopBarLayout.setVisibility(View.VISIBLE);
        if (weatherController.isSupportsEs2()) {
            if (slideOffset <= 0) {
                glBgView.clearBlur();
            }
        } else {
            if (fallbackBgView.getBackground() != null) {
                fallbackBgView.getBackground().setAlpha((int) (slideOffset * 255));
            }
        }
        mViewPager.getBackground().invalidateSelf();
        mViewPager.requestLayout();
        mViewPager.invalidate();
    }

    /**
     * Pauses the today animation of every attached page; once at least one has been paused,
     * onWindowFocusChanged stops calling this method.
     */
    @Override
    public void resetView() {
        int count = mViewPager.getChildCount();
        for (int i = 0; i < count; ++i) {
            View child = mViewPager.getChildAt(i);
            if ((child == null) || !(child instanceof WeatherView)) {
                continue;
            }
            hasBgRefreshed = true;
            ((WeatherView) child).pauseTodayAnimation();
        }
    }

    @Override
    public void setEditable(boolean editable) {
        WeatherView mCurrentWeatherView = getWeatherViewAt(mViewPager.getCurrentItem());
        if (mCurrentWeatherView != null) {
            mCurrentWeatherView.setRefreshTitle(editable);
        }
    }

    @Override
    public void showError() {
        Intent intent = new Intent(this, CityManageActivity.class);
        // CLEAR_TOP with request code 101 routes the result to onActivityResult, which reloads the
        // pager or finishes the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, 101);
    }

    public void showProgress(boolean isHome) {
        // Created once and reused; it cannot be canceled by the user, so it stays until
        // scrollToTop dismisses it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        WeatherView mCurrentWeatherView = getWeatherViewAt(mViewPager.getCurrentItem());
        if (mCurrentWeatherView != null) {
            mCurrentWeatherView.onResume();
        }
    }

    @Override
    public void showLoadingView() {
        // Opens the side menu if closed and closes it if open.
        mSlideMenu.toggle();
    }

    @Override
    public void dismissDialog() {
        // Counterpart of refreshData: hides the pager and top bar and returns the background to
        // full strength, resuming GL rendering or setting the overlay alpha to 255.
        mViewPager.setVisibility(View.INVISIBLE);
        mTopBarLayout.setVisibility(View.INVISIBLE);
        if (weatherController.isSupportsEs2()) {
            glBgView.resumeRendering();
        } else {
            if (fallbackBgView.getBackground() != null) {
                fallbackBgView.getBackground().setAlpha(255);
            }
        }
    }

    @Override
    public void scrollToTop() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Rebuilds the pager from the presenter's list while trying to stay on the same city. Example:
     * the pager is on item 2 showing city C; if C is now at index 1, item 1 is selected, and if C
     * is gone, item 0. When the pager had no cities, the city is read after the reload at the
     * pager's current item. The indicator, title, page resumes and menu then follow.
     */
    @Override
    public void showCityList(List<City> cityList) {
        // get current city
        int index = mViewPager.getCurrentItem();
        // Read before setCities, because afterwards the same index may point at a different city.
        City currentCity = pagerAdapter.getCity(index);
        if (currentCity != null) {
            index = weatherController.indexOfCity(currentCity);
            if (index < 0) {
                index = 0;
            }
        }

        pagerAdapter.setCities(weatherController.getCities());
        // Every page is recreated, because getItemPosition always returns POSITION_NONE.
        pagerAdapter.notifyDataSetChanged();
        if (currentCity == null) {
            index = mViewPager.getCurrentItem();
            currentCity = pagerAdapter.getCity(index);
        }
        mViewPager.setCurrentItem(index);
        mIndicator.setup(pagerAdapter.getCount(), index);
        updateTitleLeftViews(View.INVISIBLE, View.VISIBLE);
        // Resumes each attached page's today view and refreshes barrage visibility for the current
        // item.
        onDestroyView();

        //更新弹幕
        if (BarrageManager.INSTANCE.enabled) {
            notifyWeatherViewsPosition(mViewPager.getCurrentItem());
        }
        //冷启动的标志
        if (isFirstLoad) {
            weatherController.addCity(currentCity, true, true);
            isFirstLoad = false;
        } else {
            weatherController.addCity(currentCity, true, false);
        }
        menuView.setCities(cityList, needsRefresh);
        needsRefresh = false;
    }

    @Override
    public City getCurrentCity() {
        // Null when the pager holds no cities.
        int index = mViewPager.getCurrentItem();
        return pagerAdapter.getCity(index);
    }

    /**
     * Answered from whether the side menu is showing.
     */
    @Override
    public boolean isLocationEnabled() {
        return mSlideMenu.isMenuShowing();
    }

    /**
     * A null city shows the locating text. Otherwise the title shows the name, with a locate icon
     * for located cities, and the compact title used while scrolled shows a possibly shortened
     * name, the weather icon and the temperature.
     */
    @Override
    public void showCity(City city) {
        if (city != null) {
            if (city.isLocate()) {
                Drawable drawable = getResources().getDrawable(R.drawable.ic_locate_city);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mTitleView.setCompoundDrawables(null, null, drawable, null);
                mTitleView.setCompoundDrawablePadding(16);
            } else {
                mTitleView.setCompoundDrawables(null, null, null, null);
            }
            String cityName = city.getCityName();
            mTitleView.setText(cityName);
            String hideCityName = cityName;
            // Names longer than 5 characters are cut to 4 plus "..."; with large font, names
            // longer than 4 are cut to 3. Example: a 6-character name becomes 4 characters and
            // "..." at normal size, while a 5-character name stays whole at normal size but
            // becomes 3 characters and "..." with large font.
            int length = cityName.length() > (weatherController.isLargeFont() ? 4 : 5) ? (weatherController.isLargeFont() ? 3 : 4) : 0;
            if (length > 0) {
                hideCityName = hideCityName.substring(0, length) + "...";
            }
            mTitleHideCityView.setText(getString(R.string.title_hide_city_text, hideCityName));
            WeatherConditionNew weatherCondition = city.getCondition();
            if (weatherCondition != null) {
                RealtimeCityWeather curWeather = weatherCondition.getRealtime();
                if (curWeather != null) {
                    // Any period other than DAY in today's forecast selects the night icon.
                    boolean isNight = WeatherUtils.getDayPeriod(weatherCondition.getTodayForecast()) != DayPeriod.DAY;
                    int code = CalendarHelper.getWeatherImageId(getApplicationContext(), curWeather.getWeatherCode(), isNight);
                    mTitleHideWeatherView.setImageResource(code);
                    String temp = getString(R.string.condition_temp_format, WeatherUtils.getCurrentTemp(weatherCondition, true));
                    mTitleHideTempView.setText(temp);

                    weatherSummary = curWeather.getWeatherDesc() + "/" + temp;
                    tempText = temp;
                    weatherIconRes = code;
                } else {
                    weatherSummary = "";
                }
            } else {
                // Without weather data, the left title views are reset through
                // updateTitleLeftViews and the summary is cleared.
                updateTitleLeftViews(mTitleLeftNormalView.getVisibility(), mTitleKinshipBtn.getVisibility());
                weatherSummary = "";
            }
        } else {
            mTitleView.setText(R.string.locating);
        }
    }

    @Override
    public void onIdReceived(@NonNull String oAid) {
        // The id is kept in a field and only a bare message is posted. The handler reads
        // oaid when the message runs, so a second callback arriving before then
        // overwrites the first id.
        this.oaid = oAid;
        Message message = Message.obtain();
        message.what = 1;
        messageHandler.sendMessage(message);
    }

    public void showChangeUiGuide() {
        // The stored default is true, so the guide shows on first run; the flag is cleared right
        // after inflation, before the overlay is attached, so it appears at most once.
        boolean isShow = PreferenceHelper2.getBoolean(WeatherApp.getInstance(), "IS_SHOW_CHANGE_UI_KEY", true);
        if (isShow) {
            LayoutInflater mLayoutInflater = LayoutInflater.from(getApplicationContext());
            View guideView = mLayoutInflater.inflate(R.layout.change_ui_guide_layout, mLayoutParent, false);
            PreferenceHelper2.putBoolean(WeatherApp.getInstance(), "IS_SHOW_CHANGE_UI_KEY", false);

            // 引导图标与换肤按钮右侧对齐
            int width = getWindowManager().getDefaultDisplay().getWidth();
            int[] location = new int[2];
            mImgChangeUI.getLocationInWindow(location);
            int x = location[0];
            ImageView centerImg = (ImageView) guideView.findViewById(R.id.center_img);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) centerImg.getLayoutParams();
            // Aligns the guide icon's right edge with the button's right edge; for example, width
            // 1080 with the button at x 960 and 96 wide gives 1080 - (960 + 96) = 24.
            lp.setMargins(0, 0, width - (x + mImgChangeUI.getWidth()), 0);
            centerImg.requestLayout();

            //设置设置按钮的特效
            final ImageView markview = (ImageView) guideView.findViewById(R.id.mark_second);

            final FrameLayout contentLayout = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);
            if (contentLayout == null) {
                return;
            }
            contentLayout.addView(guideView);
            // Two-step guide: the first tap hides the center icon, shows the second mark and opens
            // the city menu; the second tap removes the overlay and opens settings with the guide
            // extra set. Taps after both marks are hidden do nothing.
            guideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (centerImg.getVisibility() == View.VISIBLE) {
                        centerImg.setVisibility(View.INVISIBLE);
                        markview.setVisibility(View.VISIBLE);
                        onClickGotoCityManager();
                    } else if (markview.getVisibility() == View.VISIBLE) {
                        guideView.setVisibility(View.GONE);
                        contentLayout.removeView(guideView);
                        Intent intent = new Intent(WeatherDetailActivityNew.this, MainSetting.class);
                        intent.putExtra(MainSetting.Companion.getShowGuideKey(), true);
                        startActivity(intent);
                        overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                    }
                }
            });
        } else {
            // When this guide was already seen and the menu is closed, the help dialog check runs
            // now; with the menu open, the menu's close listener runs it instead.
            if (!isMenuOpened) {
                showHelpIfNeeded();
            }
        }
    }

    /**
     * 新主题界面引导
     */
    public void showChangeThemeGuide() {

        // Shown only after the change-UI guide has been seen (its flag is false) while this
        // guide's flag is still true; a tap hides the overlay but leaves it in the content view.
        boolean isShow = PreferenceHelper2.getBoolean(WeatherApp.getInstance(), "NEW_THEME_UI_KEY", true);
        boolean changeShow = PreferenceHelper2.getBoolean(WeatherApp.getInstance(), "IS_SHOW_CHANGE_UI_KEY", true);
        if (isShow && !changeShow) {
            LayoutInflater mLayoutInflater = LayoutInflater.from(getApplicationContext());
            View guideView = mLayoutInflater.inflate(R.layout.change_ui_guide_layout, mLayoutParent, false);
            PreferenceHelper2.putBoolean(WeatherApp.getInstance(), "NEW_THEME_UI_KEY", false);

            // 引导图标与换肤按钮右侧对齐
            int width = getWindowManager().getDefaultDisplay().getWidth();
            int[] location = new int[2];
            mImgChangeUI.getLocationInWindow(location);
            int x = location[0];
            ImageView centerImg = (ImageView) guideView.findViewById(R.id.center_img);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) centerImg.getLayoutParams();
            lp.setMargins(0, 0, width - (x + mImgChangeUI.getWidth()), 0);
            centerImg.requestLayout();

            final FrameLayout contentLayout = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);
            if (contentLayout == null) {
                return;
            }
            contentLayout.addView(guideView);
            guideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    guideView.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recycled pages were built for the old configuration, so the flag makes instantiateItem
        // replace them during this one call.
        if (pagerAdapter != null) {
            // 重建所有页面视图
            isAdapterRebuilding = true;
            pagerAdapter.notifyDataSetChanged();
            isAdapterRebuilding = false;
        }
    }

    /**
     * With no cities, the city manager opens. Otherwise the live background is hidden and a static
     * image of the same scene name is shown in front, the menu is pointed at the current city and
     * refreshed, and the menu opens after 100 ms.
     */
    @OnClick({R.id.city_title_text, R.id.city_title_share, R.id.title_hide_city_text})
    public void onClickGotoCityManager() {
        ClickReporter.reportInstall(2001);
        if (weatherController.hasNoCity()) {
            showError();
        } else {
            mLayoutBg.setVisibility(View.INVISIBLE);
            mImgForeground.setVisibility(View.VISIBLE);
            String cache;
            if (weatherController.isSupportsEs2()) {
                cache = glBgView.getRender().getBgName();
            } else {
                cache = sceneView.getCurrentSceneceBgStr();
            }
            int resId = SceneUtil.getDrawableId(getApplicationContext(), cache);
            mImgForeground.setBackgroundResource(resId);
            int current = mViewPager.getCurrentItem();
            menuView.setCurrentCity(pagerAdapter.getCity(current));
            menuView.refreshCities();
            // 延时执行菜单栏动画
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSlideMenu.showMenu(true);
                }
            }, 100);
        }
    }

    @OnClick({R.id.shuidi_icon})
    public void onClickShuiDi() {
        ClickReporter.reportInstall(2002);
        weatherController.openShuidi();
    }

    @OnClick({R.id.city_voice_icon})
    public void onClickVoice() {
        ClickReporter.reportInstall(2009);
        weatherController.bindActivity(this);
    }

    @OnClick(R.id.btn_main_share)
    public void onClickShare() {
    }

    @OnClick({R.id.iv_title_bar})
    public void onClickNews() {
        Intent intent = new Intent(getActivity(), NewsActivity.class);
        getActivity().startActivity(intent);

    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        // The voice button's selected state mirrors this flag; onResume sets it from the
        // presenter's isVoicePlaying.
        mTitleVoiceBtn.setSelected(isRefreshing);
    }

    @Override
    public void showLoading() {
        WeatherView mCurrentWeatherView = getWeatherViewAt(mViewPager.getCurrentItem());
        if (mCurrentWeatherView != null) {
            mCurrentWeatherView.finishRefresh();
        }
    }

    /**
     * Tears down in this order: presenter, pager listener and adapter, attached pages, recycled
     * pages, parent views and drawable callbacks, then the background surface for the matching ES
     * 2 branch. setAdapter(null) makes the pager destroy its pages through destroyItem, which
     * pushes them onto recycledViews, so releaseAll releases them too.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        weatherController.unregister();
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
            mViewPager.setAdapter(null);
            int count = mViewPager.getChildCount();
            for (int i = 0; i < count; ++i) {
                View child = mViewPager.getChildAt(i);
                if ((child == null) || !(child instanceof WeatherView)) {
                    continue;
                }
                ((WeatherView) child).release();
            }
        }
        if (pagerAdapter != null) {
            pagerAdapter.releaseAll();
        }
        mLayoutParent.removeAllViews();
        if (mLayoutParent.getBackground() != null) {
            // Clearing drawable callbacks stops background drawables from keeping a reference to
            // their views.
            mLayoutParent.getBackground().setCallback(null);
        }
        if (weatherController.isSupportsEs2()) {
            glBgView.release();
            glBgView = null;
        } else {
            if (fallbackBgView != null && fallbackBgView.getBackground() != null) {
                fallbackBgView.getBackground().setCallback(null);
            }
            if (sceneView != null) {
                sceneView.releaseSurface();
            }
            sceneView = null;
        }

    }

    /**
     * The layout is set and bound before any view is touched. prefs is created before initViews
     * reads it, and the presenter is created and initialized before initViews asks about ES 2; the
     * first weather refresh follows only after the views exist. The time taken up to that point is
     * logged.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long start = System.currentTimeMillis();
        setContentView(R.layout.home_city_layout);
        ButterKnife.bind(this);
        getWindow().setFormat(PixelFormat.TRANSPARENT);
        prefs = new AppPrefs(this);
        prefs.setGdtBannerTemporaryClose("");
        SceneUtil.refreshScene(WeatherApp.getInstance());
        weatherController = new HomePresenter(this);
        weatherController.init();
        initViews();
        weatherController.refreshWeather();
        Logger2.debug("CRL", "monitor onCreate " + (System.currentTimeMillis() - start));

        // The exit ad is loaded here so that loadExitAdShownFlag can ask for it to be shown when
        // back is pressed.
        loadExitAd(this);

        // The identifier SDK starts on its own thread; its callback passes a non-empty OAID to
        // StatService, and any exception is printed so that startup continues.
        Thread getCkidsThread = new Thread() {
            @Override
            public void run() {
                try {
                    MdidSdkHelper.InitSdk(WeatherDetailActivityNew.this, true, new IIdentifierListener() {
                        @Override
                        public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
                            if (idSupplier != null && idSupplier.isSupported()) {
                                if (!StringUtils.isEmpty(idSupplier.getOAID())) {
                                    StatService.setOaid(WeatherDetailActivityNew.this, idSupplier.getOAID());
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        getCkidsThread.start();
    }

    @Override
    public void onStart() {
        super.onStart();
        weatherController.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        weatherController.onStop();
    }

    /**
     * While the presenter is locating, only the progress dialog is shown; with no cities, the city
     * manager opens. Otherwise the title icons, pager, GL rendering and channel identifier request
     * are brought up to date.
     */
    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
        StatService.onEventStart(this, "WeatherDetailActivityNew", "天气主页面");
        isPaused = false;
        weatherController.onResume();
        if (weatherController.isLocating()) {
            showProgress(false);
        } else if (weatherController.hasNoCity()) {
            showError();
        } else {
            if (weatherController.isVoicePlaying()) {
                setRefreshing(true);
            } else {
                setRefreshing(false);
            }
            if (weatherController.isShuidiEnabled()) {
                mTitleKinshipBtn.setImageResource(R.drawable.shuidi_btn_icon);
            } else {
                mTitleKinshipBtn.setImageResource(R.drawable.shuidi_no_btn_icon);
            }
            // A changed city count rebuilds the pager and then shows the title of the page now
            // selected.
            if (lastCityCount != weatherController.getCities().size()) {
                showCityList(weatherController.getCities());
                int current = mViewPager.getCurrentItem();
                showCity(pagerAdapter.getCity(current));
            }
            weatherController.resetState();
            if (weatherController.isSupportsEs2()) {
                // On the GL path a broadcast is sent, then the surface resumes, is asked for a
                // frame and restarts its continuous loop, undoing what onPause stopped.
                WeatherApp.getInstance().sendBroadcast(new Intent("net.renrira.launcher.widget.clockweather.pausewallpaper"));
                glBgView.onResume();
                glBgView.requestRender();
                glBgView.startRenderLoop();
            }

            String channelName = SystemUtils.getMetaDataString(this, "BaiduMobAd_CHANNEL");

            // The identifier request runs only for six listed channel values read from manifest
            // metadata, and only until prefs records a successful send; the id arrives in
            // onIdReceived.
            if (!StringUtils.isEmpty(channelName) && (channelName.equals("doudoubundle") || channelName.equals("toutiaoad")
                    || channelName.equals("toutiaoad_p1") || channelName.equals("toutiaoad_p2")
                    || channelName.equals("kuaishouad") || channelName.equals("kuaiyouad")) && !prefs.isSendEventSuccess()) {
                ChannelAdTracker adTracker = new ChannelAdTracker(this);
                adTracker.requestId(this);
            }

        }
    }

    /**
     * Mirrors onResume: ends the stat event, hides loading, clears the current page's today view
     * and pauses the GL surface.
     */
    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onEventEnd(this, "WeatherDetailActivityNew", "天气主页面");
        isPaused = true;
        weatherController.hideLoading();

        WeatherView mCurrentWeatherView = getWeatherViewAt(mViewPager.getCurrentItem());
        if (mCurrentWeatherView != null) {
            mCurrentWeatherView.clearTodayView();
        }

        if (weatherController.isSupportsEs2()) {
            glBgView.onPause();
        }


    }

    /**
     * Any visibility other than VISIBLE restores the normal left title and hides the compact one;
     * VISIBLE leaves both as they are.
     */
    public final void updateTitleLeftViews(int visibility, int kinshipVisibility) {
        if (visibility != View.VISIBLE) {
            mTitleLeftNormalView.setVisibility(View.VISIBLE);
            mTitleLeftHideView.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Tells each attached page whether it is the current one; the current page also gets
     * pauseTodayAnimation. The loop runs up to the adapter's count and skips child slots that are
     * null or are not WeatherViews.
     */
    @Override
    public void onPageSelected(int position) {
        WeatherView current = getWeatherViewAt(mViewPager.getCurrentItem());
        final int weatherSize = mViewPager.getAdapter().getCount();
        for (int i = 0; i < weatherSize; i++) {
            View child = mViewPager.getChildAt(i);
            if ((child == null) || !(child instanceof WeatherView)) {
                continue;
            }
            WeatherView other = (WeatherView) child;
            if (other == current) {
                other.onWeatherShown(true);
                //显示当前 Today Page
                other.pauseTodayAnimation();
            } else {
                other.onWeatherShown(false);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // IDLE (scroll finished) records the city with the presenter and, when barrage is on,
        // refreshes barrage visibility. SETTLING (finger lifted, page still moving) moves the
        // indicator, updates the title and asks the presenter to show loading, so the title
        // changes before the animation ends.
        if (state == ViewPager.SCROLL_STATE_IDLE) { // 滑动完成
            int current = mViewPager.getCurrentItem();
            City city = pagerAdapter.getCity(current);
            Logger2.debug("CRL", "onPageScrollStateChanged SCROLL_STATE_IDLE current " + current + " city " + city.getCityName());
            weatherController.addCity(city, false, false);
            // 刷新弹幕,更新 position
            if (current != -1
                    && weatherController.isBarrageOpen()
                    && BarrageManager.INSTANCE.enabled) {
                notifyWeatherViewsPosition(current);
            }

        } else if (state == ViewPager.SCROLL_STATE_SETTLING) {
            int current = mViewPager.getCurrentItem();
            City city = pagerAdapter.getCity(current);
            Logger2.debug("CRL", "onPageScrollStateChanged SCROLL_STATE_SETTLING current " + current + " city " + city.getCityName());
            mIndicator.selectIndex(current);
            showCity(city);
            weatherController.showLoading();
        }
    }

    public class WeatherPagerAdapter extends PagerAdapter {
        /**
         * destroyItem pushes onto the head and instantiateItem polls from the head, so the most
         * recently removed view is reused first.
         */
        public LinkedList<WeatherView> recycledViews = new LinkedList<>();
        public List<City> cities = new ArrayList<>();

        /**
         * The list is copied, so later changes to the caller's list reach the adapter only through
         * setCities.
         */
        public WeatherPagerAdapter(List<City> cityList) {
            cities.clear();
            cities.addAll(cityList);
        }

        public void setCities(List<City> cityList) {
            cities.clear();
            cities.addAll(cityList);
        }

        @Override
        public int getCount() {
            return cities.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are their own keys, because instantiateItem returns the view itself.
            return (view == object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Logger2.debug("CRL", "destroyItem");
            container.removeView((View) object);
            recycledViews.addFirst((WeatherView) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A recycled view is reused unless a rebuild is running; in that case it is released
            // and a new view is created with the scroll and drag listeners attached. Every page,
            // new or reused, is bound to its position before being added.
            WeatherView view = recycledViews.poll();
            if (view == null || isAdapterRebuilding) {
                if (view != null) {
                    view.release();
                }
                view = new WeatherView(WeatherDetailActivityNew.this);
                view.setWeatherScrollListener(WeatherDetailActivityNew.this);
                view.getDragViewContainer().setPositionListener(WeatherDetailActivityNew.this);
            }
            view.bindPosition(position);
            container.addView(view);

            // When another page is already attached, the new page copies the first child's
            // vertical scroll so that pages line up when swiped in.
            if (container.getChildCount() > 1) {
                View frontViewInPager = container.getChildAt(0);
                if (frontViewInPager != null && frontViewInPager instanceof WeatherView) {
                    view.scrollTo(view.getScrollX(), frontViewInPager.getScrollY());
                }
            }

            // If the new page is the current item, it is marked shown and paused in the same way
            // as in onPageSelected.
            WeatherView mCurrentWeatherView = getWeatherViewAt(mViewPager.getCurrentItem());
            if (null != mCurrentWeatherView && (mCurrentWeatherView == view)) {
                mCurrentWeatherView.onWeatherShown(true);
                mCurrentWeatherView.pauseTodayAnimation();
            }

            return view;
        }

        @Override
        public int getItemPosition(Object object) {
            // Always POSITION_NONE, so each notifyDataSetChanged destroys and recreates every
            // page.
            return POSITION_NONE;
        }

        public City getCity(int index) {
            // Returns null only for an empty list; otherwise the index must lie between 0 and
            // getCount() - 1.
            return cities.isEmpty() ? null : cities.get(index);
        }

        public void releaseAll() {
            // Drains the recycle list and releases each view in it; pages still attached are not
            // touched.
            while (true) {
                WeatherView view = recycledViews.poll();
                if (view == null) {
                    return;
                }
                view.release();
            }
        }
    }

    /**
     * Scans the pager's children for the page bound to index, since the pager keeps only nearby
     * pages attached; returns null when that page is not attached.
     */
    public final WeatherView getWeatherViewAt(int index) {
        int count = mViewPager.getChildCount();
        for (int i = 0; i < count; ++i) {
            View child = mViewPager.getChildAt(i);
            if ((child == null) || !(child instanceof WeatherView)) {
                continue;
            }
            WeatherView view = (WeatherView) child;
            if (view.getPosition() == index) {
                return view;
            }
        }
        return null;
    }

    /**
     * Shows the permission help dialog once: the flag is cleared before the dialog appears, the
     * left callback does nothing, and the right one opens the help screen. A new AppPrefs is built
     * here instead of using the field.
     */
    public final void showHelpIfNeeded() {
        AppPrefs prefs = new AppPrefs(this);
        if (prefs.isShowPermissionDialog()) {
            prefs.setShowPermissionDialog(false);
            new ButtonDialog(this, R.style.support_customDialog, new ButtonDialog.ButtonListener() {
                @Override
                public void onLeftClick() {
                }

                @Override
                public void onRightClick() {
                    Intent intent = new Intent(WeatherDetailActivityNew.this, HelpActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.drop_in, R.anim.drop_in_back);
                }
            }).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cleared for every result, not only the city manager's.
        TextureCache.clear();
        if (requestCode == 101) {
            // Handles only request 101, started by showError. If the presenter says to exit, the
            // activity finishes. Otherwise the pager reloads, result 102 marks the menu for
            // refresh, and the current page scrolls to the top, with background animation turned
            // back on when it is enabled.
            if (weatherController.shouldExit()) {
                // 如果全部删除，退出应用
                finish();
                return;
            }
            needsRefresh = false;
            if (resultCode == 102) {
                needsRefresh = true;
            }
            pagerAdapter.setCities(weatherController.getCities());
            pagerAdapter.notifyDataSetChanged();
            WeatherView mCurrentWeatherView = getWeatherViewAt(mViewPager.getCurrentItem());
            if (mCurrentWeatherView != null) {
                if (weatherController.isBgAnimOpen()) {
                    if (weatherController.isSupportsEs2()) {
                        glBgView.setStatic(false);
                    } else {
                        sceneView.setStatic(false);
                    }
                }
                // 返回顶部
                mCurrentWeatherView.scrollToTop(true);
            }
        }
    }

    /**
     * Moves every other attached page to the touched page's vertical scroll, clamping a negative y
     * to 0, and records that scrolling was used. On the fallback path with animation on, the scene
     * enters static mode while isHDown is true and leaves it otherwise.
     */
    @Override
    public void onTouchDown(int y, int position, boolean isHDown) {
        // 对每个页面执行偏移
        int count = mViewPager.getChildCount();
        for (int i = 0; i < count; ++i) {
            View child = mViewPager.getChildAt(i);
            if ((child == null) || !(child instanceof WeatherView)) {
                continue;
            }
            WeatherView other = (WeatherView) child;
            if (other.getPosition() != position) {
                if (y < 0) {
                    child.scrollTo(child.getScrollX(), 0);
                } else {
                    child.scrollTo(child.getScrollX(), y);
                }
            }
        }
        PreferenceHelper2.putBoolean(getApplicationContext(), "is_scroll_used", true);
        if (!weatherController.isSupportsEs2()) {
            if (weatherController.isBgAnimOpen()) {
                if (isHDown) {
                    sceneView.enterStaticMode();
                } else {
                    sceneView.exitStaticMode();
                }
            }
        }

    }

    /**
     * The presenter may consume back first, then the exit ad hook gets a chance; the activity
     * closes only when both decline.
     */
    @Override
    public void onBackPressed() {
        if (weatherController.handleBackPressed()) {
            return;
        } else {
            if (loadExitAdShownFlag(this)) {
                return;
            }
        }

        super.onBackPressed();
    }

    /**
     * Same alignment as onTouchDown, but y is not clamped; it applies to every page whose position
     * differs from the one that moved.
     */
    @Override
    public void onPositionChanged(int position, int y) {
        // 对每个页面执行偏移
        int count = mViewPager.getChildCount();
        for (int i = 0; i < count; ++i) {
            View child = mViewPager.getChildAt(i);
            if ((child == null) || !(child instanceof WeatherView)) {
                continue;
            }
            WeatherView other = (WeatherView) child;
            if (other.getPosition() != position) {
                child.scrollTo(child.getScrollX(), y);
            }
        }
    }

    /**
     * Lets each attached page update its barrage for the given current index.
     */
    public final void notifyWeatherViewsPosition(int index) {
        int count = mViewPager.getChildCount();
        for (int i = 0; i < count; ++i) {
            View child = mViewPager.getChildAt(i);
            if ((child == null) || !(child instanceof WeatherView)) {
                continue;
            }
            ((WeatherView) child).updateBarrageVisibility(index);
        }
    }

    /**
     * distance 0 restores the normal title; otherwise the compact title replaces it. The offset
     * sets GL blur or overlay alpha: 0.5 gives (int) 127.5 = 127, and 0 hides the overlay. The sun
     * layer shows only while isSunShown holds and (int)(offset * 100) is below 90, so 0.5 (50)
     * shows it and 0.95 (95) hides it.
     */
    @Override
    public void onScrollProgress(float offset, float distance) {
        int visibility = mTitleLeftNormalView.getVisibility();
        int kinshipVisibility = mTitleKinshipBtn.getVisibility();
        if (distance == 0) {
            updateTitleLeftViews(visibility, kinshipVisibility);
        } else {
            if (visibility == View.VISIBLE) {
                mTitleLeftHideView.setVisibility(View.VISIBLE);
                mTitleLeftNormalView.setVisibility(View.INVISIBLE);
            }
        }

        if (weatherController.isSupportsEs2()) {
            glBgView.setBlurLevel(offset);
        } else {
            if (offset == 0) {
                fallbackBgView.setVisibility(View.INVISIBLE);
            } else {
                if (fallbackBgView.getBackground() != null) {
                    fallbackBgView.getBackground().setAlpha((int) (255 * offset));
                }
                mTopBarLayout.invalidate();
                fallbackBgView.setVisibility(View.VISIBLE);
            }
        }
        slideOffset = offset;
        if (((int) (slideOffset * 100) < 90) && isSunShown) {
            if (flLayout != null) {
                flLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (flLayout != null) {
                flLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * True between the menu's opened and closed callbacks; showChangeUiGuide checks it before
     * offering the help dialog.
     */
    public boolean isMenuOpened = false;

    /**
     * Builds the side menu around view and attaches it to the activity. On close, after 100 ms,
     * the live background returns, the static foreground image hides and the pager background
     * becomes transparent, undoing onClickGotoCityManager; the help dialog check then runs if the
     * change-UI guide has been seen.
     */
    public final void initSlidingMenu(View view) {
        mSlideMenu = new SlidingMenu(this);
        mSlideMenu.setMode(0);
        mSlideMenu.setTouchModeAbove(2);
        mSlideMenu.setShadowWidthRes(R.dimen.shadow_width);
        mSlideMenu.setShadowDrawable(R.drawable.shadow);
        mSlideMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        mSlideMenu.setFadeDegree(0.35f);
        // The menu is attached before setMenu and the listeners are registered.
        mSlideMenu.attachToActivity(this, 1);
        mSlideMenu.setMenu(view);
        mSlideMenu.setOnClosedListener(new SlidingMenu.OnClosedListener() {
            @Override
            public void onClosed() {
                isMenuOpened = false;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLayoutBg.setVisibility(View.VISIBLE);
                        mImgForeground.setVisibility(View.INVISIBLE);
                        mViewPager.setBackgroundColor(0);
                    }
                }, 100);
                boolean isShow = PreferenceHelper2.getBoolean(WeatherApp.getInstance(), "IS_SHOW_CHANGE_UI_KEY", true);
                if (!isShow) {
                    showHelpIfNeeded();
                }
            }
        });
        mSlideMenu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
            @Override
            public void onOpened() {
                isMenuOpened = true;
            }
        });
    }

    /* 初始化视图控件 */
    public final void initViews() {
        // Registers the page listener and an initially empty adapter. It then adds either the GL
        // surface, or the scene surface plus the overlay, to the background frame; the overlay is
        // added second so it sits on top. Finally the menu is inflated and wrapped in the sliding
        // menu, and the news button shows only when prefs allow it.
        mViewPager.addOnPageChangeListener(this);
        pagerAdapter = new WeatherPagerAdapter(new ArrayList<City>());
        mViewPager.setAdapter(pagerAdapter);
        // 检查设备是否支持ES 2.0
        if (weatherController.isSupportsEs2()) {
            glBgView = new BgScenGLSurfaceView(WeatherApp.getInstance());
            // A translucent surface format lets the layers behind the GL view show through.
            glBgView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
            mLayoutBg.addView(glBgView);
        } else {
            sceneView = new SceneSurfaceView(WeatherApp.getInstance());
            mLayoutBg.addView(sceneView);
            fallbackBgView = new View(WeatherApp.getInstance());
            mLayoutBg.addView(fallbackBgView);
        }
        // Inflated against mLayoutParent for layout parameters but not attached; initSlidingMenu
        // attaches it.
        menuView = (WeatherMenuView) getLayoutInflater().inflate(R.layout.weather_menu_view, mLayoutParent, false);
        menuView.setOnMenuViewListener(menuListener);
        // 初始化侧边栏视图
        initSlidingMenu(menuView);
        if (prefs.isTopNewsShow()) {
            titleNewsBtn.setVisibility(View.VISIBLE);
        } else {
            titleNewsBtn.setVisibility(View.GONE);
        }
    }

    /**
     * The sun view is created once and reused; each call restarts its animation and makes it the
     * only child of flLayout.
     */
    public final void showSunView() {
        if (sunView == null) {
            sunView = new SunView(WeatherApp.getInstance());
        }
        if (sunView != null) {
            sunView.startAnimation();
        }
        if (flLayout != null && sunView != null) {
            flLayout.setVisibility(View.VISIBLE);
            flLayout.removeAllViews();
            flLayout.addView(sunView);
        }
    }

    public final void hideSunView() {
        if (sunView != null) {
            sunView.stopAnimation();
        }
        if (flLayout != null) {
            flLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // On every focus gain the two guides are tried, and each shows at most once; barrage
        // positions refresh. The first-page refresh and the animation pause are retried until each
        // has succeeded once.
        if (hasFocus) {
            showChangeUiGuide();
            showChangeThemeGuide();
            //更新弹幕
            if (BarrageManager.INSTANCE.enabled) {
                notifyWeatherViewsPosition(mViewPager.getCurrentItem());
            }
            if (!isPageInitialized) {
                refreshCurrentView();
            }
            if (!hasBgRefreshed) {
                resetView();
            }
        }

    }

    /**
     * Refreshes the current page's today view once; if that page is not attached yet, the flag
     * stays false and the next focus gain retries.
     */
    public void refreshCurrentView() {
        WeatherView mCurrentWeatherView = getWeatherViewAt(mViewPager.getCurrentItem());
        if (mCurrentWeatherView != null) {
            isPageInitialized = true;
            mCurrentWeatherView.refreshTodayView();
        }

    }

    /**
     * Resumes each attached page's today view, then updates barrage visibility for the current
     * item.
     */
    @Override
    public void onDestroyView() {
        int count = mViewPager.getChildCount();
        for (int i = 0; i < count; ++i) {
            View child = mViewPager.getChildAt(i);
            if ((child == null) || !(child instanceof WeatherView)) {
                continue;
            }
            WeatherView other = (WeatherView) child;
            other.getTodayWeatherView().resume();
        }
        notifyWeatherViewsPosition(mViewPager.getCurrentItem());
    }

    /**
     * 显示退出广告，返回是否已显示
     */
    public final boolean loadExitAdShownFlag(Activity activity) {
        // Calls a static exitAdShow(Activity) found by reflection and returns its boolean. If the
        // class or method cannot be loaded or the call throws, the exception is logged and false
        // is returned, so back navigation proceeds normally.
        boolean result = false;
        try {
            Class<?> clazz = Class.forName("com.qihoo.util.bxb.DJadEntry");
            if (clazz != null) {
                Method method = clazz.getDeclaredMethod("exitAdShow", Activity.class);
                result = (boolean) method.invoke(null, activity);
            }
        } catch (Exception e) {
            Logger2.debug("CRL", "execption");
        }
        return result;
    }

    /**
     * 加载退出页广告
     */
    public final void loadExitAd(Activity activity) {
        // Same reflective lookup, calling exitAdLoad with no result; any exception is ignored.
        try {
            Class<?> clazz = Class.forName("com.qihoo.util.bxb.DJadEntry");
            if (clazz != null) {
                Method method = clazz.getDeclaredMethod("exitAdLoad", Activity.class);
                method.invoke(null, activity);
            }
        } catch (Exception e) {
        }
    }
}
