/*
 * Static helpers that detect a smart bar by reflection, hide the navigation bar through reflective
 * setSystemUiVisibility calls, and set the status bar color. Hiding is attempted only when a smart
 * bar is detected, and reflection failures are caught rather than thrown.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

import com.qihoo.weather.WeatherApp;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NavigationBarUtils {
    public static boolean hasSmartBar() {
        try {
            Method method = Class.forName("android.os.Build").getMethod("hasSmartBar");
            // A missing method, or a null result that fails on unboxing, lands in the catch block,
            // where only the mx2 device returns true.
            return ((Boolean) method.invoke(null)).booleanValue();
        } catch (Exception e) {
            if (Build.DEVICE.equals("mx2")) {
                return true;
            }
            if (!(Build.DEVICE.equals("mx") && Build.DEVICE.equals("m9"))) {
                return false;
            }
        }
        return false;
    }

    public static void hideNavigationBar(View view) {
        if (hasSmartBar()) {
            try {
                Method method = View.class.getMethod("setSystemUiVisibility", new Class[]{Integer.TYPE});
                Field field = View.class.getField("SYSTEM_UI_FLAG_HIDE_NAVIGATION");
                Object[] args = new Object[1];
                try {
                    // If the flag can't be read, the argument stays null and the invoke below
                    // fails on the int parameter; that failure is caught and printed.
                    args[0] = field.get(null);
                } catch (Exception e) {
                }
                method.invoke(view, args);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    public static void hideNavigationBar(Window window) {
        if (window != null) {
            hideNavigationBar(window.getDecorView());
        }
    }

    public static void setStatusBarColor(Activity activity, int colorId) {
        int version = Build.VERSION.SDK_INT;
        // The status bar color is left unchanged on API levels 19 and 20.
        if (version != 19 && version != 20) {
            StatusBarUtil.setStatusBarColor(activity, WeatherApp.getContext().getResources().getColor(colorId));
        }
    }
}
