/*
 * Holds the widget's shared static state: clock fields, display texts for the default city, that
 * city's status, calendar info and the current widget renderer. refreshTimeValues fills timeValues
 * from the system clock and rebuilds cacheManager. refreshWeatherTexts fills weatherTexts and
 * cityStatus from WeatherFacade's default city. The getters only read these arrays, so they return
 * zeros or nulls until the refresh methods run. loadCityData empties a widget type's folder under
 * filesDir, unzips that type's pack from externalDir into it, and loads the layout.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.util.DisplayMetrics;

import com.qihoo.weather.WeatherApp;
import com.qihoo.weather.bean.AirQuality;
import com.qihoo.weather.bean.City;
import com.qihoo.weather.bean.RealtimeCityWeather;
import com.qihoo.weather.bean.WeatherConditionNew;
import com.qihoo.weather.bean.WeatherForecastNew;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class WeatherState
{
    public static CalendarInfo cacheManager;
    /**
     * Filled lazily by getCurrentStore with layout 0, or replaced by setCurrentStore.
     */
    public static WidgetRenderer2 currentStore;
    // [0] am/pm (-1 in 24-hour mode), [1] hour, [2] minute, [4] month, [5] day of month, [6] weekday, [7] season
    public static int[] timeValues;
    /**
     * Slots hold [0] city name, [1] weather description, [2] weather name, [3] temperature range,
     * [4] current temperature and [5] air quality level text.
     */
    public static String[] weatherTexts;
    /**
     * Starts as NO_CITY and is changed only by refreshWeatherTexts.
     */
    public static BitmapUtils.WidgetState cityStatus;
    
    static {
        WeatherState.timeValues = new int[8];
        WeatherState.weatherTexts = new String[6];
        WeatherState.cityStatus = BitmapUtils.WidgetState.NO_CITY;
    }
    
    public static int getTimeValue(int n) {
        // Indexes outside 0 to 7 return -1, which callers cannot tell apart from the 24-hour
        // marker in slot 0.
        if (n >= 8 || n < 0) {
            n = -1;
        }
        else {
            n = WeatherState.timeValues[n];
        }
        return n;
    }
    
    public static String getWeatherText(final int n) {
        if (n >= 6 || n < 0) {
            return null;
        }
        return WeatherState.weatherTexts[n];
    }
    
    public static WidgetRenderer2 getCurrentStore() {
        if (WeatherState.currentStore == null) {
            // Loaded on the first call only; later calls return the same renderer until
            // setCurrentStore replaces it.
            WeatherState.currentStore = WidgetLayoutLoader.loadLayout(0);
        }
        return WeatherState.currentStore;
    }
    
    public static CalendarInfo getCacheManager() {
        return WeatherState.cacheManager;
    }
    
    public static BitmapUtils.WidgetState getCityStatus() {
        return WeatherState.cityStatus;
    }
    
    public static float[] computeScreenScale(final float divisor) {
        final float[] scales = new float[2];
        new DisplayMetrics();
        final DisplayMetrics displayMetrics = WeatherApp.getAppContext().getResources().getDisplayMetrics();
        int shortSide;
        // Uses the shorter side so the result does not change with orientation. Example: a 1080 ×
        // 1920 screen with divisor 360 gives scales 3.0 and 1.5.
        if (displayMetrics.widthPixels <= displayMetrics.heightPixels) {
            shortSide = displayMetrics.widthPixels;
        }
        else {
            shortSide = displayMetrics.heightPixels;
        }
        scales[0] = shortSide / divisor;
        scales[1] = shortSide / 720.0f;
        // Per-version corrections for old Android releases
        final int sdkInt = Build.VERSION.SDK_INT;
        // API 8 ignores the screen and uses fixed values. API 9 and 10 subtract 43.2/divisor and
        // 0.06, API 7 subtracts 36/divisor and 0.05, and other versions keep the computed values.
        if (sdkInt == 8) {
            scales[0] = 432.0f / divisor;
            scales[1] = 0.6f;
        }
        else if (sdkInt != 9 && sdkInt != 10) {
            if (sdkInt == 7) {
                scales[0] -= 36.0f / divisor;
                scales[1] -= 0.05f;
            }
        }
        else {
            scales[0] -= 43.2f / divisor;
            scales[1] -= 0.06f;
        }
        return scales;
    }
    
    public static void refreshWeatherTexts(final Context context) {
        final Resources resources = context.getResources();
        final City defaultCity = WeatherFacade.getDefaultCity();
        if (defaultCity == null) {
            WeatherState.cityStatus = BitmapUtils.WidgetState.NO_CITY;
            WeatherState.weatherTexts[0] = null;
            WeatherState.weatherTexts[1] = null;
            WeatherState.weatherTexts[2] = null;
        }
        else {
            final WeatherConditionNew condition = defaultCity.getCondition();
            String cityName = defaultCity.getCityName();
            // Names longer than five characters keep their first four plus "...", so "ABCDEF"
            // becomes "ABCD...", while a five-character name is kept whole.
            if (cityName.length() > 5) {
                cityName = cityName.substring(0, 4) + "...";
            }
            WeatherState.weatherTexts[0] = cityName;
            RealtimeCityWeather realtime = null;
            if (condition != null) {
                realtime = condition.getRealtime();
            }
            if (realtime == null) {
                WeatherState.cityStatus = BitmapUtils.WidgetState.NO_WEATHER;
                WeatherState.weatherTexts[1] = null;
                WeatherState.weatherTexts[2] = null;
            }
            else {
                WeatherState.cityStatus = BitmapUtils.WidgetState.HAS_WEATHER;
                final WeatherForecastNew todayForecast = condition.getTodayForecast();
                // Any period other than DAY counts as night when choosing the weather name.
                final boolean isNight = WeatherUtils.getDayPeriod(todayForecast) != DayPeriod.DAY;
                WeatherState.weatherTexts[2] = CalendarHelper.getWeatherName(realtime.getWeatherCode(), isNight);
                WeatherState.weatherTexts[1] = realtime.getWeatherDesc();
                final String temperatureUnit = resources.getString(2131624491);
                String temperatureRange = "";
                if (todayForecast != null) {
                    // The u8800 and Huawei devices up to API 10 get a plain hyphen as separator
                    if (!Build.MODEL.equals("u8800") && (Build.VERSION.SDK_INT > 10 || (!Build.MANUFACTURER.contains("huawei") && !Build.MANUFACTURER.contains("HUAWEI")))) {
                        // Example: min 3 and max 12 give 3, then the separator string, then 12,
                        // then the unit. With no forecast the range stays empty.
                        temperatureRange = todayForecast.getMinTemp() + resources.getString(2131624580) + todayForecast.getMaxTemp() + temperatureUnit;
                    }
                    else {
                        temperatureRange = todayForecast.getMinTemp() + "-" + todayForecast.getMaxTemp() + temperatureUnit;
                    }
                }
                WeatherState.weatherTexts[3] = temperatureRange;
                WeatherState.weatherTexts[4] = realtime.getTemperature() + temperatureUnit;
                final AirQuality airQuality = condition.getAirQuality();
                String airLevelText = "";
                // An aqi of 0 or a level of -1 leaves the air text empty. Otherwise level indexes
                // the string array and must be within its bounds.
                if (airQuality != null && airQuality.getAqi() != 0) {
                    final int level = airQuality.getLevel();
                    if (level != -1) {
                        airLevelText = resources.getStringArray(2130837514)[level];
                    }
                }
                WeatherState.weatherTexts[5] = airLevelText;
            }
        }
    }
    
    public static void refreshTimeValues(final Context context) {
        final Time time = new Time();
        time.setToNow();
        final boolean is24HourFormat = DateFormat.is24HourFormat(context);
        int hour = time.hour;
        // In 12-hour mode, slot 0 is 0 before noon and 1 from noon on. Hours map 0 to 12 and 13 to
        // 1, while 12 stays 12.
        if (!is24HourFormat) {
            if (hour < 12) {
                WeatherState.timeValues[0] = 0;
            }
            else {
                WeatherState.timeValues[0] = 1;
            }
            if (hour == 0) {
                hour = 12;
            }
            else if (hour > 12) {
                hour -= 12;
            }
        }
        else {
            WeatherState.timeValues[0] = -1;
        }
        WeatherState.timeValues[1] = hour;
        WeatherState.timeValues[2] = time.minute;
        // Time.month counts from 0, so 1 is added to give 1 to 12.
        WeatherState.timeValues[4] = time.month + 1;
        WeatherState.timeValues[5] = time.monthDay;
        WeatherState.timeValues[6] = time.weekDay;
        // Seasons are 0 for March to May, 1 for June to August, 2 for September to November and 3
        // for December to February; the default branch cannot be reached for months 1 to 12.
        switch (time.month + 1) {
            default: {
                WeatherState.timeValues[7] = 2;
                break;
            }
            case 12:
            case 1:
            case 2: {
                WeatherState.timeValues[7] = 3;
                break;
            }
            case 9:
            case 10:
            case 11: {
                WeatherState.timeValues[7] = 2;
                break;
            }
            case 6:
            case 7:
            case 8: {
                WeatherState.timeValues[7] = 1;
                break;
            }
            case 3:
            case 4:
            case 5: {
                WeatherState.timeValues[7] = 0;
                break;
            }
        }
        try {
            // A new CalendarInfo is built on every refresh. When its constructor throws, a toast
            // is shown and cacheManager keeps its earlier value, which is null before the first
            // success.
            WeatherState.cacheManager = new CalendarInfo(context, true);
        }
        catch (CalendarInfo.CalendarException ex) {
            ToastUtils.showToastWithLooper(context, 2131624053);
        }
    }
    
    public static void setCurrentStore(final WidgetRenderer2 currentStore) {
        WeatherState.currentStore = currentStore;
    }
    
    /**
     * Synchronized so that two loadCityData calls cannot empty and unzip a folder at the same
     * time. widgetType must be a valid index into folderNames.
     */
    public static synchronized WidgetRenderer2 loadCityData(final int widgetType, final String packName) {
        // Returns null when the pack cannot be unzipped; otherwise returns the layout loaded for
        // widgetType.
        if (ensureCityPack(AppDirectories.externalDir + AppDirectories.folderNames[widgetType] + packName + ".zip", widgetType)) {
            return WidgetLayoutLoader.loadLayout(widgetType);
        }
        return null;
    }
    
    public static boolean ensureCityPack(final String dexPath, final int widgetType) {
        AppDirectories.createDirectories();
        final String targetDir = AppDirectories.filesDir + AppDirectories.folderNames[widgetType];
        // The folder is emptied before unzipping, so a failed unzip leaves it empty or partly
        // filled rather than holding the old pack.
        deleteDirectory(targetDir);
        return unzipTo(dexPath, targetDir);
    }
    
    public static boolean unzipTo(final String filePath, final String pathName) {
        final File file = new File(pathName);
        if (!file.exists()) {
            file.mkdirs();
        }
        try {
            final ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(filePath));
            try {
            while (true) {
                final ZipEntry nextEntry = zipInputStream.getNextEntry();
                if (nextEntry != null) {
                    // The entry name is joined to pathName with no separator added, so pathName
                    // must end with one for entries to land inside it.
                    final File entryFile = new File(new StringBuilder().append(pathName).append(nextEntry.getName()).toString());
                    // Entries whose canonical path falls outside the target folder, such as names
                    // containing "../", are skipped rather than written.
                    if (!isInsideDirectory(file, entryFile)) {
                        zipInputStream.closeEntry();
                        continue;
                    }
                    // Parent folders are created for file entries because a zip may list a file
                    // before, or without, its directory entry.
                    final File parentDir = new File(entryFile.getParentFile().getPath());
                    if (nextEntry.isDirectory()) {
                        if (!entryFile.exists()) {
                            entryFile.mkdirs();
                        }
                        zipInputStream.closeEntry();
                        continue;
                    }
                    if (!parentDir.exists()) {
                        parentDir.mkdirs();
                    }
                    final FileOutputStream fileOutputStream = new FileOutputStream(entryFile);
                    try {
                    // Copies the entry in 8 KB blocks until read returns -1 at the end of this
                    // entry.
                    final byte[] buffer = new byte[8192];
                    while (true) {
                        final int read = zipInputStream.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        fileOutputStream.write(buffer, 0, read);
                        fileOutputStream.flush();
                    }
                    } finally {
                        fileOutputStream.close();
                    }
                    zipInputStream.closeEntry();
                    continue;
                }
                break;
            }
            } finally {
                zipInputStream.close();
            }
            // Returns true only when every entry was read without an IOException. A missing zip
            // file or any read, write or path error returns false.
            return true;
        }
        catch (FileNotFoundException ex) {
            ex.printStackTrace();
        }
        catch (IOException ex2) {
            ex2.printStackTrace();
        }
        return false;
    }
    
    /**
     * Compares canonical paths so "..", "." and symbolic links are resolved first. The separator
     * added to the base keeps a sibling such as /data/pack2 from matching the base /data/pack.
     */
    private static boolean isInsideDirectory(final File baseDir, final File target) throws IOException {
        final String basePath = baseDir.getCanonicalPath();
        final String targetPath = target.getCanonicalPath();
        final String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return targetPath.equals(basePath) || targetPath.startsWith(prefix);
    }
    
    /**
     * Removes the folder's contents through FileUtils.delete but keeps the folder itself; a
     * missing path is left alone.
     */
    public static void deleteDirectory(final String path) {
        final File file = new File(path);
        if (file.exists()) {
            for (final File child : file.listFiles()) {
                FileUtils.delete(child);
            }
        }
    }
}
