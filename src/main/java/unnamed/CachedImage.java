/*
 * Base for a named image whose bitmap is produced lazily by the subclass's loadBitmap and kept
 * behind a SoftReference, so the system may reclaim it under memory pressure. getBitmap loads
 * again whenever the reference is empty, cleared or holds a recycled bitmap. Subclasses supply the
 * loading and a timestamp.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.Comparator;

public abstract class CachedImage {
	static {
		new Comparator<CachedImage>() {
			@Override
			public final int compare(CachedImage object1, CachedImage object2) {
				return object1.getTimestamp() > object2.getTimestamp() ? -1 : 1;
			}
		};
	}

	public final Context context;
	public SoftReference<Bitmap> cachedBitmap;
	public final String name;
	public final String label;

	public CachedImage(Context context, String name, String label) {
		this.context = context;
		this.name = name;
		this.label = label;
	}
    
    /**
     * Images built without a label report null from getLabel.
     */
    public CachedImage(Context context, String name) {
        this.name = name;
        this.context = context;
        label = null;
    }
	
	public String getName() {
		return name;
	}

	public String getLabel() {
		return label;
	}

	public abstract long getTimestamp();

	public abstract Bitmap loadBitmap();

	/**
	 * The first call, or any call after the bitmap was reclaimed or recycled, runs loadBitmap.
	 * Other calls return the held bitmap.
	 */
	public final Bitmap getBitmap() {
		Bitmap current = cachedBitmap == null ? null : cachedBitmap.get();
		if (current == null || current.isRecycled()) {
			cachedBitmap = new SoftReference<Bitmap>(loadBitmap());
		}
		return cachedBitmap.get();
	}
}
