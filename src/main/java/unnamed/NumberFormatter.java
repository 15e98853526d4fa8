/*
 * Contract for turning an integer value into its display text.
 */
package unnamed;

public interface NumberFormatter {
	public String format(int value);
}
