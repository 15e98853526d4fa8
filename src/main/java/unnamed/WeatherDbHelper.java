/*
 * Opens weather.db at version 1 through one process-wide instance and creates two tables when the
 * file is first made. One table holds counters and a last-show time for each text; the other holds
 * texts with a time and a level.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class WeatherDbHelper extends SQLiteOpenHelper {
    public static WeatherDbHelper instance;

    public static WeatherDbHelper getInstance(Context context) {
        // The class lock covers both the null check and the creation, so concurrent first calls
        // build one instance; later calls return it whatever context they pass.
        synchronized (WeatherDbHelper.class) {
            if (instance == null) {
                synchronized (WeatherDbHelper.class) {
                    instance = new WeatherDbHelper(context);
                }
            }
        }
        return instance;
    }

    public WeatherDbHelper(Context context) {
        super(context, "weather.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE recommend (_id INTEGER PRIMARY KEY,text TEXT, count_day INTEGER, LAST_SHOW_TIME INTEGER, count_app INTEGER, count INTEGER, REAL_COUNT INTEGER);");
        db.execSQL("CREATE TABLE anzaimsg (_id INTEGER PRIMARY KEY,text TEXT, time INTEGER, level INTEGER);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
