/*
 * Repeating step for long presses: each run moves the value by one in the flagged direction and
 * reposts itself after the picker's speed delay; when neither flag is set it stops rescheduling.
 */
package unnamed;

import net.renrira.launcher.widget.clockweather.timepicker.NumberPicker;

public class NumberPickerRepeater implements Runnable {
	final NumberPicker picker;

	public NumberPickerRepeater(NumberPicker picker) {
		this.picker = picker;
	}

	@Override
	public void run() {
		if (NumberPicker.isIncrementing(picker)) {
			picker.setValue(NumberPicker.getValue(picker) + 1);
			NumberPicker.getRepeatHandler(picker).postDelayed(this, NumberPicker.getSpeed(picker));
		} else if (NumberPicker.isDecrementing(picker)) {
			picker.setValue(NumberPicker.getValue(picker) - 1);
			NumberPicker.getRepeatHandler(picker).postDelayed(this, NumberPicker.getSpeed(picker));
		}
	}
}
