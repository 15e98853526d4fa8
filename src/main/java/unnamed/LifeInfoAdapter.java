package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.renrira.launcher.widget.clockweather.R;
import net.renrira.launcher.widget.clockweather.WeatherDetailActivity;

/**
 * Lists one day's life info entries. Each row is a single TextView with the entry's icon drawn on
 * its left.
 */
public class LifeInfoAdapter extends BaseAdapter
{
  final WeatherDetailActivity activity;
  List items;

  public LifeInfoAdapter(WeatherDetailActivity paramWeatherDetailActivity, LifeInfoDay paramLifeInfoDay)
  {
    this.activity = paramWeatherDetailActivity;
    // getCount and getItem use this list without a null check, so getLifeInfoList must not return
    // null.
    this.items = paramLifeInfoDay.getLifeInfoList(paramWeatherDetailActivity);
  }

  @Override
  public int getCount()
  {
    return this.items.size();
  }

  @Override
  public Object getItem(int paramInt)
  {
    return this.items.get(paramInt);
  }

  @Override
  public long getItemId(int paramInt)
  {
    return paramInt;
  }

  /**
   * The row layout's root is cast straight to TextView, so it must be one. Returns null for a
   * position past the list or for a null entry.
   */
  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    View localObject2 = paramView;
    if (localObject2 == null)
      localObject2 = WeatherDetailActivity.getInflater(this.activity).inflate(R.layout.weather_detail_view_list_item, null);
    if (this.items.size() <= paramInt)
    {
      localObject2 = null;
    }
    else
    {
      LifeInfo localLifeInfo = (LifeInfo)this.items.get(paramInt);
      if (localLifeInfo == null)
      {
        localObject2 = null;
      }
      else
      {
        ((TextView)localObject2).setText(ClockWeatherHelper.getLifeInfoLabel(this.activity, localLifeInfo.getType()) + ": " + localLifeInfo.getFirstValue());
        int i = ClockWeatherHelper.getLifeInfoImageId(this.activity, localLifeInfo.getType());
        // the felt temperature entry gets the degree unit appended
        if (i == R.drawable.life_info_img_tiganwendu)
          ((TextView)localObject2).setText(((TextView)localObject2).getText() + this.activity.getString(R.string.clockweather_oc));
        ((TextView)localObject2).setCompoundDrawablesWithIntrinsicBounds(i, 0, 0, 0);
      }
    }
    return localObject2;
  }

  /**
   * Swaps in the new day's list and makes the attached view rebuild its rows.
   */
  public void updateItems(LifeInfoDay paramLifeInfoDay)
  {
    this.items = paramLifeInfoDay.getLifeInfoList(this.activity);
    notifyDataSetChanged();
  }
}
