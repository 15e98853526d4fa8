/*
 * Straight-line particle, rain, sand or hail by type, that moves at the angle set by setLayer and
 * respawns at an edge once it leaves its bounds. setLayer caches the cosine and sine of the layer
 * and computes the horizontal bounds. draw skips its first call. After that, each call either
 * respawns an out-of-bounds particle or moves it by computeStep() along the angle and draws it.
 * Screen size is cached in static fields shared by every instance and by subclasses.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;

import net.renrira.launcher.widget.clockweather.R;

public class RainParticle extends Actor {

	/**
	 * Zero means the size is not read yet; the first instance fills these and later ones reuse
	 * them.
	 */
	private static int screenWidth = 0;
	private static int screenHeight = 0;

	private float travel;
	private float minX;
	private float maxY;
	private float maxX;
	private int bitmapWidth;
	private int bitmapHeight;
	private double cosAngle;
	private double sinAngle;
	private boolean started;

	public RainParticle(Context context, int width, float x) {
		super(context, width, x);
		initialize();
	}

	public RainParticle(Context context, int width, float x, float y, int index) {
		super(context, width, x, y, index);
		initialize();
	}

	private void initialize() {
		if (screenHeight == 0)
			screenHeight = WeatherUtils.getScreenHeight(context);
		if (screenWidth == 0)
			screenWidth = WeatherUtils.getScreenWidth(context);
		// Bitmap sizes and the default maxX and maxY are read only from a bitmap that is not
		// recycled.
		if (!BitmapRecycler.isRecycled(bitmap)) {
			bitmapHeight = bitmap.getHeight();
			bitmapWidth = bitmap.getWidth();
			maxX = screenWidth + bitmapWidth;
			maxY = bitmapHeight + screenHeight;
		}
	}

	/**
	 * Horizontal distance a slanted particle covers while crossing the screen height: height /
	 * |tan(angle)|, with angles above 90 mirrored to 180 - angle. For layer 60 on an 1800 px
	 * screen, tan 60 is about 1.732, giving about 1039 px.
	 */
	private float getDiagonalOffset() {
		double angle = layer;
		if (layer > 90)
			angle = 180 - layer;
		double dx = Math.abs(Math.tan(Math.toRadians(angle)));
		return (float) (WeatherUtils.getScreenHeight(context) / dx);
	}

	private void computeBounds(int layer) {
		// Axis-aligned motion needs one bitmap width of margin on each side. Slanted motion widens
		// the side particles spawn from by the diagonal offset, so a freshly placed particle is
		// not at once out of bounds.
		if (layer == 90 || layer == 0 || layer == 180) {
			minX = -bitmapWidth;
			maxX = screenWidth + bitmapWidth;
		} else if (layer > 90) {
			minX = -bitmapWidth;
			maxX = screenWidth + bitmapWidth + getDiagonalOffset();
		} else {
			minX = -(bitmapWidth + getDiagonalOffset());
			maxX = screenWidth + bitmapWidth;
		}
	}

	private void placeLeft() {
		x = -bitmapWidth;
		y = WeatherUtils.randomInt(screenHeight + bitmapHeight);
	}

	private void placeBottomLeft() {
		// x spans from about minus (offset + two widths) up to screenWidth, so particles moving
		// right can start left of the screen. y starts up to two bitmap heights above the top.
		x = -WeatherUtils.randomInt((int) getDiagonalOffset() + 2 * bitmapWidth)
				+ WeatherUtils.randomInt(screenWidth);

		y = -WeatherUtils.randomInt(2 * bitmapHeight);
	}

	private void placeBottomRight() {
		// Mirror of placeBottomLeft for leftward motion: x can reach beyond the right edge by two
		// widths plus the diagonal offset.
		x = WeatherUtils.randomInt((int) (2 * bitmapWidth + getDiagonalOffset() + screenWidth))
				- WeatherUtils.randomInt(bitmapWidth);

		y = -WeatherUtils.randomInt(2 * bitmapHeight);
	}

	private void placeTopRight() {
		x = screenWidth + bitmapWidth;
		y = WeatherUtils.randomInt(screenHeight + bitmapHeight);
	}

	private void placeBottom() {
		x = WeatherUtils.randomInt(screenWidth) - WeatherUtils.randomInt(bitmapWidth);
		y = -WeatherUtils.randomInt(2 * bitmapHeight);
	}

	/**
	 * A layer outside 0 to 180 matches no branch, and the particle keeps its position.
	 */
	private void placeByAngle() {
		if (layer == 90) {
			placeBottom();
		} else if (layer > 0 && layer < 90) {
			placeBottomLeft();
		} else if (layer > 90 && layer < 180) {
			placeBottomRight();
		} else if (layer == 0) {
			placeLeft();
		} else if (layer == 180) {
			placeTopRight();
		}
	}

	@Override
	public void setLayer(int layer) {
		super.setLayer(layer);
		this.cosAngle = WeatherSceneUtil.cosDegrees(layer);
		this.sinAngle = WeatherSceneUtil.sinDegrees(layer);
		computeBounds(layer);
	}

	@Override
	public void draw(Canvas canvas) {
		// The first draw only sets started, so a particle is neither moved nor drawn until the
		// next frame; setStarted(false) brings this back.
		if (!started) {
			started = true;
		} else {
			if (!BitmapRecycler.isRecycled(bitmap)) {
				travel = computeStep();
				// Vertical bounds run from -bitmapHeight to maxY, which setVerticalRange can
				// shrink.
				if (x < minX || x > maxX || y < -bitmapHeight || y > maxY) {
					placeByAngle();
				} else {
					x = (float) (travel * cosAngle) + x;
					y = (float) (travel * sinAngle) + y;
					canvas.drawBitmap(bitmap, x, y, null);
				}
			}
		}
	}

	@Override
	public int getResourceId() {
		// Types 3 and 4, and any type not listed, keep the default raindrop bitmap.
		int resourceId = R.drawable.raindrop;
		switch (type) {
		case 0:
			resourceId = R.drawable.raindrop_l;
			break;
		case 1:
			resourceId = R.drawable.raindrop_m;
			break;
		case 2:
			resourceId = R.drawable.raindrop_s;
			break;
		case 5:
			resourceId = R.drawable.sand_l;
			break;
		case 6:
			resourceId = R.drawable.sand_m;
			break;
		case 7:
			resourceId = R.drawable.raindrop_xl;
			break;
		case 8:
			resourceId = R.drawable.hali_1;
			break;
		case 9:
			resourceId = R.drawable.hali_2;
			break;
		case 10:
			resourceId = R.drawable.hali_3;
			break;
		case 11:
			resourceId = R.drawable.hali_4;
			break;
		case 12:
			resourceId = R.drawable.hali_5;
			break;
		}
		return resourceId;
	}

	public void setStarted(boolean started) {
		this.started = started;
	}

	public void setVerticalRange(float rate) {
		// Limits fall depth to a share of the screen: rate 0.5 on an 1800 px screen with a 40 px
		// bitmap gives maxY 40 + 900 = 940.
		this.maxY = bitmapHeight+screenHeight * rate;
	}
	
}
