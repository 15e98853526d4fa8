/*
 * Lets a wallpaper engine render with GLSurfaceView's GL thread. Each GLEngine creates a
 * GLSurfaceView whose holder is the engine's own surface holder, so the GL thread draws to the
 * wallpaper. GLSurfaceView needs setEGLContextClientVersion before setRenderer and setRenderMode
 * after it. Visibility changes pause and resume the GL thread, and onDestroy stops it.
 */
package com.qihoo.weather.service.wallpaperservice;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * A WallpaperService whose engines draw with OpenGL ES: each GLEngine runs a GLSurfaceView's GL thread on
 * the engine's surface, and pauses it while the wallpaper is not visible.
 */
public abstract class GLWallpaperService extends WallpaperService {

    public class GLEngine extends Engine {
        public EngineGLSurfaceView glSurfaceView;
        /**
         * True once setRenderer has run. GLSurfaceView starts its GL thread there, and onResume,
         * onPause, requestRender and the detach in destroy all need that thread, so they are
         * skipped before then.
         */
        public boolean rendererSet;
        public int renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;

        /** A GLSurfaceView that is never shown: its surface is the wallpaper engine's. */
        public class EngineGLSurfaceView extends GLSurfaceView {
            public EngineGLSurfaceView(Context context) {
                super(context);
            }

            @Override
            public SurfaceHolder getHolder() {
                // GLSurfaceView's constructor registers its surface callback on getHolder(). This
                // override makes it receive the engine surface's created, changed and destroyed
                // events.
                return getSurfaceHolder();
            }

            public void destroy() {
                // Detaching stops the GL thread, as leaving a window would for a view that is
                // shown.
                super.onDetachedFromWindow();
            }
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // Created here, after super.onCreate, because the GLSurfaceView constructor already
            // calls getHolder() and needs the engine's surface holder.
            glSurfaceView = new EngineGLSurfaceView(GLWallpaperService.this);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if (rendererSet) {
                if (visible) {
                    glSurfaceView.onResume();
                } else {
                    glSurfaceView.onPause();
                }
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            if (rendererSet) {
                glSurfaceView.destroy();
            }
        }

        public void setEGLContextClientVersion(int version) {
            glSurfaceView.setEGLContextClientVersion(version);
        }

        public void setRenderer(GLSurfaceView.Renderer renderer) {
            glSurfaceView.setRenderer(renderer);
            rendererSet = true;
        }

        /**
         * The stored value is what getRenderMode returns; GLSurfaceView itself only accepts this
         * call after setRenderer.
         */
        public void setRenderMode(int renderMode) {
            this.renderMode = renderMode;
            glSurfaceView.setRenderMode(renderMode);
        }

        public int getRenderMode() {
            return renderMode;
        }

        public void requestRender() {
            if (rendererSet) {
                glSurfaceView.requestRender();
            }
        }

        /**
         * This only asks the GL thread for a frame; the drawing happens in the renderer's
         * onDrawFrame.
         */
        public void drawFrame() {
            requestRender();
        }
    }
}
