/*
 * Draws an animated night background of drifting clouds and a moon with OpenGL ES 2.0. initLayers
 * fills the static layers list with five particles, each pointing by layer index at one of three
 * image layers in children. loadTexture creates or reuses a texture per image layer, hands its
 * handle to the particles and sizes them when needsLayout is set. draw alternates with loading
 * through the dirty flag: a frame with dirty false only loads textures, and later frames move and
 * draw each particle.
 */
package unnamed;

import com.qihoo.weather.R;
import android.graphics.Bitmap;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import static android.opengl.GLES20.*;

public class CloudyNightBackground extends TexturedQuad {

    /**
     * Static, so every instance shares it and initLayers on any instance clears the particles of
     * all of them.
     */
    public static ArrayList<Particle> layers = new ArrayList<>();

    @Override
    public String getName() {
        return "bg_cloudy_night";
    }

    public CloudyNightBackground() {
        setAngle(101);
        initLayers();
    }

    public final void initLayers() {
        layers.clear();
        // Cloud sizes and alphas depend on the screen density
        int userScale = 20;
        float userAlpha = 2.0f;
        int smallScale = 15;
        float sysAlpha = 1.5f;
        // Density up to 1.0 gives speeds 10 and 8 with scales 0.8 and 1.0; above 1.0 up to 1.5
        // gives 15, 10, 1.2 and 1.5; anything else, including zero or negative, keeps 20, 15, 1.5
        // and 2.0.
        float density = this.density;
        if (density > 0 && density <= 1.0f) {
            sysAlpha = 0.8f;
            userScale = 10;
            userAlpha = 1.0f;
            smallScale = 8;
        } else if (density > 1.0f && density <= 1.5f) {
            userScale = 15;
            userAlpha = 1.5f;
            smallScale = 10;
            sysAlpha = 1.2f;
        }

        Particle clouds1 = new DriftingCloud();
        clouds1.setPosition(0, 0);
        clouds1.setSpeed(userScale);
        clouds1.setScale(sysAlpha);
        clouds1.setLayerIndex(0);
        layers.add(clouds1);
        Particle clouds2 = new DriftingCloud();
        clouds2.setPosition(0, baseHeight * 0.35f);
        clouds2.setSpeed(smallScale);
        clouds2.setScale(userAlpha);
        clouds2.setLayerIndex(1);
        layers.add(clouds2);

        Particle clouds3 = new DriftingCloud();
        clouds3.setPosition(0, 0);
        // Second copy of layer 0, given an offset of minus baseWidth and the first flip flag set.
        clouds3.setOffsetFlip(-baseWidth, 0, true, false);
        clouds3.setSpeed(userScale);
        clouds3.setScale(sysAlpha);
        clouds3.setLayerIndex(0);
        layers.add(clouds3);
        Particle clouds4 = new DriftingCloud();
        clouds4.setPosition(0, baseHeight * 0.35f);
        clouds4.setOffsetFlip(-baseWidth, 0, true, false);
        clouds4.setSpeed(smallScale);
        clouds4.setScale(userAlpha);
        clouds4.setLayerIndex(1);
        layers.add(clouds4);

        Particle moon = new Particle();
        moon.setPosition(baseWidth * 0.65f, baseHeight * 0.17f);
        moon.setLayerIndex(2);
        layers.add(moon);

        // Order matters: layer indices 0, 1 and 2 set above select sys_cloud, user_cloud and
        // bg_star, so the moon particle draws with the star image.
        children.clear();
        children.add(new ImageLayer(R.drawable.sys_cloud, sysAlpha));
        children.add(new ImageLayer(R.drawable.user_cloud, userAlpha));
        children.add(new ImageLayer(R.drawable.bg_star, userAlpha));
    }


