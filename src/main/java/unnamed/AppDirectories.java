/*
 * Ensures one subfolder per widget size exists both under an external-storage directory and under
 * the app's internal files directory, after resolving the internal path from the app context.
 */
package unnamed;

import android.os.Environment;

import com.qihoo.weather.WeatherApp;

import java.io.File;

public class AppDirectories {

    public static final String externalDir =
            Environment.getExternalStorageDirectory().getPath() + "/exampleclockweather/";

    public static String filesDir = "/data/data/net.example.launcher.widget.clockweather/files/";

    public static final String[] folderNames = new String[] { "widget42/", "widget41/",
            "widget52/", "widget51/" };

    public static final String[] prefixes = new String[] { "42_", "41_", "52_", "51_" };

    public static void createDirectories() {
        // Replaces the hard-coded default with the real files path, so filesDir is only accurate
        // after this call.
        filesDir = WeatherApp.getContext().getFilesDir().getAbsolutePath() + "/";

        for (int i = 0; i < folderNames.length; i++) {
            File f = new File(externalDir + folderNames[i]);
            if (!f.exists()) {
                f.mkdirs();
            }

            f = new File(filesDir + folderNames[i]);
            if (!f.exists()) {
                f.mkdirs();
            }
        }
    }

}
