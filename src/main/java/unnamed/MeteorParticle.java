/*
 * Meteor sprite that slides along the direction set by setLayer, which treats the layer as an
 * angle. While not active, each draw moves it by computeStep() times cosDegrees and sinDegrees of
 * that angle. It is drawn while x lies between minus the bitmap width and screen width plus bitmap
 * width. Once elapsed time passes duration it jumps to a new random start. While active it is
 * never drawn and only counts time; past duration it resets and clears active.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;

import net.renrira.launcher.widget.clockweather.R;

public class MeteorParticle extends Actor {
	private long elapsed;
	private long duration = 3 * 1000;
	private double dx;
	private double dy;
	private boolean active;
	private int maxX;
	private int screenWidth;
	private int screenHeight;
	private int bitmapWidth;
	private double step;

	public MeteorParticle(Context context, int width, float x, float y,
			int index) {
		super(context, width, x, y, index);
		initialize();
	}

	private void initialize() {
		this.screenWidth = WeatherUtils.getScreenWidth(context);
		this.screenHeight = WeatherUtils.getScreenHeight(context);
		this.bitmapWidth = bitmap.getWidth();
		this.maxX = bitmapWidth + WeatherUtils.getScreenWidth(context);
	}

	private void resetPosition() {
		// The new x is half the screen width plus 30 minus a random amount up to half the width.
		// The new y is the bitmap height plus a random amount up to a tenth of the screen height,
		// so meteors restart near the top.
		this.x = this.screenWidth / 2
				- WeatherUtils.randomInt(this.screenWidth / 2) + 30;
		this.y = WeatherUtils.randomInt(this.screenHeight / 10)
				+ this.bitmap.getHeight();
	}

	@Override
	public void draw(Canvas canvas) {
		step = computeStep();
		if (active) {

			// Elapsed time grows by the gap since lastTime, kept by Actor.
			elapsed += System.currentTimeMillis() - lastTime;

			if (elapsed > duration) {
				resetPosition();
				elapsed = 0;
				active = false;
			}

		} else {

			if (x > -bitmapWidth && x < maxX) {
				float origDx = (float) (step * dx);
				float origDy = (float) (step * dy);
				x = x + origDx;
				y = y + origDy;
				canvas.drawBitmap(bitmap, x, y, paint);
			}

			if (elapsed <= duration) {
				elapsed += System.currentTimeMillis() - lastTime;
			} else {
				resetPosition();
				elapsed = 0;
			}
		}
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	@Override
	public void setLayer(int layer) {
		super.setLayer(layer);
		// Layer 45 gives dx and dy of about 0.707 each, so the meteor moves equally in x and y.
		this.dx = WeatherSceneUtil.cosDegrees(layer);
		this.dy = WeatherSceneUtil.sinDegrees(layer);
	}
	
	public void setActive(boolean active) {
		this.active = active;
	}

	@Override
	public int getResourceId() {
		return R.drawable.meteor;
	}

}
