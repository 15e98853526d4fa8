/*
 * Connects the query screen's fields to its layout and routes list item, back, clear and cancel
 * clicks to its methods. The constructor fails if a required view is missing. The four clickable
 * views are kept so unbind can detach their listeners, and unbind may run only once.
 */
package com.qihoo.weather.city;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CityQueryActivity_ViewBinding implements Unbinder {
    public CityQueryActivity target;
    public View listView;
    public View backView;
    public View searchExitView;
    public View cancelView;


    @UiThread
    public CityQueryActivity_ViewBinding(final CityQueryActivity target, View view) {
        this.target = target;
        View view2 = Utils.findRequiredView(view, 2131296421, "field 'mList' and method 'clickCityList'");
        target.mList = Utils.castView(view2, 2131296421, "field 'mList'", ListView.class);
        listView = view2;
        ((AdapterView) view2).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                target.clickCityList(i);
            }
        });
        target.mViewTitleParent = Utils.findRequiredViewAsType(view, 2131297068, "field 'mViewTitleParent'", RelativeLayout.class);
        View view3 = Utils.findRequiredView(view, 2131296883, "field 'mImgBack' and method 'clickBack'");
        target.mImgBack = Utils.castView(view3, 2131296883, "field 'mImgBack'", ImageView.class);
        backView = view3;
        // The clicked view is passed on so clickBack can hide the keyboard using that view's
        // window token.
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBack(p0);
            }
        });
        target.mTxtTitle = Utils.findRequiredViewAsType(view, R.id.title, "field 'mTxtTitle'", TextView.class);
        target.mSearchEdit = Utils.findRequiredViewAsType(view, 2131296810, "field 'mSearchEdit'", EditText.class);
        View view4 = Utils.findRequiredView(view, 2131296808, "field 'mSearchExitBtn' and method 'clickSearchExit'");
        target.mSearchExitBtn = Utils.castView(view4, 2131296808, "field 'mSearchExitBtn'", ImageView.class);
        searchExitView = view4;
        // Clear button: clickSearchExit empties the box and hides the button.
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSearchExit();
            }
        });
        target.mNoCityText = Utils.findRequiredViewAsType(view, 2131296718, "field 'mNoCityText'", TextView.class);
        target.mLayoutTop = Utils.findRequiredViewAsType(view, 2131296663, "field 'mLayoutTop'", RelativeLayout.class);
        // The cancel view has no field and is kept only so unbind can detach its listener.
        View view5 = Utils.findRequiredView(view, 2131297098, "method 'onClickQueryCancel'");


        cancelView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickQueryCancel();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CityQueryActivity target2 = this.target;
        // A null target means unbind already ran; a second call throws.
        if (target2 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target2.mList = null;
        target2.mViewTitleParent = null;
        target2.mImgBack = null;
        target2.mTxtTitle = null;
        target2.mSearchEdit = null;
        target2.mSearchExitBtn = null;
        target2.mNoCityText = null;
        target2.mLayoutTop = null;
        ((AdapterView) listView).setOnItemClickListener(null);
        listView = null;
        // Each listener is removed before its reference is dropped, so no view keeps calling into
        // the activity.
        backView.setOnClickListener(null);
        backView = null;
        searchExitView.setOnClickListener(null);
        searchExitView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
