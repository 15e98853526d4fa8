/*
 * Exposes a public static instance field through getInstance.
 */
package unnamed;

public class SharedHolder {

	public static SharedHolder instance;

	public static SharedHolder getInstance() {
		return instance;
	}

	public ConfigModel getConfig() {
		throw null;
	}
}
