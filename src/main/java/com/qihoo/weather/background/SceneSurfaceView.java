/*
 * Hosts a transparent surface whose drawing is done by a RenderThread created when the surface
 * appears and dropped when it goes away. Scene requests arrive through loadScene,
 * switchSceneFromCityMgr and refreshBackground, or as messages 200 and 201 on messageHandler, and
 * become applyState calls and messages 220 to 223 posted to the render thread's handler. The
 * app-wide WeatherApp sceneApplied flag limits applyState to one call until resetScene or a city
 * switch clears it. Requests count only while surfaceReady is true, so the surface must be created
 * before any scene loads.
 */
package com.qihoo.weather.background;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.qihoo.weather.WeatherApp;
import com.qihoo.weather.main.WeatherDetailActivityNew;

import net.renrira.launcher.widget.clockweather.R;

import unnamed.AnimationSwitcher;
import unnamed.BarrageHandler;
import unnamed.LayeredBitmapView;
import unnamed.Logger2;
import unnamed.RenderThread;
import unnamed.SceneUtil;

public class SceneSurfaceView extends SurfaceView implements SurfaceHolder.Callback, BarrageHandler.HandlerCallback {
    /**
     * -1 matches no category, so the first switchSceneFromCityMgr call with any other category
     * loads a scene.
     */
    public int sceneCategory = -1;
    public RenderThread renderThread;
    /**
     * Fetched lazily from renderThread in loadScene and refreshBackground; cleared together with
     * renderThread in resetScene.
     */
    public RenderThread.RenderHandler sceneHandler;
    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed; loadScene and refreshBackground do
     * nothing while it is false.
     */
    public boolean surfaceReady = false;
    public boolean staticMode = false;
    public SurfaceHolder holder;
    public BarrageHandler messageHandler = new BarrageHandler(this);
    public Context context;
    public boolean styleStatic = false;

    public SceneSurfaceView(Context context) {
        super(context);
        initView(context);
    }

