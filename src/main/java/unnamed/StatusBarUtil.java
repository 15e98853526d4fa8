/*
 * Chooses one status-bar styler for the running Android version when the class loads and sends
 * every color request to it, except for full-screen windows or when debug mode is set. The choice
 * also reads the system build properties for one marker key. When the caller gives no dark-mode
 * flag, a brightness estimate of the color decides it.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class StatusBarUtil {
    public static WindowStyler impl;

    static {
        // Checked from newest to oldest. API 21-22 gets the Lollipop styler unless the
        // build-property key is present, in which case it gets the KitKat one. Versions below
        // KitKat get a styler that does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            impl = new MarshmallowStatusBar();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !isMiuiOrEmui()) {
            impl = new LollipopStatusBar();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            impl = new KitKatStatusBar();
        } else {
            impl = new WindowStyler() {
                @Override
                public void applyWindowFlags(Window w, int statusbarColor, boolean enableDarkMode) {
                }
            };
        }
    }

    public static boolean isMiuiOrEmui() {
        // A missing build.prop gives false, and so does a failed load, because it leaves the
        // properties empty.
        File file = new File(Environment.getRootDirectory(), "build.prop");
        if (file.exists()) {
            Properties properties = new Properties();
            FileInputStream fileInputStream = null;
            try {
                properties.load(fileInputStream = new FileInputStream(file));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return properties.containsKey("ro.build.hw_emui_api_level");
        }
        return false;
    }

    public static void setStatusBarColor(Activity activity, int statusbarColor) {
        // Dark mode is turned on when the weighted brightness is above 225; white gives 255 and
        // turns it on, pure red gives 75.
        setStatusBarColor(activity, statusbarColor, isLightColor(statusbarColor) > 225);
    }

    public static int isLightColor(int color) {
        int red = Color.red(color);
        int blue = Color.blue(color);
        int green = Color.green(color);
        // The weights 38, 75 and 15 add up to 128, so the right shift by 7 gives a weighted
        // average in 0-255; (200, 200, 200) gives 25600 >> 7 = 200.
        return (red * 38 + green * 75 + blue * 15) >> 7;
    }

    public static void setStatusBarColor(Activity activity, int statusbarColor, boolean enableDarkMode) {
        setStatusBarColor(activity.getWindow(), statusbarColor, enableDarkMode);
    }

    public static void setStatusBarColor(Window window, int statusbarColor, boolean enableDarkMode) {
        // If the FLAG_FULLSCREEN bit is set or the debug flag is on, the window is left untouched.
        if (((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) > 0) || Flags2.debugMode) {
            return;

        }
        impl.applyWindowFlags(window, statusbarColor, enableDarkMode);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static void setFitsSystemWindows(Window window, boolean fitSystemWindow) {
        // Only the first child of the content view is changed, and nothing happens if there is no
        // child.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return;
        }
        ViewGroup parent = (ViewGroup) window.findViewById(android.R.id.content);
        View child = parent.getChildAt(0);
        if (child != null) {
            child.setFitsSystemWindows(fitSystemWindow);
        }
    }

}
