/*
 * Assigns ProgressDialog's image and two text fields from the inflated layout and clears them in
 * unbind(). No click handlers are bound, so there are no views to keep for listener removal.
 */
package com.qihoo.weather.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qihoo.weather.R;

public class ProgressDialog_ViewBinding implements Unbinder {
  public ProgressDialog target;

  @UiThread
  public ProgressDialog_ViewBinding(ProgressDialog target, View source) {
    this.target = target;

    // Required lookup: a missing id or a view of the wrong type fails immediately instead of
    // leaving a null field.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_progress_title, "field 'mTxtTitle'", TextView.class);
    target.mTxtContent = Utils.findRequiredViewAsType(source, R.id.txt_progress_content, "field 'mTxtContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgressDialog target = this.target;
    // A second unbind() throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the dialog's references to the layout's views.
    target.imageView = null;
    target.mTxtTitle = null;
    target.mTxtContent = null;
  }
}
