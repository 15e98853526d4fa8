/*
 * When the keyboard action fires in the picker's text field, moves focus to the picker itself and
 * validates the typed text.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import net.renrira.launcher.widget.clockweather.timepicker.NumberPicker;

public class NumberPickerEditorListener implements TextView.OnEditorActionListener {
	final NumberPicker picker;

	public NumberPickerEditorListener(NumberPicker picker) {
		this.picker = picker;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// The picker must be focusable before requestFocus can take focus away from the text
		// field.
		picker.setFocusable(true);
		picker.setFocusableInTouchMode(true);
		picker.requestFocus();
		NumberPicker.validateInput(picker, v);
		// Returning false keeps the default handling of the action.
		return false;
	}
}
