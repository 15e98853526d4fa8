/*
 * Draws a rain layer with OpenGL ES 2.0 as many particles, each a textured quad. The constructor
 * runs buildRain, which reads counts, speeds and scales for the weather code from DisplayConfig,
 * places particles with pickRandomPosition and registers four ImageLayer textures whose list
 * positions match the particles' layer indices. The first draw calls loadTexture, which loads or
 * reuses those textures and gives each particle its texture and size. Every draw then moves each
 * particle by elapsed time and draws it.
 */
package unnamed;

import com.qihoo.weather.R;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.qihoo.weather.WeatherApp;

import java.util.ArrayList;
import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

public class RainScene extends BaseLayer {

    public ArrayList<Particle> particles = new ArrayList<Particle>();
    /**
     * Pools of unused pixel values for pickRandomPosition: availableYs holds 0 to baseWidth and
     * feeds coords[0], and availableXs holds 0 to baseHeight and feeds coords[1].
     */
    public ArrayList<Integer> availableYs;
    public ArrayList<Integer> availableXs;

    public RainScene(int type) {
        setAngle(type);
        buildRain(type);
    }

    @Override
    public void draw(GL10 gl) {
        // Textures load once, on the first draw. loadTexture also sets dirty, so later draws skip
        // this step.
        if (!dirty) {
            loadTexture(gl);
            dirty = true;
        }

        GLES20.glUseProgram(programHandle);
        GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, vertexCoords.length, vertexBuffer);
        GLES20.glVertexAttribPointer(this.texCoordHandle, 3, GLES20.GL_FLOAT, false, texCoords.length, texCoordBuffer);

        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glEnableVertexAttribArray(this.texCoordHandle);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

        for (int i = 0; i < particles.size(); i++) {
            Particle p = particles.get(i);
            float dt;
            // dt is the time in seconds since this particle was last drawn. It is 0 on the
            // particle's first frame and after any gap over 100 ms, so a stall does not make drops
            // jump. For example, a 16 ms gap gives 0.016 and a move of 0.016 times speed, while a
            // 150 ms gap gives no move.
            if (p.getLastTime() == 0) {
                dt = 0;
            } else {
                dt = (System.currentTimeMillis() - p.getLastTime()) / 1000.0f;
                if ((System.currentTimeMillis() - p.getLastTime()) > 100) {
                    dt = 0;
                }
            }
            // The timestamp updates even while paused, so when motion resumes the gap is measured
            // from the last frame and not from the start of the pause.
            p.setLastTime(System.currentTimeMillis());

            if (!paused) {
                p.move(dt * p.getSpeed());
            }

            float x = p.getX();
            float y = p.getY();
            // Particle positions are in base pixel units. MatrixStack.toNormalized maps them
            // against baseWidth and baseHeight before the translate.
            float[] screenCoords = MatrixStack.toNormalized(x, y, baseWidth, baseHeight);

            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, p.getTextureId());

            // model matrix 
            MatrixStack.push();
            MatrixStack.translate(screenCoords[0], screenCoords[1], 3);
            // Quad size is the particle size set in loadTexture divided by scaleFactor.
            MatrixStack.scale(p.getWidth() / scaleFactor, p.getHeight() / scaleFactor, 1);
            GLES20.glUniform1f(alphaHandle, 1 * scale);
            GLES20.glUniformMatrix4fv(this.mvpMatrixHandle, 1, false, MatrixStack.getMvpMatrix(), 0);

