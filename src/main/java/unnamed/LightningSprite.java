/*
 * Shows a lightning bolt centred on a random x, fading it out and flashing a white overlay over
 * the whole canvas at the start of each cycle. At construction the bitmap is rebuilt so that black
 * becomes transparent and darker pixels become fainter. Each animated draw adds the clamped frame
 * gap to elapsed, and reaching endTime starts a new cycle, which is when setter changes take
 * effect. Non-animated sprites draw the bolt unchanged.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import net.renrira.launcher.widget.clockweather.R;

public class LightningSprite extends Actor {
	
	private long startDelay = 3000L;
	private long interval = 2000L;
	private long duration = 15000L;
	private long endTime;
	private long elapsed;

	private int[] pixels;
	private int width;
	private int height;
	private int flashLevel = 0;
	private int alpha = 255;

	private boolean initialized;
	private boolean fadeOn;
	private boolean flashOn;
	private boolean rising = true;
	private boolean animated;

	public LightningSprite(Context context, int type, float startX,
			boolean animated) {
		super(context, type, startX);
		this.animated = animated;
		initialize();
	}

	private void initialize() {
		paint = new Paint();

		if (!BitmapRecycler.isUnusable(bitmap)) {
			width = bitmap.getWidth();
			height = bitmap.getHeight();
			convertToTransparent();
		}
	}

	private void convertToTransparent() {
		pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				int index = y * width + x;
				int pixel = pixels[index];
				int r = Color.red(pixel);
				int g = Color.green(pixel);
				int b = Color.blue(pixel);
				int a = Color.alpha(pixel);

				if (r == 0 && g == 0 && b == 0) {
					pixels[index] = Color.argb(0, 0, 0, 0);
				} else {
					// Alpha is scaled by mean brightness: (255,128,0) at alpha 255 averages about
					// 0.5, giving 127.
					a = (int) (a * (((r / 255f) + (g / 255f) + (b / 255f)) / 3f));
					pixels[index] = Color.argb(a, r, g, b);
				}
			}
		}

		bitmap = Bitmap.createBitmap(pixels, width, height,
				Bitmap.Config.ARGB_8888);
	}

	private void restartCycle() {
		// Each cycle fades the bolt for duration ms, then stays quiet for startDelay plus
		// randomInt(interval); with the defaults that is 18000 ms plus randomInt(2000).
		endTime = startDelay + duration + WeatherUtils.randomInt((int) interval); 
		elapsed = 0;
		alpha = 255;
		flashLevel = 0;

		x = WeatherUtils.randomInt(WeatherUtils.getScreenWidth(context)) - width / 2;

		fadeOn = true;
		flashOn = true;
	}

	/**
	 * 毫秒
	 */
	public void setStartDelay(long startDelay) {
		this.startDelay = startDelay;
	}

	/**
	 * 毫秒
	 */
	public void setInterval(long interval) {
		this.interval = interval;
	}

	/**
	 * 毫秒
	 */
	public void setDuration(long duration) {
		this.duration = duration;
	}

	private long Lastdt;

	public void draw(Canvas canvas) {
		// The first call only marks the sprite initialized and draws nothing.
		if (!initialized) {
			initialized = true;
			return;
		}

		if (BitmapRecycler.isUnusable(bitmap)) {
			return;
		}

		if (!animated) {
			canvas.drawBitmap(bitmap, x, y, paint);
			return;
		}

		if (lastTime != 0) {
			Lastdt = WeatherUtils.getTimestamp() - lastTime;
		}

		if (Lastdt <= 0) {
			Lastdt = 30L;
		} else if (Lastdt > 60) {
			Lastdt *= 0.65f;
		}

		elapsed += Lastdt;
		lastTime = WeatherUtils.getTimestamp();

		// endTime starts at 0, so the first animated frame already starts a cycle.
		if (elapsed >= endTime) {
			restartCycle();
		} else {
			if (fadeOn) {
				alpha = WeatherSceneUtil.clampByte(alpha);
				paint.setAlpha(alpha);
				canvas.drawBitmap(bitmap, x, y, paint);
			}

			if (flashOn) {
				flashLevel = WeatherSceneUtil.clampByte(flashLevel);
				canvas.drawARGB(flashLevel, 255, 255, 255);
			}

			if (elapsed < duration) {
				fadeOn = true;
				flashOn = false;
				// The bolt loses 13 alpha per frame, which passes through clampByte before it is
				// used.
				alpha -= 13;

				// During the first 210 ms the flash climbs by 20 per frame to 60 and hides the
				// bolt for the next frame. It then falls back to 0 and may climb again.
				if (elapsed < 210) {
					flashOn = true;
					if (flashLevel == 60) {
						rising = false;
						fadeOn = false;
					} else if (flashLevel == 0) {
						rising = true;
					}
					if (rising) {
						flashLevel += 20;
					} else {
						flashLevel -= 20;
					}
				}
			}
		}

		// Ends the flash once its level reaches zero and resets it so it rises next time.
		if (flashLevel <= 0) {
			rising = true;
			flashLevel = 0;
			flashOn = false;
		}
	}

	@Override
	public int getResourceId() {
		int resId = 0;
		if (type == 0) {
			resId = R.drawable.lightning_1;
		} else if (type == 1) {
			resId = R.drawable.lightning_2;
		}
		return resId;
	}

}
