/*
 * Exposes boolean flags kept in the private "boolean_prefs" SharedPreferences file through
 * ContentProvider calls, keyed by the last path segment of the URI. Writes go through update,
 * insert and delete, and each notifies observers of the same URI. Reads go through getType,
 * because query returns no cursor.
 */
package com.qihoo.weather.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

/**
 * Flags shared across processes under content://com.qihoo.weather/boolean/&lt;key&gt; (unnamed.BooleanPrefs):
 * update stores the "value" of the ContentValues, getType answers the stored value as text ("true"/"false"),
 * or null when the key was never stored.
 */
public class BooleanPrefsProvider extends ContentProvider {
    public static final String AUTHORITY = "com.qihoo.weather";
    public static final int BOOLEAN = 1;
    public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        uriMatcher.addURI(AUTHORITY, "boolean/*", BOOLEAN);
    }

    /**
     * The file is looked up on each call rather than in onCreate.
     */
    public SharedPreferences prefs() {
        return getContext().getSharedPreferences("boolean_prefs", Context.MODE_PRIVATE);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // contains is checked first so an unset key gives null rather than the false fallback of
        // getBoolean.
        if (uriMatcher.match(uri) != BOOLEAN || !prefs().contains(uri.getLastPathSegment())) {
            return null;
        }
        return String.valueOf(prefs().getBoolean(uri.getLastPathSegment(), false));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // The URI must match, and "value" must be present and readable as a boolean; otherwise
        // nothing is written and 0 is returned.
        if (uriMatcher.match(uri) != BOOLEAN || values == null || values.getAsBoolean("value") == null) {
            return 0;
        }
        // apply changes the in-memory values at once and writes the file later, so a getType right
        // after already sees the new value.
        prefs().edit().putBoolean(uri.getLastPathSegment(), values.getAsBoolean("value")).apply();
        getContext().getContentResolver().notifyChange(uri, null);
        return 1;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Insert is an update under another name: it returns the same URI on success and null
        // otherwise.
        return update(uri, values, null, null) > 0 ? uri : null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (uriMatcher.match(uri) != BOOLEAN) {
            return 0;
        }
        // Removing a key that was never stored still reports 1 and notifies.
        prefs().edit().remove(uri.getLastPathSegment()).apply();
        getContext().getContentResolver().notifyChange(uri, null);
        return 1;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }
}
