/*
 * Wires the menu's header views and click handlers onto a WeatherMenuView, and undoes that wiring
 * on unbind. The constructor finds each required view by id and stores four of them on the
 * target's fields. It also attaches debouncing click listeners on three views, which call
 * onClickEdit, onClickAdd and onClickSet. unbind may run only once: it drops the target first,
 * then clears the fields and the listeners.
 */
package com.qihoo.weather.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qihoo.weather.R;

public class WeatherMenuView_ViewBinding implements Unbinder {
  public WeatherMenuView target;

  /**
   * Views carrying click listeners, kept so unbind can detach them. The img_setting view is held
   * only here, since the target has no field for it.
   */
  public View editView;
  public View addView;
  public View setView;

  @UiThread
  public WeatherMenuView_ViewBinding(WeatherMenuView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_edit, "field 'mImgEdit' and method 'onClickEdit'");
    target.mImgEdit = Utils.castView(view, R.id.img_edit, "field 'mImgEdit'", ImageView.class);
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_add, "field 'mImgAdd' and method 'onClickAdd'");
    target.mImgAdd = Utils.castView(view, R.id.img_add, "field 'mImgAdd'", ImageView.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAdd();
      }
    });
    target.mImgSet = Utils.findRequiredViewAsType(source, R.id.img_set, "field 'mImgSet'", ImageView.class);
    target.mRecyclerCities = Utils.findRequiredViewAsType(source, R.id.recycler_cities, "field 'mRecyclerCities'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_setting, "method 'onClickSet'");
    setView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSet();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WeatherMenuView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgEdit = null;
    target.mImgAdd = null;
    target.mImgSet = null;
    target.mRecyclerCities = null;

    // Listeners are removed so these views stop calling into the target after unbinding.
    editView.setOnClickListener(null);
    editView = null;
    addView.setOnClickListener(null);
    addView = null;
    setView.setOnClickListener(null);
    setView = null;
  }
}
