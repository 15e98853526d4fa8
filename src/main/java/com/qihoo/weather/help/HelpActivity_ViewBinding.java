/*
 * Binds HelpActivity's two RecyclerViews into its fields by id, and sends back button clicks to
 * onClick through a debouncing listener. The clicked view is passed along so the handler can
 * switch on its id. unbind clears the fields and the listener, and a second call throws.
 */
package com.qihoo.weather.help;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qihoo.weather.R;

public class HelpActivity_ViewBinding implements Unbinder {
    public HelpActivity target;

    public View backButton;

    @UiThread
    public HelpActivity_ViewBinding(final HelpActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
        target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.recycler1, "field 'recyclerView1'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.help_back_btn, "method 'onClick'");
        // Stored so unbind can remove the listener, since the activity has no field for this
        // button.
        backButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        HelpActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.recyclerView1 = null;

        backButton.setOnClickListener(null);
        backButton = null;
    }
}
