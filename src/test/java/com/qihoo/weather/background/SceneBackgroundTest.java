package com.qihoo.weather.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import unnamed.AnimationSwitcher;
import unnamed.PreferenceHelper2;
import unnamed.RainScene2;
import unnamed.RenderThread;
import unnamed.SceneBuilder;
import unnamed.SceneUtil;
import unnamed.SunnyDayScene;

/**
 * The home screen's canvas background (the path used without OpenGL ES 2): SceneSurfaceView's render thread
 * draws the scene of the weather into a surface whose canvas is a Bitmap here.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SceneBackgroundTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Bitmap frame = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
    private SceneSurfaceView view;
    private RenderThread thread;

    @Before
    public void createSurface() throws Exception {
        view = new SceneSurfaceView(context);
        view.holder = new BitmapHolder();
    }

    @After
    public void destroySurface() throws Exception {
        view.surfaceDestroyed(view.holder);
        if (thread != null) thread.join(2000);
    }

    /** The home screen's start (SceneUtil.refreshScene reads the setting), then the surface comes up. */
    private void start(boolean animationSetting) throws Exception {
        PreferenceHelper2.putBoolean("weather_setting", "weather_animation_switch", animationSetting);
        SceneUtil.refreshScene(context);
        view.surfaceCreated(view.holder);
        thread = view.getRenderThread();
        run();
    }

    /** As HomePresenter and the home screen's refreshBg do on the canvas path for a weather's base code. */
    private void showWeather(int baseCode, boolean isDay) throws Exception {
        SceneUtil.setSceneType(baseCode);
        view.switchSceneFromCityMgr(baseCode, AnimationSwitcher.getCurrent(), !isDay);
        run();
    }

    /** The main thread answers the render thread's messages for a while; then the render thread waits for it. */
    private void run() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(100);
    }

    private long frames() {
        return thread.renderer.frameCount;
    }

    /** The last frame shows the scene's background drawable (a one-colour placeholder, drawn at 0,0). */
    private boolean frameShows(String drawable) {
        Bitmap bg = BitmapFactory.decodeResource(context.getResources(), SceneUtil.getDrawableId(context, drawable));
        int colour = bg.getPixel(0, 0);
        synchronized (frame) {
            for (int x = 0; x < bg.getWidth(); x++) {
                for (int y = 0; y < bg.getHeight(); y++) {
                    if (frame.getPixel(x, y) == colour) return true;
                }
            }
        }
        return false;
    }

    /** A busy machine may take a few more rounds of the main thread before the new scene's frame is drawn. */
    private boolean frameComesToShow(String drawable) throws InterruptedException {
        for (int i = 0; i < 10 && !frameShows(drawable); i++) run();
        return frameShows(drawable);
    }

    @Test
    public void backgroundShowsTheWeathersSceneByDayOrNightAndFollowsAChange() throws Exception {
        start(true);
        showWeather(0, true);
        assertTrue(view.getCurrScene() instanceof SunnyDayScene);
        assertTrue(frameComesToShow("old_bg_fine_day"));
        assertFalse(frameShows("bg_rain"));
        long frames = frames();
        run();
        assertTrue("animated", frames() > frames);

        showWeather(0, false);
        assertTrue(view.getCurrScene() instanceof SceneBuilder);
        assertEquals("bg_fine_night", view.getCurrentSceneceBgStr());
        assertTrue(frameComesToShow("bg_fine_night"));

        // the weather turns to rain (code 22 folds onto scene 8)
        showWeather(SceneUtil.toBaseCode(22), false);
        assertTrue(view.getCurrScene() instanceof RainScene2);
        assertEquals("bg_rain", view.getCurrentSceneceBgStr());
        assertTrue(frameComesToShow("bg_rain"));
    }

    @Test
    public void animationSettingOffDrawsOneStillFrame() throws Exception {
        start(false);
        assertFalse(AnimationSwitcher.isEnabled());
        showWeather(0, true);
        assertTrue(frameComesToShow("old_bg_fine_day"));
        long frames = frames();
        run();
        assertEquals(frames, frames());
        assertFalse(thread.renderer.isAnimating());
    }

    /** A surface whose canvas draws into the frame Bitmap, cleared for each frame as a new buffer. */
    private class BitmapHolder implements SurfaceHolder {
        @Override public Canvas lockCanvas() {
            synchronized (frame) {
                frame.eraseColor(Color.TRANSPARENT);
                return new Canvas(frame);
            }
        }
        @Override public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
        @Override public void unlockCanvasAndPost(Canvas canvas) { }
        @Override public void addCallback(Callback callback) { }
        @Override public void removeCallback(Callback callback) { }
        @Override public boolean isCreating() { return false; }
        @Override public void setType(int type) { }
        @Override public void setFixedSize(int width, int height) { }
        @Override public void setSizeFromLayout() { }
        @Override public void setFormat(int format) { }
        @Override public void setKeepScreenOn(boolean screenOn) { }
        @Override public Rect getSurfaceFrame() { return new Rect(0, 0, frame.getWidth(), frame.getHeight()); }
        @Override public Surface getSurface() { return null; }
    }
}
