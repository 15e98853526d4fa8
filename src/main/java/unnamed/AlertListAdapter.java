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

/**
 * Shows alert items. Until setItems is called, items is null and the list is empty.
 */
public class AlertListAdapter extends BaseAdapter
{
  final WeatherDetailActivity activity;
  private LayoutInflater inflater;
  private ArrayList items = null;

  public AlertListAdapter(WeatherDetailActivity paramWeatherDetailActivity, Context paramContext)
  {
    this.activity = paramWeatherDetailActivity;
    this.inflater = LayoutInflater.from(paramContext);
  }

  @Override
  public int getCount()
  {
    return this.items != null ? this.items.size() : 0;
  }

  /**
   * Always returns null, and getItemId always returns 0, so callers cannot look items up through
   * these.
   */
  @Override
  public Object getItem(int paramInt)
  {
    return null;
  }

  @Override
  public long getItemId(int paramInt)
  {
    return 0L;
  }

  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    Object localObject2 = paramView;
    if (localObject2 == null)
    {
      View localView2 = this.inflater.inflate(R.layout.alertdialog_item_layout, null);
      localObject2 = localView2;
    }
    // With no items the row is returned unfilled. Otherwise the position must be below the list
    // size.
    if ((localObject2 != null) && (this.items != null))
    {
      AlertItem localAlertItem = (AlertItem)this.items.get(paramInt);
      ((TextView)(TextView)((View)localObject2).findViewById(R.id.title)).setText(localAlertItem.getTitle());
      ((TextView)(TextView)((View)localObject2).findViewById(R.id.time)).setText(localAlertItem.getTime());
      ((TextView)(TextView)((View)localObject2).findViewById(R.id.detail)).setText(localAlertItem.getDetail());
      ((ImageView)(ImageView)((View)localObject2).findViewById(R.id.alert_img)).setImageDrawable(localAlertItem.getIcon());
    }
    return (View)localObject2;
  }

  /**
   * Stores the list without notifying. An attached view refreshes only after notifyDataSetChanged
   * is called.
   */
  public void setItems(ArrayList paramArrayList)
  {
    this.items = paramArrayList;
  }
}
