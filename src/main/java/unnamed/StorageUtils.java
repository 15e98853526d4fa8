/*
 * Holds helpers for per-package preferences and external storage state; storage counts as writable
 * only when its state is exactly "mounted".
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.util.HashSet;
import java.util.Set;

public class StorageUtils {
    public static Set<String> writableStates = new HashSet<>();
    public static Set<String> readableStates = new HashSet<>();

    static {
        readableStates.add("mounted");
        readableStates.add("mounted_ro");
        writableStates.add("mounted");
    }

    public static void putLong(Context context, String key, long value) {
        // commit writes synchronously on the calling thread.
        getPreferences(context).edit().putLong(key, value).commit();
    }

    public static SharedPreferences getPreferences(Context context) {
        // The preference file name comes from ApkInstaller.getPrefsName applied to the package
        // name.
        return context.getSharedPreferences(ApkInstaller.getPrefsName(context.getPackageName()), Context.MODE_PRIVATE);
    }

    /**
     * @return true if writable
     */
    public static boolean isExternalStorageWritable() {
        // Storage mounted read-only is reported as not writable.
        String state = Environment.getExternalStorageState();
        return writableStates.contains(state);
    }

}
