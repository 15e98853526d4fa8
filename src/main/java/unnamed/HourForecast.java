package unnamed;

/**
 * One hour of the 24-hour chart: weather text and code, temperature, hour of day, wind level and
 * whether the hour is at night.
 */
public class HourForecast {
    public String info;
    public int weatherCode;
    public int temperature;
    public int hour;
    public int windLevel;
    public boolean isNight;
    /** The temperature as the chart writes it above its point. */
    public String label;

    public HourForecast(String info, int weatherCode, int temperature, int hour, int windLevel, boolean isNight) {
        this.info = info;
        this.weatherCode = weatherCode;
        this.temperature = temperature;
        this.hour = hour;
        this.windLevel = windLevel;
        this.isNight = isNight;
        this.label = temperature + "°";
    }
}
