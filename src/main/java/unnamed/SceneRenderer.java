/*
 * Draws the current Scene onto a SurfaceHolder and cross-fades between scenes. changeScene renders
 * the old scene into the back bitmap and the new one into the front bitmap. Repeated
 * drawStaticWeather calls then blend the two until the fade ends and the refresh flag is cleared.
 * drawLock keeps drawing, scene swaps and release from overlapping, and the application's
 * widget-enabled flag gates animation frames.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.view.SurfaceHolder;

import net.renrira.launcher.widget.clockweather.ClockWeatherApplication;

public class SceneRenderer {

	private final static String TAG = SceneRenderer.class.getName();

	private Bitmap backBitmap;
	private Bitmap frontBitmap;

	private Canvas backCanvas;
	private Canvas frontCanvas;

	private Scene scene;

	private Context context;

	private SurfaceHolder holder;

	private int width;
	private int height;
	private int alpha = 255;

	private Paint paint;

	private boolean staticMode;
	private boolean stopped;
	private WeatherViewFactory sceneFactory;

	private Object drawLock = new Object();

	public SceneRenderer(Context context, SurfaceHolder holder, boolean staticMode) {
		this.context = context;
		this.holder = holder;
		this.staticMode = staticMode;

		sceneFactory = WeatherViewFactory.getInstance();

		init();
	}

	public void init() {
		boolean daytime = WeatherSceneUtil.isDaytime();
		int scene = WeatherSceneUtil.getSceneType();

		// Static mode builds the scene from its type alone; otherwise daytime and the enabled flag
		// are passed as well, as in changeScene.
		if (!staticMode) {
			this.scene = sceneFactory.createViewWithFlags(scene, daytime,
					WeatherUtils.getEnabled());
		} else {
			this.scene = sceneFactory.createView(scene);
		}

		width = WeatherUtils.getScreenWidth(context);
		height = WeatherUtils.getScreenHeight(context);

		createBitmaps();

		paint = new Paint();
		paint.setAlpha(alpha);
	}

	private void createBitmaps() {
		try {
			// A bitmap is created only when it is missing or recycled, and a canvas only when it
			// is null, so whoever recycles a bitmap must also null its canvas, or the old canvas
			// stays bound to it.
			if (backBitmap == null || backBitmap.isRecycled()) {
				backBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			}
		} catch (OutOfMemoryError e) {
			Log.e(TAG, "outofmemory", e);
		}

		try {
			if (frontBitmap == null || frontBitmap.isRecycled()) {
				frontBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			}

			if (backCanvas == null && !BitmapRecycler.isUnusable(backBitmap)) {
				backCanvas = new Canvas(backBitmap);
			}

			if (frontCanvas == null && !BitmapRecycler.isUnusable(frontBitmap)) {
				frontCanvas = new Canvas(frontBitmap);
			}
		} catch (OutOfMemoryError e) {
			try {
				frontBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			} catch (OutOfMemoryError e2) {
				Log.e(TAG, "outofmemory", e2);
			}
		}
	}

	public void drawScene() {
		Canvas canvas = null;
		try {
			canvas = holder.lockCanvas();
			if (canvas != null && scene != null) {
				synchronized (drawLock) {
					// Checked again under the lock, because release may null the scene after the
					// outer check.
					if (scene != null) {
						scene.draw(canvas);
					}
				}
			}
		} catch (Exception e) {
			// a failed frame is skipped
		} finally {
			if (canvas != null) {
				holder.unlockCanvasAndPost(canvas);
			}
		}
	}

	public void drawAnimation() {
		if (ClockWeatherApplication.isWidgetEnabled() && !stopped) {
			WeatherUtils.setStartTime(System.currentTimeMillis());

			long then = 0L;
			Canvas canvas = null;
			try {

				then = System.currentTimeMillis();
				WeatherUtils.setTimestamp(then);

				if (holder != null) {
					canvas = holder.lockCanvas();
				}

				if (canvas != null) {
					synchronized (drawLock) {
						// changeScene clears this flag before it takes the lock; returning here
						// still unlocks and posts the canvas in finally.
						if (!ClockWeatherApplication.isWidgetEnabled()) {
							return;
						}

						if (scene != null) {
							scene.draw(canvas);
						} else {
							Log.e("render", "drawAnimation currScene is null.");
						}

						long elapsed = System.currentTimeMillis() - then;

						if (elapsed >= 0) {
							// Pads each frame to 30 ms before posting, so a 12 ms draw sleeps for
							// 18 ms.
							long ms = elapsed - 30;

							if (ms < 0) {
								Thread.sleep(-ms);
							}
						}
					}
				}

			} catch (InterruptedException e) {
				e.printStackTrace();
				Thread.yield();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (canvas != null) {
					holder.unlockCanvasAndPost(canvas);
				}
			}
		}
	}

	public void pauseScene() {
		drawScene();
		synchronized (drawLock) {
			// Zeroing the actor times keeps the paused gap out of the next step.
			scene.update();
		}
	}

	public void drawStaticWeather() {
		Canvas canvas = null;
		if (ClockWeatherApplication.isRefreshEnabled()) {

			try {
				canvas = holder.lockCanvas();
				if (canvas != null) {
					paint.setAlpha(alpha);

					if (backBitmap != null && !backBitmap.isRecycled()) {
						canvas.drawBitmap(backBitmap, 0, 0, paint);
					}

					paint.setAlpha(255 - alpha);
					if (frontBitmap != null && !frontBitmap.isRecycled()) {
						canvas.drawBitmap(frontBitmap, 0, 0, paint);
					}

					// With steps of 30 the fade runs nine frames, at alpha 255 down to 15, before
					// alpha wraps to 255 and refresh stops.
					alpha -= 30;

					if (alpha < 0) {
						alpha = 255;
						ClockWeatherApplication.setRefreshEnabled(false);
					}
				}

			} catch (Exception e) {
				Log.e(TAG, "drawStaticWeather", e);
			} finally {
				if (canvas != null) {
					holder.unlockCanvasAndPost(canvas);
				}
			}
		} else {
			// When no fade is running, both bitmaps are freed and their canvases cleared, so
			// createBitmaps rebuilds both on the next changeScene.
			synchronized (drawLock) {
				BitmapRecycler.recycle(backBitmap);
				BitmapRecycler.recycle(frontBitmap);

				backCanvas = null;
				frontCanvas = null;

				ClockWeatherApplication.setRefreshEnabled(false);
			}
		}
	}

	public void changeScene(int scene, boolean enabled) {
		ClockWeatherApplication.setWidgetEnabled(false);
		synchronized (drawLock) {
			createBitmaps();
			if (this.scene != null) {
				// The old scene's last frame goes into the back bitmap before clear frees its
				// resources.
				this.scene.draw(backCanvas);
				this.scene.clear();
			}

			if (staticMode) {
				this.scene = sceneFactory.createView(scene);
			} else {
				boolean daytime = WeatherSceneUtil.isDaytime();
				this.scene = sceneFactory.createViewWithFlags(scene, daytime, enabled);
			}

			this.scene.draw(frontCanvas);
			this.scene.update();
		}
	}

	public Scene getScene() {
		return scene;
	}

	public void updateScene() {
		if (scene != null) {
			// Sets every actor's lastTime to now, so the next step is measured only from this
			// moment.
			scene.setTime(System.currentTimeMillis());
		}
	}

	public void resumeScene() {
		scene.update();
	}

	public void release(boolean all) {
		synchronized (drawLock) {
			if (backBitmap != null && !backBitmap.isRecycled()) {
				backBitmap.recycle();
			}
			if (frontBitmap != null && !frontBitmap.isRecycled()) {
				frontBitmap.recycle();
			}

			backCanvas = null;
			frontCanvas = null;
			ClockWeatherApplication.setRefreshEnabled(false);
			if (scene != null) {
				scene.dispose(all);
			}
			scene = null;
		}

	}
}
