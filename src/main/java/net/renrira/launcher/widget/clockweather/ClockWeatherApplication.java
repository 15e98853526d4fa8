/*
 * Process-wide setup and shared flags. On start it raises the VM's minimum heap size, stores the
 * application context in a static field and installs a crash handler. Two static flags, widget
 * enabled and refresh enabled, hold state for other classes and start as false in each new
 * process. On low memory it logs, then asks for garbage collection and finalization.
 */
package net.renrira.launcher.widget.clockweather;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import dalvik.system.VMRuntime;

import unnamed.CrashHandler;

public class ClockWeatherApplication extends Application {

    private static boolean widgetEnabled = false;
    private static boolean refreshEnabled = false;
    private static Context appContext;

    @Override
    public void onCreate() {
        // Sets a minimum heap of 4 * 1024 * 1024 = 4,194,304 bytes before any other startup work.
        VMRuntime.getRuntime().setMinimumHeapSize(4 * 1024 * 1024);
        super.onCreate();
        // getAppContext returns null until this assignment has run.
        appContext = getApplicationContext();

        CrashHandler crashHandler = CrashHandler.getInstance();
        // 注册crashHandler
        crashHandler.install(appContext);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static boolean isWidgetEnabled() {
        return widgetEnabled;
    }

    public static void setWidgetEnabled(boolean widgetEnabled) {
        ClockWeatherApplication.widgetEnabled = widgetEnabled;
    }

    public static void setRefreshEnabled(boolean refreshEnabled) {
        ClockWeatherApplication.refreshEnabled = refreshEnabled;
    }

    public static boolean isRefreshEnabled() {
        return ClockWeatherApplication.refreshEnabled;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Log.d("mark", "ClockWeatherApplication onLowMemory()");
		System.gc();
		System.runFinalization();
    }

}
