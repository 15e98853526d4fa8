/*
 * Looks up a slide view in the activity by id and registers the given slide listener for its
 * scrolls. Every click it receives is forwarded to the activity's own click handler.
 */
package unnamed;

import android.view.View;

import net.renrira.launcher.widget.clockweather.WeatherDetailActivity;
import net.renrira.launcher.widget.util.MySlideView2;

public class SlideViewClickListener
  implements View.OnClickListener
{
  protected View.OnClickListener clickListener = null;
  public MySlideView2 slideView;

  public SlideViewClickListener(WeatherDetailActivity activity, int viewId, SlideListener listener)
  {
    this.slideView = (MySlideView2)activity.findViewById(viewId);
    // The activity itself is the click target, so it has to implement View.OnClickListener.
    this.clickListener = activity;
    this.slideView.setOnScrollListener(listener);
  }

  @Override
  public void onClick(View v)
  {
    this.clickListener.onClick(v);
  }
}
