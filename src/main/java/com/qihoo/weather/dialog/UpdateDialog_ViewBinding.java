/*
 * Binds UpdateDialog's content text and two click handlers, for confirm and close, to views in the
 * inflated layout, and removes them in unbind(). Both clickable views are kept so their listeners
 * can be cleared. unbind() can succeed only once per binding.
 */
package com.qihoo.weather.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qihoo.weather.R;

public class UpdateDialog_ViewBinding implements Unbinder {
  public UpdateDialog target;

  /**
   * Kept only so that unbind() can detach the confirm handler.
   */
  public View viewSure;

  public View viewClose;

  @UiThread
  public UpdateDialog_ViewBinding(final UpdateDialog target, View source) {
    this.target = target;

    View view;
    // Required lookup: a missing id or the wrong view type fails at bind time.
    target.mTxtContent = Utils.findRequiredViewAsType(source, R.id.txt_update_content, "field 'mTxtContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'clickSure'");
    viewSure = view;
    // Debouncing drops rapid repeat taps, so one burst of taps calls clickSure only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSure();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close, "method 'clickClose'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateDialog target = this.target;
    // A second unbind() throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtContent = null;

    // Removing both listeners drops the anonymous handlers' references to the dialog.
    viewSure.setOnClickListener(null);
    viewSure = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
