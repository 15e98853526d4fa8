/*
 * Assigns SingleTextDialog's title, content and button fields from the inflated layout and nulls
 * them in unbind(). The button's click is not bound here; the dialog's own setter attaches it.
 */
package com.qihoo.weather.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qihoo.weather.R;

public class SingleTextDialog_ViewBinding implements Unbinder {
  public SingleTextDialog target;

  @UiThread
  public SingleTextDialog_ViewBinding(SingleTextDialog target, View source) {
    this.target = target;

    // Required lookups fail at bind time when an id is missing or has another view type.
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_single_title, "field 'mTxtTitle'", TextView.class);
    target.mTxtContent = Utils.findRequiredViewAsType(source, R.id.txt_single_content, "field 'mTxtContent'", TextView.class);
    target.mBtn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'mBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleTextDialog target = this.target;
    // unbind() may run once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the dialog's references to the layout's views.
    target.mTxtTitle = null;
    target.mTxtContent = null;
    target.mBtn = null;
  }
}
