/*
 * Controls voice weather broadcasts by sending action intents to WeatherService, through
 * startForegroundService on API 26 and above and startService below that. checkVoiceUpdate works
 * from storage state, three voice zip paths, free space, Wi-Fi and whether the package download is
 * already running. It then either shows a toast, offers the package download in a dialog, opens
 * the voice alarm settings or starts playback for a city. The zip paths are fixed when the class
 * loads, from VoiceBroadcaster2's directories.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.qihoo.weather.R;
import com.qihoo.weather.WeatherApp;
import com.qihoo.weather.bean.City;
import com.qihoo.weather.dialog.DoubleButtonDialog;
import com.qihoo.weather.service.WeatherService;
import com.qihoo.weather.setting.VoiceAlarmSetting;

import java.io.File;

public class VoiceHelper {
    /**
     * The cache zip lives under the launcher voice directory; the data zip and the versioned zip
     * live under the clock voice directory. The versioned zip is the download target and the file
     * prepareVoice checks for.
     */
    public static final String cacheZipPath = VoiceBroadcaster2.launcherVoiceDir + "/qihooweather.zip";
    public static final String dataZipPath = VoiceBroadcaster2.clockVoiceDir + "/qihooweather.zip";
    public static final String versionZipPath = VoiceBroadcaster2.clockVoiceDir + "/qihooweather_312.zip";

    static {
        String tempPath = VoiceBroadcaster2.clockVoiceDir + "/qihooweather_312.zip" + DownloadTask.TEMP_SUFFIX;
    }

    public static void startVoice(Context context, City city) {
        startVoiceForCity(context, city);
    }

    public static void startVoiceForCity(Context context, City city) {
        // A null city does nothing.
        if (city != null) {
            Intent service = new Intent(context, WeatherService.class);
            service.setAction("net.renrira.launcher.ACTION_PLAY_OR_STOP_VOICE");
            service.putExtra("cityCode", city.getCityCode());
            if (Build.VERSION.SDK_INT >= 26) {
                // Starting on API 26 and above needs startForegroundService for a background
                // start; the application instance starts it, and the context only names the
                // component.
                WeatherApp.getInstance().startForegroundService(service);
            } else {
                WeatherApp.getInstance().startService(service);
            }
        }
    }

    public static void stopVoice(Context context) {
        Intent service = new Intent(context, WeatherService.class);
        service.setAction("net.renrira.launcher.ACTION_STOP_VOICE");
        if (Build.VERSION.SDK_INT >= 26) {
            WeatherApp.getInstance().startForegroundService(service);
        } else {
            WeatherApp.getInstance().startService(service);
        }
    }

    public static String getVersionZipPath() {
        return versionZipPath;
    }

    public static void checkVoiceUpdate(final boolean openSettings,
                                         final Context context, final boolean autoPlay, final City city) {
        final Context appContext = context.getApplicationContext();
        // True while the package URL is downloading. It is used to show "downloading"
        // instead of starting a second download.
        boolean taskQueued = WeatherCityManager.getInstance(WeatherApp.getInstance()).isDownloading(
                "http://img1.voice-pack.example/c0/file/weather/v2/voice.zip");
        // Unwritable external storage ends the check with a toast.
        if (!StorageUtils.isExternalStorageWritable()) {
            ToastUtils.showText(appContext, appContext
                    .getString(R.string.failed_sdcard_is_unmounted));
        } else if (PreferenceHelper2.getBoolean(appContext, "update_voice_not_remind", false) || !isZipReady(
                dataZipPath, cacheZipPath) || isFileExists(
                versionZipPath)) {
            if(!isFileExists(versionZipPath) && !isFileExists(dataZipPath) && !isFileExists(cacheZipPath)) {
                // With none of the three files present: a running download gives a toast, Wi-Fi
                // offers the download dialog, and otherwise a Wi-Fi-only toast is shown.
                if (taskQueued) {
                    ToastUtils.showText(appContext, appContext.getString(com.qihoo.weather.R.string
                            .bzw_string_downloading_please_later));
                } else if (NetworkUtils.isWifiConnected(appContext)) {
                    final DoubleButtonDialog dialog = new DoubleButtonDialog(context);
                    dialog.setTitle(R.string.data_voice_pkg_is_update);
                    dialog.setContent(appContext.getString(R.string.secondary_download_confirm_dialog_voice_alarm, "5.7 M"));
                    dialog.setLeftText(R.string.cancel_short);
                    dialog.setLeftTextColor(WeatherApp.getInstance().getResources().getColor(R.color.comm_theme_color));
                    dialog.setLeftClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });

                    dialog.setRightText(R.string.download);
                    dialog.setRightTextColor(WeatherApp.getInstance().getResources().getColor(R.color.settings_version_update_color));
                    dialog.setRightClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            // The download starts only when getAvailableSpace reports at least
                            // 41451520.
                            if (AppUtils.getAvailableSpace() < 41451520) {
                                ToastUtils.showText(appContext, appContext
                                        .getString(R.string.no_enough_storage));

                            } else {
                                // The package is downloaded to the versioned zip path, where
                                // prepareVoice and the checks above look for it.
                                WeatherCityManager.getInstance(WeatherApp.getInstance())
                                        .startDownload("http://img1.voice-pack.example/c0/file/weather/v2/voice.zip",getVersionZipPath()
                                        , "2647972923",
                                        appContext.getString(R.string.data_voice_pkg_is_update),
                                        1);
                            }
                        }
                    });
                    dialog.show();
                } else {
                    ToastUtils.showText(appContext, appContext
                            .getString(R.string.weather_data_is_downloaded_only_in_wifi));
                }
            }else if (openSettings) {
                context.startActivity(new Intent(appContext,
                        VoiceAlarmSetting.class));
            } else {
                startVoiceForCity(appContext, city);
            }
        } else if (AppUtils.getAvailableSpace() < 47669248) {
            if (openSettings) {
                context.startActivity(new Intent(appContext,
                        VoiceAlarmSetting.class));
            } else {
                startVoiceForCity(appContext, city);
            }
        } else if (!NetworkUtils.isWifiConnected(appContext)) {
            if (openSettings) {
                context.startActivity(new Intent(appContext,
                        VoiceAlarmSetting.class));
            } else {
                startVoiceForCity(appContext, city);
            }
        } else if (taskQueued) {
            ToastUtils.showText(appContext, appContext.getString(R.string.bzw_string_downloading_please_later));
        } else if (!openSettings && autoPlay) {
            startVoiceForCity(appContext, city);
        } else {
                    // The left button keeps the current voice; the right button starts the
                    // download to the versioned zip path without the free-space check used above.
                    final DoubleButtonDialog dialog = new DoubleButtonDialog(context);
                    dialog.setTitle(R.string.force_update_notify_title);
                    dialog.setContent(R.string.update_download_goon_tip);
                    dialog.setLeftText(R.string.update_download_background);
                    dialog.setLeftTextColor(WeatherApp.getInstance().getResources().getColor(R.color.comm_theme_color));
                    dialog.setLeftClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            if (openSettings) {
                                Intent intent = new Intent(appContext,
                                        VoiceAlarmSetting.class);
                                // Needed because the activity is started from the application
                                // context, not from an Activity.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                appContext.startActivity(intent);
                            } else {
                                startVoice(appContext, city);
                            }
                        }
                    });

                    dialog.setRightText(R.string.update_download_statl);
                    dialog.setRightTextColor(WeatherApp.getInstance().getResources().getColor(R.color.settings_version_update_color));
                    dialog.setRightClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            WeatherCityManager.getInstance(WeatherApp.getInstance())
                                    .startDownload("http://img1.voice-pack.example/c0/file/weather/v2/voice.zip",getVersionZipPath()
                                    , "2647972923",
                                    appContext.getString(R.string.data_voice_pkg_is_update),
                                    1);
                        }
                    });
                    dialog.show();

            }
        }


    public static void destroyVoice(Context context) {
        Intent service = new Intent(context, WeatherService.class);
        service.setAction("net.renrira.launcher.ACTION_DESTROY_VOICE");
        if (Build.VERSION.SDK_INT >= 26) {
            WeatherApp.getInstance().startForegroundService(service);
        } else {
            WeatherApp.getInstance().startService(service);
        }
    }

    /**
     * Runs only when the versioned zip exists, and asks the service to prepare with its toast
     * turned off.
     */
    public static void prepareVoice(Context context) {
        File file = new File(versionZipPath);
        if (file.exists()) {
            Intent service = new Intent(context, WeatherService.class);
            service.setAction("net.renrira.launcher.ACTION_PREPARE_VOICE");
            service.putExtra("voice_show_toast", false);
            if (Build.VERSION.SDK_INT >= 26) {
                WeatherApp.getInstance().startForegroundService(service);
            } else {
                WeatherApp.getInstance().startService(service);
            }
        }
    }

    public static boolean isFileExists(String path) {
        File file = new File(path);
        // Directories with the same path do not count.
        return file.exists() && file.isFile();
    }

    public static boolean isZipReady(String dataPath, String cachePath) {
        File file = new File(dataPath);
        // The data zip counts only when it is a file under 5432216 bytes; otherwise only the cache
        // zip's existence matters. For example, a 6000000-byte data zip with no cache zip gives
        // false.
        if (file.exists() && file.isFile() && file.length() < 5432216) {
            return true;
        }
        file = new File(cachePath);
        return file.exists() && file.isFile();
    }
}
