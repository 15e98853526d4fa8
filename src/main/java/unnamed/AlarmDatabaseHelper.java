/*
 * Creates and owns the alarms SQLite database. On first open it creates the alarms table and
 * inserts one default row. On any version change it drops the table and rebuilds it, losing every
 * stored row. insertAlarm writes a row and returns a content URI built from the new row id.
 */
package unnamed;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.qihoo.weather.voice.Alarm;

public class AlarmDatabaseHelper extends SQLiteOpenHelper {


private static final String TAG = "AlarmDatabaseHelper";

    private static final String CREATE_TABLE_SQL = "CREATE TABLE alarms (_id INTEGER PRIMARY KEY,"
            + "hour INTEGER, "
            + "minutes INTEGER, "
            + "daysofweek INTEGER, "
            + "alarmtime INTEGER, "
            + "enabled INTEGER, "
            + "vibrate INTEGER, "
            + "message TEXT"
            + ");";
    private static final String BASE_INSERT_SQL = "INSERT INTO alarms (hour, "
            + "minutes, "
            + "daysofweek, "
            + "alarmtime, "
            + "enabled, "
            + "vibrate,  "
            + "message) VALUES ";
    /**
     * Values follow the column order of BASE_INSERT_SQL: hour 8, minutes 0, daysofweek 31,
     * alarmtime 0, enabled 0, vibrate 0, empty message, so the default 8:00 alarm starts disabled.
     */
    private static final String DEFAULT_ALARM = "(8, 0, 31, 0, 0, 0, '');";


public AlarmDatabaseHelper(Context context){
    super(context,"alarms.db",null,1);
}

public Uri insertAlarm(ContentValues  values) {
        SQLiteDatabase db = getWritableDatabase();
// "message" is the null-column hack: empty values still insert a row, with message NULL. insert
// returns -1 on failure, which the next check turns into an SQLException.
long id=db.insert("alarms", "message", values);
    if (id < 0) {
        throw new SQLException("Failed to insert row");
    }
    Logger2.verbose(TAG, "Added alarm rowId = " + id);
    return ContentUris.withAppendedId(Alarm.AlarmColumns.CONTENT_URI, id);
    }

@Override
public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_SQL);
        db.execSQL(BASE_INSERT_SQL + DEFAULT_ALARM);
        }
     
@Override
public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger2.verbose(TAG, "Upgrading alarms database from version " +
                oldVersion + " to " + newVersion +
                ", which will destroy all old data");
                db.execSQL("DROP TABLE IF EXISTS alarms");
                onCreate(db);
        }
}
