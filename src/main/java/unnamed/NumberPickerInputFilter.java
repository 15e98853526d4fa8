/*
 * Limits what can be typed in the picker. Without displayed values it hands the edit to the
 * numeric filter. Otherwise it accepts an edit only if the resulting text is a case-insensitive
 * prefix of some displayed value.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

import net.renrira.launcher.widget.clockweather.timepicker.NumberPicker;

public class NumberPickerInputFilter implements InputFilter {
	final NumberPicker picker;

	private NumberPickerInputFilter(NumberPicker picker) {
		this.picker = picker;
	}

	public NumberPickerInputFilter(NumberPicker picker, TwoDigitFormatter formatter) {
		this(picker);
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		if (NumberPicker.getDisplayedValues(picker) == null) {
			return NumberPicker.getNumberInputFilter(picker).filter(source, start, end, dest, dstart, dend);
		}
		CharSequence filtered = String.valueOf(source.subSequence(start, end));
		// Rebuilds the field as it would read after the edit; e.g. dest "ja" with "n" inserted at
		// 2 gives "jan".
		String result = "" + dest.subSequence(0, dstart) + filtered + dest.subSequence(dend, dest.length());
		String resultLowerCase = String.valueOf(result).toLowerCase();
		for (String val : NumberPicker.getDisplayedValues(picker)) {
			String valLowerCase = val.toLowerCase();
			if (valLowerCase.startsWith(resultLowerCase)) {
				return filtered;
			}
		}
		// An empty return rejects the insertion and leaves the field unchanged.
		return "";
	}
}
