/*
 * Connects LifeInfoDialog's icon and text fields and its close-button handler to views in the
 * inflated layout, and reverses that in unbind(). The constructor assigns the target's fields and
 * keeps the close button so its listener can be cleared. unbind() may run only once per binding.
 */
package com.qihoo.weather.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qihoo.weather.R;

public class LifeInfoDialog_ViewBinding implements Unbinder {
  public LifeInfoDialog target;

  /**
   * Kept only so that unbind() can detach the click listener from it.
   */
  public View viewClose;

  @UiThread
  public LifeInfoDialog_ViewBinding(final LifeInfoDialog target, View source) {
    this.target = target;

    View view;
    // Required lookup: a missing id or a view of the wrong type fails at bind time instead of
    // producing a null field.
    target.mImgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'mImgIcon'", ImageView.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_life_title, "field 'mTxtTitle'", TextView.class);
    target.mTxtInfo = Utils.findRequiredViewAsType(source, R.id.txt_info, "field 'mTxtInfo'", TextView.class);
    target.mTxtTitleLess = Utils.findRequiredViewAsType(source, R.id.txt_title_less, "field 'mTxtTitleLess'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'clickClose'");
    viewClose = view;
    // Debouncing means a fast second tap on close does not call clickClose again.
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
    LifeInfoDialog target = this.target;
    // Calling unbind() twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgIcon = null;
    target.mTxtTitle = null;
    target.mTxtInfo = null;
    target.mTxtTitleLess = null;

    // Clearing the listener releases the anonymous handler's reference to the dialog.
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
