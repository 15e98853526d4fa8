/*
 * Binds UpdateIntervalDialog's views through Butter Knife. The constructor finds five radio
 * buttons and the radio group in the source view by id and stores them in the dialog's fields. It
 * then wires the confirm button to clickSure through a debouncing click listener. unbind reverses
 * all of this by clearing the dialog's fields and the listener, and it can succeed only once per
 * binding.
 */
package com.qihoo.weather.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qihoo.weather.R;

public class UpdateIntervalDialog_ViewBinding implements Unbinder {
    public UpdateIntervalDialog target;

    public View sureButton;

    @UiThread
    public UpdateIntervalDialog_ViewBinding(final UpdateIntervalDialog target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws an exception naming the field in the quoted string if the id
        // is absent from the source view or the view has another type.
        target.radioOneHour = Utils.findRequiredViewAsType(source, R.id.radio_one_hour, "field 'radioOneHour'", RadioButton.class);
        target.radioTwoHour = Utils.findRequiredViewAsType(source, R.id.radio_two_hour, "field 'radioTwoHour'", RadioButton.class);
        target.radioThreeHour = Utils.findRequiredViewAsType(source, R.id.radio_three_hour, "field 'radioThreeHour'", RadioButton.class);
        target.radioSixHour = Utils.findRequiredViewAsType(source, R.id.radio_six_hour, "field 'radioSixHour'", RadioButton.class);
        target.radioTwelveHour = Utils.findRequiredViewAsType(source, R.id.radio_twelve_hour, "field 'radioTwelveHour'", RadioButton.class);
        target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.update_interval_radio, "field 'mRadioGroup'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.dialog_setting_sure_button, "method 'clickSure'");
        // Kept here because the dialog has no field for this button, and unbind needs it to detach
        // the listener.
        sureButton = view;
        // The debouncing listener ignores further clicks until the main thread has processed its
        // pending work, so a quick double tap calls clickSure once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSure();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        UpdateIntervalDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields are nulled, so a second unbind call reaches the
        // exception above instead of clearing twice.
        this.target = null;

        target.radioOneHour = null;
        target.radioTwoHour = null;
        target.radioThreeHour = null;
        target.radioSixHour = null;
        target.radioTwelveHour = null;
        target.mRadioGroup = null;

        sureButton.setOnClickListener(null);
        sureButton = null;
    }
}
