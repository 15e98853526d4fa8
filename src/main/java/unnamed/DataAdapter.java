/*
 * Adapter contract: item count, views for drop-down rows and the main row, and observers that hear
 * about data changes.
 */
package unnamed;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface DataAdapter {
    int getCount();

    View getDropDownView(int position, View convertView, ViewGroup parent);

    View getView(View convertView, ViewGroup parent);

    void registerDataSetObserver(DataSetObserver dataSetObserver);

    void unregisterDataSetObserver(DataSetObserver dataSetObserver);
}
