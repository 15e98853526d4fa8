/*
 * Starts auto-repeat on a long press of the increment or decrement button: it sets the picker's
 * direction flag and posts the repeating runnable to the picker's handler.
 */
package unnamed;

import android.view.View;

import net.renrira.launcher.widget.clockweather.R;
import net.renrira.launcher.widget.clockweather.timepicker.NumberPicker;

public class NumberPickerLongClickListener implements View.OnLongClickListener {
	final NumberPicker picker;

	public NumberPickerLongClickListener(NumberPicker picker) {
		this.picker = picker;
	}

	@Override
	public boolean onLongClick(View v) {
		NumberPicker.getEditText(picker).clearFocus();
		if (R.id.increment == v.getId()) {
			NumberPicker.setIncrementing(picker, true);
			NumberPicker.getRepeatHandler(picker).post(NumberPicker.getLongPressRunnable(picker));
		} else if (R.id.decrement == v.getId()) {
			NumberPicker.setDecrementing(picker, true);
			NumberPicker.getRepeatHandler(picker).post(NumberPicker.getLongPressRunnable(picker));
		}
		// Returning true consumes the long press, so no ordinary click follows on release.
		return true;
	}
}
