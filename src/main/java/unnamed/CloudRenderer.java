/*
 * Draws the cloudy-day background as six cloud sprites that drift horizontally, each textured from
 * one of four image layers. initSprites sizes and places the sprites and rebuilds the layer list
 * from the surface height; loadTexture uploads or reuses each layer's texture, copies it into the
 * sprites that use that layer, and sets the dirty flag. Until that flag is set, draw only loads
 * textures; afterwards each frame advances every sprite by its speed times the elapsed seconds and
 * draws it through the shared MatrixStack. Sprites refer to layers by list index, so the layer
 * order in initSprites must match their layer indices.
 */
package unnamed;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class CloudRenderer extends TexturedQuad {

    /**
     * Sprites in draw order; each holds a layer index into children and receives that layer's
     * texture in loadTexture.
     */
    public ArrayList<Particle> sprites = new ArrayList<>();

    /**
     * Time of the previous drawn frame in milliseconds; 0 means no frame has been drawn yet, which
     * gives a zero step on the first frame.
     */
    public long lastFrameTime = 0L;
    public CloudRenderer() {
        setAngle(1);
        initSprites();
    }

    @Override
    public String getName() {
        return "old_bg_cloudy_day";
    }

    @Override
    public void draw(GL10 gl) {
        // The first call uploads textures and draws nothing; loadTexture sets dirty to true, so
        // drawing starts on the next frame.
        if (!dirty) {
            loadTexture(gl);
            return;
        }else {
            GLES20.glUseProgram(this.programHandle);
            GLES20.glVertexAttribPointer(this.texCoordHandle, 3, GLES20.GL_FLOAT, false, this.vertexCoords.length, this.texCoordBuffer);
            GLES20.glEnableVertexAttribArray(this.positionHandle);
            GLES20.glEnableVertexAttribArray(this.texCoordHandle);

            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

            // seconds since the last frame, ignoring pauses longer than 300 ms
            float dTime = 0.0F;
            if(lastFrameTime != 0L) {
                dTime = (float)(System.currentTimeMillis() - lastFrameTime) / 1000.0F;
                if(System.currentTimeMillis() - lastFrameTime > 300L) {
                    dTime = 0.0F;
                }
            }
            dTime = Math.max(0.0F, dTime);
            lastFrameTime = System.currentTimeMillis();

            for(int i = 0; i < sprites.size(); i++) {
                Particle s = sprites.get(i);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, s.getTextureId());

                // The sprite's last time is updated every frame, even while paused.
                s.setLastTime(System.currentTimeMillis());
                if(!paused) {
                    // Movement is speed times seconds, so a speed of 20 over 0.05 s moves the
                    // sprite 0.5 units.
                    float dx = s.getSpeed()*dTime;
                    s.move(dx);
                }

                float[] pos = MatrixStack.toNormalized(s.getX(), s.getY(), baseWidth, baseHeight);
                GLES20.glVertexAttribPointer(this.positionHandle, 3, GLES20.GL_FLOAT, false, this.vertexCoords.length, this.vertexBuffer);

                MatrixStack.push();
                MatrixStack.translate(pos[0], pos[1], 3.0F);
                // Dividing by scaleFactor maps sprite size into the quad's scale; push and pop
                // keep each sprite's transform from reaching the next one.
                MatrixStack.scale(s.getWidth()/scaleFactor, s.getHeight()/scaleFactor, 1.0F);
                GLES20.glUniform1f(this.alphaHandle, 1.0F*scale);
                GLES20.glUniformMatrix4fv(this.mvpMatrixHandle, 1, false, MatrixStack.getMvpMatrix(), 0);
                GLES20.glDrawElements(GLES20.GL_TRIANGLES, this.indexCount, GLES20.GL_UNSIGNED_SHORT, this.indexBuffer);
                MatrixStack.pop();
            }
        }
    }

    @Override
    public int loadTexture(GL10 gl) {
        // A cached texture is used only when caching is enabled and the lookup returns a positive
        // id; otherwise the bitmap is decoded, uploaded, measured, stored in the cache if enabled,
        // and then recycled because only the GL texture is still needed.
        for(ImageLayer i : children) {
            int texture = TextureCache.lookup(i.resId, i.scaleX, i.scaleY, i.flags);
            if(enabled && texture > 0) {
                i.textureHandle = texture;
                i.width = TextureCache.getCachedWidth(i.resId, i.scaleX, i.scaleY, i.flags);
                i.height = TextureCache.getCachedHeight(i.resId, i.scaleX, i.scaleY, i.flags);
            }else{
                Bitmap bmp = BitmapLoader.loadBitmap(i.resId, i.scaleX, i.scaleY, i.flags);
                i.textureHandle = BitmapLoader.createTexture(bmp);
                i.width = bmp.getWidth();
                i.height = bmp.getHeight();
                if(enabled) {
                    TextureCache.store(i.resId, i.scaleX, i.scaleY, i.flags, i.textureHandle, (int)i.width, (int)i.height);
                }
                bmp.recycle();
            }
        }

        for(Particle s : sprites) {
            ImageLayer layer = children.get(s.getLayerIndex());
            s.setTextureId(layer.textureHandle);
            // Sprite size is the layer's size times the sprite's scale over the layer's scale, so
            // a sprite scaled like its layer gets the bitmap's size.
            if(needsLayout) {
                s.setSize(layer.width*s.getScaleX()/layer.scaleX, layer.height*s.getScaleY()/layer.scaleY, true);
            }
        }

        dirty = true;
        needsLayout = false;
        return 0;
    }

    /**
     * Rebuilds the sprites and the four layers for the current baseHeight; for example, a height
     * of 450 picks scales 0.6, 0.6, 0.8 and 0.8 with speeds 20, 15, 8 and 5.
     */
    public final void initSprites() {
        sprites.clear();

        float scale0 = 0.4f;
        float scale1 = 1.6f;
        float scale2;
        float scale3 = 1.8f;
        float lowOffset = 0.12f;
        float highOffset = 0.36f;

        int duration0 = 30;
        int duration1 = 25;
        int duration2 = 15;
        int duration3 = 10;

        // sizes, durations and vertical offsets depend on the surface height
        if (0 < baseHeight && baseHeight <= 400) {
            scale1 = 0.3f;
            highOffset = 0.32f;
            scale2 = 0.4f;
            lowOffset = 0.15f;
            scale3 = 0.4f;
        } else {
            if (400 < baseHeight && baseHeight <= 500) {
                scale0 = 0.6f;
                scale1 = 0.6f;
                scale2 = 0.8f;
                duration0 = 20;
                duration3 = 5;
                duration2 = 8;
                duration1 = 15;
                lowOffset = 0.15f;
                scale3 = 0.8f;
            } else {
                if (500 < baseHeight && baseHeight <= 1000) {
                    scale0 = 1.0f;
                    scale1 = 1.0f;
                    scale2 = 1.2f;
                    duration3 = 8;
                    duration0 = 25;
                    duration2 = 12;
                    duration1 = 20;
                    scale3 = 1.2f;
                }
                else {
                    scale2 = 1.8f;
                    scale0 = 1.6f;
                }
            }
        }

        Particle sprite1 = new DriftingCloud();
        sprite1.setPosition(0.0F, 0.0F);
        sprite1.setScale(scale0);
        sprite1.setSpeed(duration0);
        sprite1.setLayerIndex(0);
        sprites.add(sprite1);

        Particle sprite2 = new DriftingCloud();
        sprite2.setPosition(-8.0F, baseHeight*lowOffset);
        sprite2.setFlip(true, false);
        sprite2.setSpeed(duration1);
        sprite2.setLayerIndex(1);
        sprite2.setScale(scale1);
        sprites.add(sprite2);

        Particle sprite3 = new DriftingCloud();
        sprite3.setPosition(-25.0F, baseHeight*highOffset);
        sprite3.setFlip(true, false);
        sprite3.setSpeed(duration2);
        sprite3.setScale(scale2);
        sprite3.setLayerIndex(2);
        sprites.add(sprite3);

        Particle sprite4 = new DriftingCloud();
        sprite4.setPosition(0.0F, baseHeight*highOffset);
        sprite4.setScale(scale3);
        sprite4.setSpeed(duration3);
        sprite4.setLayerIndex(3);
        sprites.add(sprite4);

        Particle sprite5 = new DriftingCloud();
        // Sprites five and six reuse layers 1 and 3 and are shifted by one surface width to the
        // left, so a second copy follows each of those clouds across the screen.
        sprite5.setPosition(-8.0F, lowOffset*baseHeight);
        sprite5.setOffsetFlip(-baseWidth, 0.0F, true, false);
        sprite5.setSpeed(duration1);
        sprite5.setScale(scale1);
        sprite5.setLayerIndex(1);
        sprites.add(sprite5);

        Particle sprite6 = new DriftingCloud();
        sprite6.setPosition(0.0F, highOffset*baseHeight);
        sprite6.setOffsetFlip(-baseWidth, 0.0F, true, false);
        sprite6.setSpeed(duration3);
        sprite6.setScale(scale3);
        sprite6.setLayerIndex(3);
        sprites.add(sprite6);

        // Layers are added in index order 0 to 3 because loadTexture looks them up by each
        // sprite's layer index.
        children.clear();
        children.add(new ImageLayer(2131165948, scale0));
        children.add(new ImageLayer(2131165949, scale1));
        children.add(new ImageLayer(2131165950, scale2));
        children.add(new ImageLayer(2131165951, scale3));
    }

    @Override
    public int getWidth() {
        return 2131165926;
    }

    @Override
    public int getHeight() {
        return 0;
    }
}
