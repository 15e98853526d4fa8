/*
 * Checked exception with no-argument, message and cause constructors.
 */
package unnamed;

public class SkinException extends Exception {

	public SkinException() {
		super();
	}

	public SkinException(String message) {
		super(message);
	}

	public SkinException(Throwable cause) {
		super(cause);
	}

}
