/*
 * Array adapter for multi-choice lists that checks rows in the list view as they are drawn,
 * following params.checkedItems.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.qihoo360.launcher.dialog.AlertController;

class MultiChoiceArrayAdapter extends ArrayAdapter<CharSequence> {
    MultiChoiceArrayAdapter(AlertParams params, Context context, int resource, int textViewResourceId,
            CharSequence[] objects, AlertController.RecycleListView listView) {
        super(context, resource, textViewResourceId, objects);
        this.params = params;
        this.listView = listView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View result = super.getView(position, convertView, parent);
        // A null checkedItems leaves every row unchecked. Otherwise the array must cover every
        // position to avoid an index error.
        if (params.checkedItems != null) {
            boolean val = params.checkedItems[position];
            // This only sets checks and never clears one. A row whose entry is false keeps
            // whatever state the list view already has.
            if (val) {
                listView.setItemChecked(position, true);
            }
        }
        return result;
    }

    final AlertParams params;
    final AlertController.RecycleListView listView;
}
