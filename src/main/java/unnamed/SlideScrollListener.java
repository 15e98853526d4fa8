package unnamed;

import android.os.Message;

import net.renrira.launcher.widget.clockweather.WeatherDetailActivity;
import net.renrira.launcher.widget.util.MySlideView2;

/**
 * Serves both slide views. Scrolling the primary one drives handler messages, and scrolling the
 * secondary one updates the arrow states.
 */
public class SlideScrollListener
  implements SlideListener
{
  final WeatherDetailActivity activity;

  public SlideScrollListener(WeatherDetailActivity paramWeatherDetailActivity)
  {
    this.activity = paramWeatherDetailActivity;
  }

  @Override
  public void onSlideScrolled(MySlideView2 paramMySlideView2, int paramInt1, int paramInt2)
  {
    boolean bool = true;
    int j = WeatherDetailActivity.getPrimarySlide(this.activity).slideView == paramMySlideView2 ? 1 : 0;
    // State 1 drops pending messages 3 and 5 so neither fires while a scroll is in progress.
    if (paramInt1 == 1)
    {
      WeatherDetailActivity.getHandler(this.activity).removeMessages(3);
      WeatherDetailActivity.getHandler(this.activity).removeMessages(5);
    }
    else if ((paramInt1 == 0) && (paramInt2 >= 0) && (paramInt2 < paramMySlideView2.getChildCount()))
    {
      paramMySlideView2.setCurrentPage(paramInt2);
      if (j != 0)
      {
        WeatherDetailActivity.getHandler(this.activity).removeMessages(3);
        WeatherDetailActivity.getHandler(this.activity).removeMessages(5);
        WeatherDetailActivity.getHandler(this.activity).removeMessages(4);
        // Earlier copies are removed first, so only the latest page counts. Message 4 carries the
        // page in arg1 and goes out at once, and message 5 follows 500 ms later.
        Message localMessage = new Message();
        localMessage.what = 4;
        localMessage.arg1 = paramInt2;
        WeatherDetailActivity.getHandler(this.activity).sendMessage(localMessage);
        WeatherDetailActivity.getHandler(this.activity).sendEmptyMessageDelayed(5, 500L);
      }
      else
      {
        // Example: with four pages, page 3 gives (true, false) and page 0 gives (false, true).
        boolean bool1 = paramInt2 > 0;
        boolean bool2 = paramInt2 >= -1 + WeatherDetailActivity.getSecondarySlide(this.activity).slideView.getChildCount() ? false : bool;
        WeatherDetailActivity.updateSlideArrows(this.activity, bool1, bool2);
      }
    }
  }

  @Override
  public void onSlideStateChanged(MySlideView2 paramMySlideView2, int paramInt)
  {
  }
}
