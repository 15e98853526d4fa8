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

  public WeatherCityListView(Context paramContext)
  {
    super(paramContext);
  }

  public WeatherCityListView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet, android.R.attr.listViewStyle);
  }

  public WeatherCityListView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }

  @Override
  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    int i = 0xFF & paramMotionEvent.getAction();
    boolean bool = super.onTouchEvent(paramMotionEvent);
    // On API 7 and older the list reports touch scrolling (state 1) itself on down or move, after
    // super has handled the event.
    if (((i == 0) || (i == 2)) && (Build.VERSION.SDK_INT <= 7))
      scrollListener.onScrollStateChanged(this, 1);
    // On up or cancel it reports idle (state 0) only if the listener says no scroll is still
    // running.
    if (((i == 1) || (i == 3)) && (Build.VERSION.SDK_INT <= 7) && (!scrollListener.isScrollable()))
      scrollListener.onScrollStateChanged(this, 0);
    return bool;
  }

  @Override
  public void setOnScrollListener(AbsListView.OnScrollListener paramOnScrollListener)
  {
    super.setOnScrollListener(paramOnScrollListener);
    // Only a ScrollableListener is kept for these reports; other listeners leave the previous one
    // in place.
    if ((paramOnScrollListener instanceof ScrollableListener))
      scrollListener = ((ScrollableListener)paramOnScrollListener);
  }
}
