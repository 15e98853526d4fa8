/*
 * Starts file downloads and keeps a static set of in-progress URLs, so the same URL is not started
 * twice at once. startDownload refuses with a toast when the URL is already in the set, storage is
 * unavailable or the network is down. Otherwise it adds the URL, builds an UpdateDownloader with a
 * content intent chosen by openIntentType, and starts it. The finish and error callbacks remove
 * the URL and send a broadcast, which frees the URL for another attempt.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.qihoo.weather.WeatherApp;
import com.qihoo.weather.setting.MainSetting;
import com.qihoo.weather.setting.WidgetThemeActivity;
import com.qihoo.weather.splash.EntryActivity;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class DownloadHelper {
    //正在下载的地址列表
    public static Set<String> downloadingUrls = new HashSet<String>();

    public static Set getDownloadingUrls() {
        return downloadingUrls;
    }

    public static void startDownload(final Context context, final String label, File fPath, final String url, String mimetype, final int openIntentType) {
        // The duplicate check runs first, so a repeated URL gets the already-downloading toast,
        // formatted with label, even if storage or network is also unavailable.
        if (isDownloading(url)) {
            ToastUtils.showText(context, context.getString(2131624606, label));
            return;
        }
        if (!AppUtils.isStorageAvailable()) {
            ToastUtils.showToast(context, 2131624498);
            return;
        }
        if (!AppUtils.isNetworkAvailable(context)) {
            ToastUtils.showToast(context, 2131624494);
            return;
        }

        // The URL is added only after every check passes, so a refused request leaves the set
        // unchanged.
        downloadingUrls.add(url);

        UpdateDownloader downloader = new UpdateDownloader(context, label, fPath, url, mimetype, new NamedEntry(), new UpdateDownloader.DownloadListener2() {

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
                getDownloadingUrls().remove(url);
                WeatherApp.getInstance().sendBroadcast(new Intent("net.renrira.clockweather.ACTION_DOWNLOAD_FINISH"));
            }

            @Override
            public void onError(int resId) {
                getDownloadingUrls().remove(url);
                WeatherApp.getInstance().sendBroadcast(new Intent("net.renrira.clockweather.ACTION_DOWNLOAD_ERROR"));
            }
        });

        // Types 1 and any unmatched value open the entry screen and type 2 opens settings, all
        // with clear-top and new-task flags. Type 3 opens the theme screen with single-top instead
        // of clear-top and marks the widget as not local.
        switch (openIntentType) {
            case 1:
                //自动打开入口主界面
                Intent intent = new Intent(context, EntryActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                downloader.setContentIntent(intent);
                break;
            case 2:
                //自动打开天气设置界面
                Intent settingIntent = new Intent(context, MainSetting.class);
                settingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                downloader.setContentIntent(settingIntent);
                break;
            case 3:
                Intent themeIntent = new Intent(context, WidgetThemeActivity.class);
                themeIntent.putExtra("extra_widget_is_local", false);
                themeIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                downloader.setContentIntent(themeIntent);
                break;
            default:
                Intent intentOther = new Intent(context, EntryActivity.class);
                intentOther.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                downloader.setContentIntent(intentOther);
                break;
        }
        downloader.start();
    }

    public static boolean isDownloading(String downloadUrl) {

        return downloadingUrls.contains(downloadUrl);
    }
}
