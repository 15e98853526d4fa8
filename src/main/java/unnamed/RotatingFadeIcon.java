/*
 * Sprite that in state 4 swings its bitmap from -35 to 35 degrees about a pivot while fading in
 * then out, then waits duration before restarting; other states just draw the bitmap.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public class RotatingFadeIcon extends AnimatedSprite {

	public float angle = -35;
	public float pivotX;
	public float pivotY;
	public long duration;

	public double speed;
	public long elapsedTime;
	public int alpha;
	public boolean resetting;
	// cosine of the sprite's degrees, scales each rotation step
	public double cosStep;

	public RotatingFadeIcon(Context context, int module, float scaleRatio) {
		super(context, module, scaleRatio);
		initPaint();
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (BitmapRecycler.isInvalid(bitmap)) {
			return;
		}

		if (state == 4) {
			speed = getSpeedFactor();
			if (resetting) {
				elapsedTime = System.currentTimeMillis() - startTime
						+ elapsedTime;
				if (elapsedTime > duration) {
					elapsedTime = 0;
					alpha = 0;
					angle = -35;
					resetting = false;
				}
			} else {
				// Each frame adds speed times cosStep: with degrees 60 cosStep is 0.5, so speed 2
				// moves 1 degree; alpha rises 20 per frame below zero and falls 20 from zero up.
				angle = (float) (angle + speed * cosStep);
				if (angle >= 0 && angle < 35) {
					alpha -= 20;
				} else if (angle > -35 && angle < 0) {
					alpha += 20;
				}
				if (angle > -35 && angle < 35) {
					alpha = SceneUtil.clampToByteRange(alpha);
					paint.setAlpha(alpha);
					canvas.save();
					canvas.rotate(angle, pivotX, pivotY);
					canvas.drawBitmap(bitmap, x, y, paint);
					canvas.restore();
					return;
				}
				// Once the angle leaves the range, elapsed time accumulates until it exceeds
				// duration, then angle and alpha reset; meanwhile the bitmap is drawn unrotated.
				elapsedTime = System.currentTimeMillis() - startTime
						+ elapsedTime;
				if (elapsedTime > duration) {
					elapsedTime = 0;
					alpha = 0;
					angle = -35;
				}
			}
		}
		canvas.drawBitmap(bitmap, x, y, paint);
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	@Override
	public int getIconResId() {
		int resId = 0;
		switch (state) {
		case 0:
			resId = 2131165596;
			break;
		case 1:
			resId = 2131165597;
			break;
		case 2:
			resId = 2131165595;
			break;
		case 3:
			resId = 2131165594;
			break;
		case 4:
			resId = 2131166114;
			break;
		}
		return resId;
	}

	public final void initPaint() {
		paint = new Paint();
		// degrees is converted to radians before the cosine.
		cosStep = Math.cos(degrees * Math.PI / 180);
	}

	/**
	 * True makes onDraw skip rotation and only count elapsed time; once duration passes the swing
	 * restarts and the flag clears.
	 */
	public void setPaused(boolean paused) {
		this.resetting = paused;
	}

	public void setPivot(float px, float py) {
		this.pivotX = px;
		this.pivotY = py;
	}

}
