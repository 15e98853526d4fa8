/*
 * Draws a fine-day scene as OpenGL ES 2 sprites, one textured quad per particle. loadTexture binds
 * each child layer's texture, from a shared texture cache or a freshly decoded bitmap. It then
 * gives each particle its layer's texture and size and sets the dirty flag. draw does nothing
 * until that flag is set. It then renders every particle with its own transform and alpha, and
 * advances each particle unless paused.
 */
package unnamed;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.qihoo.weather.WeatherApp;

import java.util.ArrayList;
import java.util.Iterator;

import javax.microedition.khronos.opengles.GL10;

public class FineDayBackground extends TexturedQuad {

    public ArrayList<Particle> sprites;

    public FineDayBackground() {
        super();
        sprites = new ArrayList<>();
        setAngle(0);
        // Runs last in the constructor, so the child list is emptied after the base setup.
        adjustForScreen();
    }

    @Override
    public void draw(GL10 gl) {
        // When visible, drawing is skipped if the scene preference is true. That preference is
        // keyed by this object's name with any "_blur" suffix removed, so "bg_fine_day_blur" and
        // "bg_fine_day" share one setting.
        if(visible && SceneUtil.getScenePrefBoolean(WeatherApp.getAppContext(), getName().replace("_blur", "")))
            return;

        // dirty is set only at the end of loadTexture, so nothing draws before textures are bound.
        if (!dirty)
            return;

        GLES20.glUseProgram(programHandle);

        // The texture-coordinate pointer is set once before the loop because every particle uses
        // the same quad coordinates. Only the bound texture and the matrix change per particle.
        GLES20.glVertexAttribPointer(texCoordHandle, 3, GLES20.GL_FLOAT, false, texCoords.length, texCoordBuffer);
        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glEnableVertexAttribArray(texCoordHandle);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        for(int i = 0; i < sprites.size(); i++)
        {
            Particle p = sprites.get(i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, p.getTextureId());
            GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, vertexCoords.length,
                vertexBuffer);
            MatrixStack.push();
            // Particle pixel coordinates are mapped into normalized space against the base width
            // and height before translating.
            float position[] = MatrixStack.toNormalized(p.getX(), p.getY(), baseWidth,
                baseHeight);
            MatrixStack.translate(position[0], position[1], 3F);
            MatrixStack.rotate(20F, position[0], position[1], 3F);
            // The quad is scaled to the particle's pixel size divided by scaleFactor.
            MatrixStack.scale(p.getWidth() / scaleFactor, p.getHeight() / scaleFactor, 1.0F);
            float alpha = p.getAlpha();
            // Particle alpha is on a 0–255 scale. For example, 128 / 255 gives about 0.502, which
            // is then multiplied by scale before going to the shader.
            float normalizedAlpha = alpha / 255F;
            GLES20.glUniform1f(alphaHandle, normalizedAlpha * scale);
            GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false, MatrixStack.getMvpMatrix(), 0);
            GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexCount, GLES20.GL_UNSIGNED_SHORT,
                indexBuffer);
            MatrixStack.pop();

            // The particle advances after it is drawn, so a frame shows its state from before this
            // update.
            if (!paused)
                p.update(0F);
        }
    }

    @Override
    public int loadTexture(GL10 gl) {

        // A cached texture is reused only when caching is enabled and the cache returns a
        // non-negative id. Otherwise the bitmap is decoded, uploaded, and recorded in the cache if
        // caching is on.
        for (ImageLayer child : children) {
            int cached = TextureCache.getTextureId(child.resId, child.scaleX, child.scaleY, child.flags);
            if (enabled && cached >= 0) {
                child.textureHandle = cached;
                child.width = TextureCache.getWidth(child.resId, child.scaleX, child.scaleY, child.flags);
                child.height = TextureCache.getHeight(child.resId, child.scaleX, child.scaleY, child.flags);
            } else {
                Bitmap bitmap = BitmapLoader.loadBitmap(child.resId, child.scaleX, child.scaleY, child.flags);
                child.textureHandle = BitmapLoader.createTexture(bitmap);
                child.width = bitmap.getWidth();
                child.height = bitmap.getHeight();
                if (enabled)
                    TextureCache.put(child.resId, child.scaleX, child.scaleY, child.flags, child.textureHandle, (int)child.width, (int)child.height);
                // The bitmap is recycled only after its width and height are read and its texture
                // is created.
                bitmap.recycle();
            }
        }

        for (Iterator iterator = sprites.iterator(); iterator.hasNext();) {
            Particle p = (Particle)iterator.next();
            // The particle's layer index must be a valid index into children, or get throws.
            ImageLayer child = children.get(p.getLayerIndex());

            p.setTextureId(child.textureHandle);
            if (needsLayout)
            {
                // Size scales the child's loaded size by the ratio of the particle's scale to the
                // child's scale. For example, width 200, particle scaleX 0.5 and child scaleX 1
                // give 100.
                float newWidth = child.width * p.getScaleX() / child.scaleX;
                float newHeight = child.height * p.getScaleY() / child.scaleY;
                p.setSize(newWidth, newHeight, true);
            }
        }
        // needsLayout is cleared so sizes are computed only on the first load after layout is
        // requested. Setting dirty enables draw.
        needsLayout = false;
        dirty = true;
        return 0;
    }

    public final void adjustForScreen()
    {

        // Buckets the base width, then the display density, into page. When density is positive,
        // the density check runs second and overwrites the width result.
        int page = -1;
        if (baseWidth > 0 && baseWidth <= 240)
            page = 0;
        else if (240 < baseWidth && baseWidth <= 320)
            page = 0;
        else if (320 < baseWidth && baseWidth <= 540)
            page = 0;
        else if (540 < baseWidth && baseWidth <= 700)
            page = 0;
        else if (700 < baseWidth && baseWidth <= 1000)
            page = 0;
        else if(1000 < baseWidth)
            page = 0;

        if (density > 0F && density <= 1.0F) {
            page = 0;
        } else if (density > 1.0F && density <= 1.5F) {
            page = 0;
        } else if (density > 1.5F) {
            page = 0;
        }

        // The children are cleared here, so layers must be added again before loadTexture has
        // anything to bind.
        children.clear();
    }

    @Override
    public String getName() {
        return "bg_fine_day";
    }

    @Override
    public int getWidth() {
        return 2131165380;
    }

    @Override
    public int getHeight() {
        return 0;
    }
}
