package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Text adapter base of a WheelView: inflates the item layout and puts the item's text in it.
 * An item text id of 0 means the item layout itself is the TextView.
 */
public abstract class AbstractWheelAdapter {
    public Context context;
    public LayoutInflater inflater;
    public int itemResourceId;
    public int itemTextResourceId;
    public int emptyItemResourceId;

    public AbstractWheelAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public abstract CharSequence getItem(int index);

    public abstract int getItemsCount();

    public void setEmptyItemResource(int emptyItemResourceId) {
        this.emptyItemResourceId = emptyItemResourceId;
    }

    /** Returns null for an index outside the items; convertView is reused when given. */
    public View getItem(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        if (convertView == null) {
            convertView = getView(itemResourceId, parent);
        }
        TextView textView = getTextView(convertView, itemTextResourceId);
        if (textView != null) {
            CharSequence text = getItem(index);
            textView.setText(text == null ? "" : text);
        }
        return convertView;
    }

    public View getEmptyItem(View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getView(emptyItemResourceId, parent);
        }
        return convertView;
    }

    private TextView getTextView(View view, int textResource) {
        if (textResource == 0) {
            return view instanceof TextView ? (TextView) view : null;
        }
        return (TextView) view.findViewById(textResource);
    }

    private View getView(int resource, ViewGroup parent) {
        if (resource == 0) {
            return new TextView(context);
        }
        return inflater.inflate(resource, parent, false);
    }
}
