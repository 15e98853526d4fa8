package com.qihoo.weather;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import unnamed.CrashHandler;
import unnamed.StartupInitializer;

/**
 * The program's Application: holds the context the rest of the code reaches statically, installs the crash
 * handler as the older ClockWeatherApplication did, runs the first-start defaults and starts WeatherService.
 */
public class WeatherApp extends Application {

    private static WeatherApp instance;
    private static boolean sceneSwitching;
    private static boolean sceneApplied;
    private static boolean sceneLoaded;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        CrashHandler.getInstance().install(this);
        final StartupInitializer initializer = new StartupInitializer(null);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                initializer.runDelayedInit();
                initializer.onFinished();
            }
        });
        try {
            startService(new Intent().setClassName(this, "com.qihoo.weather.service.WeatherService"));
        } catch (RuntimeException e) {
            // not allowed to start a service while in the background
        }
    }

    public static WeatherApp getInstance() {
        return instance;
    }

    public static WeatherApp getApp() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    public static Context getGlobalContext() {
        return instance;
    }

    public static void setSceneSwitching(boolean switching) {
        sceneSwitching = switching;
    }

    public static void setSceneApplied(boolean applied) {
        sceneApplied = applied;
    }

    public static boolean isSceneApplied() {
        return sceneApplied;
    }

    public static void setSceneLoaded(boolean loaded) {
        sceneLoaded = loaded;
    }

    /** The scene is hidden while it is being switched to another one. */
    public static boolean isSceneHidden() {
        return sceneSwitching;
    }
}
