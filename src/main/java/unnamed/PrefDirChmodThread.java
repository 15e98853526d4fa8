/*
 * Runs in the background to create the app's shared_prefs directory under the data directory if it
 * is missing. It then runs chmod 775 on that directory in a separate process. Only an exit code of
 * 0 stores pref_dir_permission_opened, which stops GlobalUtils.requestPrefDirPermission from
 * starting this thread again. Every exception is swallowed, leaving the flag false so a later
 * request retries.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;

final class PrefDirChmodThread extends Thread {
    final Context context;

    PrefDirChmodThread(Context context) {
        super();
        this.context = context;
    }

    @Override
    public void run() {
        try {
            String path = Environment.getDataDirectory().getPath() + "/data/" + this.context.getPackageName() + "/shared_prefs";
            File dir = new File(path);
            if(!dir.exists()) {
                dir.mkdirs();
            }

            int exitCode = Runtime.getRuntime().exec("chmod 775 " + path).waitFor();
            if(exitCode == 0) {
                GlobalUtils.putBooleanPref(this.context, "pref_dir_permission_opened", true);
            }
        } catch (Exception e) {
            ;
        }

    }
}
