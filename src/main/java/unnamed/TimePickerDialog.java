/*
 * Modal dialog that seeds a TimePicker with a given hour and minute and, on confirm, reports the
 * chosen time to a TimeSetListener before closing.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.R;

import com.qihoo.weather.view.TimePicker;

public class TimePickerDialog extends Dialog {
    public TimePicker timePicker;


    /**
     * Static accessors read the picker and listener from a given dialog instance.
     */
    public static TimePicker getTimePicker(final TimePickerDialog timePickerDialog) {
        return timePickerDialog.timePicker;
    }

    public TimeSetListener listener;

    public static TimeSetListener getListener(final TimePickerDialog timePickerDialog) {
        return timePickerDialog.listener;
    }

    public TimePickerDialog(final Context context, final TimeSetListener listener,
            final int hour, final int minute, final String title) {
        super(context, 2131689752);
        this.listener = listener;
        setContentView(2131427492);
        // initView must follow setContentView, because its findViewById calls need the inflated
        // layout.
        this.initView(context, hour, minute, title);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public final void initView(final Context context, final int hour, final int minute,
            final String title) {
        // The window title is fixed; the caller's title goes to the layout's own title TextView
        // instead.
        setTitle("设置时间");
        this.timePicker = (TimePicker) findViewById(R.id.time_picker);
        this.timePicker.setCurrentHour(hour);
        this.timePicker.setCurrentMinute(minute);

        findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Without a listener the click still dismisses the dialog, just without reporting
                // a time.
                if (listener != null && timePicker != null) {
                    listener.onTimeSet(timePicker, timePicker.getCurrentHour(),
                            timePicker.getCurrentMinute());
                }
                dismiss();
            }
        });
        final TextView titleTextView = (TextView) findViewById(R.id.title);
        titleTextView.setText(title);
    }

    /**
     * Receives the picker along with the confirmed hour and minute.
     */
    public interface TimeSetListener {
        void onTimeSet(final TimePicker timePicker, final int hourOfDay, final int minute);
    }
}
