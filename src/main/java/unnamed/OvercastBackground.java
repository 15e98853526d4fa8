/*
 * Renders an overcast sky with OpenGL ES 2.0. initLayers builds three drifting sprites and three
 * matching image layers. loadTexture loads or reuses each layer's texture and hands it to its
 * sprite. draw then moves each sprite by speed times elapsed time and draws a textured quad for
 * it. Sprites are linked to image layers by index.
 */
package unnamed;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.util.Log;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class OvercastBackground extends BaseLayer {
    /**
     * 0 means no frame has been drawn yet, so the first frame moves nothing.
     */
    public long lastFrameTime = 0L;
    public ArrayList<Particle> layers = new ArrayList();

    /**
     * Layers are built here from density and baseWidth as they stand at construction.
     */
    public OvercastBackground() {
        this.setAngle(2);
        this.initLayers();
    }

    @Override
    public void draw(GL10 gl) {
        // While dirty is false, draw only loads textures and draws nothing; drawing starts on the
        // next frame.
        if (!this.dirty) {
            this.loadTexture(gl);
        } else {
            float dt;
            GLES20.glUseProgram(this.programHandle);
            GLES20.glVertexAttribPointer(this.texCoordHandle, 3, GLES20.GL_FLOAT, false, this.texCoords.length, this.texCoordBuffer);
            GLES20.glEnableVertexAttribArray(positionHandle);
            GLES20.glEnableVertexAttribArray(this.texCoordHandle);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            
            // dt is in seconds. For example, a 16 ms gap gives 0.016, which moves a speed-50 cloud
            // 0.8 units. Gaps over 300 ms, such as after a stall, reset dt to 0 so sprites do not
            // jump.
            if (0L == this.lastFrameTime) {
                dt = 0.0F;
            } else {
                dt = (float) (System.currentTimeMillis() - this.lastFrameTime) / 1000.0F;
                if (System.currentTimeMillis() - this.lastFrameTime > 300L) {
                    dt = 0.0F;
                }
            }

            // Clamps a negative dt, which would occur if the clock went backwards.
            dt = Math.max(0.0F, dt);
            this.lastFrameTime = System.currentTimeMillis();
            for (int i = 0; i < this.layers.size(); ++i) {
                Particle s = this.layers.get(i);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, s.getTextureId());
                // update still runs with the current time while paused; only movement is skipped.
                s.update(System.currentTimeMillis());
                if (!this.paused) {
                    s.move(s.getSpeed() * dt);
                }

                // Sprite coordinates are converted to normalized space against baseWidth and
                // baseHeight.
                float[] position = MatrixStack.toNormalized(s.getX(), s.getY(), this.baseWidth, this.baseHeight);
                GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, this.vertexCoords.length, this.vertexBuffer);
                MatrixStack.push();
                MatrixStack.translate(position[0], position[1], 3.0F);
                MatrixStack.scale(s.getWidth() / this.scaleFactor, s.getHeight() / this.scaleFactor, 1.0F);
                // Every sprite shares one alpha, taken from this.scale.
                GLES20.glUniform1f(this.alphaHandle, this.scale * 1.0F);
                GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false, MatrixStack.getMvpMatrix(), 0);
                GLES20.glDrawElements(GLES20.GL_TRIANGLES, this.indexCount, GLES20.GL_UNSIGNED_SHORT, this.indexBuffer);
                // Each sprite's translate and scale are undone here, so they never leak into the
                // next sprite.
                MatrixStack.pop();
            }
        }
    }

    @Override
    public int loadTexture(GL10 gl) {
        try {
            for (ImageLayer layer : this.children) {
                // The cache key includes scale and flags, so layers 0 and 1 share a resource but
                // get separate textures.
                int cachedHandle = TextureCache.getId(layer.resId, layer.scaleX, layer.scaleY, layer.flags);
                // Reuse a cached texture when caching is on
                if (this.enabled && cachedHandle > 0) {
                    layer.textureHandle = cachedHandle;
                    layer.width = TextureCache.getWidth(layer.resId, layer.scaleX, layer.scaleY, layer.flags);
                    layer.height = TextureCache.getHeight(layer.resId, layer.scaleX, layer.scaleY, layer.flags);
                    continue;
                }
                Bitmap bitmap = BitmapLoader.loadBitmap(layer.resId, layer.scaleX, layer.scaleY, layer.flags);
                layer.textureHandle = BitmapLoader.createTexture(bitmap);
                // Width and height are read before the bitmap is recycled below.
                layer.width = (float) bitmap.getWidth();
                layer.height = (float) bitmap.getHeight();
                if (this.enabled) {
                    TextureCache.put(layer.resId, layer.scaleX, layer.scaleY, layer.flags, layer.textureHandle, (int) layer.width, (int) layer.height);
                }
                bitmap.recycle();
            }
            // Sprites find their texture in children by getLayerIndex(), so children must be
            // filled before this loop. Sizes are rescaled once, while needsLayout is set.
            for (Particle sprite : this.layers) {
                ImageLayer layer = this.children.get(sprite.getLayerIndex());
                sprite.setTextureId(layer.textureHandle);
                if (this.needsLayout) {
                    // Divides out the scale the image was loaded at. For example, a 600-pixel
                    // layer loaded at scale 2.0 for a sprite of scale 2.0 gives 600 * 2 / 2 = 600.
                    sprite.setSize(layer.width * sprite.getScaleX() / layer.scaleX, layer.height * sprite.getScaleY() / layer.scaleY, true);
                }
            }
            this.dirty = true;
            this.needsLayout = false;
        } catch (Exception e) {
            Log.e("OvercastBackground", "Texture load failed", e);
        }
        return 0;
    }

    public final void initLayers() {
        this.layers.clear();
        // Halo scale follows width; a baseWidth of 480 gives 1.0.
        float scale = this.baseWidth / 480.0F;
        float bigCloudScale = 2.0F;
        int bigCloudSpeed = 50;
        int smallCloudSpeed = 25;
        // Density tiers. Density 3.0, or a density of 0 or below, falls to the last branch:
        // bigCloudScale 2.6, bigCloudSpeed 80.
        if (density > 0.0F && density <= 1.0F) {
            bigCloudScale = 1.0F;
            smallCloudSpeed = 25;
            bigCloudSpeed = 40;
        } else if (density > 1.0F && density <= 1.5F) {
            bigCloudScale = 1.5F;
            smallCloudSpeed = 30;
            bigCloudSpeed = 50;
        } else if (density > 1.5F && density <= 2.0F) {
            bigCloudScale = 2.0F;
            smallCloudSpeed = 40;
            bigCloudSpeed = 70;
        } else {
            bigCloudScale = 2.6F;
            bigCloudSpeed = 80;
            smallCloudSpeed = 50;
        }

        // The big cloud starts at the origin and the small cloud at x -200; the halo has speed 0
        // and never moves.
        Particle bigCloud = new DriftingCloud();
        bigCloud.setPosition(0.0F, 0.0F);
        bigCloud.setScale(bigCloudScale);
        bigCloud.setSpeed((float) bigCloudSpeed);
        bigCloud.setLayerIndex(0);
        this.layers.add(bigCloud);
        Particle smallCloud = new DriftingCloud();
        smallCloud.setPosition(-200.0F, 0.0F);
        smallCloud.setSpeed((float) smallCloudSpeed);
        smallCloud.setLayerIndex(1);
        smallCloud.setScale(0.8F);
        this.layers.add(smallCloud);
        Particle halo = new DriftingCloud();
        halo.setPosition(0.0F, 0.0F);
        halo.setSpeed(0.0F);
        halo.setScale(scale);
        halo.setLayerIndex(2);
        this.layers.add(halo);
        // The order here must match layer indices 0, 1 and 2 set above, which loadTexture uses to
        // look up each sprite's layer.
        this.children.clear();
        this.children.add(new ImageLayer(2131165973, bigCloudScale));
        this.children.add(new ImageLayer(2131165973, 0.8F));
        this.children.add(new ImageLayer(2131165974, scale));
    }

    @Override
    public String getName() {
        return "bg_overcast";
    }

    @Override
    public int getWidth() {
        return 2131165391;
    }

    @Override
    public int getHeight() {
        return 0;
    }
}
