/*
 * A sprite that blinks by cycling its paint alpha on every frame through a visible hold, a linear
 * fade-out and a hidden hold. Timing comes from adding nextStep() to elapsed. With constant set,
 * it stays fully opaque. It draws with SCREEN blending, and only while visible.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

public class PulseDrawable extends AnimatedSprite {

	public float duration;
	public float fadeInLimit;
	public float fadeOutLimit;
	public float step;
	public int alpha;
	public float elapsed;
	public boolean showing;
	public boolean fadingOut;
	public boolean constant;

	public PulseDrawable(Context context, int type, float scale, boolean constant) {
		super(context, type, scale);
		initPaint();
		this.constant = constant;
	}

	@Override
	public void onDraw(Canvas canvas) {
		// While showing, alpha is 255 until elapsed passes fadeInLimit. The fade then runs over
		// duration: elapsed 250 of 1000 gives 255 - 63.75, truncated to 191. At duration it turns
		// hidden with alpha 0 until elapsed passes fadeOutLimit. Each change of phase sets elapsed
		// back to 0.
		if (constant) {
			alpha = 255;
		} else {
			step = nextStep();
			elapsed += step;

			if (!fadingOut) {
				if (showing) {
					alpha = 255;
					if (elapsed > fadeInLimit) {
						fadingOut = true;
						elapsed = 0;
					}
				} else {
					alpha = 0;
					if (elapsed > fadeOutLimit) {
						showing = true;
						elapsed = 0;
					}
				}
			} else {
				if (elapsed < duration) {
					alpha = (int) (255 - (elapsed / duration) * 255);
					if (alpha < 0) {
						alpha = 0;
					}
				} else {
					elapsed = 0;
					fadingOut = false;
					showing = false;
				}
			}
		}
		paint.setAlpha(alpha);
		if (visible) {
			canvas.drawBitmap(bitmap, x, y, paint);
		}
	}

	/**
	 * Both holds last duration minus 600, so a duration of 1000 holds each phase for 400. A
	 * duration of 600 or less makes the limits zero or negative, so the phase changes on the next
	 * frame.
	 */
	public void setDuration(long duration) {
		this.duration = duration;
		this.fadeInLimit = this.duration - 600;
		this.fadeOutLimit = this.duration - 600;
	}

	/**
	 * Passing false starts a fade-out from the current elapsed value rather than hiding at once.
	 */
	public void setVisible(boolean visible) {
		this.showing = visible;
		this.fadingOut = !this.showing;
	}

	@Override
	public int getIcon() {
		switch (type) {
		case 0:
			return 2131165613;

		case 2:
			return 2131165614;
		}
		return 2131165612;
	}

	public final void initPaint() {
		frameDelay = 1000;
		paint = new Paint();
		PorterDuffXfermode mode = new PorterDuffXfermode(PorterDuff.Mode.SCREEN);
		paint.setXfermode(mode);
	}
}
