/*
 * Content provider for the alarms table, matching a collection URI (alarm) and a single-row URI
 * (alarm/<digits>). Query and delete accept both, update only a single row, insert only the
 * collection, which AlarmDatabaseHelper performs. Each write then notifies observers, and query
 * cursors register for their own URI so they can refresh.
 */
package net.renrira.launcher.widget.clockweather.voice;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import unnamed.AlarmDatabaseHelper;
import unnamed.Logger2;

public class AlarmProvider extends ContentProvider {
    private static final UriMatcher uriMatcher;
    private static final int ALARM = 1;
    private static final int ALARMS_ID = 2;

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("net.renrira.launcher.widget.clockweather", "alarm", ALARM);
        // The # wildcard matches only digits, so path segment 1 is numeric below; a digit string
        // beyond the long range still makes Long.parseLong throw.
        uriMatcher.addURI("net.renrira.launcher.widget.clockweather", "alarm/#", ALARMS_ID);
    }

    private AlarmDatabaseHelper dbHelper;

    public boolean onCreate() {
        dbHelper = new AlarmDatabaseHelper(getContext());
        return true;
    }

    public Cursor query(Uri url, String[] projectionIn, String selection,
                        String[] selectionArgs,
                        String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        switch (uriMatcher.match(url)) {
            case ALARM: // the URL is an alarm
                qb.setTables("alarms");
                break;
            case ALARMS_ID: // the URL is a single alarm
                qb.setTables("alarms");
                qb.appendWhere("_id=");
                // The builder ANDs this id with the caller's selection: alarm/7 with selection
                // enabled=1 reads rows where _id=7 and enabled=1.
                qb.appendWhere(url.getPathSegments().get(1));
                break;
            default:
                throw new IllegalArgumentException("Unknown URL " + url);

        }
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor ret = qb.query(db, projectionIn, selection, selectionArgs, null,
                null, sortOrder);

        if (ret == null) {
            Logger2.info("AlarmProvider", "Alarms.query: failed");
        } else {
            // Lets the notifyChange calls in update, insert and delete on this URI reach the
            // cursor.
            ret.setNotificationUri(getContext().getContentResolver(), url);
        }

        return ret;
    }

    public String getType(Uri url) {
        switch (uriMatcher.match(url)) {
            case ALARM:
                return "vnd.android.cursor.dir/alarms";
            case ALARMS_ID:
                return "vnd.android.cursor.item/alarms";
            default:
                throw new IllegalArgumentException("Unknown URL");
        }
    }

    public int update(Uri url, ContentValues values, String where,
                      String[] whereArgs) {
        int count = 0;
        long rowId = 0;
        final int match = uriMatcher.match(url);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        switch (match) {
            case ALARMS_ID:
                String alarmIdString = url.getPathSegments().get(1);
                rowId = Long.parseLong(alarmIdString);
                // The row comes from the path id alone: alarm/3 becomes _id=3.
                count = db.update("alarms", values,
                        "_id=" + rowId, null);
                break;
            default:
                throw new UnsupportedOperationException(
                        "Cannot update URL: " + url);
        }

        Logger2.info("AlarmProvider", "*** notifyChange() rowId: " + rowId + " url "
                + url);

        getContext().getContentResolver().notifyChange(url, null);
        return count;
    }

    public Uri insert(Uri url, ContentValues initialValues) {
        if (uriMatcher.match(url) != ALARM) {
            throw new IllegalArgumentException("Cannot insert into URL: "
                    + url);
        }

        // The URI the helper returns is both notified and handed back to the caller.
        Uri newUrl = dbHelper.insertAlarm(initialValues);
        getContext().getContentResolver().notifyChange(newUrl, null);
        return newUrl;
    }

    public int delete(Uri url, String where, String[] whereArgs) {
        int count;

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        switch (uriMatcher.match(url)) {
            case ALARM:
                // The caller's where passes straight through; a null where removes every row.
                count = db.delete("alarms", where, whereArgs);
                break;
            case ALARMS_ID:
                String segment = url.getPathSegments().get(1);
                long id = Long.parseLong(segment);
                // The id is always required and a caller clause is parenthesised and ANDed: id 5
                // with enabled=0 gives _id=5 AND (enabled=0), with whereArgs still binding that
                // clause's placeholders.
                if (TextUtils.isEmpty(where)) {
                    where = "_id=" + id;
                } else {
                    where = "_id=" + id
                            + " AND (" + where + ")";
                }
                count = db.delete("alarms", where, whereArgs);
                break;
            default:
                throw new IllegalArgumentException(
                        "Cannot delete from URL: " + url);
        }

        // Notifies the requested URI even when count is 0.
        getContext().getContentResolver().notifyChange(url, null);
        return count;
    }
}
