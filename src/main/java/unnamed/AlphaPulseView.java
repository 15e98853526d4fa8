/*
 * Draws an inherited bitmap with SCREEN blending at a changing alpha. With pulse set, it draws
 * fully opaque. Otherwise each onDraw moves alpha by speed and reverses direction at 0 and 255, so
 * repeated redraws fade the bitmap in and out. getIconRes maps types 1 to 3 to drawables.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.qihoo.weather.R;

public class AlphaPulseView extends AnimatedSprite {
    public boolean pulse = false;
    public int alpha;
    public float speed;
   
    public AlphaPulseView(Context context, int resourceId, float unitSize, boolean pulse) {
        super(context, resourceId, unitSize);
        this.pulse = pulse;
        initPaint();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if(BitmapRecycler.isInvalid(bitmap)) {
            return;
        }
        
        if(pulse) {
            alpha = 255;
        } else {
        	// Fade back and forth between 0 and 255
        	alpha += speed;
            // The compound add casts back to int. Example: alpha 250 with speed 10 gives 260,
            // which is clamped to 255 and flips speed to -10, so the next frame draws at 245.
            if(alpha < 0) {
                alpha = 0;
                if(speed < 0) {
                    speed = -speed;
                }
            } else if(alpha > 255) {
                alpha = 255;
                if(speed > 0) {
                    speed = -speed;
                }
            }
        }
        
        paint .setAlpha(alpha);
        canvas.drawBitmap(bitmap, left, top, paint);
    }
    
    public void setSpeed(int alphaSpeed) {
        this.speed = alphaSpeed;
    }
    
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }
    
    @Override
    public int getIconRes() {
        // Any type other than 1, 2 or 3 returns 0.
        int resId = 0;
        if(type == 1) {
            resId = R.drawable.storm02;
        } else if(type == 2) {
            resId = R.drawable.thunder02;
        } else if(type == 3) {
            resId = R.drawable.uv02;
        }
        return resId;
    }
    
    public final void initPaint() {
        paint = new Paint();
        PorterDuffXfermode mode = new PorterDuffXfermode(PorterDuff.Mode.SCREEN);
        paint.setXfermode(mode);
        // Starts transparent; onDraw sets the alpha again before every draw.
        paint.setAlpha(0x00);
    }
}
