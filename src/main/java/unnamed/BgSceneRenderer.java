package unnamed;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the home screen's GL weather background: the TexturedQuad scene that the current background style
 * (BackgroundStyleManager) builds for the scene code given to showWeather/showAlert. The scene is built on
 * the caller's thread; its textures load on the GL thread at its first draw.
 */
public class BgSceneRenderer implements GLSurfaceView.Renderer {
    public Context context;
    public GLSurfaceView view;
    public volatile TexturedQuad scene;
    public int weatherTag = -1;
    public boolean alert;
    public float blurLevel;
    public boolean staticScene;
    public volatile boolean paused;

    public BgSceneRenderer(Context context, GLSurfaceView view) {
        this.context = context;
        this.view = view;
    }

    public void showWeather(int weatherTag) {
        alert = false;
        chooseScene(weatherTag, false);
    }

    public void showAlert(int weatherTag) {
        alert = true;
        chooseScene(weatherTag, false);
    }

    /** Builds the scene for the code unless that scene is already shown (or force is set). */
    public synchronized void chooseScene(int tag, boolean force) {
        if (!force && scene != null && tag == weatherTag) {
            return;
        }
        TexturedQuad next = BackgroundStyleManager.getInstance().getStyle().createScene(tag);
        next.setPaused(paused || staticScene);
        weatherTag = tag;
        scene = next;
        if (view != null) {
            view.requestRender();
        }
    }

    public TexturedQuad getScene() {
        return scene;
    }

    public String getBgName() {
        TexturedQuad s = scene;
        return s == null ? "bg_na" : s.getName();
    }

    public void setBlurLevel(float blurLevel) {
        this.blurLevel = blurLevel;
    }

    public void setStatic(boolean staticScene) {
        this.staticScene = staticScene;
        TexturedQuad s = scene;
        if (s != null) {
            s.setPaused(paused || staticScene);
        }
    }

    public void pause() {
        paused = true;
        TexturedQuad s = scene;
        if (s != null) {
            s.setPaused(true);
        }
    }

    public void resume() {
        paused = false;
        TexturedQuad s = scene;
        if (s != null) {
            s.setPaused(staticScene);
        }
    }

    public void onPause() {
        pause();
    }

    public void release() {
        pause();
        scene = null;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        // A new context: the shader program and every texture must be made again, and so the scene,
        // which read the program's handles when it was built.
        ShaderProgram.clearInstance();
        TextureCache.clear();
        MatrixStack.initRotation();
        if (weatherTag != -1 || scene != null) {
            chooseScene(weatherTag, true);
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        MatrixStack.setOrtho(-1f, 1f, -1f, 1f, 1f, 20f);
        MatrixStack.setLookAt(0f, 0f, 10f, 0f, 0f, 0f, 0f, 1f, 0f);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        TexturedQuad s = scene;
        if (s != null) {
            s.draw(gl);
        }
    }
}
