/*
 * Callback that receives the WheelView and its integer value on change.
 */
package unnamed;

import com.qihoo.weather.view.wheel.WheelView;

public interface WheelChangeListener
{
    void onValueChanged(final WheelView wheelView, final int value);
}
