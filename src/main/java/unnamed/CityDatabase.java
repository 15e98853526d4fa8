/*
 * Looks up cities in a SQLite database that is copied from a bundled raw resource into the app's
 * databases directory on first use. Every query method calls openDatabase, which creates or
 * refreshes that copy, then closes its cursor and database itself, so no connection is held
 * between calls. searchCities does keyword matching on names and pinyin, getHotCities reads a
 * fixed list, and findCity resolves a province, city and area triple to one best-matching entry.
 * Failures are swallowed: list methods return what they read so far and findCity returns null.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.text.TextUtils;

import com.qihoo.weather.WeatherApp;
import com.qihoo.weather.bean.City;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CityDatabase {
    public Context context;
    /**
     * Known province names, loaded from a string array resource on the first findCity call and
     * kept for later calls.
     */
    public String[] provinceNames;
    /**
     * Package whose data directory holds the database file; when null, the context's own package
     * name is used.
     */
    public String dataPackage;

    /**
     * Opening and closing once here makes sure the database file is copied or refreshed when the
     * object is built, not on the first query.
     */
    public CityDatabase(final Context context) {
        this.context = context;
        SQLiteDatabase db = null;
        try {
            db = openDatabase();
        }
        catch (Exception ex) {
            // ignored: every query opens the database itself
        }
        finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * A null or empty keyword returns every city in the table; otherwise names and provinces match
     * anywhere, and the pinyin columns match only where the keyword follows a comma.
     */
    public List<City> searchCities(final String keyword, final String ignored) {
        final ArrayList<City> list = new ArrayList<City>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = openDatabase();
            String sql = "select name, province, code from city";
            String[] args = null;
            if (!TextUtils.isEmpty(keyword)) {
                // For keyword "bei" this gives "%bei%" for name and province and "%,bei%" for the
                // two pinyin columns; the keyword is bound as an argument, so any % or _ in it
                // still act as LIKE wildcards.
                final String contains = "%" + keyword + "%";
                final String pinyin = "%," + keyword + "%";
                sql = "select name, province, code from city where name like ? or province like ?"
                        + " or fullpinyin like ? or shortpinyin like ?";
                args = new String[] { contains, contains, pinyin, pinyin };
            }
            cursor = db.rawQuery(sql, args);
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    final int nameIndex = cursor.getColumnIndexOrThrow("name");
                    final int provinceIndex = cursor.getColumnIndexOrThrow("province");
                    final int codeIndex = cursor.getColumnIndexOrThrow("code");
                    do {
                        final String name = cursor.getString(nameIndex);
                        final String code = cursor.getString(codeIndex);
                        final String province = cursor.getString(provinceIndex);
                        list.add(new City(name, province, code));
                    } while (cursor.moveToNext());
                }
            }
        }
        catch (Exception ex) {
            // a failed search returns the cities read so far
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return list;
    }



    /**
     * Hot cities carry only a name and code; their province is left null.
     */
    public List<City> getHotCities() {
        final ArrayList<City> list = new ArrayList<City>();
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = this.openDatabase();
            cursor = db.rawQuery("select * from hotcity", null);
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    final int nameIndex = cursor.getColumnIndexOrThrow("name");
                    final int codeIndex = cursor.getColumnIndexOrThrow("code");
                    do {
                        final String name = cursor.getString(nameIndex);
                        final String code = cursor.getString(codeIndex);
                        list.add(new City(name, null, code));
                    } while (cursor.moveToNext());
                }
            }
        }
        catch (Exception ex) {
            // a failed read returns the cities read so far
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return list;
    }

    /**
     * Synchronized so two callers on the same instance cannot copy the file at the same time;
     * every call returns a new open handle that the caller must close.
     */
    public final synchronized SQLiteDatabase openDatabase() throws IOException {
        final String packageName = this.dataPackage == null ? this.context.getPackageName() : this.dataPackage;
        final String path = Environment.getDataDirectory().getPath();
        final String fileName = "cities.db";
        // The path is the system data directory plus data/<package>/databases/cities.db, built by
        // hand rather than through Context.getDatabasePath.
        final File file = new File(path + "/data/" + packageName + "/databases/" + fileName);
        PrefUtils.getBooleanPref(WeatherApp.getContext(), "CITIES_DB_IS_UPDATE", false);
        // Parent directories are created before the copy, which would otherwise fail on a fresh
        // install.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        SQLiteDatabase sqLiteDatabase;
        if (!file.exists()) {
            IoUtils.copyToFile(this.context.getResources().openRawResource(2131558400), file);
            sqLiteDatabase = SQLiteDatabase.openOrCreateDatabase(file.getPath(), null);
            // The version number is written after a fresh copy so the check below treats this copy
            // as current on later opens.
            sqLiteDatabase.setVersion(3022600);
        }
        else {
            sqLiteDatabase = SQLiteDatabase.openOrCreateDatabase(file.getPath(), null);
            // replace an outdated copy with the bundled database
            if (sqLiteDatabase.getVersion() < 3022600) {
                sqLiteDatabase.close();
                file.delete();
                IoUtils.copyToFile(this.context.getResources().openRawResource(2131558400), file);
                sqLiteDatabase = SQLiteDatabase.openOrCreateDatabase(file.getPath(), null);
                sqLiteDatabase.setVersion(3022600);
            }
        }
        return sqLiteDatabase;
    }

    /**
     * Returns null when all three names are empty, when nothing matches, or on any error; the
     * return inside try still runs the finally block, so the cursor and database are closed on
     * every path.
     */
    public City findCity(String provinceName, String cityName, String areaName) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        synchronized (this) {
            if (TextUtils.isEmpty(provinceName) && TextUtils.isEmpty(cityName) && TextUtils.isEmpty(areaName)) {
                return null;
            }
            try {
                db = openDatabase();
                String province = provinceName == null ? "" : provinceName;
                final String city = cityName == null ? "" : cityName;
                final String area = areaName == null ? "" : areaName;
                if (provinceNames == null) {
                    provinceNames = this.context.getResources()
                            .getStringArray(2130837539);
                }
                // reduce the province to the known name it starts with
                int length = provinceNames.length;
                for (int i = 0; i < length; ++i) {
                    if (province.startsWith(provinceNames[i])) {
                        province = provinceNames[i];
                        break;
                    }
                }
                final List<City> list = new ArrayList<City>();
                // look up by province first, then by city, each also with the last character dropped
                int pass = "".equals(province) ? 1 : 0;
                while (pass < 2) {
                    final String key;
                    if (pass == 0) {
                        key = province;
                    } else {
                        key = city;
                    }

                    // For key "Suzhou" the first query uses "%Suzhou%" and, only if that returns
                    // no rows, the second uses "%Suzho%"; a one-character key gets only the full
                    // query, and the first query that returns rows ends both loops.
                    for (int cut = 0; cut < 2 && cut < key.length(); ++cut) {
                        // The previous cursor is closed before it is replaced, since only the last
                        // one is closed in finally.
                        if (cursor != null) {
                            cursor.close();
                        }
                        cursor = db.query(
                                "city",
                                new String[] { "name", "province", "code" },
                                pass == 0 ? "province like ?" : "name like ?",
                                new String[] { "%" + key.substring(0, key.length() - cut) + "%" },
                                null, null, null);
                        while (cursor != null && cursor.moveToNext()) {
                            // Columns are read by position, which follows the projection order
                            // name, province, code.
                            list.add(new City(cursor.getString(0),
                                    cursor.getString(1),
                                    cursor.getString(2)));
                        }
                        if (!list.isEmpty()) {
                            break;
                        }
                    }
                    if (!list.isEmpty()) {
                        break;
                    }
                    ++pass;
                }
                if (!list.isEmpty()) {
                    final int size = list.size();
                    // prefer an entry matching areaName, then one matching cityName
                    for (int j = 0; j < 2 && j < area.length(); ++j) {
                        for (int k = 0; k < size; ++k) {
                            final City candidate = list.get(k);
                            if (candidate.getCityName().startsWith(
                                    area.substring(0,
                                            area.length() - j))
                                    || area.substring(0,
                                            area.length() - j)
                                            .startsWith(candidate.getCityName())) {
                                return candidate;
                            }
                        }
                    }
                    // The same two-step prefix match is repeated with the city name when no
                    // candidate matches the area.
                    for (int j = 0; j < 2 && j < city.length(); ++j) {
                        for (int k = 0; k < size; ++k) {
                            final City candidate = list.get(k);
                            if (candidate.getCityName().startsWith(city.substring(0,
                                    city.length() - j))
                                    || city.substring(0, city.length() - j)
                                            .startsWith(candidate.getCityName())) {
                                return candidate;
                            }
                        }
                    }
                    // With no name match, the first row from the successful query is used.
                    return list.get(0);
                }
            } catch (Exception ex) {
                // a failed lookup yields no city
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null) {
                    db.close();
                }
            }
            return null;
        }
    }
}
