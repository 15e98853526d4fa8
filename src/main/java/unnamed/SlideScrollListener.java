/*
 * Reacts to scroll events from the two slide views of WeatherDetailActivity. State 1 drops any
 * pending handler messages 3 and 5. State 0 with a page inside the view makes that page current.
 * On the primary slide it then replaces any queued message 4 with one carrying the page and queues
 * message 5 after 500 ms. On the other slide it updates the previous and next arrows.
 */
package unnamed;

import android.os.Message;

import net.renrira.launcher.widget.clockweather.WeatherDetailActivity;
import net.renrira.launcher.widget.util.MySlideView2;

public class SlideScrollListener
  implements SlideListener
{
  final WeatherDetailActivity activity;

  public SlideScrollListener(WeatherDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onSlideScrolled(MySlideView2 slideView, int state, int page)
  {
    boolean bool = true;
    // Set to 1 when the event comes from the primary slide view, otherwise 0.
    int primary = WeatherDetailActivity.getPrimarySlide(this.activity).slideView == slideView ? 1 : 0;
    if (state == 1)
    {
      WeatherDetailActivity.getHandler(this.activity).removeMessages(3);
      WeatherDetailActivity.getHandler(this.activity).removeMessages(5);
    }
    else if ((state == 0) && (page >= 0) && (page < slideView.getChildCount()))
    {
      slideView.setCurrentPage(page);
      if (primary != 0)
      {
        WeatherDetailActivity.getHandler(this.activity).removeMessages(3);
        WeatherDetailActivity.getHandler(this.activity).removeMessages(5);
        // Old 4 and 5 messages are removed first, so a series of quick swipes leaves only the
        // latest page's messages queued.
        WeatherDetailActivity.getHandler(this.activity).removeMessages(4);
        Message message = new Message();
        message.what = 4;
        message.arg1 = page;
        WeatherDetailActivity.getHandler(this.activity).sendMessage(message);
        WeatherDetailActivity.getHandler(this.activity).sendEmptyMessageDelayed(5, 500L);
      }
      else
      {
        boolean hasPrevious = page > 0;
        // Example: with 4 children, page 3 gives hasNext false and page 2 gives true, while page 0
        // gives hasPrevious false.
        boolean hasNext = page >= -1 + WeatherDetailActivity.getSecondarySlide(this.activity).slideView.getChildCount() ? false : bool;
        WeatherDetailActivity.updateSlideArrows(this.activity, hasPrevious, hasNext);
      }
    }
  }

  @Override
  public void onSlideStateChanged(MySlideView2 slideView, int state)
  {
  }
}
