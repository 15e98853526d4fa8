/*
 * Delays an image load until its ImageView has a real size. The listener registers for pre-draw
 * callbacks when constructed. On the first pre-draw where the view's width and height are both
 * positive, it unregisters and passes the size, the view and the callback to the ImageRequest2.
 * The view is held only through a WeakReference. cancel drops the callback and unregisters.
 */
package unnamed;

import android.view.ViewTreeObserver;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class ImageDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final ImageRequest2 target;
    public final WeakReference<ImageView> imageRef;
    public ImageCallback loadRequest;

    public ImageDrawListener(ImageRequest2 target, ImageView view, ImageCallback loadRequest) {
        this.target = target;
        this.imageRef = new WeakReference<ImageView>(view);
        this.loadRequest = loadRequest;
        // Registration happens in the constructor, so the listener is active as soon as it is
        // created.
        view.getViewTreeObserver().addOnPreDrawListener(this);
    }

    public void cancel() {
        loadRequest = null;
        ImageView imageView = imageRef.get();
        if (imageView == null) {
            return;
        }
        ViewTreeObserver observer = imageView.getViewTreeObserver();
        // Removing a listener from an observer that is no longer alive throws
        // IllegalStateException, so both methods check isAlive first.
        if (!observer.isAlive()) {
            return;
        }
        observer.removeOnPreDrawListener(this);
    }

    @Override
    public boolean onPreDraw() {
        ImageView imageView = imageRef.get();
        if (imageView == null) {
            // Always returns true, so the pending frame is drawn whether or not the load starts.
            return true;
        }
        ViewTreeObserver observer = imageView.getViewTreeObserver();
        if (!observer.isAlive()) {
            return true;
        }

        int width = imageView.getWidth();
        int height = imageView.getHeight();
        // A view that is not yet laid out reports 0 for its size, so the listener stays registered
        // and checks again on a later pass.
        if (width > 0 && height > 0) {
            // Unregisters before starting the load, so the request is issued only once even if
            // more pre-draws follow.
            observer.removeOnPreDrawListener(this);
            ImageRequest2 request = target;
            request.b();
            request.a(width, height);
            request.a(imageView, loadRequest);
        }
        return true;
    }
}