    public SceneSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SceneSurfaceView);
        // Only this constructor reads the attribute; when true, loadScene and refreshBackground
        // send the non-animated messages 222 and 220.
        styleStatic = a.getBoolean(0, false);
        a.recycle();
        initView(context);
    }

    public SceneSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public final void initView(Context context) {
        this.context = context;
        holder = getHolder();
        holder.addCallback(this);
        holder.setFormat(PixelFormat.TRANSPARENT);
    }

    public final void resetScene() {
        // Clearing both flags makes the next loadScene call applyState again; pending messages are
        // dropped so none reach the old thread, then 101 is sent before the thread is forgotten.
        WeatherApp.setSceneSwitching(false);
        WeatherApp.setSceneApplied(false);
        cancelPendingMessages();
        if (sceneHandler != null) {
            sceneHandler.sendEmptyMessage(101);
        }
        sceneHandler = null;
        renderThread = null;
    }

    public void releaseSurface() {
        if (holder != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                Surface surface = holder.getSurface();
                surface.release();
            }
        }
        // A later surfaceCreated would hand this null context to a new RenderThread.
        context = null;
    }

    public final void cancelPendingMessages() {
        if (messageHandler != null) {
            messageHandler.removeMessages(201);
            messageHandler.removeMessages(200);
        }
        if (sceneHandler != null) {
            sceneHandler.removeMessages(221);
            sceneHandler.removeMessages(220);
            sceneHandler.removeMessages(223);
            sceneHandler.removeMessages(222);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Returning here leaves surfaceReady false and renderThread unset, so scene requests are
        // ignored until the surface is created again.
        if (WeatherDetailActivityNew.isPaused && WeatherDetailActivityNew.isHidden) {
            return;
        }
        surfaceReady = true;

        // Uses the holder saved in initView rather than the argument.
        renderThread = new RenderThread(context, this.holder, messageHandler, styleStatic);
        renderThread.start();

        Logger2.debug("wzt", this + "------surfaceCreated");
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Logger2.debug("wzt", this + "------surfaceChanged");

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        resetScene();
        Logger2.debug("wzt", this + "------surfaceDestroyed");
    }

    public void exitStaticMode() {
        // Sends 221 only on a real change out of static mode; enterStaticMode and setStatic just
        // set the flag without messaging.
        if (!staticMode) {
            return;
        }
        staticMode = false;
        if (sceneHandler != null) {
            sceneHandler.sendMessage(sceneHandler.obtainMessage(221));
        }
    }

    public void enterStaticMode() {
        if (staticMode) {
            return;
        }
        staticMode = true;

    }

    /**
     * sceneApplied makes applyState run once per reset: the first call after resetScene or a city
     * switch sets it and clears pending messages. Each call then posts 222 when the style is
     * static or animation is off, otherwise 223; if the handler is still null, no message is sent.
     */
    public synchronized void loadScene(int sceneType, boolean animated) {
        if (!surfaceReady) return;

        if (renderThread != null) {
            if (sceneHandler == null) {
                sceneHandler = renderThread.getRenderHandler();
            }
            WeatherApp.setSceneSwitching(false);
            if (!WeatherApp.isSceneApplied()) {
                WeatherApp.setSceneApplied(true);
                cancelPendingMessages();
                renderThread.applyState(sceneType, animated);
            }
            if (styleStatic || !animated) {
                if (sceneHandler == null) {
                    return;
                }
                sceneHandler.sendMessage(sceneHandler.obtainMessage(222));
            } else {
                if (sceneHandler == null) {
                    return;
                }
                sceneHandler.sendMessage(sceneHandler.obtainMessage(223));
            }
        }
    }

    public LayeredBitmapView getCurrScene() {
        // Dereferences renderThread, which is null before surfaceCreated and after resetScene.
        return renderThread.getRendererState();
    }

    public String getCurrentSceneceBgStr() {
        if (renderThread != null && renderThread.getRendererState() != null) {
            return renderThread.getRendererState().getResourceName();
        }
        return "bg_na";
    }

    public RenderThread getRenderThread() {
        return renderThread;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 200:
                // Message 200 reloads the scene chosen by SceneUtil, animated only when
                // AnimationSwitcher allows it.
                this.loadScene(SceneUtil.getSceneType(), AnimationSwitcher.isEnabled());
                break;
            case 201:
                refreshBackground();
                break;
        }
    }

    public void setCurrentSceneDefaultBackground() {
        renderThread.getRendererState().reloadBackground();
        if (!AnimationSwitcher.isEnabled() && sceneHandler != null) {
            this.sceneHandler.sendMessage(sceneHandler.obtainMessage(220));
        }
    }

    public void setScene(int cat, boolean enableSwitch) {
        if (renderThread != null) {
            renderThread.applyState(cat, enableSwitch);
        }
    }

    public void switchSceneFromCityMgr(int cat, boolean enableSwitch, boolean isnight) {
        Logger2.error("wzt", "switchSceneFromCityMgr--sceneCategory:" + cat);
        // night holds the day-time value: isnight true gives false. Example: isnight true while
        // SceneUtil.isDayTime is true counts as a change, so the day flag becomes false and the
        // scene reloads.
        boolean night = !isnight;
        boolean day = SceneUtil.isDayTime();
        if (sceneCategory != cat || night != day) {
            SceneUtil.setDayTime(night);
            sceneCategory = cat;
            // Category and day flag are stored even when the surface isn't ready, but then
            // sceneApplied is left unchanged and nothing loads.
            if (!surfaceReady) return;
            WeatherApp.setSceneApplied(false);
            this.loadScene(sceneCategory, enableSwitch);
        }
    }

    public void refreshBackground() {
        if (!surfaceReady) return;

        if (sceneHandler == null) {
            this.sceneHandler = renderThread.getRenderHandler();
        }
        // Static mode, a static style or disabled animation each send 220; only the animated case
        // sends 221.
        if (staticMode) {
            this.sceneHandler.sendMessage(sceneHandler.obtainMessage(220));
        } else {
            if (styleStatic || !AnimationSwitcher.isEnabled()) {
                this.sceneHandler.sendMessage(sceneHandler.obtainMessage(220));
            } else {
                this.sceneHandler.sendMessage(sceneHandler.obtainMessage(221));
            }
        }

    }

    public void setStatic(boolean isStatic) {
        staticMode = isStatic;
    }

}
