/*
 * Lets subclasses call methods by name through reflection and read string and layout resources
 * from the package named by packageName. Methods are registered with their parameter types and
 * later invoked by name alone. Lookup failures are swallowed and become null or the supplied
 * default.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;
import android.view.LayoutInflater;
import android.view.View;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class ReflectiveBase {
	/**
	 * Keyed by method name only, so registering an overload with the same name replaces the
	 * earlier entry.
	 */
	protected Map methods = new HashMap();
	protected String packageName;

	/**
	 * Returns null when the name was never registered or the call throws, so a null result cannot
	 * be told apart from a method that returns null.
	 */
	protected Object invokeMethod(Object obj, String name, Object... args) {
		try {
			Method method = (Method) methods.get(name);
			if (method != null) {
				return method.invoke(obj, args);
			}

		} catch (Exception ex) {
		}
		return null;
	}

	protected void registerMethod(Class cls, String name, Class... args) {
		try {
			Method method = cls.getMethod(name, args);
			if (method != null) {
				methods.put(name, method);
			}
		} catch (Exception ex) {
		}
	}

	protected String getStringResource(Context context, String name,
			String defaultValue) {
		try {
			Context packageContext = getPackageContext(context);
			if (packageContext != null) {
				int id = packageContext.getResources().getIdentifier(name,
						"string", packageName);
				// An id of 0 means the name was not found, and the default is returned.
				if (id > 0)
					defaultValue = packageContext.getResources().getString(id);
			}
		} catch (NameNotFoundException ex) {
		}
		return defaultValue;
	}

	protected Context getPackageContext(Context context)
			throws NameNotFoundException {
		// For the same package the caller's context is returned unchanged; otherwise a context is
		// created with code included and security checks ignored, and NameNotFoundException
		// propagates.
		if (!context.getPackageName().equals(packageName))
			return context.createPackageContext(packageName,
					Context.CONTEXT_INCLUDE_CODE
							| Context.CONTEXT_IGNORE_SECURITY);

		return context;
	}

	protected View inflateLayout(Context context, String clsName)
			throws NameNotFoundException {
		Context packageContext = getPackageContext(context);
		if (packageContext != null) {
			// Two-step lookup: the string resource named clsName holds the name of the layout,
			// which is then inflated without a parent.
			String layout = getStringResource(packageContext, clsName, null);
			if (layout != null) {
				int id = packageContext.getResources().getIdentifier(layout,
						"layout", packageName);
				LayoutInflater inflater = (LayoutInflater) packageContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				return inflater.inflate(id, null);
			}
		}
		return null;
	}
}
