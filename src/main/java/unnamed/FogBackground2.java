/*
 * Draws a fog backdrop as two drifting cloud sprites on a textured quad. buildLayers creates the
 * two DriftingCloud particles and the two ImageLayer textures they use, linked through each
 * particle's layer index. draw renders only once loadTexture has run. While dirty is false, draw
 * loads the textures, hands them to the particles and sets dirty, so later calls move and draw the
 * clouds.
 */
package unnamed;

import com.qihoo.weather.R;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class FogBackground2 extends TexturedQuad {

    /**
     * Particles drawn by draw; each one's layer index must point at an entry in children.
     */
    public ArrayList<Particle> layers = new ArrayList<Particle>();

    public FogBackground2() {
        setAngle(18);
        buildLayers();
    }

    @Override
    public String getName() {
        return "bg_fog";
    }

    @Override
    public int getWidth() {
        return 2131165385;
    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public int loadTexture(GL10 gl) {
		ImageLayer layer;
        // Reuses a cached texture handle and size when caching is enabled and the cache holds an
        // entry for this resource and scale. Otherwise the bitmap is loaded and uploaded, stored
        // in the cache if caching is enabled, and recycled after its size is read.
        for (int i = 0; i < children.size(); i++) {
            layer = children.get(i);
			int textureHandle = TextureCache.getTexture(layer.resId, layer.scaleX, layer.scaleY, layer.flags);
			// 如果启用缓存的话，并且已经存在缓存的纹理
            if (enabled && textureHandle > 0) {
                layer.textureHandle = textureHandle;
                layer.width = TextureCache.getWidth(layer.resId, layer.scaleX, layer.scaleY, layer.flags);
                layer.height = TextureCache.getHeight(layer.resId, layer.scaleX, layer.scaleY, layer.flags);
            } else {
                int resId = layer.resId;
                Bitmap bitmap = BitmapLoader.loadBitmap(resId, layer.scaleX, layer.scaleY, layer.flags);
                layer.textureHandle = BitmapLoader.createTexture(bitmap);
                layer.width = bitmap.getWidth();
                layer.height = bitmap.getHeight();
                if (enabled) {
                    TextureCache.put(layer.resId, layer.scaleX, layer.scaleY, layer.flags, layer.textureHandle, (int)layer.width, (int)layer.height);
                }
                bitmap.recycle();
            }
        }
        for(Particle particle : layers){
            layer=children.get(particle.getLayerIndex());
            particle.setTextureId(layer.textureHandle);
            if (needsLayout) {
                // Divides out the scale the bitmap was loaded at and applies the particle's own
                // scale: a layer 400 wide loaded at 1.5, with a particle scale of 1.5, stays 400
                // wide.
                particle.setSize(layer.width * particle.getScaleX() / layer.scaleX, layer.height * particle.getScaleY() / layer.scaleY, true);
            }
        }

        // Clearing needsLayout stops later reloads from resizing the particles again. Setting
        // dirty sends the next draw call on to rendering.
        needsLayout = false;
        dirty = true;
        return 0;
    }

    @Override
    public void draw(GL10 gl) {
        if (dirty) {
            GLES20.glUseProgram(programHandle);
            GLES20.glVertexAttribPointer(texCoordHandle, 3, GLES20.GL_FLOAT, false, texCoords.length, texCoordBuffer);
            GLES20.glEnableVertexAttribArray(positionHandle);
            GLES20.glEnableVertexAttribArray(texCoordHandle);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            // 开始画云
            long currentTime;
            for (int i = 0; i < layers.size(); i++) {
				Particle layer = layers.get(i);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, layer.getTextureId());
                currentTime = layer.getLastTime();
                // Elapsed seconds are zero on a particle's first frame and after any gap over 100
                // ms, so a pause or slow frame does not make the cloud jump. A 40 ms gap at speed
                // 30 moves it by 1.2.
                float elapsedTime = 0;
                if (currentTime != 0) {
                    elapsedTime = (System.currentTimeMillis() - layer.getLastTime()) / 1000f;
                    elapsedTime = System.currentTimeMillis() - layer.getLastTime() > 100 ?
                            0 : elapsedTime;
                }
                currentTime = System.currentTimeMillis();
                layer.setLastTime(currentTime);
                // While paused the timestamp still advances, so resuming does not add the paused
                // time.
                if (!paused)
                    layer.move(elapsedTime * layer.getSpeed());
                // 计算2D顶点在规范化坐标中的数值
				float[] position = MatrixStack.toNormalized(layer.getX(), layer.getY(), baseWidth, baseHeight);
                GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, vertexCoords.length, vertexBuffer);
                MatrixStack.push();
                MatrixStack.translate(position[0], position[1], 3.0f);
                float scaleX = layer.getWidth() / scaleFactor;
                float scaleY = layer.getHeight() / scaleFactor;
                MatrixStack.scale(scaleX, scaleY, 1.0f);
                GLES20.glUniform1f(alphaHandle, scale * 1.0f);

                // 根据项目矩阵调整矩阵
                GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false, MatrixStack.getMvpMatrix(), 0);
                GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexCount, GLES20.GL_UNSIGNED_SHORT, indexBuffer);
                MatrixStack.pop();

            }
        } else {
            loadTexture(gl);
        }
    }

    public final void buildLayers() {
        layers.clear();
        float scaleValue1, scaleValue2;
        // Picks one scale for both layers from baseHeight: 450 gives 1.2, 800 gives 1.5, and zero
        // or a negative height falls through to 1.0.
        if (0 < baseHeight && baseHeight <= 400) {
            scaleValue1 = 0.8f;
            scaleValue2 = 0.8f;
        } else if (400 < baseHeight && baseHeight <= 500) {
            scaleValue1 = 1.2f;
            scaleValue2 = 1.2f;
        } else if (500 < baseHeight && baseHeight <= 1000) {
            scaleValue1 = 1.5f;
            scaleValue2 = 1.5f;
        } else if (baseHeight > 1000) {
            scaleValue1 = 2.0f;
            scaleValue2 = 2.0f;
        } else {
            scaleValue1 = 1.0f;
            scaleValue2 = 1.0f;
        }
        Particle layer = new DriftingCloud();
        layer.setScale(scaleValue1);
        layer.setPosition(0, 0);
        layer.setSpeed(30);
        layer.setLayerIndex(0);
        layers.add(layer);

        layer = new DriftingCloud();
        layer.setScale(scaleValue2);
        layer.setLayerIndex(1);
        // The second cloud starts 30 percent of the way down and moves faster than the first, at
        // 50 against 30.
        layer.setPosition(0, baseHeight * 0.3f);
        layer.setSpeed(50f);
        layers.add(layer);

        children.clear();
        children.add(new ImageLayer(R.drawable.bg_fog_1, scaleValue1));
        children.add(new ImageLayer(R.drawable.bg_fog_2, scaleValue2));
    }
}
