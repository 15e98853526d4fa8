package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.RectF;
import android.provider.AlarmClock;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Helpers of the home-screen widgets: the tap intents of the time and date areas, two-digit time
 * texts, the applied widget themes, and bitmap loading, scaling and saving. The widget code also
 * calls these as BitmapUtils.*, which extends this class.
 */
public class WidgetUtils {

    /** What a widget shows: no city chosen, a city without weather, or the city's weather. */
    public enum WidgetState {
        NO_CITY, NO_WEATHER, HAS_WEATHER
    }

    /** Name of the launcher preview bitmap that WidgetService saves, with a "laucher_" prefix. */
    public static final String[] fileNames = {"widget_preview.png"};

    private static final String PREFS = "widget_theme";

    private static final String[] THEME_FOLDERS = {"widget42/", "widget41/", "widget52/", "widget51/"};

    // Tap intents

    /** The clock app (alarms list), else the system date and time settings. Never null: the providers bind it unchecked. */
    public static Intent getClockIntent(Context context) {
        Intent intent = new Intent(AlarmClock.ACTION_SHOW_ALARMS);
        if (!resolves(context, intent)) {
            intent = new Intent(Settings.ACTION_DATE_SETTINGS);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static Intent getTimeClickIntent(Context context) {
        return getClockIntent(context);
    }

    public static Intent getAlarmIntent(Context context) {
        return getClockIntent(context);
    }

    /** The calendar app on today, else the calendar app selector (never null: the providers bind it unchecked). */
    public static Intent getCalendarIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(CalendarContract.CONTENT_URI.buildUpon().appendPath("time")
                .appendPath(String.valueOf(System.currentTimeMillis())).build());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (resolves(context, intent)) {
            return intent;
        }
        intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALENDAR);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static Intent getDateClickIntent(Context context) {
        return getCalendarIntent(context);
    }

    /** The clock app if there is one, else the system date and time settings. Never null. */
    public static Intent getDateTimeIntent(Context context) {
        return getClockIntent(context);
    }

    /** The alarm icon's target: the clock app if there is one, else the date settings. */
    public static Intent getAlertIntent(Context context) {
        return getDateTimeIntent(context);
    }

    /** The weather main screen of this app. */
    public static Intent getWeatherMapIntent(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            intent = new Intent();
            intent.setComponent(new ComponentName(context.getPackageName(), "com.qihoo.weather.splash.EntryActivity"));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /** The settings screen of this app. */
    public static Intent getWeatherSettingIntent(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context.getPackageName(), "com.qihoo.weather.setting.MainSetting"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private static boolean resolves(Context context, Intent intent) {
        PackageManager pm = context.getPackageManager();
        return pm != null && intent.resolveActivity(pm) != null;
    }

    // Two-digit texts: 7 gives "07", 12 gives "12".

    public static String formatTwoDigits(int value) {
        return value < 10 && value >= 0 ? "0" + value : String.valueOf(value);
    }

    public static String padTwoDigits(int value) {
        return formatTwoDigits(value);
    }

    public static String padZero(int value) {
        return formatTwoDigits(value);
    }

    public static String formatTimeField(int value) {
        return formatTwoDigits(value);
    }

    public static String formatTimeValue(int value) {
        return formatTwoDigits(value);
    }

    // Applied widget themes. Per widget type (AppDirectories.folderNames index) the applied
    // downloaded theme id; empty means the built-in look.

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void saveWidgetTheme(Context context, int widgetType, String themeId) {
        prefs(context).edit().putString("type_" + widgetType, themeId == null ? "" : themeId).apply();
    }

    public static void setAppliedTheme(Context context, int widgetType, String themeId) {
        saveWidgetTheme(context, widgetType, themeId);
    }

    public static String getAppliedTheme(Context context, int widgetType) {
        return prefs(context).getString("type_" + widgetType, "");
    }

    /** True when a downloaded theme, drawn from its layout file, is applied to this widget type. */
    public static boolean isRemote(Context context, int widgetType) {
        return !TextUtils.isEmpty(getAppliedTheme(context, widgetType));
    }

    // The launcher's WidgetService.bindWidget and the skin screen pass the widget type here (loadCityData's folder
    // index): the same stored theme the providers draw from.
    public static boolean isThemeApplied(Context context, int widgetType) {
        return isRemote(context, widgetType);
    }

    public static String getThemeName(Context context, long widgetType) {
        return getAppliedTheme(context, (int) widgetType);
    }

    public static void setThemeName(Context context, long widgetType, String theme) {
        saveWidgetTheme(context, (int) widgetType, theme);
    }

    /** True when the theme's package was downloaded into any widget theme folder. */
    public static boolean isThemeInstalled(Context context, String themeName) {
        if (TextUtils.isEmpty(themeName)) {
            return false;
        }
        // The download folders of AppDirectories (externalDir + folderNames).
        for (String folder : THEME_FOLDERS) {
            if (new File(AppDirectories.externalDir + folder + themeName + ".zip").exists()) {
                return true;
            }
        }
        return false;
    }

    // Bitmaps

    /** Writes the bitmap as PNG into the app's files folder. Returns the path, or null. */
    public static String saveBitmap(Bitmap bitmap, Context context, String fileName) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(context.getFilesDir(), fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    public static void recycle(Bitmap bitmap) {
        recycleBitmap(bitmap);
    }

    /** Scales by the factor; returns the source itself for 1 or a null source. */
    public static Bitmap scale(Bitmap src, float factor) {
        if (src == null || factor == 1f) {
            return src;
        }
        int w = Math.max(1, Math.round(src.getWidth() * factor));
        int h = Math.max(1, Math.round(src.getHeight() * factor));
        Bitmap scaled = Bitmap.createScaledBitmap(src, w, h, true);
        if (scaled != src) {
            recycleBitmap(src);
        }
        return scaled;
    }

    public static Bitmap scaleBitmap(Bitmap src, float factor) {
        return scale(src, factor);
    }

    /** Decodes a drawable at about width x height (the design size) and returns it at that size. */
    public static Bitmap decodeSampled(Resources res, int width, int height, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeResource(res, resId, options);
        if (bitmap == null || (bitmap.getWidth() == width && bitmap.getHeight() == height)) {
            return bitmap;
        }
        Bitmap sized = Bitmap.createScaledBitmap(bitmap, width, height, true);
        if (sized != bitmap) {
            recycleBitmap(bitmap);
        }
        return sized;
    }

    public static Bitmap createSizedBitmap(Resources res, int width, int height, int resId) {
        return decodeSampled(res, width, height, resId);
    }

    /** Decodes an image file scaled by the factor, or null when it can't be read. */
    public static Bitmap decodeScaled(String path, float factor) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        return scale(bitmap, factor);
    }

    public static Bitmap loadScaledBitmap(String path, float factor) {
        return decodeScaled(path, factor);
    }

    /** Draws a nine-patch image file stretched to width x height. */
    public static Bitmap decodeNinePatch(Resources res, int width, int height, String path) {
        Bitmap src = BitmapFactory.decodeFile(path);
        if (src == null || width <= 0 || height <= 0) {
            return src;
        }
        byte[] chunk = src.getNinePatchChunk();
        if (chunk == null || !NinePatch.isNinePatchChunk(chunk)) {
            Bitmap sized = Bitmap.createScaledBitmap(src, width, height, true);
            if (sized != src) {
                recycleBitmap(src);
            }
            return sized;
        }
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new NinePatch(src, chunk, null).draw(new Canvas(out), new RectF(0, 0, width, height));
        recycleBitmap(src);
        return out;
    }

    /** Draws the bitmap at left/top and recycles it. */
    public static void draw(Canvas canvas, float left, float top, Bitmap bitmap) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, left, top, null);
            recycleBitmap(bitmap);
        }
    }

    /** Draws the image file scaled by the factor at x/y. */
    public static void drawScaled(Canvas canvas, float x, float y, String path, float factor) {
        draw(canvas, x, y, decodeScaled(path, factor));
    }

    /** A layout size attribute: "120" or "120px" gives 120; missing or bad gives 0. */
    public static int parseSize(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim().replace("px", "").replace("dp", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
