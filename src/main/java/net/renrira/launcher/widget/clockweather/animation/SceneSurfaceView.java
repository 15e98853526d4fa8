/*
 * Plays weather scenes on a transparent surface whose drawing is done by a RenderThread started in
 * surfaceCreated; this view only sends numbered messages to that thread's handler. applyScene and
 * updateSceneIfChanged act only while surfaceReady is true, and they work through the
 * application-wide widget and refresh flags. applyScene calls changeScene only when the refresh
 * flag was off. surfaceDestroyed clears both flags, removes queued messages from both handlers,
 * sends message 101 and drops the scene handler, so the next surface gets a fresh thread and
 * handler. captureBitmap renders the current scene into a cached bitmap that is kept until
 * recycleBitmap.
 */
package net.renrira.launcher.widget.clockweather.animation;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import net.renrira.launcher.widget.clockweather.ClockWeatherApplication;

import unnamed.AppUtils;
import unnamed.Logger2;
import unnamed.RenderHandler;
import unnamed.RenderThread;
import unnamed.SceneHandler;
import net.renrira.launcher.widget.clockweather.R;
import unnamed.WeatherSceneUtil;
import unnamed.WeatherUtils;

/**
 * 可以播放天气动画的组件
 */
public class SceneSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    private Context context;
    private SurfaceHolder holder;
    private RenderThread renderThread;
    /**
     * True between surfaceCreated and surfaceDestroyed; scene and refresh requests are dropped
     * while it is false.
     */
    private boolean surfaceReady = false;
    /**
     * Fetched lazily from the current render thread and reset to null in release, so a thread
     * created for a later surface supplies its own handler.
     */
    private RenderHandler sceneHandler;
    /**
     * Last scene index stored by updateSceneIfChanged; -1 until one has been applied.
     */
    private int sceneIndex = -1;
    private boolean disableAnimation;
    /**
     * Cached capture returned by captureBitmap until recycleBitmap clears it.
     */
    private Bitmap snapshot;
    /**
     * Created once per view and handed to every render thread; release removes messages 200 and
     * 201 from it.
     */
    private Handler timeoutHandler = new SceneHandler(this);

    public SceneSurfaceView(Context context) {
        super(context);
        init(context);
    }

    public SceneSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.SceneSurfaceView);
        // Only this constructor reads the attribute (index 0 of the styleable array, default
        // false), so the other two constructors leave animation enabled.
        disableAnimation = arr.getBoolean(0, false);
        arr.recycle();
        init(context);
    }

    public SceneSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        holder = getHolder();
        holder.addCallback(this);
        // The transparent pixel format gives the surface an alpha channel.
        holder.setFormat(PixelFormat.TRANSPARENT);
    }

    /**
     * Runs from surfaceDestroyed. It turns both application flags off so that the next applyScene
     * takes its changeScene path, clears queued messages first, and then sends 101 as the last
     * message to the old thread before dropping its handler.
     */
    private void release() {
        ClockWeatherApplication.setWidgetEnabled(false);
        ClockWeatherApplication.setRefreshEnabled(false);

        cancelPendingMessages();

        if (sceneHandler != null) {
            sceneHandler.sendEmptyMessage(101);
        }
        sceneHandler = null;
    }
    
    // 移除尚未处理的取天气相关消息
    private void cancelPendingMessages() {
        if (timeoutHandler != null) {
            timeoutHandler.removeMessages(201);
            timeoutHandler.removeMessages(200);
        }

        if (sceneHandler != null) {
            sceneHandler.removeMessages(221);
            sceneHandler.removeMessages(220);
            sceneHandler.removeMessages(223);
            sceneHandler.removeMessages(222);
        }
    }

    /**
     * Unlike applyScene, this changes the scene directly without checking surfaceReady or the
     * application flags; it does nothing before the first surfaceCreated.
     */
    public void setScene(int sceneIndex, boolean transition) {
        if (renderThread != null) {
            renderThread.changeScene(sceneIndex, transition);
        }
    }

    /**
     * Does nothing before the surface exists. The widget flag is always cleared. Only when the
     * refresh flag was off does it set the flag, remove pending messages and change the scene, so
     * repeated calls while the flag is on only resend the follow-up message.
     */
    public synchronized void applyScene(int sceneIndex, boolean transition) {
        if (surfaceReady && renderThread != null) {
            if (sceneHandler == null) {
                sceneHandler = renderThread.getHandler();
            }

            ClockWeatherApplication.setWidgetEnabled(false);
            
            if (!ClockWeatherApplication.isRefreshEnabled()) {
                ClockWeatherApplication.setRefreshEnabled(true);
                cancelPendingMessages();
                renderThread.changeScene(sceneIndex, transition);
            }

            // Message 223 is sent only when animation is allowed and a transition was requested;
            // every other case sends 222.
            if (!disableAnimation && transition) {
                if (sceneHandler != null) {
                    sceneHandler.sendMessage(sceneHandler
                            .obtainMessage(223));
                }
            } else {
                if (sceneHandler != null) {
                    sceneHandler.sendMessage(sceneHandler.obtainMessage(222));
                }
            }
        }
    }

    /**
     * Applies a scene when the index differs from the stored one, or when the computed daytime
     * differs from the stored daytime. Example: with 3 stored, a call with 3 and unchanged daytime
     * does nothing, while a call with 5 stores 5 and applies it.
     */
    public void updateSceneIfChanged(int sceneIndex, boolean transition) {
        if (surfaceReady) {
            boolean isDaytime = WeatherSceneUtil.computeDaytime();
            boolean isOldDaytime = WeatherSceneUtil.isDaytime();
            if (this.sceneIndex != sceneIndex
                    || isDaytime != isOldDaytime
                    || (this.sceneIndex == -1 && sceneIndex != -1)) {
                WeatherSceneUtil.setDaytime(isDaytime);
                this.sceneIndex = sceneIndex;

                // Clearing the refresh flag makes applyScene take its changeScene branch for this
                // call.
                ClockWeatherApplication.setRefreshEnabled(false);
                applyScene(this.sceneIndex, transition);
            }
        }
    }

    /**
     * Sends 221 when animation is allowed and WeatherUtils.getEnabled() is true, otherwise 220;
     * nothing is sent before the surface exists.
     */
    public void requestRefresh() {
        if (surfaceReady) {
            if (sceneHandler == null) {
                sceneHandler = renderThread.getHandler();
            }
            if (!disableAnimation && WeatherUtils.getEnabled()) {
                sceneHandler.sendMessage(sceneHandler.obtainMessage(221));
            } else {
                sceneHandler.sendMessage(sceneHandler.obtainMessage(220));
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        // Each created surface gets a new thread, which receives this view's holder, the shared
        // timeout handler and the animation setting.
        renderThread = new RenderThread(context, this.holder, timeoutHandler, disableAnimation);
        renderThread.start();

        Logger2.d("wzt", this + "------surfaceCreated");
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Logger2.d("wzt", this + "------surfaceChanged");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared before release so that requests arriving afterwards are ignored.
        surfaceReady = false;
        release();

        Logger2.d("wzt", this + "------surfaceDestroyed");
    }
    
    /**
     * Returns the cached bitmap when it exists and is not recycled. Otherwise it allocates one at
     * the view's current size and draws the render thread's scene into it. On OutOfMemoryError it
     * runs a GC, logs, and returns null.
     */
    public Bitmap captureBitmap() {
        if (snapshot != null
                && !snapshot.isRecycled()) {
            // do nothing
        } else {
            try {
                snapshot = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            
                Canvas canvas = new Canvas(snapshot);
                renderThread.getScene().draw(canvas);
            } catch (OutOfMemoryError e) {
                AppUtils.runGc();
                Log.e("aqi", "Capture for sharing failed");
                snapshot = null;
            }
        }

        return snapshot;
    }

    /**
     * Recycles the cached capture if it is still live and forgets it, so the next captureBitmap
     * draws afresh.
     */
    public void recycleBitmap() {
        if (snapshot != null && !snapshot.isRecycled()) {
            snapshot.recycle();
        }
        snapshot = null;
    }
}
