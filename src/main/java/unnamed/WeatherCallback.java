/*
 * Notified when a weather load starts and ends, with result, failure flag and message resource id.
 */
package unnamed;

public interface WeatherCallback {
    /**更新开始时*/
    public abstract void onUpdateStarted(boolean showProgress);

    /**
     * 更新结束时。
     */
    public abstract void onWeatherUpdated(WeatherCondition weather, boolean failed,
                                          int errorMessage, boolean showProgress);
}
