/*
 * ButterKnife binder for the forecast row holder: the constructor looks up the six row views by id
 * and stores each one in the holder's matching field, and unbind() nulls those fields and may be
 * called only once.
 */
package com.qihoo.weather.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qihoo.weather.R;

public class FutureWeatherAdapter$RecyclerViewViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind() sets it to null, which is how a second unbind() is detected.
   */
  public FutureWeatherAdapter.RecyclerViewViewHolder target;

  @UiThread
  public FutureWeatherAdapter$RecyclerViewViewHolder_ViewBinding(
      FutureWeatherAdapter.RecyclerViewViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type, so the row layout must contain all six ids.
    target.mDateText = Utils.findRequiredViewAsType(source, R.id.forecast_date_text, "field 'mDateText'", TextView.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.forecast_icon, "field 'mIcon'", ImageView.class);
    target.mConditionText = Utils.findRequiredViewAsType(source, R.id.forecast_condition_text, "field 'mConditionText'", TextView.class);
    target.mTempText = Utils.findRequiredViewAsType(source, R.id.forecast_temperature_text, "field 'mTempText'", TextView.class);
    target.mAqiText = Utils.findRequiredViewAsType(source, R.id.forecast_aqi_text, "field 'mAqiText'", TextView.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FutureWeatherAdapter.RecyclerViewViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDateText = null;
    target.mIcon = null;
    target.mConditionText = null;
    target.mTempText = null;
    target.mAqiText = null;
    target.line = null;
  }
}
