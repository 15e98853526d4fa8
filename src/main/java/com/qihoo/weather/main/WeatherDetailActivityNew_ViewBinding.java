/*
 * Binds views from a source view hierarchy into fields of a WeatherDetailActivityNew and sends
 * clicks on several of them to its handler methods. The constructor looks up each view by id and
 * casts it to the field's type. For each clickable view it also keeps the View in a field of this
 * class, so that unbind can later detach its listener. unbind undoes both halves and works once: a
 * second call throws. The title, the hidden-city text and the city-manager container all call
 * onClickGotoCityManager.
 */
package com.qihoo.weather.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qihoo.weather.R;
import com.qihoo.weather.view.ScreenIndicator;

public class WeatherDetailActivityNew_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a repeated unbind is detected.
   */
  public WeatherDetailActivityNew target;

  /**
   * The clickable views are held here, not read back from the target. This is because unbind nulls
   * the target's fields first, and ll_city_manager has no target field at all.
   */
  public View viewTitle;

  public View viewHideCity;

  public View viewKinship;

  public View viewVoice;

  public View viewShare;

  public View viewChangeUi;

  public View viewNews;

  public View viewCityManager;

  /**
   * Butter Knife's required lookups throw if an id is missing from source. The quoted description
   * strings name the field and method so that such a failure points at the binding.
   */
  @UiThread
  public WeatherDetailActivityNew_ViewBinding(final WeatherDetailActivityNew target,
      View source) {
    this.target = target;

    // Reused as scratch for each clickable view: it is found once, cast into the target field,
    // stored in a binding field, then given its listener.
    View view;
    target.mLayoutParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'mLayoutParent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'mTitleView' and method 'onClickGotoCityManager'");
    target.mTitleView = Utils.castView(view, R.id.tv_title, "field 'mTitleView'", TextView.class);
    viewTitle = view;
    // A DebouncingOnClickListener ignores a click that arrives while an earlier one is still
    // pending, so a double tap does not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGotoCityManager();
      }
    });
    target.mLayoutBg = Utils.findRequiredViewAsType(source, R.id.layout_bg, "field 'mLayoutBg'", FrameLayout.class);
    target.mTopBarLayout = Utils.findRequiredView(source, R.id.topbar_layout, "field 'mTopBarLayout'");
    target.mTitleLeftNormalView = Utils.findRequiredView(source, R.id.layout_left, "field 'mTitleLeftNormalView'");
    target.mTitleLeftHideView = Utils.findRequiredView(source, R.id.layout_hide_left, "field 'mTitleLeftHideView'");
    view = Utils.findRequiredView(source, R.id.tvHideCity, "field 'mTitleHideCityView' and method 'onClickGotoCityManager'");
    target.mTitleHideCityView = Utils.castView(view, R.id.tvHideCity, "field 'mTitleHideCityView'", TextView.class);
    viewHideCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGotoCityManager();
      }
    });
    target.mTitleHideTempView = Utils.findRequiredViewAsType(source, R.id.tvHideTemp, "field 'mTitleHideTempView'", TextView.class);
    target.mTitleHideWeatherView = Utils.findRequiredViewAsType(source, R.id.imgHideWeather, "field 'mTitleHideWeatherView'", ImageView.class);
    // The id, field and method names here do not match one another; the binding follows the id
    // alone.
    view = Utils.findRequiredView(source, R.id.tvGoSetting, "field 'mTitleKinshipBtn' and method 'onClickShuiDi'");
    target.mTitleKinshipBtn = Utils.castView(view, R.id.tvGoSetting, "field 'mTitleKinshipBtn'", ImageView.class);
    viewKinship = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShuiDi();
      }
    });
    // tvLbs is bound to the voice button and its handler, whatever the id name suggests.
    view = Utils.findRequiredView(source, R.id.tvLbs, "field 'mTitleVoiceBtn' and method 'onClickVoice'");
    target.mTitleVoiceBtn = Utils.castView(view, R.id.tvLbs, "field 'mTitleVoiceBtn'", ImageView.class);
    viewVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickVoice();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvShare, "field 'mTitleShareBtn' and method 'onClickShare'");
    target.mTitleShareBtn = Utils.castView(view, R.id.tvShare, "field 'mTitleShareBtn'", ImageView.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShare();
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", ScreenIndicator.class);
    target.mImgForeground = Utils.findRequiredViewAsType(source, R.id.img_foreground, "field 'mImgForeground'", ImageView.class);
    // Tapping the change-UI image calls clickChangeBg on the target.
    view = Utils.findRequiredView(source, R.id.img_change_ui, "field 'mImgChangeUI' and method 'clickChangeBg'");
    target.mImgChangeUI = Utils.castView(view, R.id.img_change_ui, "field 'mImgChangeUI'", ImageView.class);
    viewChangeUi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickChangeBg();
      }
    });
    target.flLayout = Utils.findRequiredViewAsType(source, R.id.fl_layout, "field 'flLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tvNews, "field 'titleNewsBtn' and method 'onClickNews'");
    target.titleNewsBtn = Utils.castView(view, R.id.tvNews, "field 'titleNewsBtn'", ImageView.class);
    viewNews = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNews();
      }
    });
    // This container is bound only for its click; nothing is written to the target, and the view
    // is tracked only through viewCityManager.
    view = Utils.findRequiredView(source, R.id.ll_city_manager, "method 'onClickGotoCityManager'");
    viewCityManager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGotoCityManager();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WeatherDetailActivityNew target = this.target;
    // Reading target into a local and nulling the field before any other work makes a second call
    // fail here, before it touches the already-nulled fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference the constructor assigned on the activity. Code that reads these
    // fields after unbind will see null.
    target.mLayoutParent = null;
    target.mTitleView = null;
    target.mLayoutBg = null;
    target.mTopBarLayout = null;
    target.mTitleLeftNormalView = null;
    target.mTitleLeftHideView = null;
    target.mTitleHideCityView = null;
    target.mTitleHideTempView = null;
    target.mTitleHideWeatherView = null;
    target.mTitleKinshipBtn = null;
    target.mTitleVoiceBtn = null;
    target.mTitleShareBtn = null;
    target.mViewPager = null;
    target.mIndicator = null;
    target.mImgForeground = null;
    target.mImgChangeUI = null;
    target.flLayout = null;
    target.titleNewsBtn = null;

    // Each anonymous listener captures target, so clearing the listeners breaks the path from the
    // views back to the activity. The stored views are then nulled as well.
    viewTitle.setOnClickListener(null);
    viewTitle = null;
    viewHideCity.setOnClickListener(null);
    viewHideCity = null;
    viewKinship.setOnClickListener(null);
    viewKinship = null;
    viewVoice.setOnClickListener(null);
    viewVoice = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewChangeUi.setOnClickListener(null);
    viewChangeUi = null;
    viewNews.setOnClickListener(null);
    viewNews = null;
    viewCityManager.setOnClickListener(null);
    viewCityManager = null;
  }
}
