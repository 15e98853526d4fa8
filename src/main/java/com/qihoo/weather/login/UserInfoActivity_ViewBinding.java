/*
 * Wires UserInfoActivity's layout to its fields and click methods. The constructor looks up each
 * required view by id, stores it on the activity and in its own fields, and attaches debouncing
 * click listeners that call clickBindMobile, clickLogout, clickUnregister and clickBack. unbind
 * reverses this by nulling the activity's fields and detaching every listener. A second unbind
 * throws, because the activity reference is cleared first.
 */
package com.qihoo.weather.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qihoo.weather.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  public UserInfoActivity activity;
  /**
   * These four views are kept so unbind can remove their listeners; the back view has no matching
   * field on the activity.
   */
  public View bindMobileView;
  public View logoutView;
  public View unregisterView;
  public View backView;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity activity, View dest) {
    this.activity = activity;
    // The findRequired lookups throw, using the given description, when an id is missing from
    // dest, so a layout lacking one of these views fails at bind time.
    activity.mTxtTitle = Utils.findRequiredViewAsType(dest, R.id.title, "field 'mTxtTitle'", TextView.class);
    View view1 = Utils.findRequiredView(dest, R.id.id_user_bind_view, "field 'mViewBindMobile' and method 'clickBindMobile'");
    activity.mViewBindMobile = view1;
    bindMobileView = view1;
    // The debouncing listener ignores repeated clicks in quick succession before forwarding to the
    // activity method.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.clickBindMobile();
      }
    });
    View view2 = Utils.findRequiredView(dest, R.id.id_user_logout_view, "field 'mViewLogout' and method 'clickLogout'");
    activity.mViewLogout = view2;
    logoutView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.clickLogout();
      }
    });
    View view3 = Utils.findRequiredView(dest, R.id.id_user_unregister_view, "field 'mViewUnregister' and method 'clickUnregister'");
    activity.mViewUnregister = view3;
    unregisterView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.clickUnregister();
      }
    });
    activity.mTxtTip = Utils.findRequiredViewAsType(dest, R.id.tv_account_info_unregister_tip, "field 'mTxtTip'", TextView.class);
    View view4 = Utils.findRequiredView(dest, R.id.backView, "method 'clickBack'");
    backView = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.clickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so if anything below throws, a retry still
    // reports the bindings as cleared.
    activity = null;
    target.mTxtTitle = null;
    target.mViewBindMobile = null;
    target.mViewLogout = null;
    target.mViewUnregister = null;
    target.mTxtTip = null;
    bindMobileView.setOnClickListener(null);
    bindMobileView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    unregisterView.setOnClickListener(null);
    unregisterView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
