/*
 * Shows today's weather for one city: the city text, current temperature, date, an AQI badge with
 * a rotating tips panel, an alert ticker, a barrage and an optional ad image. updateView is the
 * entry point. It passes the condition to futureView, then either hides everything or fills in the
 * city info, air quality, alerts and barrage city, in that order. updateAlerts builds alertItems
 * and alertCount. updateAlertViews later shows a single alert as it is, or starts a rotation that
 * keeps going through outAnimation's end listener posting rotateTask on messageHandler.
 * messageHandler also sends ad, AQI and tip messages back to handleMessage, and release saves the
 * AQI cursor and stops any pending rotation.
 */
package com.qihoo.weather.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qihoo.weather.R;
import com.qihoo.weather.WeatherApp;
import com.qihoo.weather.WebViewActivity;
import com.qihoo.weather.aqi.AqiDetailActivity;
import com.qihoo.weather.barrage.BarrageActivity;
import com.qihoo.weather.barrage.BarrageItemOfWord;
import com.qihoo.weather.barrage.BarrageView;
import com.qihoo.weather.bean.AirQuality;
import com.qihoo.weather.bean.AlertMsg;
import com.qihoo.weather.bean.AnzaiMsg;
import com.qihoo.weather.bean.City;
import com.qihoo.weather.bean.RealtimeCityWeather;
import com.qihoo.weather.bean.WeatherConditionNew;
import com.qihoo.weather.dialog.WeatherAlertDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnnouncementBanner;
import unnamed.AnzaiMsgView;
import unnamed.AppUtils;
import unnamed.BannerListener;
import unnamed.BarrageHandler;
import unnamed.BarrageManager;
import unnamed.CalendarHelper;
import unnamed.ClickReporter;
import unnamed.DateUtils;
import unnamed.FontLoader;
import unnamed.HomePresenter;
import unnamed.ImageAlphaHelper;
import unnamed.Logger2;
import unnamed.MessageCursor;
import unnamed.ScenePrefs;
import unnamed.StringUtils;
import unnamed.UiStyleManager;
import unnamed.WeatherCityManager;
import unnamed.WeatherUtils;

/**
 * Implements the handler callback so the BarrageHandler built below with this view delivers its
 * messages to handleMessage here.
 */
public class TodayWeatherView extends ConstraintLayout implements BarrageHandler.HandlerCallback, View.OnClickListener {

  public ImageView backgroundImage ;
  public ImageView adImage ;

  public FutureWeatherView futureView ; // 七日详情

  public TextView conditionView; //天气情况
  public TextView cityNameView; //城市名
  public TextView temperatureView; //当前温度
  public TextView dateView; //时间
  public BarrageView barrageView; //弹幕

  public View fullscreenButton;
  public ImageView settingsButton;
  public TextView tipsView;

  public FrameLayout alertLayout; //警报部分
  public TextView firstAlertView; //第一条警报
  public TextView secondAlertView; //第二条警报
  public ImageView aqiIcon; //空气质量图标
  public TextView aqiView; //空气质量文字

  public TextView currentView;
  public TextView nextView;

  public ImageView refreshIcon; //刷新图标

  /**
   * Holds the realtime weather description that updateCityInfo puts into cityNameView, not the
   * City's own name.
   */
  public String cityName;
  public City city;
  /**
   * UI style read from UiStyleManager; the value 2 selects the layout that shows the seven-day
   * view and hides the background image.
   */
  public int mode;
  public Animation inAnimation;//警报框进入的动画
  public Animation outAnimation;//警报框消失的动画

  /**
   * Suggestions are set only when an AQI is present; when this is null or empty, refreshTips hides
   * tipsView.
   */
  public List<String> tips;
  public AirQuality airQuality;
  /**
   * Copy of alertItems.size() taken at the end of updateAlerts; showAll and updateAlertViews
   * choose alert visibility from it.
   */
  public int alertCount = 0;
  public final WeatherCityManager tracker;
  public ArrayList<AlertItem> alertItems = new ArrayList<>();
  /**
   * Alert most recently taken from the head of the rotation queue; it is passed to the dialog and
   * reset to null on every updateAlerts.
   */
  public AlertItem selectedAlert = null;
  /**
   * Set back to null by the dismiss listener, so the next showAlertDialog builds a new dialog.
   */
  public WeatherAlertDialog alertDialog = null;
  /**
   * Becomes true only after updateView gets a non-null condition; resume returns early while it is
   * false.
   */
  public boolean hasData = false;
  public boolean hasAqi = false;

