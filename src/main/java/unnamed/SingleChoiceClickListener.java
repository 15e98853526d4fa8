/*
 * Passes a tap in a list to itemClickListener with its position, and dismisses the dialog unless
 * the list is single-choice.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.qihoo360.launcher.dialog.AlertController;

class SingleChoiceClickListener implements AdapterView.OnItemClickListener {
    SingleChoiceClickListener(AlertParams params, AlertController dialog) {
        this.params = params;
        this.controller = dialog;
    }

    @SuppressWarnings("unchecked")
	public void onItemClick(AdapterView parent, View v, int position, long id) {
        // buildListView installs this whenever itemClickListener is non-null, even for a
        // multi-choice list.
        params.itemClickListener.onClick(AlertController.g(controller), position);
        // A plain list closes after the callback; a single-choice list stays open.
        if (!params.singleChoice) {
            AlertController.g(controller).dismiss();
        }
    }
    
    final AlertParams params;
    final AlertController controller;
}
