/*
 * Assigns each @BindView field of PressureDragView by looking up its id in a source view and
 * checking its type, and on unbind sets those fields back to null. The ids here must match the
 * annotations on PressureDragView, or the lookup and the field type disagree.
 */
package com.qihoo.weather.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PressureDragView_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind relies on the null value to detect a second
     * call.
     */
    public PressureDragView target;

    @UiThread
    public PressureDragView_ViewBinding(PressureDragView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view is of another
        // class, and the quoted field name goes into that error message.
        target.mSunriseView = Utils.findRequiredViewAsType(source, 2131297021, "field 'mSunriseView'", SunriseView.class);
        target.mTxtSunrise = Utils.findRequiredViewAsType(source, 2131297125, "field 'mTxtSunrise'", TextView.class);
        target.mTxtSunset = Utils.findRequiredViewAsType(source, 2131297126, "field 'mTxtSunset'", TextView.class);
        target.mTxtSunTitle = Utils.findRequiredViewAsType(source, 2131297132, "field 'mTxtSunTitle'", TextView.class);
        target.mTxtFeelslike = Utils.findRequiredViewAsType(source, 2131296525, "field 'mTxtFeelslike'", TextView.class);
        target.mTxtFeelslikeTitle = Utils.findRequiredViewAsType(source, 2131297111, "field 'mTxtFeelslikeTitle'", TextView.class);
        target.mImgFeelslike = Utils.findRequiredViewAsType(source, 2131296526, "field 'mImgFeelslike'", ImageView.class);
        target.mTxtHumidity = Utils.findRequiredViewAsType(source, 2131296585, "field 'mTxtHumidity'", TextView.class);
        target.mTxtHumidityTitle = Utils.findRequiredViewAsType(source, 2131297112, "field 'mTxtHumidityTitle'", TextView.class);
        target.mImgHumidity = Utils.findRequiredViewAsType(source, 2131296586, "field 'mImgHumidity'", ImageView.class);
        target.mTxtWindSpeedTitle = Utils.findRequiredViewAsType(source, 2131297139, "field 'mTxtWindSpeedTitle'", TextView.class);
        target.mTxtWindSpeed = Utils.findRequiredViewAsType(source, 2131297299, "field 'mTxtWindSpeed'", TextView.class);
        target.mImgWindSpeed = Utils.findRequiredViewAsType(source, 2131297300, "field 'mImgWindSpeed'", ImageView.class);
        target.mTxtPressureTitle = Utils.findRequiredViewAsType(source, 2131297127, "field 'mTxtPressureTitle'", TextView.class);
        target.mTxtPressure = Utils.findRequiredViewAsType(source, 2131296757, "field 'mTxtPressure'", TextView.class);
        target.mImgPressure = Utils.findRequiredViewAsType(source, 2131296758, "field 'mImgPressure'", ImageView.class);
        target.windPreLayout = Utils.findRequiredViewAsType(source, 2131297298, "field 'windPreLayout'", LinearLayout.class);
        target.line4 = Utils.findRequiredViewAsType(source, 2131296680, "field 'line4'", FrameLayout.class);
        target.line1 = Utils.findRequiredViewAsType(source, R.id.line1, "field 'line1'", FrameLayout.class);
        target.line2 = Utils.findRequiredViewAsType(source, 2131296678, "field 'line2'", FrameLayout.class);
        target.line3 = Utils.findRequiredViewAsType(source, R.id.line3, "field 'line3'", FrameLayout.class);
        target.sunriseView = Utils.findRequiredViewAsType(source, 2131297019, "field 'sunriseView'", SunriseNewView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PressureDragView target = this.target;
        // A second unbind throws, rather than clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding drops its own reference before clearing the fields.
        this.target = null;

        // Each bound field is reset to null, so the fields no longer point at views after unbind.
        target.mSunriseView = null;
        target.mTxtSunrise = null;
        target.mTxtSunset = null;
        target.mTxtSunTitle = null;
        target.mTxtFeelslike = null;
        target.mTxtFeelslikeTitle = null;
        target.mImgFeelslike = null;
        target.mTxtHumidity = null;
        target.mTxtHumidityTitle = null;
        target.mImgHumidity = null;
        target.mTxtWindSpeedTitle = null;
        target.mTxtWindSpeed = null;
        target.mImgWindSpeed = null;
        target.mTxtPressureTitle = null;
        target.mTxtPressure = null;
        target.mImgPressure = null;
        target.windPreLayout = null;
        target.line4 = null;
        target.line1 = null;
        target.line2 = null;
        target.line3 = null;
        target.sunriseView = null;
    }
}
