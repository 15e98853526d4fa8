/*
 * Removes the activity's overlay view from the given container when clicked. The overlay is looked
 * up at click time, so whichever overlay the activity holds at that moment is the one removed.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import net.renrira.launcher.widget.clockweather.WeatherDetailActivity;

public class RemoveViewListener implements View.OnClickListener{

    private final WeatherDetailActivity activity;
    private final ViewGroup container;

    public RemoveViewListener(WeatherDetailActivity activity, ViewGroup container)
    {
        this.activity = activity;
        this.container = container;
    }

    public void onClick(View view) {
        container.removeView(WeatherDetailActivity.getOverlayView(this.activity));
    }
}
