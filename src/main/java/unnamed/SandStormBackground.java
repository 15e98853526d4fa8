/*
 * Draws a sandstorm background as hundreds of textured sprites in three depth layers, plus two
 * clouds drawn at a larger scale. The constructor builds the sprites with initParticles, sized by
 * screen width and wind speed. loadTexture creates or reuses one texture per layer image and hands
 * it to every sprite in that layer. draw moves each sprite by the elapsed time and renders it
 * through MatrixStack. On the first call, while dirty is false, draw only loads textures; later
 * calls render.
 */
package unnamed;

import com.qihoo.weather.R;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class SandStormBackground extends TexturedQuad {
    /**
     * Pools of unused x and y grid values. They are kept across calls, so positions are drawn
     * without repetition until a pool empties.
     */
    public ArrayList<Integer> availableXs;
    public ArrayList<Integer> availableYs;
    public ArrayList<Particle> particles = new ArrayList<>();

    @Override // unnamed.TexturedQuad
    public String getName() {
        return "old_bg_sand_storm";
    }

    @Override // unnamed.TexturedQuad
    public int getHeight() {
        return 0;
    }

    @Override // unnamed.TexturedQuad
    public int getWidth() {
        return R.drawable.sand_storm;
    }

    public SandStormBackground(int windSpeed) {
        setAngle(windSpeed);
        initParticles(windSpeed);
    }

    @Override // unnamed.TexturedQuad
    public void draw(GL10 gl) {
        // Until textures are loaded, a frame only loads them; loadTexture sets dirty, so drawing
        // starts on the next frame.
        if (!this.dirty) {
            loadTexture(gl);
            return;
        }
        GLES20.glUseProgram(this.programHandle);
        GLES20.glVertexAttribPointer(this.texCoordHandle, 3, GLES20.GL_FLOAT, false, this.texCoords.length, this.texCoordBuffer);
        GLES20.glEnableVertexAttribArray(this.positionHandle);
        GLES20.glEnableVertexAttribArray(this.texCoordHandle);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        for (int i = 0; i < this.particles.size(); i++) {
            Particle particle = this.particles.get(i);
            float dt = 0.0f;
            // Elapsed time counts only if the sprite was drawn within the last 100 ms. On the
            // first frame, or after a longer gap, dt is 0, so sprites do not jump.
            if (particle.getLastTime() != 0 && System.currentTimeMillis() - particle.getLastTime() <= 100) {
                dt = (System.currentTimeMillis() - particle.getLastTime()) / 1000.0f;
            }
            // The timestamp advances even while paused, so resuming does not add the paused time.
            particle.setLastTime(System.currentTimeMillis());
            if (!this.paused) {
                // Distance is speed times seconds; 16 ms at speed 50 moves 0.8 units.
                particle.move(dt * particle.getSpeed());
            }
            float[] normalizedPos = MatrixStack.toNormalized(particle.getX(), particle.getY(), this.baseWidth, this.baseHeight);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, particle.getTextureId());
            GLES20.glVertexAttribPointer(this.positionHandle, 3, GLES20.GL_FLOAT, false, this.vertexCoords.length, this.vertexBuffer);
            // Pushing before and popping after each sprite keeps its translate and scale from
            // building up across the loop.
            MatrixStack.push();
            MatrixStack.translate(normalizedPos[0], normalizedPos[1], 3.0f);
            MatrixStack.scale(particle.getWidth() / this.scaleFactor, particle.getHeight() / this.scaleFactor, 1.0f);
            GLES20.glUniform1f(this.alphaHandle, this.scale * 1.0f);
            GLES20.glUniformMatrix4fv(this.mvpMatrixHandle, 1, false, MatrixStack.getMvpMatrix(), 0);
            GLES20.glDrawElements(GLES20.GL_TRIANGLES, this.indexCount, GLES20.GL_UNSIGNED_SHORT, this.indexBuffer);
            MatrixStack.pop();
        }
    }

    // Layer counts, scales and speeds depend on the screen width.
    public final void initParticles(int windSpeed) {
        int middleCount = 200;
        int speedChange = 20;
        float scaleNear = 1.1f;
        int speedFarBase = 40;
        int speedMiddleBase = 50;
        int speedNearBase;
        int nearCount;
        float scaleMiddle;
        int farCount;
        float scaleFar;
        // Four width bands set the counts, scales and speeds. A width of 0 or less falls through
        // to the last branch, which keeps the defaults above: 50 near, 200 middle and 250 far
        // sprites.
        if (this.baseWidth > 0 && this.baseWidth <= 450) {
            middleCount = 100;
            speedNearBase = 40;
            nearCount = 40;
            scaleMiddle = 0.9f;
            speedChange = 10;
            scaleNear = 0.8f;
            speedFarBase = 20;
            speedMiddleBase = 30;
            farCount = 150;
            scaleFar = 0.8f;
        } else if (450 < this.baseWidth && this.baseWidth <= 650) {
            middleCount = 100;
            speedNearBase = 50;
            nearCount = 50;
            scaleMiddle = 1.0f;
            speedChange = 15;
            scaleNear = 0.9f;
            speedFarBase = 30;
            speedMiddleBase = 40;
            farCount = 150;
            scaleFar = 0.9f;
        } else {
            // Both wide bands keep speedChange 20 and speed bases 60, 50 and 40; the 651–850 band
            // also keeps scaleNear at 1.1.
            if (650 < this.baseWidth && this.baseWidth <= 850) {
                speedNearBase = 60;
                nearCount = 50;
                middleCount = 150;
                scaleMiddle = 1.1f;
                farCount = 200;
            } else {
                speedNearBase = 60;
                nearCount = 50;
                scaleMiddle = 1.2f;
                scaleNear = 1.2f;
                farCount = 250;
            }
            scaleFar = 1.1f;
        }
        float cloudScale;
        // Densities above 1, and those at or below 0, all give 4; only densities above 0 and up to
        // 1 give 3.
        if (this.density > 0.0f && this.density <= 1.0f) {
            cloudScale = 3.0f;
        } else if (this.density > 1.0f && this.density <= 1.5f) {
            cloudScale = 4.0f;
        } else {
            cloudScale = 4.0f;
        }
        // One random offset is drawn per layer, so all sprites in a layer share a speed; at width
        // 400 the near speed is 40 plus 0 to 9.
        int speedNear = speedNearBase + randomInt(speedChange);
        int speedMiddle = speedMiddleBase + randomInt(speedChange);
        int speedFar = speedFarBase + randomInt(speedChange);
        this.particles.clear();
        for (int i = 0; i < nearCount; i++) {
            Particle particle = new DriftingCloud();
            int[] position = pickRandomPosition();
            particle.setPosition(position[0], position[1]);
            particle.setScale(scaleNear);
            // With windSpeed 29, the first 80% of a layer faces 180 degrees; 40 near sprites give
            // 32 reversed and 8 at 0.
            int angle = windSpeed == 29 && i < nearCount * 0.8f ? 180 : 0;
            particle.setRotation(angle);
            particle.setSpeed((float) speedNear);
            particle.setAngle(angle);
            particle.setLayerIndex(0);
            this.particles.add(particle);
        }
        for (int i = 0; i < middleCount; i++) {
            Particle particle = new DriftingCloud();
            int[] position = pickRandomPosition();
            particle.setPosition(position[0], position[1]);
            particle.setScale(scaleMiddle);
            int angle = windSpeed == 29 && i < middleCount * 0.8f ? 180 : 0;
            particle.setRotation(angle);
            particle.setAngle(angle);
            particle.setSpeed((float) speedMiddle);
            particle.setLayerIndex(1);
            this.particles.add(particle);
        }
        for (int i = 0; i < farCount; i++) {
            Particle particle = new DriftingCloud();
            int[] position = pickRandomPosition();
            particle.setPosition(position[0], position[1]);
            particle.setScale(scaleFar);
            int angle = windSpeed == 29 && i < farCount * 0.8f ? 180 : 0;
            particle.setRotation(angle);
            particle.setSpeed((float) speedFar);
            particle.setAngle(angle);
            particle.setLayerIndex(2);
            this.particles.add(particle);
        }
        // The two single clouds use layer 3 and keep the default angle. One starts at the left
        // edge, 30% down, at half the cloud scale; the other starts on the top edge at 90% of the
        // width.
        Particle particle2 = new DriftingCloud();
        particle2.setPosition(this.baseWidth * 0.0f, this.baseHeight * 0.3f);
        particle2.setScale(cloudScale * 0.5f);
        particle2.setSpeed(30.0f);
        particle2.setLayerIndex(3);
        this.particles.add(particle2);
        Particle particle3 = new DriftingCloud();
        particle3.setPosition(this.baseWidth * 0.9f, this.baseHeight * 0.0f);
        particle3.setSpeed(50.0f);
        particle3.setScale(cloudScale);
        particle3.setLayerIndex(3);
        this.particles.add(particle3);
        this.children.clear();
        // Order matters: the layer indices 0 to 3 set above index this list in loadTexture, so the
        // dust image serves near sprites and the cloud image serves the two clouds.
        this.children.add(new ImageLayer(R.drawable.amb_bg_dust, scaleNear));
        this.children.add(new ImageLayer(R.drawable.amb_bg_sand, scaleMiddle));
        this.children.add(new ImageLayer(R.drawable.amb_bg_sand, scaleFar));
        this.children.add(new ImageLayer(R.drawable.amb_bg_cloud));
    }

    public static int randomInt(int range) {
        // Returns 0 to range-1; for a range of 0 it returns 0.
        return (int) (Math.random() * range);
    }

    // Picks a random unused grid position; each pool is refilled once it runs empty.
    public int[] pickRandomPosition() {
        if (this.availableXs == null) {
            this.availableXs = new ArrayList<>();
        }
        if (this.availableXs.size() == 0) {
            // The pools hold 0 to baseWidth and 0 to baseHeight inclusive, so width 400 gives 401
            // x values. At that width the three layers need 290 positions, so every x value is
            // distinct.
            for (int i = 0; i < this.baseWidth + 1; i++) {
                this.availableXs.add(Integer.valueOf(i));
            }
        }
        if (this.availableYs == null) {
            this.availableYs = new ArrayList<>();
        }
        if (this.availableYs.size() == 0) {
            for (int i = 0; i < this.baseHeight + 1; i++) {
                this.availableYs.add(Integer.valueOf(i));
            }
        }
        int yRange = this.availableYs.size();
        int xRange = this.availableXs.size();
        int randX = (int) (Math.random() * xRange);
        int randY = (int) (Math.random() * yRange);
        int[] pos = {this.availableXs.get(randX).intValue(), this.availableYs.get(randY).intValue()};
        // Both picks are removed by index, so x and y are each drawn without replacement,
        // independently of each other.
        this.availableXs.remove(randX);
        this.availableYs.remove(randY);
        return pos;
    }

    @Override // unnamed.TexturedQuad
    public int loadTexture(GL10 gl) {
        for (ImageLayer child : this.children) {
            Bitmap bitmap = null;
            int textureId = TextureCache.getTextureId(child.resId, child.scaleX, child.scaleY, 0);
            // A texture is built from the bitmap when caching is off or the cache has no entry; it
            // is stored for reuse only when caching is on.
            if (!this.enabled || textureId < 0) {
                bitmap = BitmapLoader.loadBitmap(child.resId, child.scaleX, child.scaleY, 0);
                textureId = BitmapLoader.createTexture(bitmap);
                child.width = bitmap.getWidth();
                child.height = bitmap.getHeight();
                if (this.enabled) {
                    TextureCache.put(child.resId, child.scaleX, child.scaleY, 0, textureId, (int) child.width, (int) child.height);
                }
            } else {
                child.width = TextureCache.getWidth(child.resId, child.scaleX, child.scaleY, 0);
                child.height = TextureCache.getHeight(child.resId, child.scaleX, child.scaleY, 0);
            }
            child.textureHandle = textureId;
            if (bitmap != null) {
                // The bitmap is recycled once uploaded; the cached path never loads one.
                bitmap.recycle();
            }
        }
        for (Particle particle : this.particles) {
            ImageLayer imageLayer = this.children.get(particle.getLayerIndex());
            particle.setTextureId(imageLayer.textureHandle);
            if (this.needsLayout) {
                // Sprite size is the layer bitmap size rescaled from the layer's load scale to the
                // sprite's scale; a 200-pixel image loaded at 1.2 for a sprite at 1.2 stays 200.
                particle.setSize(imageLayer.width * particle.getScaleX() / imageLayer.scaleX, imageLayer.height * particle.getScaleY() / imageLayer.scaleY, true);
            }
        }
        // Sizes are set only on the first load after needsLayout; later reloads only refresh
        // texture ids.
        this.needsLayout = false;
        this.dirty = true;
        return 0;
    }
}
