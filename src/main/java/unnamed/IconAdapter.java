/*
 * List adapter that shows one icon per IconItem; it inflates the item_icons row once and reuses it
 * through a ViewHolder kept in the view's tag.
 */
package unnamed;

import com.qihoo.weather.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

public class IconAdapter extends ArrayAdapter<IconItem> {

    public IconAdapter(Context context, IconItem[] values) {
        super(context, R.layout.item_icons, values);
    }

    public class ViewHolder {
        public ImageView icon;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // Recycled rows read the holder back from the tag, so any row view passed in must have
        // been built by this adapter.
        if (view == null) {
            view = View.inflate(getContext(), R.layout.item_icons, null);
            holder = new ViewHolder();
            holder.icon = view.findViewById(R.id.item_background);
            view.setTag(holder);
        }
        else {
            holder = (ViewHolder) view.getTag();
        }
        IconItem item = getItem(position);
        holder.icon.setImageResource(item.getIconRes());
        return view;
    }
}
