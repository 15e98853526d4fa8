package com.qihoo.weather.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;

import com.qihoo.weather.bean.City;
import com.qihoo.weather.service.WeatherService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.WeatherCityManager;
import unnamed.WeatherFacade;

/**
 * What the Android system does for the program and Robolectric leaves out: the framework's clock
 * reads the real time, WeatherService is created once, bindService gets its binder, and the
 * intents the program starts the service with are delivered to it.
 */
public final class Host {
    public static WeatherService service;

    public static WeatherService startWeatherService() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric's clock (TextClock, Time.setToNow) starts at 1970 while java.util's reads today;
        // a device's two clocks agree
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        service = Robolectric.buildService(WeatherService.class).create().get();
        IBinder binder = service.onBind(new Intent(app, WeatherService.class));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WeatherService.class), binder);
        // the program binds at its start (WeatherApp's first broadcast reaches WeatherCityManager)
        WeatherCityManager.instance = null;
        WeatherCityManager.getInstance(app);
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    /** Delivers the started-service intents and runs the main looper until no city's weather is pending. */
    public static void run() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 400; i++) {
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedService()) != null) {
                boolean ours = intent.getComponent() != null
                        ? WeatherService.class.getName().equals(intent.getComponent().getClassName())
                        : app.getPackageName().equals(intent.getPackage());
                if (ours && service != null) {
                    service.onStartCommand(intent, 0, 1);
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            if (!anyPending() && shadowOf(app).peekNextStartedService() == null) {
                return;
            }
            Thread.sleep(25);
        }
    }

    static boolean anyPending() {
        for (City city : WeatherFacade.getCityList()) {
            if (WeatherFacade.isPending(city.getTimestamp())) {
                return true;
            }
        }
        return false;
    }
}
