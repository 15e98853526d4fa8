package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * Draws the LayeredBitmapView scene that SceneFactory builds for the current weather onto the surface. start()
 * draws one frame of the animation (about 30 ms a frame) while the animation switch is on; redraw() draws one
 * still frame. Scene changes and drawing share drawLock, as in SceneRenderer.
 */
public class Renderer {
    public Context context;
    public SurfaceHolder holder;
    public boolean staticMode;
    public LayeredBitmapView scene;
    public SceneFactory sceneFactory = new SceneFactory();
    public final Object drawLock = new Object();
    public volatile boolean animating;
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
        animating = false;
        loadScene();
        drawFrame();
    }

    /**
     * Draws the next animation frame, paced to at least 30 ms as SceneRenderer.drawAnimation did. RenderThread
     * calls it for each 221, whose 201 reply brings the next 221 while the animation stays on (the message
     * loop is the animation); with the switch off or a static view it draws one still frame.
     */
    public void start() {
        if (staticMode || !AnimationSwitcher.isEnabled()) {
            redraw();
            return;
        }
        animating = true;
        long then = System.currentTimeMillis();
        drawFrame();
        long rest = 30 - (System.currentTimeMillis() - then);
        if (rest > 0) {
            try {
                Thread.sleep(rest);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The last frame stays standing until the next start or redraw. */
    public void stopAnimation() {
        animating = false;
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
