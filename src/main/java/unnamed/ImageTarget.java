package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Displays a loaded image into an ImageView and then notifies the optional callback.
 */
public class ImageTarget extends DisplayTask<ImageView>
{
  public ImageTarget(ImageLoader paramImageLoader, ImageView paramImageView, ImageRequest paramImageRequest, int paramInt1, int paramInt2, int paramInt3, Drawable paramDrawable, String paramString, Object paramObject, ImageCallback paramImageCallback, boolean paramBoolean)
  {
    super(paramImageLoader, paramImageView, paramImageRequest, paramInt1, paramInt2, paramInt3, paramDrawable, paramString, paramObject, paramBoolean);
    this.listener = paramImageCallback;
  }

  /**
   * Drops the callback so no success or error is reported after cancel.
   */
  @Override
  public void cancel()
  {
    super.cancel();
    if (this.listener != null)
      this.listener = null;
  }

  @Override
  public void onLoadFailed()
  {
    // The view is held by reference and may be gone. In that case nothing is shown and the
    // callback is not called.
    ImageView localImageView = (ImageView)this.targetRef.get();
    if (localImageView == null)
      return;
    // errorResId takes precedence over placeholder. With neither, the view is left unchanged.
    if (this.errorResId != 0)
      localImageView.setImageResource(this.errorResId);
    else if (this.placeholder != null)
      localImageView.setImageDrawable(this.placeholder);
    if (this.listener != null)
      this.listener.onError();
  }

  @Override
  public void onLoaded(Bitmap paramBitmap, ImageLoader.LoadedFrom paramLoadedFrom)
  {
    // A null bitmap is treated as a programming error, not as a failed load.
    if (paramBitmap == null)
      throw new AssertionError(String.format("Attempted to complete action with no result!\n%s", new Object[] { this }));
    ImageView localImageView = (ImageView)this.targetRef.get();
    if (localImageView == null)
      return;
    Context localContext = this.engine.context;
    boolean bool = this.engine.debugging;
    CrossFadeDrawable.setBitmap(localImageView, localContext, paramBitmap, paramLoadedFrom, this.allowCache, bool);
    if (this.listener != null)
      this.listener.onSuccess();
  }

  public ImageCallback listener;
}
