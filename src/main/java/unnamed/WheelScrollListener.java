package unnamed;

import com.qihoo.weather.view.wheel.WheelView;

/**
 * Wheel scrolling listener interface.
 */
public interface WheelScrollListener {
    /**
     * Callback method to be invoked when scrolling is started.
     *
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * Callback method to be invoked when scrolling is finished.
     *
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingFinished(WheelView wheel);
}
