/*
 * Draws a bitmap that fades out over each cycle, opening with a short white flash painted over the
 * whole canvas. The constructor rewrites the bitmap's alpha from its brightness. Each draw call
 * then advances elapsedTime by a clamped frame delta and updates alpha and overlayAlpha, which the
 * following call draws. Because cycleDuration starts at zero, the first animated draw calls reset,
 * which sets the cycle length and the horizontal offset.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class BlinkSprite extends AnimatedSprite{
    public boolean fadeOn;
    public boolean overlayOn;
    public long cycleDuration;
    public long startDelay = 3000; // 3s
    public long randomDelay = 2000; // 2s
    public long elapsedTime;
    public long peakTime = 15 * 1000; // 15s
    public long frameDelta;

    public boolean overlayRising;
    public boolean firstFrame;
    public int overlayAlpha = 0;
    public int alpha = 255;
    public boolean animated;
    public int[] pixels;
    public int imageWidth;
    public int imageHeight;

    public BlinkSprite(Context context, int type, float scale, boolean experienceOn) {
        super(context, type, scale);
        animated = experienceOn;
        overlayRising = true;
        initBitmap();
    }

    @Override
    public void draw(Canvas canvas) {

        // The very first call only sets firstFrame and draws nothing.
        if (!firstFrame) {
            firstFrame = true;
            return;
        }

        if (BitmapRecycler.isUnusable(bitmap) ) {
            return;
        }
        // without animation, just draw the bitmap.
        if (!animated) {
            canvas.drawBitmap(bitmap, offsetX, offsetY, paint);
            return;
        }

        if (lastTime != 0) {
            frameDelta = AnimationSwitcher.now() - lastTime;
        }
        // keep the frame delta in a usable range.
        if (frameDelta <= 0) frameDelta = 30;
        else if (frameDelta > 60) frameDelta = (long) (frameDelta * 0.65f);

        // Worked clamp: a 100 ms gap counts as 65 ms and a 50 ms gap stays 50 ms. A zero gap
        // counts as 30 ms, which is what happens on the first frame.
        elapsedTime += frameDelta;
        lastTime = AnimationSwitcher.now();

        if (elapsedTime >= cycleDuration) {
            // cycle finished, start a new one.
            reset();
        } else {
            if (fadeOn) {
                alpha = SceneUtil.clampToByteRange(alpha);
                paint.setAlpha(alpha);
                canvas.drawBitmap(bitmap, offsetX, offsetY, paint);
            }
            if (overlayOn) {
                overlayAlpha = SceneUtil.clampToByteRange(overlayAlpha);
                canvas.drawARGB(overlayAlpha, 255, 255, 255);
            }
            // While elapsedTime is below peakTime, alpha falls by 13 per frame, so starting from
            // 255 it passes zero after 20 frames. clampToByteRange is applied before the value is
            // drawn.
            if (elapsedTime < peakTime) {
                fadeOn = true;
                overlayOn = false;
                alpha -= 13;
                // In the first 210 ms the overlay steps 0, 20, 40, 60. On hitting exactly 60 it
                // turns round and sets fadeOn false, so the next call skips the bitmap. It then
                // goes 40, 20, 0.
                if (elapsedTime < 210) {
                    overlayOn = true;
                    if (overlayAlpha == 60) {
                        overlayRising = false;
                        fadeOn = false;
                    } else if (overlayAlpha == 0) {
                        overlayRising = true;
                    }
                    if (overlayRising) {
                        overlayAlpha += 20;
                    } else {
                        overlayAlpha -= 20;
                    }
                }
            }
        }
        // Once the overlay is back at zero, it is hidden and set to rise again.
        if(overlayAlpha <= 0){
            overlayAlpha =0;
            overlayOn = false;
            overlayRising = true;
        }
    }

    public void setStartDelay(long delay) {
        startDelay = delay;
    }

    public void setRandomDelay(long delay) {
        randomDelay = delay;
    }

    public void setPeakTime(long delay) {
        peakTime = delay;
    }

    @Override
    public int getDrawableRes() {
        // Types 0 and 1 pick one of two drawables; any other type gives 0.
        if (type == 0) {
            return 2131165771;
        }else if (type == 1) {
            return 2131165772;
        }
        return 0;
    }


    /**
     * Keeps each pixel's RGB and sets its alpha to the mean brightness times the old alpha, so
     * pure black becomes transparent. For example, pure red at alpha 255 gives (1/3)·255 = 85. The
     * result replaces bitmap as a new ARGB_8888 bitmap.
     */
    public final void toGrayscale() {
        pixels = new int[imageWidth * imageHeight];
        bitmap.getPixels(pixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);
        for (int x = 0; x < imageWidth; x++) {
            for (int y = 0; y < imageHeight; y++) {
                int index = y * imageWidth + x;
                int pixel = pixels[index];
                int R = Color.red(pixel);
                int G = Color.green(pixel);
                int B = Color.blue(pixel);
                int A = Color.alpha(pixel);

                if (R == 0 && G == 0 && B == 0) {
                    pixels[index] = Color.argb(0, 0, 0, 0);
                } else {
                    float total = (R / 255.0f + G / 255.0f + B / 255.0f) / 3.0f;
                    int alpha = (int) (total * A);
                    pixels[index] = Color.argb(alpha, R, G, B);
                }
            }
        }
        bitmap = Bitmap.createBitmap(pixels, imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
    }

    public final void initBitmap() {
        // The paint is created before the bitmap check, so it exists even when the bitmap is
        // unusable.
        paint = new Paint();
        if (BitmapRecycler.isUnusable(bitmap) ) {
            return;
        }
        imageWidth = bitmap.getWidth();
        imageHeight = bitmap.getHeight();
        toGrayscale();
    }

    public final void reset() {
        // With the defaults the cycle is 3000 + 15000 ms plus AnimationSwitcher.randomUpTo(2000).
        cycleDuration = AnimationSwitcher.randomUpTo((int) (randomDelay)) + startDelay + peakTime;
        elapsedTime = 0;
        alpha = 255;
        overlayAlpha = 0;
        // The random value is shifted left by half the image width, so it marks the sprite's
        // centre.
        offsetX = AnimationSwitcher.randomUpTo(AnimationSwitcher.pickOffset(slot)) - imageWidth / 2;

        fadeOn = true;
        overlayOn = true;
    }
}
