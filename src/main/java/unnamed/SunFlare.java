/*
 * Draws one of three sunshine bitmaps with a SCREEN blend. When fixed, it draws at full opacity;
 * otherwise the alpha moves by alphaStep on each draw and bounces between 0 and 255. The caller
 * sets the starting alpha and step after construction. The paint starts at alpha 0, and draw
 * resets it on every frame.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuffXfermode;

public class SunFlare extends Actor {
    private int alpha;
    private float alphaStep;
    private boolean fixedAlpha;

    public SunFlare(Context context, int type, float scale, boolean fixed) {
        super(context, type, scale);
        this.fixedAlpha = fixed;
        initialize();
    }
    
    
    private void initialize() {
        this.paint = new Paint();
        // SCREEN blending only lightens the pixels beneath, so the flare brightens the background
        // instead of covering it.
        PorterDuffXfermode mode = new PorterDuffXfermode(android.graphics.PorterDuff.Mode.SCREEN);
        this.paint.setXfermode(mode);
        this.paint.setAlpha(0);
    }




    @Override
    public void draw(Canvas canvas) {
        if (!BitmapRecycler.isRecycled(this.bitmap)) {
            if (this.fixedAlpha) {
                this.alpha = 255;
            } else {
                // fade in and out, bouncing between 0 and 255
                this.alpha += this.alphaStep;
                // With a step of 20 from 250, the sum reaches 270, is clamped to 255, and the step
                // flips to -20; the sign checks keep a clamped value from flipping the step back.
                if (this.alpha < 0) {
                    this.alpha = 0;
                    if (this.alphaStep < 0) {
                        this.alphaStep = -this.alphaStep;
                    }
                } else if (this.alpha > 255) {
                    this.alpha = 255;
                    if (this.alphaStep > 0) {
                        this.alphaStep = -this.alphaStep;
                    }
                }
            }
            paint.setAlpha(this.alpha);
            canvas.drawBitmap(this.bitmap, this.x, this.y, this.paint);
        }
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }


    public void setAlphaStep(int alphaStep) {
        this.alphaStep = (float) alphaStep;
    }

    @Override
    public int getResourceId() {
        // Any type other than 1, 2 or 3 returns resource id 0.
        int resource = 0;
        if (this.type == 1) {
            resource = net.renrira.launcher.widget.clockweather.R.drawable.sunshine_1;
        } else if (this.type == 2) {
            resource = net.renrira.launcher.widget.clockweather.R.drawable.sunshine_2;
        } else if (this.type == 3) {
            resource = net.renrira.launcher.widget.clockweather.R.drawable.sunshine_3;
        }
        return resource;
    }
    
    
}
