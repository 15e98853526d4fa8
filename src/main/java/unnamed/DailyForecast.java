/*
 * Holds one day's forecast and converts it to and from JSON. Temperatures are stored as given and
 * are reduced to their numeric part only by the getters, through
 * ClockWeatherHelper.extractNumeric, so toJson writes the raw strings back. Two icon ids are kept:
 * getDisplayImageId prefers the night icon when one is set and falls back to the day icon
 * otherwise.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 某一天的天气预报，包括温度，风向 风力，图标，日期。
 *
 */
public class DailyForecast {
    private Date date;
    private String highTemperature;
    private String lowTemperature;
    private int imageId;

    /**
     * A negative value means no night icon; the six-argument constructor leaves it at -1.
     */
    private int nightImageId = -1;

    private String windDirection;
    private String windPower;

    public DailyForecast(Date date, String lowTemperature, String highTemperature, Integer imageId, String windDirection, String windPower) {
        this.date = date;
        this.highTemperature = highTemperature;
        this.lowTemperature = lowTemperature;
        this.imageId = imageId;
        this.windDirection = windDirection;
        this.windPower = windPower;
    }

    public DailyForecast(Date date, String lowTemperature, String highTemperature, Integer imageId, Integer nightImageId, String windDirection, String windPower) {
        this.date = date;
        this.highTemperature = highTemperature;
        this.lowTemperature = lowTemperature;
        this.imageId = imageId;
        this.nightImageId = nightImageId;
        this.windDirection = windDirection;
        this.windPower = windPower;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getHighTemperature() {
        // Null or empty values skip extraction and are returned unchanged.
        if (!TextUtils.isEmpty(highTemperature))
            return ClockWeatherHelper.extractNumeric(highTemperature);
        return highTemperature;
    }

    public String getLowTemperature() {
        if (!TextUtils.isEmpty(lowTemperature))
            return ClockWeatherHelper.extractNumeric(lowTemperature);
        return lowTemperature;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public int getDisplayImageId() {
        // For example, nightImageId -1 with imageId 5 returns 5, while nightImageId 2 returns 2.
        return nightImageId < 0 ? imageId : nightImageId;
    }

    public String getWindDirection() {
        return windDirection;
    }

    public String getWindPower() {
        return windPower;
    }

    public static DailyForecast fromJson(JSONObject json) throws JSONException {
        // Only date is required, and getLong throws JSONException when it is missing; absent
        // strings become empty and absent icon ids become -1.
        return new DailyForecast(new Date(json.getLong("date")),
                json.optString("lowTemperature", ""),
                json.optString("highTemperature", ""),
                json.optInt("imageId", -1),
                json.optInt("nightImageId", -1),
                json.optString("windDirection", ""),
                json.optString("windPower", ""));
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // putOpt skips null values, so a null string field is left out here and is read back as an
        // empty string by fromJson.
        json.putOpt("date", date.getTime());
        json.putOpt("lowTemperature", lowTemperature);
        json.putOpt("highTemperature", highTemperature);
        json.putOpt("imageId", imageId);
        json.putOpt("nightImageId", nightImageId);
        json.putOpt("windDirection", windDirection);
        json.putOpt("windPower", windPower);
        return json;
    }
}
