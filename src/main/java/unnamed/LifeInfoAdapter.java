/*
 * Shows one text row for each LifeInfo entry of a day. The list comes from
 * LifeInfoDay.getLifeInfoList, once at construction and again in updateItems, which also asks the
 * widget to redraw. Each row is the inflated item view used directly as a TextView. It reads
 * "label: first value", with the entry's icon drawn on its left.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.renrira.launcher.widget.clockweather.R;
import net.renrira.launcher.widget.clockweather.WeatherDetailActivity;

public class LifeInfoAdapter extends BaseAdapter
{
  final WeatherDetailActivity activity;
  List items;

  public LifeInfoAdapter(WeatherDetailActivity activity, LifeInfoDay lifeInfoDay)
  {
    this.activity = activity;
    // The first day's list is fetched here, and any later day arrives through updateItems.
    this.items = lifeInfoDay.getLifeInfoList(activity);
  }

  @Override
  public int getCount()
  {
    return this.items.size();
  }

  @Override
  public Object getItem(int position)
  {
    return this.items.get(position);
  }

  @Override
  public long getItemId(int position)
  {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    View view = convertView;
    if (view == null)
      view = WeatherDetailActivity.getInflater(this.activity).inflate(R.layout.weather_detail_view_list_item, null);
    // A position past the end of the list, or a null entry, returns null in place of a row.
    if (this.items.size() <= position)
    {
      view = null;
    }
    else
    {
      LifeInfo lifeInfo = (LifeInfo)this.items.get(position);
      if (lifeInfo == null)
      {
        view = null;
      }
      else
      {
        ((TextView)view).setText(ClockWeatherHelper.getLifeInfoLabel(this.activity, lifeInfo.getType()) + ": " + lifeInfo.getFirstValue());
        // The same type lookup supplies the left drawable, and the felt-temperature icon marks the
        // one row that gets the degree unit.
        int imageId = ClockWeatherHelper.getLifeInfoImageId(this.activity, lifeInfo.getType());
        // the felt temperature entry gets the degree unit appended
        if (imageId == R.drawable.life_info_img_tiganwendu)
          ((TextView)view).setText(((TextView)view).getText() + this.activity.getString(R.string.clockweather_oc));
        ((TextView)view).setCompoundDrawablesWithIntrinsicBounds(imageId, 0, 0, 0);
      }
    }
    return view;
  }

  public void updateItems(LifeInfoDay lifeInfoDay)
  {
    this.items = lifeInfoDay.getLifeInfoList(this.activity);
    // A redraw is needed because getCount and getView both read the list that was just replaced.
    notifyDataSetChanged();
  }
}
