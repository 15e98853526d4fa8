/*
 * Callback with three outcomes: a typed result, a plain text value, or an integer error code.
 */
package unnamed;

public interface ResultCallback2<T> {
	void onResult(T result);
	void onText(String value);
	void onError(int errCode);
}
