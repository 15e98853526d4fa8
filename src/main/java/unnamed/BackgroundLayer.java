/*
 * Draws a single sprite, a RotatingPointer, as a background layer with OpenGL ES 2.0. initLayout,
 * run by the constructor, places the sprite and registers one image layer. A draw that happens
 * before textures are ready calls loadTexture, which fetches or uploads the image, gives each
 * sprite its texture and marks the layer ready. Later draws render each sprite with its own
 * translation, scale and alpha through MatrixStack.
 */
package unnamed;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.qihoo.weather.WeatherApp;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class BackgroundLayer extends TexturedQuad {

    public ArrayList<Particle> sprites = new ArrayList<Particle>();

    public BackgroundLayer() {
        setAngle(0);
        initLayout();
    }

    @Override
    public void draw(GL10 gl) {
        // Nothing is drawn while visible if the scene preference named after this layer, minus any
        // _blur suffix, is true.
        if (visible && SceneUtil.getScenePrefBoolean(WeatherApp.getContext(), getName().replace("_blur", ""))) {
            return;
        }
        if (dirty) {
            GLES20.glUseProgram(programHandle);

            GLES20.glVertexAttribPointer(texCoordHandle, 3, GL10.GL_FLOAT, false, texCoords.length, texCoordBuffer);

            GLES20.glEnableVertexAttribArray(positionHandle);
            GLES20.glEnableVertexAttribArray(texCoordHandle);

            // Set the active texture unit to texture unit 0.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            for (int i = 0; i < sprites.size(); i++) {
                final Particle p = sprites.get(i);
                // Bind the texture to this unit.
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, p.getTextureId());

                GLES20.glVertexAttribPointer(positionHandle, 3, GL10.GL_FLOAT, false, vertexCoords.length, vertexBuffer);

                MatrixStack.push();
                final float[] screenXY = MatrixStack.toNormalized(p.getX(), p.getY(), baseWidth,
                        baseHeight);
                MatrixStack.translate(screenXY[0], screenXY[1], 3.0f);
                MatrixStack.scale(p.getWidth() / scaleFactor, p.getHeight() / scaleFactor,
                        1.0f);
                // Sprite alpha runs from 0 to 255, so 128 becomes about 0.502, which is then
                // multiplied by the layer's scale field.
                final float alpha = p.getAlpha() / 255.0f;
                GLES20.glUniform1f(alphaHandle, scale * alpha);
                GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false, MatrixStack.getMvpMatrix(), 0);

                GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexCount, GLES20.GL_UNSIGNED_SHORT,
                        indexBuffer);

                MatrixStack.pop();
                // Unless paused, alpha is zeroed after drawing, so a sprite stays invisible on the
                // next frame unless something sets its alpha again.
                if (!paused) {// 还原初始值
                    p.setAlpha(0);
                }
            }
        } else {
            // Until textures are loaded, this frame draws nothing; loadTexture sets dirty so the
            // next draw renders.
            loadTexture(gl);
        }
    }

    @Override
    public int getWidth() {
        return 2131165930;
    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public int loadTexture(GL10 gl) {
        ImageLayer l = null;
        // Reuses a cached texture when caching is enabled and the cache holds an id of 0 or more;
        // otherwise it decodes the bitmap, uploads it, caches it if enabled, then recycles it.
        for (int i = 0; i < children.size(); i++) {
            int texture_id = -1;
            l = children.get(i);
            texture_id = TextureCache.getTextureId(l.resId, l.scaleX, l.scaleY, l.flags);
            if (enabled && texture_id >= 0) {
                l.textureHandle = texture_id;
                l.width = TextureCache.getWidth(l.resId, l.scaleX,
                        l.scaleY, l.flags);
                l.height = TextureCache.getHeight(l.resId, l.scaleX,
                        l.scaleY, l.flags);
            } else {
                Bitmap bitmap = BitmapLoader.loadBitmap(l.resId, l.scaleX, l.scaleY,
                        l.flags);
                l.textureHandle = BitmapLoader.createTexture(bitmap);
                l.width = bitmap.getWidth();
                l.height = bitmap.getHeight();
                if (enabled) {
                    TextureCache.putTexture(l.resId, l.scaleX, l.scaleY, l.flags,
                            l.textureHandle, (int) l.width, (int) l.height);
                }
                bitmap.recycle();
            }
        }

        // Each sprite takes the texture of the child at its layer index, so with initLayout's
        // single child that index must be 0; on relayout the size is rescaled from the layer's
        // scale to the sprite's, e.g. width 200 at scales 0.6 and 0.6 stays 200.
        for (Particle p : sprites) {
            ImageLayer layer = children.get(p.getLayerIndex());
            p.setTextureId(layer.textureHandle);
            if (needsLayout) {
                p.setSize(layer.width * p.getScaleX() / layer.scaleX, layer.height * p.getScaleY() / layer.scaleY, true);
            }
        }
        needsLayout = false;
        dirty = true;
        return 0;
    }

    // Places the sprite and picks its scale from the screen width and density.
    public final void initLayout() {
        // Vertical origin fraction by base width: 720 falls in 700 to 1000 and gives 0.35, 1080
        // gives 0.30, and a width of 0 or less keeps 0.35.
        float average = 0.35f;
        if (0 < baseWidth && baseWidth <= 240) {
            average = 0.40f;
        } else if (240 < baseWidth && baseWidth <= 320) {
            average = 0.38f;
        } else if (320 < baseWidth && baseWidth <= 540) {
            average = 0.38f;
        } else if (540 < baseWidth && baseWidth <= 700) {
            average = 0.35f;
        } else if (700 < baseWidth && baseWidth <= 1000) {
            average = 0.35f;
        } else if (baseWidth > 1000) {
            average = 0.30f;
        }

        // Density of 1 or less gives 0.3 and up to 1.5 gives 0.6; anything higher, or 0 or less,
        // keeps 0.8.
        float layerScale = 0.8f;
        if (0 < density && density <= 1) {
            layerScale = 0.3f;
        } else if (1 < density && density <= 1.5f) {
            layerScale = 0.6f;
        }
        RotatingPointer aircraft = new RotatingPointer();
        aircraft.setOrigin(0.6f * baseWidth, average * baseHeight);
        aircraft.setScale(layerScale);
        aircraft.setSpeed(1.0f);
        aircraft.setValue(0);

        sprites.add(aircraft);
        children.clear();
        children.add(new ImageLayer(2131165598, layerScale));

    }

    @Override
    public String getName() {
        return "old_bg_fine_day";
    }

}
