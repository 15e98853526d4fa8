/*
 * Reads an identifier string from a fixed content provider URI. It returns the "value" column of
 * the first row, or null when the query yields no cursor or no rows.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class OaidHelper {
    public Context context;

    public OaidHelper(Context context) {
        this.context = context;
    }

    public String getOaid() {
        String oaid = null;
        Uri uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID");
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                oaid = cursor.getString(cursor.getColumnIndex("value"));
            }
            // The cursor is closed whether or not a row was read.
            cursor.close();
        }
        return oaid;
    }
}
