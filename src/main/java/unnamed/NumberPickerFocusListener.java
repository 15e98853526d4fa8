/*
 * Validates the picker's text field when it loses focus, so typed input is checked before the user
 * moves on; gaining focus does nothing.
 */
package unnamed;

import android.view.View;

import net.renrira.launcher.widget.clockweather.timepicker.NumberPicker;

public class NumberPickerFocusListener implements View.OnFocusChangeListener {
	final NumberPicker picker;

	public NumberPickerFocusListener(NumberPicker picker) {
		this.picker = picker;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (!hasFocus) {
			NumberPicker.validateInput(picker, view);
		}
	}
}
