/*
 * Connects a LoginTipView to its layout. It looks up three required views, stores two of them in
 * the target's TextView fields, and attaches debouncing click listeners that call the target's
 * click methods. It also keeps its own reference to each view so that unbind can detach those
 * listeners. unbind also clears the target's fields and may run only once.
 */
package com.qihoo.weather.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginTipView_ViewBinding implements Unbinder {
    public LoginTipView target;

    /**
     * Kept here, not only on the target, so unbind can remove listeners, including from the close
     * view, which has no field on the target.
     */
    public View titleView;
    public View loginView;
    public View closeView;

    @UiThread
    public LoginTipView_ViewBinding(final LoginTipView target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing, and castView throws if the view is not a
        // TextView, so a bad layout fails at construction.
        view = Utils.findRequiredView(source, 2131297123, "field 'mTxtTitle' and method 'clickLogin'");
        target.mTxtTitle = Utils.castView(view, 2131297123, "field 'mTxtTitle'", TextView.class);
        titleView = view;
        // DebouncingOnClickListener ignores taps that arrive in quick succession, so one burst of
        // taps yields a single clickLogin call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickLogin();
            }
        });
        view = Utils.findRequiredView(source, 2131297133, "field 'mTxtLogin' and method 'clickMore'");
        target.mTxtLogin = Utils.castView(view, 2131297133, "field 'mTxtLogin'", TextView.class);
        loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickMore();
            }
        });
        // The close view is looked up only to attach a click; nothing on the target stores it.
        view = Utils.findRequiredView(source, 2131296611, "method 'clickClose'");
        closeView = view;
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
        LoginTipView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before anything else makes a repeated unbind throw rather than run
        // its steps twice.
        this.target = null;

        target.mTxtTitle = null;
        target.mTxtLogin = null;

        // Removing each listener drops the anonymous class's reference to the target before the
        // view reference itself is cleared.
        titleView.setOnClickListener(null);
        titleView = null;
        loginView.setOnClickListener(null);
        loginView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
