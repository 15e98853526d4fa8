/*
 * Feeds alert entries to a list widget. The caller hands in a raw list of AlertItem objects
 * through setItems. getView then inflates a row, or reuses one, and fills its title, time, detail
 * text and icon from the entry at that position. The row count stays zero until a list is set.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import net.renrira.launcher.widget.clockweather.R;
import net.renrira.launcher.widget.clockweather.WeatherDetailActivity;

public class AlertListAdapter extends BaseAdapter
{
  final WeatherDetailActivity activity;
  private LayoutInflater inflater;
  /**
   * Stays null until setItems is called, and every element is cast to AlertItem when its row is
   * drawn.
   */
  private ArrayList items = null;

  public AlertListAdapter(WeatherDetailActivity activity, Context context)
  {
    this.activity = activity;
    this.inflater = LayoutInflater.from(context);
  }

  @Override
  public int getCount()
  {
    // A missing list counts as empty, so the widget asks for no rows before setItems.
    return this.items != null ? this.items.size() : 0;
  }

  @Override
  public Object getItem(int position)
  {
    return null;
  }

  @Override
  public long getItemId(int position)
  {
    return 0L;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    View view = convertView;
    if (view == null)
    {
      view = this.inflater.inflate(R.layout.alertdialog_item_layout, null);
    }
    if ((view != null) && (this.items != null))
    {
      AlertItem item = (AlertItem)this.items.get(position);
      ((TextView)view.findViewById(R.id.title)).setText(item.getTitle());
      ((TextView)view.findViewById(R.id.time)).setText(item.getTime());
      ((TextView)view.findViewById(R.id.detail)).setText(item.getDetail());
      ((ImageView)view.findViewById(R.id.alert_img)).setImageDrawable(item.getIcon());
    }
    return view;
  }

  public void setItems(ArrayList items)
  {
    // Keeps the caller's list reference as given, so later changes to that list show on the next
    // redraw.
    this.items = items;
  }
}
