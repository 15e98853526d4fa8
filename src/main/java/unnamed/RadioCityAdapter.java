/*
 * Lists City entries in rows that show the name, the region and a third field set to a dash.
 * setCities replaces the whole list, and getView reuses recycled rows through a ViewHolder kept in
 * each row's tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;

import net.renrira.launcher.widget.clockweather.CityQueryActivity;
import net.renrira.launcher.widget.clockweather.R;
import net.renrira.launcher.widget.clockweather.bean.City;

public class RadioCityAdapter extends ArrayAdapter {
final CityQueryActivity activity;
private final LayoutInflater inflater;
private final int itemLayout;
public RadioCityAdapter(CityQueryActivity activity, Context context, int itemLayout) {
super(context, itemLayout, new ArrayList());
this.activity = activity;
this.itemLayout = itemLayout;
this.inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
}
public void setCities(Collection<City> cities) {
this.clear();
// A null collection leaves the adapter empty.
if (cities != null) {
for (City city : cities) {
this.add(city);
}
}
}
@Override
public View getView(int position, View convertView, ViewGroup parent) {
View view = null;
ViewHolder viewHolder = null;
if (convertView == null) {
view = inflater.inflate(itemLayout, parent, false);
viewHolder = new ViewHolder();
viewHolder.primaryText = (TextView) view.findViewById(R.id.radioText1);
// radioText3 holds the region and radioText2 holds the dash, so the holder's field order does not
// follow the id numbering.
viewHolder.secondaryText = (TextView) view.findViewById(R.id.radioText3);
viewHolder.tertiaryText = (TextView) view.findViewById(R.id.radioText2);
view.setTag(viewHolder);
} else {
view = convertView;
viewHolder = (ViewHolder) view.getTag();
}
City city = (City) getItem(position);
viewHolder.primaryText.setText(city.getName());
// The City is tagged on the name view rather than the row, because the row's tag already holds the
// ViewHolder.
viewHolder.primaryText.setTag(city);
viewHolder.primaryText.setTextColor(0xffffffff);
viewHolder.secondaryText.setText(city.getRegion());
viewHolder.secondaryText.setTextColor(activity.getResources().getColor(R.color.dialog_text_sublevel));
viewHolder.tertiaryText.setText("-");
viewHolder.tertiaryText.setTextColor(activity.getResources().getColor(R.color.dialog_text_sublevel));
return view;
}
}
