/*
 * Null-check and assertion helpers that throw exceptions with trimmed stack traces, so the top
 * frame is the caller rather than this class. Every throw passes through trimStackTrace, which
 * cuts off the frames up to the last one belonging to a given class name.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * 空值检查工具
 *
 */
public class NullChecks {

	public static void throwUnreachable() {
		throw trimStackTrace(new UncheckedException());
	}

	/**
	 * 对方法入参判空
	 * 
	 * 
	 * @param value
	 *            具体的对象
	 * @param name
	 *            参数的名称
	 */
	public static void checkParameterNotNull(Object value, String name) {
		if ((value == null))
			throwParameterNull(name);
	}

	public static void checkNotNull(Object obj, String errorMsg) {
		if (null == obj) {
			throw trimStackTrace(new IllegalStateException(
					String.valueOf(errorMsg).concat(" must not be null")));
		}
	}

	public static void throwParameterNull(String name) {
		final StackTraceElement stackTraceElement = Thread.currentThread()
				.getStackTrace()[3];
		throw trimStackTrace(new IllegalArgumentException(
				"Parameter specified as non-null is null: method "
						+ stackTraceElement.getClassName() + "."
						+ stackTraceElement.getMethodName() + ", parameter "
						+ name));
	}

	public static boolean areEqual(Object first, Object second) {
		return (first == null ? second == null : first.equals(second));
	}

	public static <T extends Throwable> T trimStackTrace(T throwable) {
		return trimStackTrace(throwable,
				NullChecks.class.getName());
	}

	/**
	 * 去掉堆栈中最后一个属于 checker 类的帧及其之前的所有帧
	 * 
	 * @param throwable
	 * @param checker
	 * @return
	 */
	public static <T extends Throwable> T trimStackTrace(T throwable,
			String checker) {
		final StackTraceElement[] stackTrace = throwable.getStackTrace();
		final int length = stackTrace.length;

		// Example: frames [X, NullChecks, NullChecks, Y, Z] give cutTo 2 and leave [Y, Z]; with no
		// matching frame cutTo stays -1, becomes 0, and the whole trace is kept.
		int cutTo = -1;
		for (int i = 0; i < length; i++) {
			if (checker.equals(stackTrace[i].getClassName())) {
				cutTo = i;
			}
		}
		List<StackTraceElement> asList = Arrays.asList(stackTrace);
		List<StackTraceElement> elements = asList.subList(++cutTo, length);
		throwable.setStackTrace(elements.toArray(new StackTraceElement[elements
				.size()]));
		return throwable;
	}
}
