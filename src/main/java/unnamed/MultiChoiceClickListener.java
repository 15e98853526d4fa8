/*
 * Handles taps in a multi-choice list. It copies the list view's check state for the tapped row
 * back into params.checkedItems, then passes the new state to multiChoiceListener.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.qihoo360.launcher.dialog.AlertController;

class MultiChoiceClickListener implements AdapterView.OnItemClickListener {
    MultiChoiceClickListener(AlertParams params, AlertController.RecycleListView listView, AlertController dialog) {
        this.params = params;
        this.listView = listView;
        this.controller = dialog;
    }

    @SuppressWarnings("unchecked")
	public void onItemClick(AdapterView parent, View v, int position, long id) {
        if (params.checkedItems != null) {
            // The list view has already toggled the row before this listener runs, so
            // isItemChecked returns the new state.
            params.checkedItems[position] = listView.isItemChecked(position);
        }
        // buildListView installs this listener only when itemClickListener is null and
        // multiChoiceListener is non-null.
        params.multiChoiceListener.onClick(AlertController.g(controller), position, listView
                .isItemChecked(position));
    }

    final AlertParams params;
    final AlertController.RecycleListView listView;
    final AlertController controller;
}
