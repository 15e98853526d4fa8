package unnamed;

import android.widget.ListView;

/**
 * Interface definition for a callback to be invoked before the ListView
 * will be bound to an adapter.
 */
public interface ListViewPreparer {
    /**
     * Called before the ListView is bound to an adapter.
     *
     * @param listView The ListView that will be shown in the dialog
     */
    void prepareListView(final ListView listView);
}
