/*
 * Checked exception that carries an integer code; getMessage returns the public detailMessage
 * field instead of the superclass message.
 */
package unnamed;

public class ApiException extends Exception {
	public static final long serialVersionUID = 1L;
	public int code = 0;
	public String detailMessage;
	public ApiException(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	@Override
	public String getMessage() {
		return detailMessage;
	}
}
