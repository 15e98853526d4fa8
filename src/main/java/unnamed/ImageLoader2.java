/*
 * Shows bitmaps in ImageViews, loading each on an AsyncTask and keeping results in an LRU cache
 * keyed by WidgetSkin name. display serves a cached bitmap at once, or shows a placeholder and
 * starts a task. Each task is recorded in pendingTasks for its view, so a later call for that view
 * keeps it or cancels it. Tasks drop their entry when they end and cache what they loaded;
 * cancelAll stops every task and empties the cache.
 */
package unnamed;

import com.qihoo.weather.R;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;

public class ImageLoader2 {

    public static Map<ImageView, LoadImageTask> pendingTasks = new HashMap<ImageView, LoadImageTask>();
    /**
     * sizeOf is not overridden, so LruCache counts entries: at most 30 bitmaps, least recently
     * used evicted first.
     */
    public static BitmapCache bitmapCache = new BitmapCache(30);
    /**
     * True while cancelAll empties the cache, when no view shows its bitmaps any more; only then are
     * the removed bitmaps recycled. One evicted or replaced earlier may still be on screen.
     */
    private static boolean clearing;

    public static BitmapCache getBitmapCache() {
        return bitmapCache;
    }

    public static Map getPendingTasks() {
        return pendingTasks;
    }

    public static class BitmapCache extends LruCache<String, Bitmap> {

        public BitmapCache(int maxSize) {
            super(maxSize);
        }

        @Override
        public void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
            super.entryRemoved(evicted, key, oldValue, newValue);
            if (clearing && oldValue != null && !oldValue.isRecycled()) {
                oldValue.recycle();
            }

        }

    }

    public static class LoadImageTask extends AsyncTask<Void, Void, Bitmap> {

        public ImageView target;
        public WidgetSkin request;

        public LoadImageTask(ImageView target, WidgetSkin request) {
            this.target = target;
            this.request = request;
        }

        /**
         * Used both as the cache key and as the name display compares to decide whether to keep a
         * running task.
         */
        public String getKey() {
            return request == null ? "" : request.getName();
        }

        @Override
        public Bitmap doInBackground(Void... params) {
            return request.loadBitmap();
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            // Cancelled tasks get onCancelled instead, and display cancels a view's old task
            // before mapping the view to a new one, so this entry belongs to this task.
            getPendingTasks().remove(target);
            if (bitmap != null && !bitmap.isRecycled()) {
                getBitmapCache().put(getKey(), bitmap);
                target.setImageBitmap(bitmap);
            }
        }

        @Override
        public void onCancelled() {
            // display may already have mapped the view to a newer task; only this task's own entry
            // is removed.
            if (getPendingTasks().get(target) == this) {
                getPendingTasks().remove(target);
            }
        }

        @Override
        public void onCancelled(Bitmap bitmap) {
            if (getPendingTasks().get(target) == this) {
                getPendingTasks().remove(target);
            }
            // A bitmap that finished loading is still cached, so a later display of the same skin
            // need not load it again.
            if (bitmap != null && !bitmap.isRecycled()) {
                getBitmapCache().put(getKey(), bitmap);
            }
        }

    }

    public static void cancelAll() {
        for (Map.Entry<ImageView, LoadImageTask> entry : pendingTasks.entrySet()) {
            LoadImageTask task = entry.getValue();
            if (task != null) {
                task.cancel(true);
            }
        }
        pendingTasks.clear();
        synchronized (bitmapCache) {
            clearing = true;
            // Evicts every entry while clearing is set, so entryRemoved recycles each one.
            bitmapCache.trimToSize(0);
            clearing = false;
        }
    }

    public static void display(ImageView imageView, WidgetSkin widgetSkin) {
        if (widgetSkin == null) {
            imageView.setImageResource(R.drawable.alpha);
            return;
        }
        LoadImageTask task = pendingTasks.get(imageView);
        if (task != null) {
            String prevKey = task.getKey();
            if (prevKey.equals(widgetSkin.getName())) {
                // nothing to do, continue previous task
                return;
            } else {
                // Not interrupted: if it finishes, onCancelled(Bitmap) still caches its result.
                task.cancel(false);
            }
        }
        String key = widgetSkin.getName();
        Bitmap bitmap = bitmapCache.get(key);
        // A recycled bitmap can no longer be drawn, so it is dropped from the cache and loaded
        // again.
        if (bitmap != null && !bitmap.isRecycled()) {
            imageView.setImageBitmap(bitmap);

        } else {
            imageView.setImageResource(R.drawable.alpha);
            bitmapCache.remove(key);
            task = new LoadImageTask(imageView, widgetSkin);
            // Registered before execute so a repeat call for this view finds the task and leaves
            // it running.
            pendingTasks.put(imageView, task);
            task.execute();
        }
    }

}
