/*
 * Zero-pads an int to at least two digits, e.g. 5 gives "05" and 123 stays "123", reusing one
 * builder that is cleared on each call.
 */
package unnamed;

import java.util.Formatter;

public final class TwoDigitFormatter implements NumberFormatter {
	final StringBuilder builder = new StringBuilder();
	final Formatter formatter = new Formatter(builder);
	final Object[] args = new Object[1];

	@Override
	public String format(int value) {
		args[0] = value;
		builder.delete(0, builder.length());
		formatter.format("%02d", args);
		return formatter.toString();
	}
}
