/*
 * A dialog for choosing the automatic weather update interval from five radio options. On creation
 * it reads the saved option index from preferences and checks the matching radio button. Each
 * later change of checked button is written back to preferences at once and kept in
 * selectedInterval. The Sure button passes the current index to the listener and dismisses the
 * dialog, and dismissal clears the listener.
 */
package com.qihoo.weather.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qihoo.weather.R;

import unnamed.PreferenceHelper2;

public class UpdateIntervalDialog extends Dialog {
    @BindView(R.id.rg_group)
    public RadioGroup mRadioGroup;
    @BindView(R.id.radio_one_hour)
    public RadioButton radioOneHour;
    @BindView(R.id.radio_two_hour)
    public RadioButton radioTwoHour;
    @BindView(R.id.radio_three_hour)
    public RadioButton radioThreeHour;
    @BindView(R.id.radio_six_hour)
    public RadioButton radioSixHour;
    @BindView(R.id.radio_twelve_hour)
    public RadioButton radioTwelveHour;

    /**
     * Cleared on every dismiss, so it must be set again each time before the dialog is shown.
     */
    public OnIntervalSelectedListener listener;

    /**
     * Option index from 0 to 4, matching the five radio buttons in the order they are declared.
     */
    public int selectedInterval = 0;

    public UpdateIntervalDialog(@NonNull Context context) {
        super(context, R.style.AppTheme_Dialog);
        initView();
    }

    public final void initView() {
        setContentView(R.layout.dialog_update_interval);
        ButterKnife.bind(this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Dropping the listener on dismiss means a dismissed dialog keeps no reference to
                // its caller.
                listener = null;
            }
        });

        // Stored value is an option index (0..4), not a number of hours
        selectedInterval = PreferenceHelper2.getInt("weather_setting", "auto_update_weather_interval", 1);
        // An index outside 0..4 checks no button, and selectedInterval keeps that value until the
        // user picks an option.
        switch (selectedInterval) {
            case 0 :
                radioOneHour.setChecked(true);
                break;
            case 1 :
                radioTwoHour.setChecked(true);
                break;
            case 2 :
                radioThreeHour.setChecked(true);
                break;
            case 3 :
                radioSixHour.setChecked(true);
                break;
            case 4 :
                radioTwelveHour.setChecked(true);
                break;
        }

        // Attached after the initial setChecked, so restoring the saved option does not trigger a
        // write.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.radio_one_hour :
                        selectedInterval = 0;
                        break;
                    case R.id.radio_two_hour :
                        selectedInterval = 1;
                        break;
                    case R.id.radio_three_hour :
                        selectedInterval = 2;
                        break;
                    case R.id.radio_six_hour :
                        selectedInterval = 3;
                        break;
                    case R.id.radio_twelve_hour :
                        selectedInterval = 4;
                        break;
                }
                // The choice is saved as soon as it changes. Closing the dialog with Back or a tap
                // outside, without pressing Sure, still keeps the new index.
                PreferenceHelper2.putInt("weather_setting", "auto_update_weather_interval", selectedInterval);
            }
        });
    }

    @OnClick(R.id.btn_interval_sure)
    public void clickSure() {
        // The listener receives the option index, not hours. For example, choosing the six-hour
        // option passes 3.
        if (listener != null) listener.onSelected(selectedInterval);
        dismiss();
    }

    public void setOnIntervalSelectedListener(OnIntervalSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnIntervalSelectedListener {
        /**
         * interval is the option index from 0 to 4 used by selectedInterval.
         */
        public void onSelected(int interval);
    }
}
