/*
 * Moves the picker by one when its increment or decrement button is tapped, after first validating
 * whatever is typed in the edit field.
 */
package unnamed;

import android.view.View;

import net.renrira.launcher.widget.clockweather.R;
import net.renrira.launcher.widget.clockweather.timepicker.NumberPicker;

public class NumberPickerClickListener implements View.OnClickListener {
	final NumberPicker picker;

	public NumberPickerClickListener(NumberPicker picker) {
		this.picker = picker;
	}

	@Override
	public void onClick(View v) {
		// Runs before the step, so the typed text is validated before the current value is read.
		NumberPicker.validateInput(picker, NumberPicker.getEditText(picker));

		if (!NumberPicker.getEditText(picker).hasFocus()) {
			NumberPicker.getEditText(picker).requestFocus();
		}

		// A view with any other id gets validation and focus, but no value change.
		if (R.id.increment == v.getId()) {
			picker.setValue(NumberPicker.getValue(picker) + 1);
		} else if (R.id.decrement == v.getId()) {
			picker.setValue(NumberPicker.getValue(picker) - 1);
		}
	}
}
