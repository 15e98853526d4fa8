/*
 * Feeds a grid of text items with one shown as checked. getView reuses cells through a ViewHolder2
 * kept in the layout's tag, and styles the cell at selectedIndex with a highlight color and a
 * check drawable and every other cell with a dark color and an empty-check drawable.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.renrira.launcher.widget.clockweather.R;

class WeekdayGridAdapter extends BaseAdapter {
    /**
     * Starts at 0, so the first item shows as checked until setSelectedIndex is called.
     */
    private int selectedIndex;
    private Context context;
    private LayoutInflater inflater;
    private String[] items;

    public WeekdayGridAdapter(Context context, LayoutInflater inflater,
                              String[] items) {
        this.context = context;
        this.inflater = inflater;
        this.items = items;
    }

    /**
     * Out-of-range indexes are ignored; cells already drawn change only when getView runs again.
     */
    public void setSelectedIndex(int index) {
        if ((index > -1) && (index < this.items.length))
            this.selectedIndex = index;
    }

    @Override
    public int getCount() {
        return this.items.length;
    }

    @Override
    public Object getItem(int position) {
        // No item objects or stable ids are provided; callers work by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder;
        if (convertView == null) {
            holder = new ViewHolder2();

            holder.itemLayout = (LinearLayout) this.inflater.inflate(R.layout.actual_weather_grid_item, parent, false);
            holder.itemText = (TextView) holder.itemLayout.findViewById(R.id.actual_weather_item_text);

        } else {
            holder = (ViewHolder2) convertView.getTag();
        }
        LinearLayout layout = holder.itemLayout;
        // This tag is how a recycled convertView hands back its holder above.
        layout.setTag(holder);
        TextView textView = holder.itemText;
        textView.setText(this.items[position]);
        if (this.selectedIndex == position) {
            textView.setTextColor(this.context.getResources().getColor(R.color.dialog_title_text));
            // The check drawable goes on the right side of the text.
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.week_day_check, 0);
            return layout;
        }
        textView.setTextColor(this.context.getResources().getColor(R.color.dialog_text_dark));
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.week_day_nocheck, 0);
        return layout;
    }
}
