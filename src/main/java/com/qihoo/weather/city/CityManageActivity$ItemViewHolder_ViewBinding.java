/*
 * Binds the name text view of one city grid cell to its holder and clears it again. The
 * constructor fills the holder's field from the cell view, and unbind may run only once.
 */
package com.qihoo.weather.city;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CityManageActivity$ItemViewHolder_ViewBinding implements Unbinder {
    public CityManageActivity.ItemViewHolder target;

    @UiThread
    public CityManageActivity$ItemViewHolder_ViewBinding(CityManageActivity.ItemViewHolder target2, View source) {
        this.target = target2;
        target2.mTxtName = Utils.findRequiredViewAsType(source, 2131296714, "field 'mTxtName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CityManageActivity.ItemViewHolder target2 = this.target;
        // A null target means unbind already ran, so a second call fails at once.
        if (target2 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target2.mTxtName = null;
    }
}
