/*
 * ScreenShotUtils.saveBitmap writes the bitmap passed to execute on the background thread. Then
 * onPostExecute, on the UI thread, sends a non-null path to onSaved and a null one to onFailed.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.qihoo.weather.WeatherApp;

/** Saves a screenshot to the share folder off the UI thread and reports the file's path. */
public class BitmapSaveTask extends AsyncTask<Bitmap, Void, String> {
    public interface Callback {
        void onSaved(String path);

        void onFailed();
    }

    public Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public String doInBackground(Bitmap... bitmaps) {
        // Without a bitmap the result is null, which ends in onFailed.
        if (bitmaps.length == 0 || bitmaps[0] == null) {
            return null;
        }
        return ScreenShotUtils.saveBitmap(WeatherApp.getAppContext(), bitmaps[0]);
    }

    @Override
    public void onPostExecute(String path) {
        // If no callback was set by the time the task finishes, the result is dropped.
        if (callback == null) {
            return;
        }
        if (path != null) {
            callback.onSaved(path);
        } else {
            callback.onFailed();
        }
    }
}
