package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * Draws the LayeredBitmapView scene that SceneFactory builds for the current weather onto the surface. start()
 * runs the animation loop on its own thread (about 30 ms a frame) while the animation switch is on; redraw()
 * draws one still frame. Scene changes and drawing share drawLock, as in SceneRenderer.
 */
public class Renderer {
    public Context context;
    public SurfaceHolder holder;
    public boolean staticMode;
    public LayeredBitmapView scene;
    public SceneFactory sceneFactory = new SceneFactory();
    public final Object drawLock = new Object();
    public volatile boolean animating;
    public Thread animationThread;
    public long frameCount;

    public Renderer(Context context, SurfaceHolder holder, boolean staticMode) {
        this.context = context;
        this.holder = holder;
        this.staticMode = staticMode;
    }

    public final LayeredBitmapView createScene(int sceneType) {
        if (staticMode) {
            return sceneFactory.createItem(sceneType);
        }
        return sceneFactory.createItemWithFlags(sceneType, SceneUtil.isDayTime(), AnimationSwitcher.isEnabled());
    }

    /** Builds the scene for the current weather unless one is already loaded. */
    public void loadScene() {
        synchronized (drawLock) {
            if (scene == null) {
                scene = createScene(SceneUtil.getSceneType());
            }
        }
    }

    /** Replaces the scene by the one for the current weather and day or night. */
    public void reloadScene() {
        applyState(SceneUtil.getSceneType(), AnimationSwitcher.isEnabled());
    }

    public void applyState(int sceneType, boolean animated) {
        LayeredBitmapView next = staticMode || !animated ? sceneFactory.createItem(sceneType)
                : sceneFactory.createItemWithFlags(sceneType, SceneUtil.isDayTime(), true);
        synchronized (drawLock) {
            if (scene != null) {
                scene.recycle(true);
            }
            scene = next;
        }
    }

    public LayeredBitmapView getState() {
        return scene;
    }

    public final void drawFrame() {
        Canvas canvas = holder.lockCanvas();
        if (canvas == null) {
            return;
        }
        try {
            synchronized (drawLock) {
                if (scene != null) {
                    scene.draw(canvas);
                    frameCount++;
                }
            }
        } finally {
            holder.unlockCanvasAndPost(canvas);
        }
    }

    public void redraw() {
        loadScene();
        drawFrame();
    }

    public synchronized void start() {
        if (staticMode || !AnimationSwitcher.isEnabled()) {
            redraw();
            return;
        }
        if (animating) {
            return;
        }
        animating = true;
        animationThread = new Thread("scene-animation") {
            @Override
            public void run() {
                while (animating) {
                    long then = System.currentTimeMillis();
                    drawFrame();
                    long rest = 30 - (System.currentTimeMillis() - then);
                    if (rest > 0) {
                        try {
                            Thread.sleep(rest);
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                }
            }
        };
        animationThread.start();
    }

    /** Ends the animation loop and leaves the last frame standing. */
    public synchronized void stopAnimation() {
        animating = false;
        if (animationThread != null) {
            animationThread.interrupt();
            try {
                animationThread.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            animationThread = null;
        }
    }

    public boolean isAnimating() {
        return animating;
    }

    /** keepCache keeps the shared sprite bitmaps (SceneUtil's cache) for the next scene. */
    public void release(boolean keepCache) {
        stopAnimation();
        synchronized (drawLock) {
            if (scene != null) {
                scene.recycle(keepCache);
            }
            scene = null;
        }
    }
}
