package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.qihoo.weather.WeatherApp;

import java.util.Random;

/**
 * The weather animation switch (setting weather_animation_switch, read by SceneUtil.refreshScene) and the
 * screen, time, random and decode helpers of the canvas scenes.
 */
public class AnimationSwitcher {
    public static boolean enabled = true;
    public static int loadedSceneType = Integer.MIN_VALUE;
    public static boolean loadedDayTime;
    public static final Random random = new Random();

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean getCurrent() {
        return enabled;
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    /** True when the scene type or day/night differs from the last call, which is then remembered. */
    public static synchronized boolean shouldSwitch(int sceneType, boolean dayTime) {
        boolean changed = sceneType != loadedSceneType || dayTime != loadedDayTime;
        loadedSceneType = sceneType;
        loadedDayTime = dayTime;
        return changed;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Screen width against the 480 px design width the scene configs were made for. */
    public static float getScale(Context context) {
        return getScreenWidth(context) / 480f;
    }

    public static float scaleX(Context context) {
        return getScreenWidth(context);
    }

    public static float scaleY(Context context) {
        return getScreenHeight(context);
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    public static long getTime() {
        return System.currentTimeMillis();
    }

    /** 0 to bound - 1; 0 when bound is not positive. */
    public static int nextRandom(int bound) {
        return bound > 0 ? random.nextInt(bound) : 0;
    }

    public static int randomUpTo(int bound) {
        return nextRandom(bound);
    }

    public static int[] randomPoint(int width, int height) {
        return new int[]{nextRandom(width), nextRandom(height)};
    }

    /** The horizontal range a sprite of the given slot may start in: the screen's width. */
    public static int pickOffset(int slot) {
        return getScreenWidth(WeatherApp.getContext());
    }

    public static Bitmap decodeResource(Context context, int resId) {
        try {
            return BitmapFactory.decodeResource(context.getResources(), resId);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    public static Bitmap decodeFile(Context context, String path) {
        try {
            return BitmapFactory.decodeFile(path);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }
}
