/*
 * Drives an OpenGL ES 2.0 background scene that draws only on request, using a one-thread
 * scheduled executor to call requestRender. startRenderLoop ticks every 1000 / frameRate ms while
 * running is true, whereas startTimedRender runs a 16 ms burst that RenderTask ends two seconds
 * after the last activity; both share the executor field under the view's lock, so only one of
 * them runs at a time. pauseRendering, resumeRendering and setBlurLevel forward to the renderer
 * and, for a static scene, start a burst or request a frame so the change gets drawn. onPause
 * stops the scheduler and clears TextureCache, and onResume clears it again.
 */
package com.qihoo.weather.background;

import android.content.Context;
import android.content.res.TypedArray;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import com.qihoo.weather.main.WeatherDetailActivityNew;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.renrira.launcher.widget.clockweather.R;

import unnamed.BgSceneRenderer;
import unnamed.TextureCache;

public class BgScenGLSurfaceView extends GLSurfaceView {

	public BgSceneRenderer render;
	public ScheduledExecutorService executor;
	public boolean running;
	public boolean staticScene;
	/**
	 * Frames per second for startRenderLoop; the period is 1000 / frameRate in integer
	 * milliseconds, so 50 gives 20 ms, and 0 would throw ArithmeticException when the loop starts.
	 */
	public int frameRate = 50;
	/**
	 * Time of the latest startTimedRender call; RenderTask keeps drawing until 2000 ms past it.
	 */
	public long lastActiveTime;

	public Runnable renderTask;

	public BgScenGLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		running = false;
		staticScene = false;
		lastActiveTime = 0;
		// Drawing is gated on running, which only onResume sets and onPause clears, so a loop left
		// scheduled draws nothing while paused.
		renderTask = new Runnable() {
			@Override
			public void run() {
				if (running) {
					requestRender();
				}
			}
		};
		//Default style
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SceneSurfaceView);
		a.recycle();
		initRenderer(context);

	}

	public BgScenGLSurfaceView(Context context) {
		super(context);
		running = false;
		staticScene = false;
		lastActiveTime = 0;
		renderTask = new Runnable() {
			@Override
			public void run() {
				if (running) {
					requestRender();
				}
			}
		};
		initRenderer(context);
	}

	public final void initRenderer(Context context) {
		setEGLContextClientVersion(2);
		setEGLConfigChooser(false);
		render = new BgSceneRenderer(context, this);
		setRenderer(render);
		// With WHEN_DIRTY the renderer draws only on requestRender, so frames come only from the
		// scheduled tasks and the explicit requests in this class.
		setRenderMode(RENDERMODE_WHEN_DIRTY);
	}

	public synchronized void startRenderLoop() {
		if (executor != null)
			return;
		executor = Executors.newScheduledThreadPool(1);
		executor.scheduleAtFixedRate(renderTask, 0, (1000 / frameRate), TimeUnit.MILLISECONDS);
	}

	public void pauseRendering() {
		render.pause();
		if (staticScene) {
			startTimedRender();
		}
	}

	public final synchronized void releaseScheduler() {
		if (executor != null) {
			executor.shutdownNow();
			executor = null;
		}
	}

	public synchronized boolean stopScheduler() {
		if (executor != null) {
			executor.shutdownNow();
			executor = null;
			return true;
		}
		return false;
	}

	public void resumeRendering() {
		render.resume();
		if (staticScene) {
			startTimedRender();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		running = false;
		if (render != null) {
			render.onPause();
		}
		stopScheduler();
		TextureCache.clear();
	}

	public BgSceneRenderer getRender() {
		return render;
	}

	@Override
	public void onResume() {
		super.onResume();
		running = true;
		TextureCache.clear();
	}

	public void setBlurLevel(float blurLevel) {
		render.setBlurLevel(blurLevel);
		if (staticScene && render.blurLevel != 1.0f)
			requestRender();
	}

	/** The page is not pulled down: the background is shown sharp again. */
	public void clearBlur() {
		setBlurLevel(0f);
	}

	public void setStatic(boolean isStatic) {
		staticScene = isStatic;
		if (render != null)
			render.setStatic(staticScene);
	}

	public synchronized void startTimedRender() {
		lastActiveTime = System.currentTimeMillis();
		// A call while a scheduler exists only moves lastActiveTime forward, extending the running
		// burst; it also means startRenderLoop returns early while a burst runs.
		if (executor != null)
			return;
		if (executor == null) {
			executor = Executors.newScheduledThreadPool(1);
			executor.scheduleAtFixedRate(new RenderTask(), 0, 16, TimeUnit.MILLISECONDS);
		}
	}

	// Renders frames for two seconds after the last activity, then stops the scheduler.
	public class RenderTask implements Runnable {

		@Override
		public void run() {
			requestRender();
			synchronized (BgScenGLSurfaceView.this) {
				// Example: last activity at 10000 ms, ticks every 16 ms keep drawing until the
				// first tick at 12000 ms or later, which shuts the executor down from its own
				// thread.
				if ((lastActiveTime + 2000) <= System.currentTimeMillis())
					releaseScheduler();
			}
		}

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Without the super call the GLSurfaceView is not told about the surface, so nothing is
		// drawn while the surface is invalid or the detail activity is hidden.
		if (holder.getSurface() == null || !holder.getSurface().isValid())
			return;
		if (WeatherDetailActivityNew.isHidden){
			return;
		}
		super.surfaceCreated(holder);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		super.surfaceChanged(holder, format, w, h);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		super.surfaceDestroyed(holder);

	}

	/**
	 * After this render is null; onPause and setStatic check for that, the other renderer calls in
	 * this class do not.
	 */
	public void release() {
		render.release();
		render = null;
	}

}
