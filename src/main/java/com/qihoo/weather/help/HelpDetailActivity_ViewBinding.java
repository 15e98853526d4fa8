/*
 * Binds six HelpDetailActivity views into its fields by id: two RecyclerViews and four TextViews.
 * No click handlers are set, so unbind only clears those fields, and it throws if called a second
 * time.
 */
package com.qihoo.weather.help;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HelpDetailActivity_ViewBinding implements Unbinder {
    public HelpDetailActivity target;

    @UiThread
    public HelpDetailActivity_ViewBinding(HelpDetailActivity target, View source) {
        this.target = target;

        // These ids are numeric literals rather than R.id constants. They must stay equal to the
        // ids of the views in the inflated layout, or the lookup fails with an exception naming
        // the field.
        target.recyclerView = Utils.findRequiredViewAsType(source, 2131296825, "field 'recyclerView'", RecyclerView.class);
        target.recyclerView1 = Utils.findRequiredViewAsType(source, 2131296826, "field 'recyclerView1'", RecyclerView.class);
        target.des = Utils.findRequiredViewAsType(source, 2131296495, "field 'des'", TextView.class);
        target.des1 = Utils.findRequiredViewAsType(source, 2131296496, "field 'des1'", TextView.class);
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleText'", TextView.class);
        target.back = Utils.findRequiredViewAsType(source, 2131296579, "field 'back'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        HelpDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.recyclerView1 = null;
        target.des = null;
        target.des1 = null;
        target.titleText = null;
        target.back = null;
    }
}
