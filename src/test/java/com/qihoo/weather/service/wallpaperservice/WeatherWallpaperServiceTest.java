/*
 * Robolectric test that takes one live-wallpaper engine through its lifecycle: created and shown,
 * a weather change, a pause broadcast, hidden, and shown again. It first reports GLES 2 support,
 * applies the default background style and fetches a city's weather. The engine's renderer is then
 * expected to hold the scene that style creates for the current weather code and day period. Later
 * steps change the realtime code in place, call notifyWallpaperChanged and idle the main looper so
 * the broadcast is delivered before the scene is checked.
 */
package com.qihoo.weather.service.wallpaperservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.os.Looper;

import com.qihoo.weather.bean.City;
import com.qihoo.weather.bean.WeatherConditionNew;
import com.qihoo.weather.service.WeatherNotification;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.BackgroundStyleManager;
import unnamed.DayPeriod;
import unnamed.DefaultStyle;
import unnamed.SceneUtil;
import unnamed.SnowScene3;
import unnamed.WeatherFacade;
import unnamed.WeatherFetchTest;
import unnamed.WeatherServerRule;
import unnamed.WeatherUtils;

@RunWith(RobolectricTestRunner.class)
public class WeatherWallpaperServiceTest {
    @Rule
    public WeatherServerRule rule = new WeatherServerRule();

    @Test
    public void engineShowsTheDefaultCitysWeatherAndFollowsChangewallpaper() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ConfigurationInfo gles2 = new ConfigurationInfo();
        // reqGlEsVersion holds the major version in the upper 16 bits, so 0x20000 reports OpenGL
        // ES 2.0 to code that reads the device configuration from ActivityManager.
        gles2.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gles2);
        // the style the app chose last (the home screen's change-background button stores it so)
        BackgroundStyleManager.getInstance().setStyle(new DefaultStyle());
        // Both style calls come before the service and engine exist, so the engine starts with
        // this style.
        BackgroundStyleManager.getInstance().applyStyle();
        City city = WeatherFetchTest.addCity("北京", "101010100");
        WeatherFacade.fetchCityWeather(city, false);
        WeatherFetchTest.awaitFetch(city);

        WeatherWallpaperService service = Robolectric.setupService(WeatherWallpaperService.class);
        // The engine is driven by hand in lifecycle order: onCreate with its own surface holder,
        // then visibility changes.
        WeatherWallpaperService.WallpaperEngine engine = (WeatherWallpaperService.WallpaperEngine) service.onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        engine.onVisibilityChanged(true);
        assertTrue(engine.rendererSet);
        assertNotNull("frames are requested", engine.scheduler);
        WeatherConditionNew weather = WeatherFacade.getDefaultCity().getCondition();
        boolean isDay = DayPeriod.DAY == WeatherUtils.getDayPeriod(weather.getTodayForecast());
        // The expected scene is derived in steps: weather code to base code, then with day or
        // night to a scene code, which DefaultStyle turns into a scene; only the classes are
        // compared.
        int sceneCode = SceneUtil.toSceneCode(SceneUtil.toBaseCode(weather.getRealtime().getWeatherCode()), isDay);
        assertEquals(new DefaultStyle().createScene(sceneCode).getClass(), service.renderer.getScene().getClass());

        // a refresh brings snow (code 27); the weather notifier sends changewallpaper
        weather.getRealtime().setWeatherCode(27);
        new WeatherNotification().notifyWallpaperChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.renderer.getScene() instanceof SnowScene3);

        // the home screen comes to the front and sends pausewallpaper
        app.sendBroadcast(new Intent("net.renrira.launcher.widget.clockweather.pausewallpaper"));
        shadowOf(Looper.getMainLooper()).idle();
        // Pausing drops the frame scheduler and marks the renderer paused while the engine is
        // still visible.
        assertNull(engine.scheduler);
        assertTrue(service.renderer.paused);

        // hidden: no more frames, and broadcasts no longer reach it
        engine.onVisibilityChanged(false);
        assertNull(engine.scheduler);
        // Code 0 is announced while hidden; the scene staying snow shows the hidden engine did not
        // act on the broadcast.
        weather.getRealtime().setWeatherCode(0);
        new WeatherNotification().notifyWallpaperChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.renderer.getScene() instanceof SnowScene3);

        // shown again: it moves again, with the default city's weather now
        engine.onVisibilityChanged(true);
        assertNotNull(engine.scheduler);
        // Becoming visible again must clear the scene's paused flag and rebuild the scene from the
        // current code 0, using the isDay taken earlier.
        assertFalse(service.renderer.getScene().paused);
        assertEquals(new DefaultStyle().createScene(SceneUtil.toSceneCode(SceneUtil.toBaseCode(0), isDay)).getClass(),
                service.renderer.getScene().getClass());
        engine.onDestroy();
    }
}
