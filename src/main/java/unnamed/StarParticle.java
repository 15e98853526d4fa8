/*
 * Star sprite for clear skies. Types 0 to 3 are plain stars drawn each frame with the current
 * paint. Type 4 is a flicker star that rotates about the pivot from setPivot. Its angle steps from
 * -35 toward 35 by computeStep() times cosAngle while alpha rises and then falls. Outside that
 * range the bitmap is drawn unrotated, and elapsed time counts until duration passes, when the
 * sweep restarts at -35. While active, the flicker star is drawn unrotated and only counts time,
 * then resets and clears active.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import net.renrira.launcher.widget.clockweather.R;

public class StarParticle extends Actor {

	private static final String TAG = StarParticle.class.getName();
	private float angle = -35;
	private float pivotX;
	private float pivotY;
	private int alpha;
	private double cosAngle;
	private long elapsed;
	private long duration;
	private boolean active;
	private double step;

	public StarParticle(Context context, int width, float x) {
		super(context, width, x);
		initialize();
	}

	private void initialize() {
		paint = new Paint();
		// cosAngle is computed once, here, from the current layer, and scales every angle step;
		// layer 60 halves each step.
		cosAngle = Math.cos(Math.PI * layer / 180);
	}

	@Override
	public void draw(Canvas canvas) {
		if (!BitmapRecycler.isRecycled(bitmap)) {
			if (type == 4) {
				step = computeStep();
				if (active) {
					elapsed += System.currentTimeMillis() - lastTime;
					if (elapsed > duration) {
						angle = -35;
						elapsed = 0;
						alpha = 0;
						active = false;
					}
				} else {
					angle += step * cosAngle;
					// From -35 to 0 degrees, alpha rises by 20 per frame; from 0 to 35 it drops
					// by 20. Either way it is clamped and the rotated bitmap is drawn.
					if (angle >= 0 && angle < 35) {
						alpha -= 20;
					} else if (angle > -35 && angle < 0) {
						alpha += 20;
					}
					// Inside the sweep the canvas rotation applies only to this bitmap because of
					// save and restore, and the return skips the unrotated draw below.
					if (angle > -35 && angle < 35) {
						alpha = WeatherSceneUtil.clampByte(alpha);
						paint.setAlpha(alpha);
						canvas.save();
						canvas.rotate(angle, pivotX, pivotY);
						canvas.drawBitmap(bitmap, x, y, paint);
						canvas.restore();
						return;
					}
					elapsed += System.currentTimeMillis() - lastTime;
					if (elapsed > duration) {
						angle = -35;
						elapsed = 0;
						alpha = 0;
					}
				}
			}

			// Reached by plain stars, by the flicker star while active and by the flicker star
			// outside its sweep.
			canvas.drawBitmap(bitmap, x, y, paint);
		}
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public void setPivot(float x, float y) {
		pivotX = x;
		pivotY = y;
	}

	@Override
	public int getResourceId() {
		int resourceId = 0;
		switch (type) {
		case 0:
			resourceId = R.drawable.fine_min_star;
			break;
		case 1:
			resourceId = R.drawable.fine_small_star;
			break;
		case 2:
			resourceId = R.drawable.fine_middle_star;
			break;
		case 3:
			resourceId = R.drawable.fine_big_star;
			break;
		case 4:
			resourceId = R.drawable.star_flicker;
			break;
		}
		return resourceId;
	}

}
