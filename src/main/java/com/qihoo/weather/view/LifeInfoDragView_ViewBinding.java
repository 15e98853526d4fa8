/*
 * Binds five required child views of a LifeInfoDragView into its line1 to line5 fields when
 * constructed, and clears those fields on unbind. Unbind works once: it nulls its own target
 * first, so a second call throws instead of touching the view again.
 */
package com.qihoo.weather.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LifeInfoDragView_ViewBinding implements Unbinder {
    public LifeInfoDragView target;

    @UiThread
    public LifeInfoDragView_ViewBinding(LifeInfoDragView target, View source) {
        this.target = target;

        // findRequiredView throws when the id is absent from source, so a layout missing any line
        // fails here rather than leaving a null field behind.
        target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
        target.line2 = Utils.findRequiredView(source, 2131296678, "field 'line2'");
        target.line3 = Utils.findRequiredView(source, R.id.line3, "field 'line3'");
        target.line4 = Utils.findRequiredView(source, 2131296680, "field 'line4'");
        target.line5 = Utils.findRequiredView(source, 2131296681, "field 'line5'");
    }

    @Override
    @CallSuper
    public void unbind() {
        LifeInfoDragView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.line1 = null;
        target.line2 = null;
        target.line3 = null;
        target.line4 = null;
        target.line5 = null;
    }
}
