package unnamed;

public interface RealtimeUpdateListener {
    void onLoadingChanged(boolean progress);
    /**
     * errorMsgId is 0 unless failed is true. viewUpdatingTag carries the task's showProgress
     * value.
     */
    void onWeatherResult(RealtimeWeather result, boolean failed, int errorMsgId, boolean viewUpdatingTag);
}
