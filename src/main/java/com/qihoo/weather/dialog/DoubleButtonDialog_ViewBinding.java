/*
 * Binds DoubleButtonDialog's view fields and its close-click handler to views found in the
 * inflated layout, and undoes that in unbind(). The constructor fills the target's fields and
 * keeps the close view so its listener can be removed later. unbind() can succeed only once per
 * binding.
 */
package com.qihoo.weather.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qihoo.weather.R;

public class DoubleButtonDialog_ViewBinding implements Unbinder {
  public DoubleButtonDialog target;

  /**
   * Kept only so that unbind() can remove the click listener from it.
   */
  public View viewClose;

  @UiThread
  public DoubleButtonDialog_ViewBinding(final DoubleButtonDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a layout missing the id or holding a different view type fails
    // here rather than leaving the field null.
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.mTxtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'mTxtContent'", TextView.class);
    target.mBtnLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'mBtnLeft'", Button.class);
    target.mBtnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'mBtnRight'", Button.class);
    view = Utils.findRequiredView(source, R.id.img_close, "method 'clickClose'");
    viewClose = view;
    // The debouncing listener ignores extra clicks that arrive right after one has been handled,
    // so the dialog does not get two dismiss calls.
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
    DoubleButtonDialog target = this.target;
    // A second unbind() throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.mTxtContent = null;
    target.mBtnLeft = null;
    target.mBtnRight = null;

    // Removing the listener drops the anonymous class's reference to the dialog.
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
