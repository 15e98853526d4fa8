/*
 * Connects the manage screen's fields to views in its layout and routes back and query taps to its
 * handlers. The constructor fills each field and fails if a required view is missing. It keeps the
 * two clickable views so unbind can detach their listeners, and unbind may run only once.
 */
package com.qihoo.weather.city;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CityManageActivity_ViewBinding implements Unbinder {
    public CityManageActivity target;
    public View backClickView;
    public View queryClickView;


    @UiThread
    public CityManageActivity_ViewBinding(final CityManageActivity target, View source) {
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, 2131296822, "field 'mRecyclerView'", RecyclerView.class);
        target.mLayoutHotCity = Utils.findRequiredViewAsType(source, 2131296646, "field 'mLayoutHotCity'", LinearLayout.class);
        target.mViewTitleParent = Utils.findRequiredViewAsType(source, 2131297068, "field 'mViewTitleParent'", RelativeLayout.class);
        // The back image is both a field and a click target, so it is looked up once and then
        // cast.
        View view = Utils.findRequiredView(source, 2131296883, "field 'mImgBack' and method 'clickBack'");
        target.mImgBack = Utils.castView(view, 2131296883, "field 'mImgBack'", ImageView.class);
        backClickView = view;
        // DebouncingOnClickListener drops clicks that arrive before the previous one has been
        // handled, so one quick double tap gives one back navigation.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBack();
            }
        });
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTxtTitle'", TextView.class);
        target.mLayoutTop = Utils.findRequiredViewAsType(source, 2131296648, "field 'mLayoutTop'", RelativeLayout.class);
        // This view has a click handler but no field, so it is kept only for unbinding.
        View view2 = Utils.findRequiredView(source, 2131296647, "method 'onClickQueryInput'");


        queryClickView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickQueryInput();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CityManageActivity target2 = this.target;
        if (target2 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind throw.
        this.target = null;
        target2.mRecyclerView = null;
        target2.mLayoutHotCity = null;
        target2.mViewTitleParent = null;
        target2.mImgBack = null;
        target2.mTxtTitle = null;
        target2.mLayoutTop = null;
        // Listeners are removed so these views stop referring to the activity.
        backClickView.setOnClickListener(null);
        backClickView = null;
        queryClickView.setOnClickListener(null);
        queryClickView = null;
    }
}
