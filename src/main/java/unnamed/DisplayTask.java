/*
 * Holds one image-display request for a loader to work from: the target, requested size, cache
 * permission, error and placeholder images, key and tag. It also carries cancel and ready flags.
 * The target is held weakly through TaskReference, which is registered with the engine's reference
 * queue, so the task does not keep a discarded target alive. Subclasses decide what onLoaded and
 * onLoadFailed do with the result.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public abstract class DisplayTask<T> {

    public final ImageLoader engine;

    public final int width;
    public final int height;
    public final boolean allowCache;
    public final int errorResId;
    public final Drawable placeholder;
    public final String key;
    public final Object tag;
    /**
     * Null when the task was built without a target.
     */
    public final WeakReference<T> targetRef;
    public final ImageRequest request;

    public boolean cancelled;
    public boolean ready;

    public DisplayTask(ImageLoader engine, T target, ImageRequest request, int width, int height,
                        int errorResId, Drawable placeholder, String key, Object tag, boolean canUseMemoryCache) {
        this.engine = engine;
        this.request = request;
        // Once the target is garbage-collected, Java enqueues this reference on
        // engine.referenceQueue. Because TaskReference keeps its task, whoever polls that queue
        // can tell which task lost its target.
        this.targetRef = target == null ? null : new TaskReference<T>(this, target, engine.referenceQueue);
        this.width = width;
        this.height = height;
        this.allowCache = canUseMemoryCache;
        this.errorResId = errorResId;
        this.placeholder = placeholder;
        this.key = key;
        // With no tag given the task itself becomes the tag, so getTag never returns null.
        this.tag = tag == null ? this : tag;
    }

    public void cancel() {
        // Only raises a flag; code running the task has to check isCancelled to stop work.
        cancelled = true;
    }

    public String getKey() {
        return key;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public ImageLoader getEngine() {
        return engine;
    }

    public ImageLoader.RenderOptions getOptions() {
        return request.options;
    }

    public ImageRequest getRequest() {
        return request;
    }

    public Object getTag() {
        return tag;
    }

    public T getTarget() {
        // Null both when there was no target and after the target has been collected.
        return targetRef == null ? null : targetRef.get();
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public boolean isReady() {
        return ready;
    }

    public abstract void onLoaded(Bitmap bitmap, ImageLoader.LoadedFrom loadedFrom);
    public abstract void onLoadFailed();

    /**
     * Keeps a strong link back to its task while the referent itself stays weakly held.
     */
    public static class TaskReference<M> extends WeakReference<M> {

        public final DisplayTask task;

        public TaskReference(DisplayTask task, M referent, ReferenceQueue<? super M> q) {
            super(referent, q);
            this.task = task;
        }
    }
}