    @Override
    public void draw(GL10 gl) {
        // On a frame where dirty is false, textures are loaded and nothing is drawn; loadTexture
        // sets dirty to true so the next frame draws.
        if (!dirty) {
            loadTexture(gl);
            return;
        }
        glUseProgram(programHandle);
        glVertexAttribPointer(texCoordHandle, 3, GL_FLOAT, false, texCoords.length, texCoordBuffer);
        glEnableVertexAttribArray(positionHandle);
        glEnableVertexAttribArray(texCoordHandle);
        glActiveTexture(GL_TEXTURE0);

        for (int i = 0; i < layers.size(); i++) {
            Particle p = layers.get(i);
            glBindTexture(GL_TEXTURE_2D, p.getTextureId());
            float now = 0;
            // Elapsed seconds since the particle last drew; a gap over 100 ms moves it by 0
            // instead of jumping, while 50 ms at speed 20 moves it 0.05 * 20 = 1 unit.
            if (p.getLastTime() != 0) {
                now = (float) (System.currentTimeMillis() - p.getLastTime()) / 1000;
                now = (float) (System.currentTimeMillis() - p.getLastTime()) <= 100 ? now : 0;
            }
            // Refreshed even while paused, so the first frame after resuming measures only the gap
            // since the previous frame.
            p.setLastTime(System.currentTimeMillis());
            if (!paused)
                p.move(p.getSpeed() * now);

            float[] particlePos = MatrixStack.toNormalized(p.getX(), p.getY(), baseWidth, baseHeight);

            glVertexAttribPointer(positionHandle, 3, GL_FLOAT, false, vertexCoords.length, vertexBuffer);

            MatrixStack.push();
            MatrixStack.translate(particlePos[0], particlePos[1], 3);
            MatrixStack.scale(p.getWidth() / scaleFactor, p.getHeight() / scaleFactor, -5.0f);

            glUniform1f(alphaHandle, 1f * scale);

            glUniformMatrix4fv(mvpMatrixHandle, 1, false, MatrixStack.getMvpMatrix(), 0);
            glDrawElements(GL_TRIANGLES, indexCount, GL_UNSIGNED_SHORT, indexBuffer);

            MatrixStack.pop();
        }
    }

    @Override
    public int getWidth() {
        return 2131165377;
    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public int loadTexture(GL10 gl) {
        for (ImageLayer l : children) {
            int tex = TextureCache.getTexture(l.resId, l.scaleX, l.scaleY, l.flags);
            // A new texture is built when caching is disabled or no cached texture exists for this
            // resource, scale and flags; otherwise the cached handle and size are reused.
            if (!enabled || tex <= 0) {
                Bitmap bitmap = BitmapLoader.loadBitmap(l.resId, l.scaleX, l.scaleY, l.flags);
                l.textureHandle = BitmapLoader.createTexture(bitmap);
                l.width = bitmap.getWidth();
                l.height = bitmap.getHeight();
                if (enabled)
                    TextureCache.putTexture(l.resId, l.scaleX, l.scaleY, l.flags,
                            l.textureHandle, (int) l.width, (int) l.height);
                bitmap.recycle();
            } else {
                l.textureHandle = tex;
                l.width = TextureCache.getTextureWidth(l.resId, l.scaleX, l.scaleY, l.flags);
                l.height = TextureCache.getTextureHeight(l.resId, l.scaleX, l.scaleY, l.flags);
            }
        }

        for (Particle p : layers) {
            // getLayerIndex must be a valid index into children, here 0 to 2, or get throws.
            ImageLayer l = children.get(p.getLayerIndex());
            // Each particle takes its image layer's handle; for the size set below, a layer bitmap
            // 300 wide with scaleX 1.5 and a particle scaleX of 1.5 gives width 300 * 1.5 / 1.5 =
            // 300.
            p.setTextureId(l.textureHandle);
            // Sizes are recomputed only on the first load after needsLayout is set, and the flag
            // is cleared below.
            if (needsLayout)
                p.setSize(l.width * p.getScaleX() / l.scaleX,
                        l.height * p.getScaleY() / l.scaleY,
                        true);
        }

        needsLayout = false;
        dirty = true;
        return 0;
    }

}
