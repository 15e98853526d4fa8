/*
 * Base for pager adapters: subclasses supply the page count, the pager view and one title view per
 * index, and registered DataSetObservers learn of changes through notifyDataSetChanged.
 */
package unnamed;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

public abstract class ObservableAdapter {
	public final DataSetObservable observable = new DataSetObservable();

    public final void registerObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }
    
    public final void unregisterObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    public final void notifyDataSetChanged()
    {
    	observable.notifyChanged();
    }
    
    public abstract PagerListener createView(Context context);
    public abstract int getCount();
    /**
     * Every item has weight 1 unless a subclass overrides this.
     */
    public float getItemWeight(Context context, int curIndex) { return 1; }
    public abstract IPagerTitleView createItemView(Context context, int curIndex);
}
