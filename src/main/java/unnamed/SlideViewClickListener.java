package unnamed;

import android.view.View;

import net.renrira.launcher.widget.clockweather.WeatherDetailActivity;
import net.renrira.launcher.widget.util.MySlideView2;

/**
 * Finds the slide view by id, installs the scroll listener on it and forwards every click to the
 * activity.
 */
public class SlideViewClickListener
  implements View.OnClickListener
{
  protected View.OnClickListener clickListener = null;
  public MySlideView2 slideView;

  public SlideViewClickListener(WeatherDetailActivity paramWeatherDetailActivity, int paramInt, SlideListener paramSlideListener)
  {
    MySlideView2 localMySlideView2 = (MySlideView2)paramWeatherDetailActivity.findViewById(paramInt);
    this.slideView = localMySlideView2;
    this.clickListener = paramWeatherDetailActivity;
    this.slideView.setOnScrollListener(paramSlideListener);
  }

  @Override
  public void onClick(View paramView)
  {
    this.clickListener.onClick(paramView);
  }
}
