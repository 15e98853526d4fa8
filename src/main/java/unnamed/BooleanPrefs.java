/*
 * Keeps boolean flags in a content provider, one URI per key: putBoolean sends an update with a
 * "value" column, and getBoolean reads the stored text back through the provider's getType reply.
 * setContext has to be called first, because both methods take their ContentResolver from the
 * static appContext.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

public class BooleanPrefs {
    static public Context appContext = null;

    static public void checkContext() {
        if (appContext == null) {
            return;
        }
    }

    static public void setContext(Context context){
        appContext = context;
    }

    synchronized static public void putBoolean(String key, Boolean value) {
        checkContext();
        ContentResolver cr = appContext.getContentResolver();
        Uri uri = Uri.parse("content://com.qihoo.weather/boolean/" + key);
        ContentValues values = new ContentValues();
        values.put("value", value);
        cr.update(uri, values, null, null);
    }

    static public boolean getBoolean(String key, boolean defValue) {
        checkContext();
        ContentResolver cr = appContext.getContentResolver();
        Uri uri = Uri.parse("content://com.qihoo.weather/boolean/" + key);
        String valueStr = cr.getType(uri);
        // A null reply or the text "null" yields defValue; any other text parses as true only when
        // it is "true" in any letter case.
        if (valueStr != null && !valueStr.equals("null")) {
            return Boolean.parseBoolean(valueStr);
        }
        return defValue;
    }
}
