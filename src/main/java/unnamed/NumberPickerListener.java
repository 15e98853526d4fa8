/*
 * Callback interface that receives the NumberPicker along with its old and new values.
 */
package unnamed;

import net.renrira.launcher.widget.clockweather.timepicker.NumberPicker;

public interface NumberPickerListener {

    void onValueChanged(NumberPicker picker, int oldValue,
                        int newValue);

}
