/*
 * Haze sprite drawn with SCREEN blending whose alpha moves through a visible phase, a fade-out and
 * a hidden phase. Each draw adds computeStep() to travel, and the phase changes when travel passes
 * a limit derived in setCycle. setShown picks the starting phase, so setCycle belongs before the
 * first draw of a non-fixed particle. A fixed particle skips the cycle and is always drawn opaque.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import net.renrira.launcher.widget.clockweather.R;

public class HazeParticle extends Actor {

	private boolean shown;
	private int alpha;
	private float travel;
	private float cycleLength;
	private float shownLimit;
	private float hiddenLimit;
	private boolean fading;
	private float step;
	private boolean fixed;

	public HazeParticle(Context context, int type, float x, boolean fixed) {
		super(context, type, x);
		initialize();
		this.fixed = fixed;
	}

	private void initialize() {
		speed = 1000;
		paint = new Paint();
		PorterDuffXfermode transferMode = new PorterDuffXfermode(
				PorterDuff.Mode.SCREEN);
		paint.setXfermode(transferMode);
	}

	public void setCycle(long cycle) {
		cycleLength = cycle;
		// The visible and hidden phases each last the cycle minus 600 travel units, and the fade
		// lasts a full cycle; a cycle of 3000 gives phases of 2400 and a fade of 3000.
		shownLimit = cycleLength - 600;
		hiddenLimit = cycleLength - 600;
	}

	public void setShown(boolean on) {
		shown = on;
		// Turning the particle off starts a fade-out rather than hiding it at once.
		fading = !shown;
	}

	@Override
	public void draw(Canvas canvas) {
		if (fixed) {
			alpha = 255;
		} else {
			step = computeStep();
			travel += step;
			if (!fading) {
				if (shown) {
					alpha = 255;
					if (travel > shownLimit) {
						fading = true;
						travel = 0;
					}
				} else {
					alpha = 0;
					if (travel > hiddenLimit) {
						shown = true;
						travel = 0;
					}
				}
			} else {
				if (travel < cycleLength) {
					// The fade is linear: at travel 1500 of a 3000 cycle, alpha is 255 - 0.5 * 255
					// = 127.
					alpha = (int) (255 - (travel / cycleLength) * 255);
					if (alpha < 0) {
						alpha = 0;
					}
				} else {
					travel = 0;
					fading = false;
					shown = false;
				}
			}
		}

		paint.setAlpha(alpha);
		canvas.drawBitmap(bitmap, x, y, paint);
	}

	@Override
	public int getResourceId() {
		// Type 1 selects the small haze bitmap; any other type uses the big one.
		int resourceId = R.drawable.haze_bln_big;
		switch (type) {
		case 1:
			resourceId = R.drawable.haze_bln_small;
			break;
		}
		return resourceId;
	}

}
