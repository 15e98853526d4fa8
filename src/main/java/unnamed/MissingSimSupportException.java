/*
 * Unchecked, so callers need not declare it; the only constructor takes no arguments and sets a
 * fixed message.
 */
package unnamed;

/**
 * 找不到多卡支持所需的jar包时抛出该异常
 */
public class MissingSimSupportException extends java.lang.RuntimeException {
	private static final long serialVersionUID = -4178498297791370343L;

	public MissingSimSupportException() {
		super("Not found mutil-sim support jar package!Do you forget include it in your project? Or forget to config in the proguard-project.txt?");
	}
}