            // draw 
            GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexCount, GLES20.GL_UNSIGNED_SHORT, indexBuffer);
            // Pops the matrix pushed for this particle, so its translate and scale never carry
            // over into the next one.
            MatrixStack.pop();
        }

    }

    @Override
    public int loadTexture(GL10 gl) {
        for (ImageLayer info : children) {
            Bitmap b = null;
            // The cache is keyed by resource id, both scales and flags. It is used only when
            // enabled is set and the lookup returns a positive id.
            int id = TextureCache.getTextureId(info.resId, info.scaleX, info.scaleY, info.flags);
            if (enabled && id > 0) {
                // read from texture cache (CACHE MODE)
                info.textureHandle = id;
                info.width = TextureCache.getTextureWidth(info.resId, info.scaleX, info.scaleY, info.flags);
                info.height = TextureCache.getTextureHeight(info.resId, info.scaleX, info.scaleY, info.flags);
            } else {
                // Otherwise the bitmap is decoded, uploaded as a texture and measured. It is
                // recycled after upload and caching, because only the texture id and size are
                // kept.
                b = BitmapLoader.loadBitmap(info.resId, info.scaleX, info.scaleY, info.flags);
                id = BitmapLoader.createTexture(b);

                info.textureHandle = id;
                info.width = b.getWidth();
                info.height = b.getHeight();
                if (enabled) {
                    TextureCache.putTexture(info.resId, info.scaleX, info.scaleY,
                            info.flags, info.textureHandle,
                            (int) info.width, (int) info.height);
                }
                b.recycle();
            }
        }

        // assign the loaded textures to the particles
        for (Particle p : particles) {
            // A particle's layer index is its position in children as filled by buildRain: 0 and 1
            // for the two large-rain images, 2 for rain and 3 for rain2.
            ImageLayer info = children.get(p.getLayerIndex());
            p.setTextureId(info.textureHandle);
            if (needsLayout) {
                // Size is the texture size times the particle's scale over the layer's load scale.
                // buildRain gives both the same scales, so a 40 by 120 texture gives a 40 by 120
                // particle.
                p.setSize((info.width * p.getScaleX()) / info.scaleX,
                        (info.height * p.getScaleY()) / info.scaleY,
                        true);
            }
        }
        needsLayout = false;
        dirty = true;
        return 0;
    }

    @Override
    public String getName() {
        return "old_bg_rain";
    }

    @Override
    public int getWidth() {
        return R.drawable.partical;
    }

    @Override
    public int getHeight() {
        return 0;
    }

    // Build Particle
    public final void buildRain(int weather) {
        DisplayConfig config = DisplayConfig.getInstance(WeatherApp.getInstance());
        HashMap<String, Object> map = null;
        // Weather codes 7 to 10 choose a config. Any other code, or a null config, falls back to
        // the plain rain config.
        switch (weather) {
            case 7:
                map = config.getRainConfig();
                break;
            case 8:
                map = config.getLightRainConfig();
                break;
            case 9:
                map = config.getRainStormConfig();
                break;
            case 10:
                map = config.getHeavyRainConfig();
                break;
        }
        if (map == null) {
            map = config.getRainConfig();
        }
        // Every key must be present with an Integer or Float value of the cast type, otherwise the
        // cast or unboxing throws.
        int largeRainNum = (Integer) map.get("largeRainNum");
        int mediumRainNum = (Integer) map.get("mediumRainNum");
        int tinyRainNum = (Integer) map.get("tinyRainNum");
        int largeRainSpeed = (Integer) map.get("largeRainSpeed");
        int mediumRainSpeed = (Integer) map.get("mediumRainSpeed");
        int tinyRainSpeed = (Integer) map.get("tinyRainSpeed");
        float rainScaleX = (Float) map.get("rainScaleX");
        float rainScaleY = (Float) map.get("rainScaleY");
        // Velocity is 80 percent of the configured speed, truncated, so a speed of 500 gives 400.
        int largeRainVelocity = (int) (largeRainSpeed * 0.8f);
        int mediumRainVelocity = (int) (mediumRainSpeed * 0.8f);
        int tinyRainVelocity = (int) (tinyRainSpeed * 0.8f);

        if (weather == 7) {// Reduce rain density
            rainScaleY *= 0.8f;
            // Compound assignment truncates back to int: 25 becomes 20 and 7 becomes 5.
            mediumRainNum *= 0.8;
            tinyRainNum *= 0.8;
        }
        // One tilt is shared by every drop in every layer, and the motion angle is that tilt minus
        // 90.
        int rotation = (int) (Math.random() * 21) - 10; // random tilt in [-10, 10] degrees
        // Large drops are split evenly between layers 0 and 1, so an odd count loses one: 7 gives
        // 3 and 3.
        int start = largeRainNum / 2;
        int i;
        for (i = 0; i < start; i++) {
            Particle p = new DriftingCloud();
            int[] coords = pickRandomPosition();
            p.setPosition(coords[0], coords[1]);

            p.setScaleX(rainScaleX);
            p.setScaleY(rainScaleY);
            p.setRotation(rotation);
            p.setSpeed((float) largeRainVelocity);
            p.setLayerIndex(0);
            p.setAngle(rotation - 90);
            particles.add(p);
        }
        for (i = 0; i < start; i++) {
            Particle p = new DriftingCloud();
            int[] coords = pickRandomPosition();
            p.setPosition(coords[0], coords[1]);

            p.setScaleX(rainScaleX);
            p.setScaleY(rainScaleY);
            p.setRotation(rotation);
            // The second large layer moves 1.5 times as fast, truncated, so 400 gives 600.
            p.setSpeed((float) (int) (largeRainVelocity * 1.5f));
            p.setLayerIndex(1);
            p.setAngle(rotation - 90);
            particles.add(p);
        }
        for (i = 0; i < mediumRainNum; i++) {
            Particle p = new DriftingCloud();
            int[] coords = pickRandomPosition();
            p.setPosition(coords[0], coords[1]);

            p.setScaleX(rainScaleX);
            p.setScaleY(rainScaleY);
            p.setRotation(rotation);
            p.setSpeed((float) mediumRainVelocity);
            p.setLayerIndex(2);
            p.setAngle(rotation - 90);
            particles.add(p);
        }
        for (i = 0; i < tinyRainNum; i++) {
            Particle p = new DriftingCloud();
            int[] coords = pickRandomPosition();
            p.setPosition(coords[0], coords[1]);

            p.setScaleX(rainScaleX);
            p.setScaleY(rainScaleY);
            p.setRotation(rotation);
            p.setSpeed((float) tinyRainVelocity);
            p.setLayerIndex(3);
            p.setAngle(rotation - 90);
            particles.add(p);
        }
        // push texture ids 
        children.clear();
        // The order here defines the layer indices 0 to 3 given to the particles above, and
        // loadTexture reads children by those indices.
        children.add(new ImageLayer(R.drawable.x_large_rain, rainScaleX, rainScaleY, rotation));
        children.add(new ImageLayer(R.drawable.x_large_rain2, rainScaleX, rainScaleY, rotation));
        children.add(new ImageLayer(R.drawable.rain, rainScaleX, rainScaleY, rotation));
        children.add(new ImageLayer(R.drawable.rain2, rainScaleX, rainScaleY, rotation));
    }

    /**
     * Picks an array of coordinates for a rain drop. MUST pick a different
     * position than the other drops in the list.
     *
     * @return int[2] of X and Y coordinates. [0] is X, [1] is Y
     */
    public int[] pickRandomPosition() {
        int[] coords = new int[2];

        if (availableYs == null) {
            availableYs = new ArrayList<Integer>();
        }
        // An empty pool is refilled, so a value is unique only until the pool runs out. With
        // baseWidth 720, the first 721 drops get distinct x values and the 722nd reuses one.
        if (availableYs.size() == 0) {
            for (int ii = 0; ii < baseWidth + 1; ii++) {
                availableYs.add(ii);
            }
        }
        if (availableXs == null) {
            availableXs = new ArrayList<Integer>();
        }
        if (availableXs.size() == 0) {
            for (int ii = 0; ii < baseHeight + 1; ii++) {
                availableXs.add(ii);
            }
        }

        final int MaxX = availableXs.size();
        final int MaxY = availableYs.size();

        int indY = (int) (Math.random() * MaxY);
        int indX = (int) (Math.random() * MaxX);

        coords[0] = availableYs.get(indY);
        coords[1] = availableXs.get(indX);

        // Removing the chosen entries by index keeps them from being picked again until the next
        // refill.
        availableYs.remove(indY);
        availableXs.remove(indX);

        return coords;
    }

}
