/*
 * Unchecked exception carrying a message and, optionally, the underlying cause, so callers need
 * not declare it.
 */
package unnamed;

public class ApplicationException extends RuntimeException {
	public static final long serialVersionUID = -2912559384646531479L;

	public ApplicationException(String detailMessage) {
		super(detailMessage);
	}

	public ApplicationException(String message, Throwable cause) {
		super(message, cause);
	}
}
