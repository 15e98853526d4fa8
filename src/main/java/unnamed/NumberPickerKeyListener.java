/*
 * Numeric key listener for the picker's text field: it accepts only the picker's allowed
 * characters and rejects any edit whose resulting number would exceed the picker's maximum.
 */
package unnamed;

import android.text.InputType;
import android.text.Spanned;
import android.text.method.NumberKeyListener;

import net.renrira.launcher.widget.clockweather.timepicker.NumberPicker;

public class NumberPickerKeyListener extends NumberKeyListener {
	final NumberPicker picker;

	private NumberPickerKeyListener(NumberPicker picker) {
		this.picker = picker;
	}

	public NumberPickerKeyListener(NumberPicker picker, TwoDigitFormatter formatter) {
		this(picker);
	}

	@Override
	public int getInputType() {
		return InputType.TYPE_CLASS_NUMBER;
	}

	@Override
	protected char[] getAcceptedChars() {
		return NumberPicker.getAcceptedChars();
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		// The superclass strips disallowed characters; a null result means the source passes
		// unchanged, so the raw slice is used.
		CharSequence filtered = super.filter(source, start, end, dest, dstart, dend);
		if (filtered == null) {
			filtered = source.subSequence(start, end);
		}
		String result = "" + dest.subSequence(0, dstart) + filtered + dest.subSequence(dend, dest.length());
		// An empty field is allowed so the user can clear it before typing.
		if ("".equals(result)) {
			return result;
		}
		// E.g. with max 59 and field "6", typing "0" gives 60, so "" is returned and the digit is
		// dropped.
		if (NumberPicker.parseCurrentValue(picker, result) > NumberPicker.getMaxValue(picker)) {
			return "";
		} else {
			return filtered;
		}
	}
}
