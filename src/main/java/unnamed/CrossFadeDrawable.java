/*
 * Shows a newly loaded bitmap in an ImageView and fades it in over the previously shown drawable
 * for 200 ms, unless the image came from memory or the caller forces an immediate switch. It can
 * also paint a small corner triangle in a color taken from the load source. crossFade wraps the
 * bitmap and installs it. On each frame, draw works out progress from uptime and drops the old
 * drawable once the fade is over. Until then, bounds, alpha and color filter changes are passed on
 * to the old drawable so both layers match.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.widget.ImageView;

public final class CrossFadeDrawable extends BitmapDrawable {
    private final static int TRANSITION_DURATION_MS = 200;
    public final static Paint borderPaint = new Paint();
    public Drawable previousDrawable;
    public long startTimeMillis;
    public boolean animating;
    /**
     * Alpha last set through setAlpha, on the 0-255 scale; the fade scales the bitmap's alpha from
     * this value.
     */
    public int alpha = 255;

    public final float density;

    public final boolean showBorder;

    public final ImageLoader.LoadedFrom type;

    public CrossFadeDrawable(final Context context, final Bitmap newBitmap, final Drawable currentDrawable,
                             final ImageLoader.LoadedFrom type, boolean forceTransition, boolean showBorder) {
        super(context.getResources(), newBitmap);
        this.showBorder = showBorder;
        this.density = context.getResources().getDisplayMetrics().density;
        this.type = type;

        // With a memory load or forceTransition set, previousDrawable stays null and animating
        // stays false, so draw paints the bitmap straight away.
        final boolean animate = type != ImageLoader.LoadedFrom.MEMORY && !forceTransition;
        if (animate) {
            this.previousDrawable = currentDrawable;
            animating = true;
            startTimeMillis = SystemClock.uptimeMillis();
        }
    }

    public static void crossFade(ImageView imageView, Context context, Bitmap bitmap, ImageLoader.LoadedFrom type, boolean forceTransition, boolean showBorder) {
        final Drawable currentDrawable = imageView.getDrawable();
        // A running AnimationDrawable is stopped before it becomes the background layer of the
        // fade.
        if (currentDrawable instanceof AnimationDrawable) {
            ((AnimationDrawable) currentDrawable).stop();
        }
        imageView.setImageDrawable(new CrossFadeDrawable(context, bitmap, currentDrawable, type, forceTransition, showBorder));
    }

    @Override
    public void draw(final Canvas canvas) {
        if (!animating) {
            super.draw(canvas);
        } else {
            // Progress is elapsed time over the duration: 50 ms after start gives 0.25, and 200 ms
            // or more reaches 1 and ends the fade.
            final float normalized = (SystemClock.uptimeMillis() - startTimeMillis) / (float) TRANSITION_DURATION_MS;
            if (normalized >= 1.0f) {
                animating = false;
                previousDrawable = null;
                super.draw(canvas);
            } else {
                if (previousDrawable != null) {
                    previousDrawable.draw(canvas);
                }

                // The new bitmap is drawn over the old one at an alpha scaled by progress, then
                // the stored alpha is restored; at 0.25 with alpha 255 it draws at 63.
                super.setAlpha((int) (alpha * normalized));
                super.draw(canvas);
                super.setAlpha(alpha);

                // On API 10 and lower the drawable invalidates itself so the fade keeps advancing
                // frame by frame.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
                    invalidateSelf();
                }
            }
        }

        if (showBorder) {
            drawBorder(canvas);
        }
    }

    @Override
    public void onBoundsChange(final Rect bounds) {
        // Gives the old drawable the same bounds as the bitmap so the two layers line up during
        // the fade.
        if (previousDrawable != null) {
            previousDrawable.setBounds(bounds);
        }
        super.onBoundsChange(bounds);
    }

    @Override
    public void setAlpha(final int alpha) {
        // Stored so that draw can scale the fade from it; the old drawable gets the same alpha.
        this.alpha = alpha;
        if (previousDrawable != null) {
            previousDrawable.setAlpha(alpha);
        }
        super.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(final ColorFilter colorFilter) {
        if (previousDrawable != null) {
            previousDrawable.setColorFilter(colorFilter);
        }

        super.setColorFilter(colorFilter);
    }

    /**
     * Sets the drawable, then starts it if the view now holds an AnimationDrawable.
     */
    public static void setImageAndStart(final ImageView imageView, final Drawable drawable) {
        imageView.setImageDrawable(drawable);
        if (imageView.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) imageView.getDrawable()).start();
        }
    }

    /**
     * Sizes are in dp scaled by density; at density 2 the triangles are 32 and 30 px, which leaves
     * a white edge along the diagonal. borderPaint is static and shared by every instance, and it
     * is recolored on each call.
     */
    public final void drawBorder(Canvas canvas) {

        //paints a white triangle in the top-left corner, then a smaller one in the source's color
        borderPaint.setColor(Color.WHITE);
        canvas.drawPath(trianglePath(new Point(0, 0), (int) (16 * density)), borderPaint);


        borderPaint.setColor(type.color);
        canvas.drawPath(trianglePath(new Point(0, 0), (int) (15 * density)), borderPaint);
    }

    /**
     * Builds a right triangle with the right angle at p0 and legs of width pixels running right
     * and down; the default fill style closes the third side when drawn.
     */
    public static Path trianglePath(Point p0, int width) {
        Point p1 = new Point(p0.x + width, p0.y);
        Point p2 = new Point(p0.x, p0.y + width);
        Path path = new Path();
        path.moveTo(p0.x, p0.y);
        path.lineTo(p1.x, p1.y);
        path.lineTo(p2.x, p2.y);
        return path;
    }
}
