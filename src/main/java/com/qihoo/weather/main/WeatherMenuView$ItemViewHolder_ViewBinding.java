/*
 * Fills the fields of one city row holder with the views of that row, and clears them again when
 * unbinding. The constructor looks up each required view in the row's inflated layout by id and
 * stores it on the holder. Where the field is typed, the view is cast to that type. mViewLine is
 * fetched without a cast because its field is a plain View. unbind may run at most once: it drops
 * the holder reference first, then nulls every field it set.
 */
package com.qihoo.weather.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qihoo.weather.R;

public class WeatherMenuView$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here. unbind sets this to null to mark the bindings as cleared.
   */
  public WeatherMenuView.ItemViewHolder target;

  @UiThread
  public WeatherMenuView$ItemViewHolder_ViewBinding(WeatherMenuView.ItemViewHolder target, View source) {
    this.target = target;

    // Each lookup goes through Butter Knife's Utils, which throws with the quoted field
    // description when the id is absent or the view has another type. A row layout missing any of
    // these ids therefore stops construction.
    target.mItemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'mItemLayout'", RelativeLayout.class);
    target.mImgDelete = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'mImgDelete'", ImageView.class);
    target.mLocationIcon = Utils.findRequiredViewAsType(source, R.id.location_icon, "field 'mLocationIcon'", ImageView.class);
    target.mImgWeather = Utils.findRequiredViewAsType(source, R.id.img_weather, "field 'mImgWeather'", ImageView.class);
    target.mImgWeatherBg = Utils.findRequiredViewAsType(source, R.id.img_weatherbg, "field 'mImgWeatherBg'", RelativeLayout.class);
    target.mTxtCity = Utils.findRequiredViewAsType(source, R.id.txt_city, "field 'mTxtCity'", TextView.class);
    target.mTxtCityDetail = Utils.findRequiredViewAsType(source, R.id.txt_city_detail, "field 'mTxtCityDetail'", TextView.class);
    target.mTxtTemperature = Utils.findRequiredViewAsType(source, R.id.txt_temperature, "field 'mTxtTemperature'", TextView.class);
    target.mImgTips = Utils.findRequiredViewAsType(source, R.id.img_tips, "field 'mImgTips'", ImageView.class);
    target.mTxtAutolocal = Utils.findRequiredViewAsType(source, R.id.txt_autolocal, "field 'mTxtAutolocal'", TextView.class);
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mAqiHumidityWind = Utils.findRequiredViewAsType(source, R.id.aqi_humidity_wind, "field 'mAqiHumidityWind'", TextView.class);
    target.mLowTemp = Utils.findRequiredViewAsType(source, R.id.low_temp, "field 'mLowTemp'", TextView.class);
    target.mHighTemp = Utils.findRequiredViewAsType(source, R.id.high_temp, "field 'mHighTemp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeatherMenuView.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later unbind call takes the
    // exception path above.
    this.target = null;

    target.mItemLayout = null;
    target.mImgDelete = null;
    target.mLocationIcon = null;
    target.mImgWeather = null;
    target.mImgWeatherBg = null;
    target.mTxtCity = null;
    target.mTxtCityDetail = null;
    target.mTxtTemperature = null;
    target.mImgTips = null;
    target.mTxtAutolocal = null;
    target.mViewLine = null;
    target.mAqiHumidityWind = null;
    target.mLowTemp = null;
    target.mHighTemp = null;
  }
}