  public BarrageHandler messageHandler = new BarrageHandler(this);
  /**
   * The banner and its cursor are rebuilt on each update that has an AQI; refreshAqi and
   * bindAqiPanel use them directly, so they must already be set when tips exist, which
   * updateAirQuality guarantees by setting tips in the same branch.
   */
  public AnzaiMsgView aqiBinder = null;
  public BannerListener aqiAnimator = null;
  public AnzaiMsg anzaiInfo = null;
  /**
   * Rotation queue whose head is the next alert rotateTask shows; each run moves the head to the
   * tail.
   */
  public ArrayList<AlertItem> rotatingAlerts = new ArrayList<AlertItem>();

  /**
   * All three constructors take the shared WeatherCityManager for the given context, so tracker is
   * set whichever way the view is created.
   */
  public TodayWeatherView(Context context) {
    super(context);
    tracker = WeatherCityManager.getInstance(context);
  }

  public TodayWeatherView(Context context, AttributeSet attrs) {
    super(context, attrs);
    tracker = WeatherCityManager.getInstance(context);
  }

  public TodayWeatherView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    tracker = WeatherCityManager.getInstance(context);
  }

  /**
   * Child views exist only after inflation, so they are looked up here rather than in a
   * constructor.
   */
  @Override public void onFinishInflate() {
    super.onFinishInflate();
    initViews();
  }

  public final void initViews() {
    adImage = (ImageView) findViewById(R.id.ad_image_weather_layout);
    futureView = (FutureWeatherView) findViewById(R.id.future_weather);
    barrageView = (BarrageView) findViewById(R.id.barrage_view);
    // The barrage starts invisible; a caller shows it later through setBarrageVisible.
    barrageView.setVisibility(View.INVISIBLE);
    barrageView.setOnBarrageItemClickListener(new BarrageView.OnItemClickListener() {
      @Override public void onItemClick(String title, String url, BarrageItemOfWord barrageItemOfWord) {
       // A tapped item first stops the barrage, then highlighted items open the official barrage
       // screen and all others open the comment screen for the current city.
       if(barrageItemOfWord != null)
       {
         barrageView.stop();
         if(barrageItemOfWord.isHighlighted())
         {
           BarrageActivity.launchOfficialBarrage(getContext(), city, barrageItemOfWord);
         }
         else
         {
           BarrageActivity.launchCommentBarrage(getContext(), city, barrageItemOfWord);
         }
       }

      }
    });

    //弹幕放大图标
    fullscreenButton = findViewById(R.id.barrage_fullscreen);
    findViewById(R.id.barrage_close_icon);
    // updateAlerts hides this button again and attaches its click handler on every update.
    fullscreenButton.setVisibility(View.GONE);

    cityNameView = (TextView) findViewById(R.id.textview_city);
    conditionView = (TextView) findViewById(R.id.imageview_condition);
    temperatureView = (TextView) findViewById(R.id.weather_temperature);
    dateView = (TextView) findViewById(R.id.desc_date);

    //警报部分
    alertLayout = (FrameLayout) findViewById(R.id.alert_view);
    // Stays invisible until updateAlertViews or showAll finds at least one alert.
    alertLayout.setVisibility(INVISIBLE);
    firstAlertView = (TextView) findViewById(R.id.alertOne);
    secondAlertView = (TextView) findViewById(R.id.alertTwo);

    //现在天气背景
    backgroundImage = (ImageView) findViewById(R.id.background_image);
    refreshIcon = (ImageView) findViewById(R.id.weather_refresh_icon);

    aqiIcon = (ImageView) findViewById(R.id.aqi_icon);
    tipsView = (TextView) findViewById(R.id.logo_location_mo_info);
    aqiView = (TextView) findViewById(R.id.aqi_desc);
    // Runs after temperatureView and aqiView are bound, because it sets the typeface on both of
    // them.
    applyFont();
    settingsButton = (ImageView) findViewById(R.id.weather_settings);
    settingsButton.setOnClickListener(this);
    // The style is read last so that setWeatherType finds futureView and backgroundImage already
    // bound.
    mode = UiStyleManager.getInstance().getUiStyle();
    setWeatherType(mode);
  }

  public final void applyFont() {
    Typeface tf = FontLoader.loadTypeface(getContext(), "fonts/FZLTXHK.TTF");
    // When the font asset cannot be loaded, both views keep their default typeface.
    if (tf == null) {
      return;
    }
    temperatureView.setTypeface(tf);
    aqiView.setTypeface(tf);
  }

  @Override public void onClick(View v) {
    v.getId();
  }

  //处理天气状况
  public void setWeatherType(int type) {
    this.mode = type;
    if (type == 2) {
      if (futureView != null) {
        futureView.setVisibility(VISIBLE);
      }
      if (backgroundImage != null) {
        backgroundImage.setVisibility(GONE);
      }
      placeholder();
    } else {
      if (futureView != null) {//无今日预报
        futureView.setVisibility(GONE);
      }
      if (backgroundImage != null) {
        backgroundImage.setVisibility(VISIBLE);
      }
      if (BarrageManager.INSTANCE.enabled) {
      }
    }
  }

  public void setBackgroundAlpha(float alpha) {
    // Squaring the alpha makes the image fade faster near full alpha: 0 gives 255, 0.5 gives (1 −
    // 0.25) × 255 = 191, and 1 gives 0; Math.max keeps values above 1 from going negative.
    int adj = Math.max(0, (int) ((1f - alpha * alpha) * 255));
    ImageAlphaHelper.setImageAlpha(backgroundImage, adj);
  }

  /**
   * 分析更新页面
   */
  public void updateView(WeatherConditionNew weatherCondition, int cityIndex) {
    //1.七日预报
    futureView.setWeather(weatherCondition);
    // futureView has already been given the null condition. The refresh icon only appears when no
    // fetch is pending for the city at cityIndex. Clearing tips and hasData makes
    // refreshTips and resume skip their work.
    if (weatherCondition == null) {
      // The data views are hidden but futureView stays as the condition left it, and the refresh
      // icon is shown only when no fetch is pending.
      hideAll();
      if (!tracker.isPending(tracker.getCityAt(cityIndex))) {
        showRefreshIcon();
      }
      this.tips = null;
      this.hasData = false;
      return;
    } else
    {
      showAll();
      tipsView.setVisibility(View.GONE);
      tipsView.clearAnimation();
      hideRefreshIcon();
    }

    // Set only after the views are shown, so resume treats this view as filled from here on.
    hasData = true;
    Context context = getContext();
    //2.天气描述
    updateCityInfo(weatherCondition, context);
    Logger2.debug("CRL", "updateView " + (city != null ? city.getCityName() : null));
    //3.空气质量警告
    updateAirQuality(weatherCondition, context);
    //4.警报描述
    updateAlerts(weatherCondition, context);
    //5.弹幕
    if (city != null) {
      // city changes only when updateCityInfo found realtime data, so without it the barrage keeps
      // the city from an earlier update.
      barrageView.setBarrageCity(city.getCityCode(), city.getCityName());
    }
  }

  /**
   * An AQI of 0 counts as missing, just like a null AirQuality. The method returns true when there
   * is no AQI. When there is one, it loads the level's message set, builds a fresh banner and
   * cursor, connects the cursor as the banner's listener and shows its current title and category.
   */
  public final boolean updateAirQuality(WeatherConditionNew weather, Context context) {
    AirQuality airQuality = weather.getAirQuality();
    hasAqi = (airQuality != null && airQuality.getAqi() != 0);
    if (hasAqi) {
      aqiIcon.setVisibility(View.VISIBLE);
      this.airQuality = airQuality;
      this.tips = weather.getSuggestions();
      this.anzaiInfo = loadAnzaiMsg(this.airQuality.getLevel());
      this.aqiBinder = new AnnouncementBanner(this.tipsView, this.tipsView, aqiIcon);
      this.aqiAnimator = new MessageCursor(this.aqiBinder, this.anzaiInfo, airQuality.getLevel());
      this.aqiBinder.setListener(this.aqiAnimator);
      this.aqiBinder.showNotice(this.aqiAnimator.getMessageTitle(), this.aqiAnimator.getCategory());

      aqiView.setVisibility(VISIBLE);
      // The level indexes directly into the pm_level array, so it must lie within that array's
      // bounds.
      String levelName = context.getResources().getStringArray(R.array.pm_level)[airQuality.getLevel()];
      Drawable airDrawable = getAqiDrawable(airQuality.getAqi());
      // setCompoundDrawables draws with the drawable's own bounds, so without this the icon would
      // have no size.
      airDrawable.setBounds(0, 0, airDrawable.getMinimumWidth(), airDrawable.getMinimumHeight());
      // For example, an AQI of 75 becomes "75 " followed by the level name.
      aqiView.setText(String.valueOf(airQuality.getAqi()) + " " + levelName);
      aqiView.setCompoundDrawables(airDrawable, null, null, null);
      aqiView.setCompoundDrawablePadding(
          (int) (getResources().getDimension(R.dimen.weather_dimen_20dp)));
    } else {
      // Clearing tips here makes a later refreshTips hide the tips view instead of calling the
      // banner.
      this.airQuality = null;
      this.tips = null;
      aqiView.setVisibility(INVISIBLE);
      aqiIcon.setVisibility(INVISIBLE);
    }
    return !hasAqi;
  }


  /**
   * Maps the AQI into six bands: (0,50], (50,100], (100,150], (150,200], (200,300] and above 300.
   * For example, 120 gets the level 3 icon, while 0 or a negative value falls through to the level
   * 1 icon.
   */
  public final Drawable getAqiDrawable(int aqi) {

    Resources r = WeatherApp.getInstance().getResources();
    if (aqi > 0 && aqi <= 50) {
      return r.getDrawable(R.drawable.weather_level_aqi_1);
    } else if (50 < aqi && aqi <= 100) {
      return r.getDrawable(R.drawable.weather_level_aqi_2);
    } else if (100 < aqi && aqi <= 150) {
      return r.getDrawable(R.drawable.weather_level_aqi_3);
    } else if (150 < aqi && aqi <= 200) {
      return r.getDrawable(R.drawable.weather_level_aqi_4);
    } else if (200 < aqi && aqi <= 300) {
      return r.getDrawable(R.drawable.weather_level_aqi_5);
    } else if (aqi > 300) {
      return r.getDrawable(R.drawable.weather_level_aqi_6);
    }
    return r.getDrawable(R.drawable.weather_level_aqi_1);
  }

  /**
   * Does nothing while tipsEnabled is false. With no tips it hides the view. Otherwise a visible
   * tips view has its banner message cleared, and a hidden one is bound to the cursor's next
   * message.
   */
  public void refreshTips() {
    if (!this.tipsEnabled) {
      return;
    }
    if (this.tips == null || this.tips.size() <= 0) {
      tipsView.clearAnimation();
      tipsView.setVisibility(GONE);
      return;
    }
    if (this.tipsView.getVisibility() == VISIBLE) {
      refreshAqi();
    } else {
      bindAqiPanel();
    }
  }

  /**
   * Binds the next message only when tips exist and the tips view is not currently visible.
   */
  public void updateTipsIfVisible() {
    if (this.tips != null && this.tips.size() > 0 && this.tipsView.getVisibility() != VISIBLE) {
      bindAqiPanel();
    }
  }

  public final void refreshAqi() {
    this.aqiBinder.clearMsg();
  }

  /**
   * Rebuilds alertItems from scratch. Each item's summary is the formatted publish time plus a
   * suffix string. The method returns true only when the list ends up empty.
   */
  public final boolean updateAlerts(final WeatherConditionNew weatherCondition, final Context context) {
    alertItems.clear();//清空警报信息
    selectedAlert = null;
    boolean hasSevere = false;
    alertCount = 0;
    List<AlertMsg> alerts = weatherCondition.getAlerts();
    if (alerts != null) {
      Logger2.debug("CRL", "updateView alerts " + alerts.size());
      for (AlertMsg alert : alerts) {
        String pubTime = DateUtils.formatMonthDayTime(context, alert.pubDate)
            + context.getString(R.string.weather_alert_publish_time);
        int iconRes = -1;

        if (!TextUtils.isEmpty(alert.pic1) && !TextUtils.isEmpty(alert.pic2)) {
          // For example, pic1 "a" and pic2 "b" look up the drawable named "alert_a_b"; when either
          // is empty, iconRes stays -1, which getAlertDrawable maps to the unknown icon.
          String iconName = "alert_" + alert.pic1 + "_" + alert.pic2;
          iconRes = CalendarHelper.getDrawableId(context, iconName);
        }
        try {
          // An alert whose item cannot be built is skipped, so alertCount can end up smaller than
          // the number of alerts received.
          alertItems.add(new AlertItem(alert.title, pubTime, alert.content,
              iconRes, weatherCondition.getCity()));
        } catch (Exception e) {
        }
      }
    }

    alertCount = alertItems.size();

    // The listeners are replaced on each update and capture the context passed to that update.
    alertLayout.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        ClickReporter.reportInstall(2012);
        showAlertDialog(context);
      }
    });

    ImageView closeBarrageButton = (ImageView) findViewById(R.id.barrage_close_icon);
    closeBarrageButton.setVisibility(View.GONE);
    closeBarrageButton.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        BarrageManager.disableBarrage(context);
      }
    });

    findViewById(R.id.barrage_fullscreen).setVisibility(View.GONE);
    findViewById(R.id.barrage_fullscreen).setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        ClickReporter.reportInstall(2024);
        if (city != null) {
          if (tracker != null) {
            ScenePrefs.incrementInt(getContext(), "weather_gag_fullscreen");
          }
          BarrageActivity.launchBarrage(getContext(), city);
        }
      }
    });

    return alertCount == 0 ? true : hasSevere;
  }

  /**
   * Created on first use in hideTips and reused afterwards.
   */
  public Animation fadeOut = null;

  public final void placeholder() {
  }

  public final void hideTips() {
    this.tipsEnabled = true;
    // Drops any hide-tips message still queued, so a hide that is already running does not fire a
    // second time.
    this.messageHandler.removeMessages(MSG_WHAT_HIDE_TIPS);
    if (fadeOut == null) {
      fadeOut = new AlphaAnimation(1, 0);
      fadeOut.setDuration(300);
      fadeOut.setFillAfter(false);
    }
    if (tipsView.getVisibility() == VISIBLE) {
      tipsView.setVisibility(GONE);
      tipsView.startAnimation(fadeOut);
    }
  }

  /**
   * Parses the JSON for the given AQI level. Any exception while fetching or parsing gives a
   * message with an empty list, so the cursor built from it has a list to work with.
   */
  public final AnzaiMsg loadAnzaiMsg(int id) {
    try {
      String json = AppUtils.getAnzaiJson(id);
      return new Gson().fromJson(json, new TypeToken<AnzaiMsg>() {
      }.getType());
    } catch (Exception e) {
    }
    AnzaiMsg emptyMsg = new AnzaiMsg();
    emptyMsg.msgs = new ArrayList<>();
    return emptyMsg;
  }

  /**
   * refreshTips returns immediately while this is false; hideTips sets it back to true.
   */
  public boolean tipsEnabled = true;
  /**
   * These codes select the branch in handleMessage.
   */
  private static final int MSG_WHAT_HIDE_TIPS = 0x65;
  private static final int MSG_WHAT_CHECK_AD = 0x63;
  private static final int MSG_WHAT_REFRESH_AQI = 0x64;


  public final void bindAqiPanel() {
    // Shows the cursor's next message together with its current title and category.
    AnzaiMsg.Msg msgItem = this.aqiAnimator.peekNextMessage();
    this.aqiBinder.showMsg(msgItem);
    this.aqiBinder.showNotice(aqiAnimator.getMessageTitle(), aqiAnimator.getCategory());
  }

  /**
   * Does nothing without AQI data. It passes airQuality and city as Parcelable extras, adds the
   * name and code when a city exists, and casts the context to Activity to set the transition, so
   * this view must be hosted in an Activity.
   */
  public void showAqiDetail() {
    Logger2.error("dev", "------------Show AQI");
    if (airQuality == null) {
      return;
    }
    Logger2.error("dev", "------------Show AQI, aqi not null");
    if (tracker != null) {
      ScenePrefs.incrementInt(getContext(), "weather_gag_aqi");
    }

    final Intent aqiDetailIntent = new Intent(getContext(), AqiDetailActivity.class);
    aqiDetailIntent.putExtra("aqi", (Parcelable) airQuality);
    aqiDetailIntent.putExtra("KEY_CITY", (Parcelable) city);
    if (city != null) {
      aqiDetailIntent.putExtra("city", city.getCityName());
      aqiDetailIntent.putExtra("cityCode", city.getCityCode());
    }
    aqiDetailIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    getContext().startActivity(aqiDetailIntent);
    ((Activity) getContext()).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_hold);
  }

  public final boolean isDialogShowing() {
    if (this.alertDialog != null) {
      return this.alertDialog.isShowing();
    } else {
      return false;
    }
  }

  /**
   * Opens only when no dialog is showing and at least one alert exists, and it passes
   * selectedAlert along with the whole list.
   */
  public final void showAlertDialog(Context context) {
    if (!isDialogShowing() && !alertItems.isEmpty()) {
      if (this.alertDialog == null) {
        this.alertDialog = new WeatherAlertDialog(context);
        this.alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
          @Override public void onDismiss(DialogInterface dialogInterface) {
            TodayWeatherView.this.alertDialog = null;
          }
        });
      }
      this.alertDialog.show();
      this.alertDialog.show(alertItems, selectedAlert);
    }
  }

  /**
   * Runs on messageHandler's thread; an unknown code is ignored.
   */
  @Override public void handleMessage(Message msg) {
    switch (msg.what) {
      case MSG_WHAT_CHECK_AD:
        showAd();
        break;
      case MSG_WHAT_REFRESH_AQI:
        refreshAqi();
        break;
      case MSG_WHAT_HIDE_TIPS:
        hideTips();
        break;
      default:
        break;
    }
  }

  public void setBarrageVisible(boolean visible) {
    if (visible) {
      barrageView.start();
    } else {
      barrageView.reset();
    }
  }

  public void startBarrage() {
    barrageView.stop();
  }

  /**
   * Resets the barrage when it is disabled, even when there is no data, then returns early until
   * updateView has filled the view; the UI style is read again because it may have changed while
   * paused.
   */
  public void resume() {
    if (!BarrageManager.INSTANCE.enabled) {
      barrageView.reset();
    }
    if (!hasData) {
      return;
    }

    mode = UiStyleManager.getInstance().getUiStyle();
    if (mode != 2 && BarrageManager.INSTANCE.enabled
        && (alertDialog == null || !alertDialog.isShowing())) {
      return;
    }
    placeholder();
  }

  public void release() {
    Logger2.debug("CRL", "today weather view release");
    // The cursor state is saved before animations stop; this is skipped if no AQI update ever
    // created the cursor.
    if (this.aqiAnimator != null) {
      this.aqiAnimator.persist();
    }
    stopAnimations();
  }

  /**
   * Cancelling the animations and detaching their listeners stops outAnimation's end callback from
   * posting rotateTask again, and removeCallbacks drops any run already posted, which together end
   * the rotation loop.
   */
  public final void stopAnimations() {
    if (outAnimation != null) {
      outAnimation.cancel();
      outAnimation.setAnimationListener(null);
    }

    if (inAnimation != null) {
      inAnimation.cancel();
      inAnimation.setAnimationListener(null);
    }
    messageHandler.removeCallbacks(rotateTask);
  }


  public void hideAll() {
    //文字
    cityNameView.setVisibility(View.INVISIBLE);
    conditionView.setVisibility(View.INVISIBLE);
    temperatureView.setVisibility(View.INVISIBLE);
    dateView.setVisibility(View.INVISIBLE);
    backgroundImage.setVisibility(View.INVISIBLE);
    alertLayout.setVisibility(View.INVISIBLE);
    aqiIcon.setVisibility(View.INVISIBLE);
    if (hasAqi) {
      aqiView.setVisibility(View.INVISIBLE);
    } else {
      aqiView.setVisibility(View.INVISIBLE);
    }
    tipsView.setVisibility(GONE);
    tipsView.clearAnimation();
    placeholder();
  }

  /**
   * updateView calls this before updateAirQuality and updateAlerts, so hasAqi and alertCount here
   * still hold the values from the previous update.
   */
  public void showAll() {
    cityNameView.setVisibility(View.VISIBLE);
    conditionView.setVisibility(View.VISIBLE);
    temperatureView.setVisibility(View.VISIBLE);
    dateView.setVisibility(View.VISIBLE);
    aqiIcon.setVisibility(View.VISIBLE);
    if (hasAqi) {
      aqiView.setVisibility(View.VISIBLE);
    } else {
      aqiIcon.setVisibility(View.INVISIBLE);
      aqiView.setVisibility(View.INVISIBLE);
    }

    if (alertCount == 0) {
      alertLayout.setVisibility(View.INVISIBLE);
    } else {
      alertLayout.setVisibility(View.VISIBLE);
    }
    //  设置背景显隐bar及其他
    mode = UiStyleManager.getInstance().getUiStyle();

    if (mode == 2) {
      placeholder();
    } else {
      if (BarrageManager.INSTANCE.enabled) {
      }
    }
  }

  /**
   * Sends the ad check through messageHandler so showAd runs from handleMessage on the handler's
   * thread.
   */
  public void showAds() {
    Message message = new Message();
    message.what = MSG_WHAT_CHECK_AD;
    messageHandler.sendMessage(message);
  }

  /**
   * Hides the ad when either URL is empty and returns early if it is already visible. It picks GIF
   * loading when the URL ends in the three characters "gif", so "a.gif" matches and "a.GIF" does
   * not. The image is made visible and faded in over 600 ms only once it has loaded.
   */
  public final void showAd() {
    if (adImage == null) return;
    if (StringUtils.isEmpty(HomePresenter.pictureUrl) || StringUtils.isEmpty(
        HomePresenter.clickUrl)) {
      adImage.setVisibility(View.GONE);
      return;
    }
    if (adImage.getVisibility() == VISIBLE) return;
    final AlphaAnimation aa = new AlphaAnimation(0, 1);
    aa.setDuration(600);
    adImage.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(final View v) {
        WebViewActivity.launch(WeatherApp.getInstance(), HomePresenter.clickUrl, "");
      }
    });
    final String url = HomePresenter.pictureUrl;
    if (url.length() > 3 && url.substring(url.length() - 3).equals("gif")) {
      Glide.with(this).asGif().load(url).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(
          new SimpleTarget<GifDrawable>() {
            @Override public void onResourceReady(@NonNull GifDrawable resource,
                @Nullable Transition<? super GifDrawable> transition) {
              adImage.setVisibility(View.VISIBLE);
              adImage.setImageDrawable(resource);
              resource.start();
              adImage.startAnimation(aa);
            }
          });
    } else {
      Glide.with(this).asBitmap().load(url).skipMemoryCache(true).into(new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
          adImage.setVisibility(View.VISIBLE);
          adImage.setImageBitmap(resource);
          adImage.startAnimation(aa);
        }
      });
    }
  }

  /**
   * Each run moves the queue head to the tail and marks it selected, so [X, Y, Z] becomes [Y, Z,
   * X] with X selected. The two text views then swap roles: the item is written to the view that
   * slides out while the other one slides in.
   */
  public Runnable rotateTask = new Runnable() {
    @Override public void run() {
      AlertItem item = rotatingAlerts.remove(0);
      selectedAlert = item;
      rotatingAlerts.add(item);

      TextView temp = currentView;
      currentView = nextView;
      nextView = temp;
      nextView.setText(item.getTitle());//设置新消息内容
      Drawable drawable = getAlertDrawable(item);
      nextView.setCompoundDrawables(drawable, null, null, null);
      currentView.startAnimation(inAnimation);
      nextView.startAnimation(outAnimation);
    }
  };

  /**
   * Needs at least two items, because it reads index 1; updateAlertViews calls it only when
   * alertCount is above one. The queue gets a copy of the items, so later changes to the list
   * passed in do not affect it.
   */
  public final void showAlerts(ArrayList<AlertItem> items) {
    rotatingAlerts.clear();
    for (AlertItem item : items) {
      rotatingAlerts.add(item);
    }

    // Created once from the application context and then reused; fill-after keeps each view where
    // its slide ends.
    if (inAnimation == null) {
      inAnimation = AnimationUtils.loadAnimation(getContext().getApplicationContext(),
          R.anim.slide_top_in);
      inAnimation.setDuration(1000);
      inAnimation.setFillAfter(true);
    }

    if (outAnimation == null) {
      outAnimation = AnimationUtils.loadAnimation(getContext().getApplicationContext(),
          R.anim.slide_top_out);
      outAnimation.setFillAfter(true);
      outAnimation.setDuration(1000);
    }

    // Resets both animations so that on every call they play from the start rather than from where
    // an earlier rotation left them.
    inAnimation.reset();
    outAnimation.reset();

    outAnimation.setAnimationListener(new Animation.AnimationListener() {
      @Override public void onAnimationStart(Animation animation) {
      }

      @Override public void onAnimationEnd(Animation animation) {
        // Each finished slide-out posts the next rotation one second later, which keeps the ticker
        // looping until stopAnimations breaks the chain.
        messageHandler.postDelayed(rotateTask, 1000);
      }

      @Override public void onAnimationRepeat(Animation animation) {
      }
    });

    firstAlertView.setText(items.get(0).getTitle());//设置第一个消息
    Drawable drawable = getAlertDrawable(items.get(0));
    firstAlertView.setCompoundDrawables(drawable, null, null, null);
    secondAlertView.setText(items.get(1).getTitle());//设置第二个消息
    Drawable nextDrawable = getAlertDrawable(items.get(1));
    secondAlertView.setCompoundDrawables(nextDrawable, null, null, null);
    currentView = firstAlertView;
    nextView = secondAlertView;
    currentView.startAnimation(inAnimation);//当前
    nextView.startAnimation(outAnimation);
  }

  public void showRefreshIcon() {
    refreshIcon.setVisibility(View.VISIBLE);
  }

  public void hideRefreshIcon() {
    refreshIcon.setVisibility(View.INVISIBLE);
  }


  /**
   * Rely on updateView.
   */
  public final void updateCityInfo(WeatherConditionNew weatherCondition, Context context) {
    RealtimeCityWeather realtime = weatherCondition.getRealtime();
    if (realtime == null) {
      return;
    }
    cityName = realtime.getWeatherDesc();
    city = weatherCondition.getCity();
    cityNameView.setText(cityName);
    String temp = WeatherUtils.getCurrentTemp(weatherCondition, true);//展示温度
    conditionView.setText(temp);
    Typeface typeface =
        FontLoader.loadTypeface(WeatherApp.getInstance(), "fonts/weather.ttf");
    if (typeface != null) {
      conditionView.setTypeface(typeface);
    }

    temperatureView.setVisibility(VISIBLE);
    String nowDay = DateUtils.getCachedDateText(context, false);
    dateView.setText(nowDay);

  }

  public void showOrHideAlerts(boolean showing) {
    if (showing) {
      updateAlertViews();
    } else {
      stopAnimations();
    }
  }

  /**
   * With no alerts the layout is hidden. With one alert it is shown as it is and the second view
   * is hidden. With two or more, the second view is shown and rotation starts.
   */
  public final void updateAlertViews()//alert报警视图
  {
    if (alertCount == 0) {
      alertLayout.setVisibility(INVISIBLE);
    } else {
      alertLayout.setVisibility(VISIBLE);
      if (alertCount == 1) {
        AlertItem item = alertItems.get(0);
        String title = item.getTitle();
        Drawable drawable = getAlertDrawable(item);
        firstAlertView.setCompoundDrawables(drawable, null, null, null);
        firstAlertView.setText(title);//带图标
        secondAlertView.setVisibility(View.INVISIBLE);
      } else {
        secondAlertView.setVisibility(VISIBLE);
        showAlerts(alertItems);
      }
    }
  }

  /**
   * An iconRes of -1, or any failure to load the resource, gives the unknown-alert icon, and the
   * result is sized to a square of the 38dp dimension so setCompoundDrawables can draw it.
   */
  public final Drawable getAlertDrawable(AlertItem alert) {
    int iconSize = getResources().getDimensionPixelOffset(R.dimen.weather_dimen_38dp);
    Drawable drawable = null;
    try {
      int iconRes = alert.getIconRes();
      if (iconRes == -1) {
        drawable = getResources().getDrawable(R.drawable.alert_unknown_icon);
      } else {
        drawable = getResources().getDrawable(iconRes);
      }
    } catch (Exception e) {
      drawable = getResources().getDrawable(R.drawable.alert_unknown_icon);
    }

    drawable.setBounds(0, 0, iconSize, iconSize);
    return drawable;
  }

  /**
   * In updateAlerts, summary holds the formatted publish time and detail holds the alert content,
   * while iconRes is -1 when no icon pair was given.
   */
  public static class AlertItem {
    public int iconRes = -1;
    public String title;
    public String summary;
    public String detail;

    public AlertItem(String title, String summary, String detail, int iconRes, City city) {
      this.title = title;
      this.summary = summary;
      this.detail = detail;
      this.iconRes = iconRes;
    }

    public String getDetail() {
      return detail;
    }

    public int getIconRes() {
      return iconRes;
    }

    public String getSummary() {
      return summary;
    }

    public String getTitle() {
      return title;
    }
  }

}
