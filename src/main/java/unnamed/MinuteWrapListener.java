/*
 * Carries a wrap of the observed picker into the TimePicker's minute picker: a change from 0 to 59
 * steps the minute back by one, and a change from 59 to 0 steps it forward by one.
 */
package unnamed;

import net.renrira.launcher.widget.clockweather.timepicker.NumberPicker;
import net.renrira.launcher.widget.clockweather.timepicker.TimePicker;

public class MinuteWrapListener implements NumberPickerListener {

    final TimePicker picker;

    public MinuteWrapListener(TimePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onValueChanged(NumberPicker picker, int oldVal, int newVal) {
        if ((oldVal == 0) && (newVal == 59)) {
            // this.picker is the TimePicker field, not the NumberPicker parameter; for example, a
            // minute of 10 becomes 9.
            int minVal = TimePicker.getMinutePicker(this.picker).getValue();
            TimePicker.getMinutePicker(this.picker).setCurrent(minVal - 1);
        } else if ((oldVal == 59) && (newVal == 0)) {
            int minVal = TimePicker.getMinutePicker(this.picker).getValue();
            TimePicker.getMinutePicker(this.picker).setCurrent(minVal + 1);
        }
    }
}
