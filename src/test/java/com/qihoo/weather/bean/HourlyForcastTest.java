/*
 * Checks HourlyForcast's round trip: the server's JSON is parsed, written to ContentValues, copied
 * into a one-row MatrixCursor, and read back with loadFromCursor. It also checks the fallbacks for
 * missing keys.
 */
package com.qihoo.weather.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;
import android.database.MatrixCursor;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The hourly forecast as the server's JSON gives it, stored as content values and read back from a cursor. */
@RunWith(RobolectricTestRunner.class)
public class HourlyForcastTest {

    @Test
    public void parsesStoresAndReadsBack() throws Exception {
        HourlyForcast parsed = HourlyForcast.parseFromJson(new JSONObject(
                "{\"img\":7,\"temperature\":\"21\",\"hour\":14,\"info\":\"Rain\",\"wind_direct\":\"N\",\"wind_speed\":3}"));
        ContentValues values = parsed.toContentValues();
        // Columns come from the values' own keys, so the cursor holds exactly what toContentValues
        // writes.
        String[] columns = values.keySet().toArray(new String[0]);
        MatrixCursor cursor = new MatrixCursor(columns);
        Object[] row = new Object[columns.length];
        for (int i = 0; i < columns.length; i++) {
            row[i] = values.get(columns[i]);
        }
        cursor.addRow(row);
        cursor.moveToFirst();
        HourlyForcast read = new HourlyForcast();
        read.loadFromCursor(cursor);
        assertEquals(7, read.getWeatherCode());
        assertEquals("21", read.getTemperature());
        assertEquals(14, read.getHour());
        assertEquals("Rain", read.getInfo());
        assertEquals(3, read.getWindSpeed());
    }

    @Test
    public void missingKeysFallBackAndEmptyObjectGivesNull() throws Exception {
        // An empty object gives null, while one holding only hour parses, with -1 for the weather
        // code and "-" for the temperature.
        assertNull(HourlyForcast.parseFromJson(new JSONObject()));
        HourlyForcast partial = HourlyForcast.parseFromJson(new JSONObject("{\"hour\":3}"));
        assertEquals(-1, partial.getWeatherCode());
        assertEquals("-", partial.getTemperature());
    }
}
