/*
 * Keeps the DataSetObserver list for adapter subclasses and creates the LinkedList only on the
 * first registration. Unregistering before any registration does nothing, and add does not check
 * for duplicates.
 */
package unnamed;

import android.database.DataSetObserver;

import java.util.LinkedList;
import java.util.List;

public abstract class ObservableBaseAdapter implements DataAdapter {

    public List<DataSetObserver> observers;

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        if (observers == null) {
            observers = new LinkedList<DataSetObserver>();
        }
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (observers != null) {
            observers.remove(observer);
        }
    }

}
