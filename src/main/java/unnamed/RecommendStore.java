/*
 * Singleton that keeps a writable database from WeatherDbHelper and, as a MessagesCallback, writes
 * loaded message fields into existing rows of the "recommend" table. Rows are matched by their
 * text column being equal to the message id, and every update in a batch runs inside one
 * transaction. Only updates are issued, so a message with no matching row changes nothing.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.qihoo.weather.WeatherApp;
import com.qihoo.weather.bean.AnzaiMsg;

import java.util.List;

/**
 * 储存推荐消息
 * message Col：id, count_day, count_app, count, REAL_COUNT, LAST_SHOW_TIME
 */
public class RecommendStore implements MessagesCallback {

    private static final String TABLE_NAME = "recommend";

    private static final String COUNT_DAY = "count_day";
    private static final String COUNT_APP = "count_app";
    private static final String COUNT = "count";
    private static final String REAL_COUNT = "REAL_COUNT";
    private static final String LAST_SHOW_TIME = "LAST_SHOW_TIME";
    private static final String TEXT = "text";
    private static final String[] COLUMNS = {"_id", TEXT, COUNT_DAY, COUNT_APP, COUNT, REAL_COUNT, LAST_SHOW_TIME};
    public static RecommendStore instance;
    public WeatherDbHelper dbHelper;
    public SQLiteDatabase database = null;

    public RecommendStore() {
        dbHelper = WeatherDbHelper.getInstance(WeatherApp.getInstance());
        // The database is opened in the constructor, so the first getInstance call does the disk
        // work.
        database = dbHelper.getWritableDatabase();
    }


    public static RecommendStore getInstance() {
        synchronized (RecommendStore.class) {
            if (instance == null) {
                instance = new RecommendStore();
            }
        }
        return instance;
    }


    @Override
    public void onMessagesLoaded(List<AnzaiMsg.Msg> messages) {
        database.beginTransaction();
        ContentValues cv = new ContentValues();
        for (AnzaiMsg.Msg msg : messages) {
            // One ContentValues is reused; clearing it keeps values from the previous message out.
            cv.clear();
            cv.put(COUNT_DAY, msg.minVersion);
            cv.put(COUNT_APP, msg.maxVersion);
            cv.put(COUNT, msg.priority);
            cv.put(REAL_COUNT, msg.showType);
            cv.put(LAST_SHOW_TIME, msg.lastShownTime);
            String where = TEXT + " =?";
            String args[] = {msg.id};
            // num is the number of rows changed, 0 when no row has this text.
            int num = database.update(TABLE_NAME, cv, where, args);
            Logger2.debug("CRL", "update " + num);
        }
        database.setTransactionSuccessful();
        database.endTransaction();
    }


}
