/*
 * Renders an animated cloudy-day backdrop of four drifting cloud sprites that share three cloud
 * images, as a subclass of TexturedQuad. initSprites picks sizes, speeds and vertical offsets from
 * baseHeight, then rebuilds both the sprite list and the image layers. loadTexture resolves each
 * layer to a GL texture, either through TextureCache or from a freshly decoded bitmap, and gives
 * each sprite its layer's texture and size. draw waits until loadTexture has set dirty. After
 * that, each frame moves every sprite by its speed times the elapsed seconds and draws it as one
 * textured quad through MatrixStack.
 */
package unnamed;

import com.qihoo.weather.R;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class CloudyDayBackground extends TexturedQuad {
    /**
     * Drawn in list order each frame. Each sprite's layer index selects an entry of children, so
     * the two lists must stay in step as initSprites builds them.
     */
    public ArrayList<Particle> sprites;
    /**
     * Wall-clock time of the last drawn frame in milliseconds. A value of 0 means no frame has
     * been drawn yet, which makes the first frame's elapsed time 0.
     */
    public long lastFrameTime;

    public CloudyDayBackground() {
        super();
        this.sprites = new ArrayList<Particle>();
        this.lastFrameTime = 0L;
        this.setAngle(1);
        // Runs after the fields above are set, because initSprites clears sprites and reads
        // baseHeight.
        this.initSprites();
    }

    @Override
    public String getName() {
        return "bg_cloudy_day";
    }

    @Override
    public int getWidth() {
        return 2131165375;
    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public void draw(final GL10 gl) {
        // dirty becomes true only at the end of loadTexture, so until textures exist this call
        // loads them and draws nothing for this frame.
        if (!this.dirty) {
            this.loadTexture(gl);
            return;
        }
        GLES20.glUseProgram(this.programHandle);
        GLES20.glVertexAttribPointer(this.texCoordHandle, 3, GLES20.GL_FLOAT, false, this.texCoords.length, this.texCoordBuffer);
        GLES20.glEnableVertexAttribArray(this.positionHandle);
        GLES20.glEnableVertexAttribArray(this.texCoordHandle);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // Seconds since the previous frame; gaps longer than 300 ms count as no movement
        float elapsed;
        if (this.lastFrameTime != 0L) {
            elapsed = (System.currentTimeMillis() - this.lastFrameTime) / 1000.0f;
            if (System.currentTimeMillis() - this.lastFrameTime > 300L) {
                elapsed = 0.0f;
            }
        }
        else {
            elapsed = 0.0f;
        }
        // A negative gap, as when the clock is set back, is clamped to 0. Example: 50 ms since the
        // last frame gives 0.05 s, so a sprite with speed 30 moves 1.5 units; 400 ms gives 0 and
        // the clouds hold still.
        final float max = Math.max(0.0f, elapsed);
        // Taken after elapsed is computed, so the next frame measures from this one.
        this.lastFrameTime = System.currentTimeMillis();
        for (int i = 0; i < this.sprites.size(); ++i) {
            final Particle particle = this.sprites.get(i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, particle.getTextureId());
            particle.setLastTime(System.currentTimeMillis());
            // While paused, sprites are still drawn at their current spot but are not moved.
            if (!this.paused) {
                final float speed = particle.getSpeed();
                particle.move(speed * max);
            }
            // The sprite's x and y are converted against baseWidth and baseHeight into the values
            // passed to translate below.
            final float[] normalized = MatrixStack.toNormalized(particle.getX(), particle.getY(), this.baseWidth, this.baseHeight);
            GLES20.glVertexAttribPointer(this.positionHandle, 3, GLES20.GL_FLOAT, false, this.vertexCoords.length, this.vertexBuffer);
            // push and pop bracket each sprite so its translate and scale do not carry over to the
            // next one.
            MatrixStack.push();
            MatrixStack.translate(normalized[0], normalized[1], 3.0f);
            // The sprite's pixel size divided by scaleFactor sets the quad size.
            MatrixStack.scale(particle.getWidth() / this.scaleFactor, particle.getHeight() / this.scaleFactor, 1.0f);
            // The alpha uniform takes the shared scale field, so every cloud gets the same alpha.
            GLES20.glUniform1f(this.alphaHandle, this.scale * 1.0f);
            GLES20.glUniformMatrix4fv(this.mvpMatrixHandle, 1, false, MatrixStack.getMvpMatrix(), 0);
            GLES20.glDrawElements(GLES20.GL_TRIANGLES, this.indexCount, GLES20.GL_UNSIGNED_SHORT, this.indexBuffer);
            MatrixStack.pop();
        }
    }

    @Override
    public int loadTexture(final GL10 gl) {
        for (final ImageLayer layer : this.children) {
            // The cache key is the resource id, both scales and the flags; a result of 0 or less
            // means no cached texture.
            final int cachedTexture = TextureCache.find(layer.resId, layer.scaleX, layer.scaleY, layer.flags);
            // When enabled is false, the cache is neither read nor written and every layer is
            // decoded anew.
            if (this.enabled && cachedTexture > 0) {
                layer.textureHandle = cachedTexture;
                layer.width = TextureCache.getWidth(layer.resId, layer.scaleX, layer.scaleY, layer.flags);
                layer.height = TextureCache.getHeight(layer.resId, layer.scaleX, layer.scaleY, layer.flags);
            }
            else {
                final Bitmap bitmap = BitmapLoader.loadBitmap(layer.resId, layer.scaleX, layer.scaleY, layer.flags);
                layer.textureHandle = BitmapLoader.createTexture(bitmap);
                layer.width = bitmap.getWidth();
                layer.height = bitmap.getHeight();
                if (this.enabled) {
                    TextureCache.store(layer.resId, layer.scaleX, layer.scaleY, layer.flags, layer.textureHandle, (int)layer.width, (int)layer.height);
                }
                // The bitmap is recycled once its size is read and it has been passed to
                // createTexture.
                bitmap.recycle();
            }
        }
        for (final Particle particle : this.sprites) {
            // getLayerIndex must be below children.size(); initSprites uses indices 0 to 2 against
            // three layers.
            final ImageLayer imageLayer = this.children.get(particle.getLayerIndex());
            particle.setTextureId(imageLayer.textureHandle);
            if (this.needsLayout) {
                // Converts the layer's pixel size back to the sprite's own scale. Example: a layer
                // decoded at scale 0.6 that is 300 px wide gives width 300 for a sprite of scale
                // 0.6, and 150 for a sprite of scale 0.3.
                particle.setSize(imageLayer.width * particle.getScaleX() / imageLayer.scaleX, imageLayer.height * particle.getScaleY() / imageLayer.scaleY, true);
            }
        }
        // Marks textures as ready so draw renders. Clearing needsLayout means sizes are not
        // recomputed on the next load unless needsLayout is set again.
        this.dirty = true;
        this.needsLayout = false;
        return 0;
    }

    public final void initSprites() {
        this.sprites.clear();
        // Cloud sizes, speeds and heights depend on the screen height
        float baseScale;
        int baseSpeed;
        float sideScale;
        int farSpeed;
        int sideSpeed;
        float sideOffset;
        float farOffset;
        float farScale;
        // The bands are up to 400, 401 to 500, 501 to 1000, and everything else; a baseHeight of 0
        // or less also lands in the last branch. Example: baseHeight 800 gives scale 0.7, side
        // clouds at y = 0.12 × 800 = 96 and the far cloud at 0.36 × 800 = 288.
        if (this.baseHeight > 0 && this.baseHeight <= 400) {
            baseScale = 0.4f;
            baseSpeed = 30;
            sideScale = 0.3f;
            farSpeed = 15;
            sideSpeed = 25;
            sideOffset = 0.15f;
            farOffset = 0.32f;
            farScale = 0.4f;
        }
        else if (400 < this.baseHeight && this.baseHeight <= 500) {
            baseScale = 0.6f;
            baseSpeed = 20;
            sideScale = 0.6f;
            farSpeed = 8;
            sideSpeed = 15;
            sideOffset = 0.15f;
            farOffset = 0.36f;
            farScale = 0.8f;
        }
        else if (500 < this.baseHeight && this.baseHeight <= 1000) {
            baseScale = 0.7f;
            baseSpeed = 25;
            sideScale = 0.7f;
            farSpeed = 12;
            sideSpeed = 20;
            sideOffset = 0.12f;
            farOffset = 0.36f;
            farScale = 0.7f;
        }
        else {
            baseScale = 1.0f;
            baseSpeed = 30;
            sideScale = 1.0f;
            farSpeed = 15;
            sideSpeed = 25;
            sideOffset = 0.12f;
            farOffset = 0.36f;
            farScale = 1.0f;
        }
        // The first cloud sits at the origin with the base scale and image layer 0.
        final DriftingCloud driftingCloud = new DriftingCloud();
        driftingCloud.setPosition(0.0f, 0.0f);
        driftingCloud.setScale(baseScale);
        driftingCloud.setSpeed((float)baseSpeed);
        driftingCloud.setLayerIndex(0);
        this.sprites.add(driftingCloud);
        final DriftingCloud driftingCloud2 = new DriftingCloud();
        // The second and fourth clouds share height, speed, scale and image layer 1, and both are
        // flipped horizontally.
        driftingCloud2.setPosition(-8.0f, this.baseHeight * sideOffset);
        driftingCloud2.setFlip(true, false);
        driftingCloud2.setSpeed((float)sideSpeed);
        driftingCloud2.setLayerIndex(1);
        driftingCloud2.setScale(sideScale);
        this.sprites.add(driftingCloud2);
        final DriftingCloud driftingCloud3 = new DriftingCloud();
        driftingCloud3.setPosition(-25.0f, farOffset * this.baseHeight);
        driftingCloud3.setFlip(true, false);
        driftingCloud3.setSpeed((float)farSpeed);
        driftingCloud3.setScale(farScale);
        driftingCloud3.setLayerIndex(2);
        this.sprites.add(driftingCloud3);
        final DriftingCloud driftingCloud4 = new DriftingCloud();
        driftingCloud4.setPosition(-8.0f, sideOffset * this.baseHeight);
        // The fourth cloud differs from the second only by the x offset of -baseWidth passed to
        // setOffsetFlip.
        driftingCloud4.setOffsetFlip(-baseWidth, 0.0f, true, false);
        driftingCloud4.setSpeed((float)sideSpeed);
        driftingCloud4.setScale(sideScale);
        driftingCloud4.setLayerIndex(1);
        this.sprites.add(driftingCloud4);
        // Layers are added in the order the layer indices above expect: 0, then 1, then 2.
        this.children.clear();
        this.children.add(new ImageLayer(R.drawable.bg_cloudy_cloud1, sideScale));
        this.children.add(new ImageLayer(R.drawable.bg_cloudy_cloud, baseScale));
        this.children.add(new ImageLayer(R.drawable.bg_cloudy_cloud2, farScale));
    }
}
