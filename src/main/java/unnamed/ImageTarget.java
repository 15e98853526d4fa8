/*
 * Puts a loaded bitmap or an error image into an ImageView and reports the outcome to an optional
 * ImageCallback, building on DisplayTask's request handling.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageTarget extends DisplayTask<ImageView>
{
  public ImageTarget(ImageLoader engine, ImageView target, ImageRequest request, int width, int height, int errorResId, Drawable placeholder, String key, Object tag, ImageCallback callback, boolean canUseMemoryCache)
  {
    super(engine, target, request, width, height, errorResId, placeholder, key, tag, canUseMemoryCache);
    this.listener = callback;
  }

  @Override
  public void cancel()
  {
    super.cancel();
    if (this.listener != null)
      this.listener = null;
  }

  /**
   * The error resource takes priority over the placeholder; when the view reference returns null,
   * nothing is set and the listener is not called.
   */
  @Override
  public void onLoadFailed()
  {
    ImageView imageView = this.targetRef.get();
    if (imageView == null)
      return;
    if (this.errorResId != 0)
      imageView.setImageResource(this.errorResId);
    else if (this.placeholder != null)
      imageView.setImageDrawable(this.placeholder);
    if (this.listener != null)
      this.listener.onError();
  }

  /**
   * A null bitmap is treated as a programming error; on success the bitmap goes through
   * CrossFadeDrawable with the task's cache flag and the engine's debug flag.
   */
  @Override
  public void onLoaded(Bitmap bitmap, ImageLoader.LoadedFrom loadedFrom)
  {
    if (bitmap == null)
      throw new AssertionError(String.format("Attempted to complete action with no result!\n%s", new Object[] { this }));
    ImageView imageView = this.targetRef.get();
    if (imageView == null)
      return;
    CrossFadeDrawable.setBitmap(imageView, this.engine.context, bitmap, loadedFrom, this.allowCache, this.engine.debugging);
    if (this.listener != null)
      this.listener.onSuccess();
  }

  public ImageCallback listener;
}
