/*
 * Weather for one DayPeriod, stored in JSON as a five-element array [index, text, temperature,
 * label, detail] under the period's name. fromArray and putInto read and write the same positions,
 * so their order must stay in step.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PeriodWeather {

    DayPeriod period;
    private int index;
    private String text;
    int temperature;
    private String detail;
    private String label;

    public DayPeriod getPeriod() {
        return period;
    }

    public void setPeriod(DayPeriod period) {
        this.period = period;
    }

    public int getIndex() {
        return index;
    }

    public int getTemperature() {
        return temperature;
    }

    public String getDetail() {
        // Every "-" becomes "~" and the result is stored back into the field; for example, "3-5"
        // turns into "3~5", and later calls leave it unchanged.
        detail = detail.replaceAll("-", "~");
        return detail;
    }

    public String getLabel() {
        return label;
    }

    public String getText() {
        return text;
    }

    public static PeriodWeather fromArray(String period, JSONArray array) {
        PeriodWeather weather = null;
        // Returns null when period or array is null; the name is uppercased before the DayPeriod
        // lookup.
        if (period != null && DayPeriod.valueOf(period.toUpperCase()) != null) {
            DayPeriod dayPeriod = DayPeriod.valueOf(period.toUpperCase());
            if (array != null) {
                weather = new PeriodWeather();
                weather.setPeriod(dayPeriod);
                // A missing index reads as -1, missing strings read as empty and a missing
                // temperature reads as 0.
                weather.index = array.optInt(0, -1);
                weather.text = array.optString(1);
                weather.temperature = array.optInt(2);
                weather.label = array.optString(3);
                weather.detail = array.optString(4);
            }
        }
        return weather;
    }

    public void putInto(JSONObject json) throws JSONException {
        JSONArray array = new JSONArray();
        array.put(this.index);
        array.put(this.text);
        array.put(this.temperature);
        array.put(this.label);
        array.put(this.detail);
        json.put(this.period.toString(), array);
    }

}
