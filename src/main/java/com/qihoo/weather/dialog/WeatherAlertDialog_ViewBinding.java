/*
 * Binds WeatherAlertDialog's pager, icon and counter views into the dialog's fields by id, and
 * routes clicks on the enter button to clickClose through a debouncing listener. unbind nulls
 * those fields and detaches the listener. The target is cleared first, so a second call throws.
 */
package com.qihoo.weather.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qihoo.weather.R;

public class WeatherAlertDialog_ViewBinding implements Unbinder {
    public WeatherAlertDialog target;

    public View closeButton;

    @UiThread
    public WeatherAlertDialog_ViewBinding(final WeatherAlertDialog target, View source) {
        this.target = target;

        View view;
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
        target.mImgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'mImgIcon'", ImageView.class);
        target.mTxtCount = Utils.findRequiredViewAsType(source, R.id.txt_count, "field 'mTxtCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.dialog_enter_btn, "method 'clickClose'");
        // Held here because the dialog keeps no field for this button, and unbind needs it to
        // remove the click listener.
        closeButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickClose();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        WeatherAlertDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mImgIcon = null;
        target.mTxtCount = null;

        closeButton.setOnClickListener(null);
        closeButton = null;
    }
}
