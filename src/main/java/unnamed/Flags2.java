/*
 * Holds one global debug switch, which is false until code sets it.
 */
package unnamed;

public class Flags2 {

	// 调试模式
	public static boolean debugMode;

}
