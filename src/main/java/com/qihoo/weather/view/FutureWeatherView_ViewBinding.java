/*
 * ButterKnife binder for FutureWeatherView: the constructor looks up the five annotated views in
 * the source view by id and assigns them to the target's fields, and findRequiredViewAsType throws
 * if one is missing or has the wrong type. unbind nulls those fields and releases the target.
 */
package com.qihoo.weather.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qihoo.weather.R;

public class FutureWeatherView_ViewBinding implements Unbinder {
  public FutureWeatherView target;

  @UiThread
  public FutureWeatherView_ViewBinding(FutureWeatherView target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_future_weather, "field 'mRecyclerView'", RecyclerView.class);
    target.mTxtWindSpeed = Utils.findRequiredViewAsType(source, R.id.txt_wind_speed, "field 'mTxtWindSpeed'", TextView.class);
    target.mTxtHumidity = Utils.findRequiredViewAsType(source, R.id.txt_humidity, "field 'mTxtHumidity'", TextView.class);
    target.mTxtFeelslike = Utils.findRequiredViewAsType(source, R.id.txt_feelslike, "field 'mTxtFeelslike'", TextView.class);
    target.mTxtPressure = Utils.findRequiredViewAsType(source, R.id.txt_pressure, "field 'mTxtPressure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FutureWeatherView target = this.target;
    // A second unbind throws, because the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTxtWindSpeed = null;
    target.mTxtHumidity = null;
    target.mTxtFeelslike = null;
    target.mTxtPressure = null;
  }
}
