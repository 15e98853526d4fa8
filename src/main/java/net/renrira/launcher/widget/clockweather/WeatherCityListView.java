/*
 * A list view that forwards touch-driven scroll states to a ScrollableListener. It does so only on
 * platform API level 7 and below. That listener is captured when it is passed to
 * setOnScrollListener.
 */
package net.renrira.launcher.widget.clockweather;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

import unnamed.ScrollableListener;

public class WeatherCityListView extends ListView
{
  private ScrollableListener scrollListener;

  public WeatherCityListView(Context context)
  {
    super(context);
  }

  public WeatherCityListView(Context context, AttributeSet attrs)
  {
    super(context, attrs, android.R.attr.listViewStyle);
  }

  public WeatherCityListView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  /**
   * On API level 7 or lower, a down or move action reports the touch-scroll state (1) after the
   * normal handling. An up or cancel action reports idle (0), but only when the listener says the
   * list is not scrollable.
   */
  @Override
  public boolean onTouchEvent(MotionEvent ev)
  {
    int action = 0xFF & ev.getAction();
    boolean handled = super.onTouchEvent(ev);
    if (((action == 0) || (action == 2)) && (Build.VERSION.SDK_INT <= 7))
      scrollListener.onScrollStateChanged(this, 1);
    if (((action == 1) || (action == 3)) && (Build.VERSION.SDK_INT <= 7) && (!scrollListener.isScrollable()))
      scrollListener.onScrollStateChanged(this, 0);
    return handled;
  }

  /**
   * Only a listener that is a ScrollableListener replaces the one held for onTouchEvent; any other
   * listener leaves the previous one in place.
   */
  @Override
  public void setOnScrollListener(AbsListView.OnScrollListener listener)
  {
    super.setOnScrollListener(listener);
    if ((listener instanceof ScrollableListener))
      scrollListener = ((ScrollableListener)listener);
  }
}
