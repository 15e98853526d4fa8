/*
 * Renders an animated sand storm as textured GL quads. setupParticles scatters big, medium and
 * small clouds plus two blur clouds, and ties each one to one of four image layers. loadTexture
 * gives every layer a texture, reusing TextureCache entries when enabled, and sizes the particles
 * from those textures. draw advances each particle by the elapsed time and draws it with its
 * layer's texture. draw needs loadTexture to have set dirty first, so the first frame only loads
 * textures.
 */
package unnamed;

import com.qihoo.weather.R;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class SandStormScene extends TexturedQuad {
    /**
     * Cloud particles in draw order; each particle's layer index selects an entry in children.
     */
    public ArrayList<Particle> particles = new ArrayList<>();
    /**
     * Pools of unused column and row numbers for randomPosition; they stay null until first use
     * and are refilled when empty.
     */
    public ArrayList<Integer> columnIndices;
    public ArrayList<Integer> rowIndices;

    public SandStormScene(int type) {
        setAngle(type);
        setupParticles(type);
    }

    @Override
    public String getName() {
        return "bg_sand_storm";
    }

    @Override
    public int getWidth() {
        return R.dimen.home_sand_storm_w;
    }

    @Override
    public int getHeight() {
        return 0;
    }

    /**
     * Picks a random grid position. Each column and row is handed out once
     * until its pool is used up and refilled.
     * 
     * @return the column and row of the picked position
     */
    public int[] randomPosition() {
        int[] positions = new int[2];
        int x, y;

        // initialize the indices array if it hasn't been already
        if (columnIndices == null) {
            columnIndices = new ArrayList<>();
        }
        // Columns run from 0 to baseWidth inclusive, so baseWidth 3 gives the pool 0, 1, 2, 3;
        // after four picks the pool is empty and the next call refills it.
        if (columnIndices.size() == 0) {
            for (int i = 0; i < baseWidth + 1; i++) {
                columnIndices.add(i);
            }
        }

        if (rowIndices == null) {
            rowIndices = new ArrayList<>();
        }
        if (rowIndices.size() == 0) {
            for (int i = 0; i < baseHeight + 1; i++) {
                rowIndices.add(i);
            }
        }

        // pick a random pixel on the grid
        int xGridSize = rowIndices.size();
        int yGridSize = columnIndices.size();
        // xGridIndex is drawn within the column list's size and yGridIndex within the row list's
        // size, so the column and the row are picked independently of each other.
        int xGridIndex = randomInt(yGridSize);
        int yGridIndex = randomInt(xGridSize);

        x = columnIndices.get(xGridIndex);
        y = rowIndices.get(yGridIndex);

        positions[0] = x;
        positions[1] = y;

        // remove the picked pixel from the grid
        columnIndices.remove(xGridIndex);
        rowIndices.remove(yGridIndex);

        return positions;
    }

    @Override
    public int loadTexture(GL10 gl) {
        // load textures for all component layers
        ImageLayer layer;
        Bitmap bitmap;
        int textureHandle;

        // A texture is reused only when enabled is true and TextureCache has a handle for the same
        // resource and scales. Otherwise the bitmap is decoded and turned into a texture, cached
        // if enabled, and recycled once its handle and size have been taken.
        for (int i = 0; i < children.size(); i++) {
            layer = children.get(i);
            textureHandle = TextureCache.findTexture(layer.resId, layer.scaleX, layer.scaleY, 0);
            if (enabled && textureHandle >= 0) {
                layer.textureHandle = textureHandle;
                layer.width = TextureCache.getWidth(layer.resId, layer.scaleX, layer.scaleY, 0);
                layer.height = TextureCache.getHeight(layer.resId, layer.scaleX, layer.scaleY, 0);
            } else {
                bitmap = BitmapLoader.loadBitmap(layer.resId, layer.scaleX, layer.scaleY, 0);
                layer.textureHandle = BitmapLoader.createTexture(bitmap);
                layer.width = bitmap.getWidth();
                layer.height = bitmap.getHeight();
                if (enabled) {
                    TextureCache.cacheTexture(layer.resId, layer.scaleX, layer.scaleY, 0,
                            layer.textureHandle, (int) layer.width, (int) layer.height);
                }
                bitmap.recycle();
            }
        }

        // assign proper textures to the particles
        Particle particle;
        for (Particle p : particles) {
            particle = p;
            layer = children.get(particle.getLayerIndex());
            particle.setTextureId(layer.textureHandle);
            // we need to update nX and nY since each layer might have
            // different dimension sizes
            if (needsLayout) {
                // For example, particle scale 1.1 on a layer 100 px wide that was loaded at scale
                // 1.1 gives a width of 1.1 × 100 / 1.1 = 100.
                particle.setSize(particle.getScaleX() * layer.width
                        / layer.scaleX, particle.getScaleY() * layer.height / layer.scaleY,
                        true);
            }
        }

        // Setting dirty lets draw render from its next call; clearing needsLayout keeps later
        // reloads from resizing the particles again.
        needsLayout = false;
        dirty = true;
        return 0;
    }

    @Override
    public void draw(GL10 gl) {
        // Until loadTexture has run, draw loads the textures and draws nothing on this frame.
        if (!dirty) {
            loadTexture(gl);
            return;
        }

        // compute time
        float dt;
        Particle p;
        long animTime;

        GLES20.glUseProgram(programHandle);
        GLES20.glVertexAttribPointer(texCoordHandle, 3, GLES20.GL_FLOAT, false, texCoords.length,
                texCoordBuffer);
        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glEnableVertexAttribArray(texCoordHandle);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

        for (int i = 0; i < particles.size(); i++) {
            p = particles.get(i);

            // dt is in seconds since this particle's last frame and is 0 on its first frame; for
            // example, a 16 ms gap gives 0.016, and at speed 50 the particle moves 0.8.
            if (p.getStartTime() == 0) {
                dt = 0;
            } else {
                dt = (float) (System.currentTimeMillis() - p.getStartTime()) / 1000.0f;

                // ignore gaps longer than 100 ms
                if (System.currentTimeMillis() - p.getStartTime() > 100) {
                    dt = 0.0f;
                }
            }

            // mark down accumulated time
            animTime = System.currentTimeMillis();
            // The start time is reset on every frame, even while paused, so the time spent paused
            // is never counted as movement when drawing resumes.
            p.setStartTime(animTime);

            // advance particle
            if (!paused) {
                p.move(dt * p.getSpeed());
            }

            // render the particle
            float[] normalizedPosition = MatrixStack.toNormalized(p.getX(), p.getY(), baseWidth,
                    baseHeight);

            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, p.getTextureId());
            GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false,
                    vertexCoords.length, vertexBuffer);

            MatrixStack.push();
            MatrixStack.translate(normalizedPosition[0], normalizedPosition[1], 3f);
            MatrixStack.scale(p.getWidth() / scaleFactor, p.getHeight() / scaleFactor, 1);
            GLES20.glUniform1f(alphaHandle, scale * 1.0f);
            GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false, MatrixStack.getMvpMatrix(), 0);
            GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexCount, GLES20.GL_UNSIGNED_SHORT,
                    indexBuffer);
            MatrixStack.pop();
        }
    }

    /**
     * Initializes the particle system for the given type.
     * 
     * @param angle weather type
     */
    public final void setupParticles(int angle) {
        // These defaults apply wherever a width band below does not override them; the bands set
        // the counts, base sizes, size spread and scales.
        int mediumCloudCnt = 200;
        int sizeRange = 20;
        float bigCloudScale = 1.1f;
        int smallCloudBaseW = 40;
        int mediumCloudBaseW = 50;
        int bigCloudBaseW;
        int bigCloudCnt;
        float mediumCloudScale;
        int smallCloudCnt;
        float smallCloudScale;
        float blurScale;
        // assets[1] and assets[2] name the same drawable; children is rebuilt in this order at the
        // end, so layer indices 0 to 3 set on the particles find their images.
        int assets[] = {
                R.drawable.bg_sand_storm_a_normal, R.drawable.bg_sand_storm_b_normal,
                R.drawable.bg_sand_storm_b_normal, R.drawable.bg_sand_storm_c_normal
        };
        Particle particle;
        int xy[];

        // For example, baseWidth 500 gives 50 big, 100 medium and 150 small clouds, with base
        // speeds 50, 40 and 30 plus a random 0 to 14. A baseWidth of zero or below falls through
        // to the last branch, the same as a width above 850.
        if (baseWidth > 0 && baseWidth <= 450) {
            mediumCloudCnt = 100;
            bigCloudBaseW = 40;
            bigCloudCnt = 40;
            mediumCloudScale = 0.9f;
            sizeRange = 10;
            bigCloudScale = 0.8f;
            smallCloudBaseW = 20;
            mediumCloudBaseW = 30;
            smallCloudCnt = 150;
            smallCloudScale = 0.8f;
        } else if (baseWidth > 450 && baseWidth <= 650) {
            mediumCloudCnt = 100;
            bigCloudBaseW = 50;
            bigCloudCnt = 50;
            mediumCloudScale = 1.0f;
            sizeRange = 15;
            bigCloudScale = 0.9f;
            smallCloudBaseW = 30;
            mediumCloudBaseW = 40;
            smallCloudCnt = 150;
            smallCloudScale = 0.9f;
        } else {
            if (baseWidth > 650 && baseWidth <= 850) {
                bigCloudBaseW = 60;
                bigCloudCnt = 50;
                mediumCloudCnt = 150;
                mediumCloudScale = 1.1f;
                smallCloudCnt = 200;
            } else {
                bigCloudBaseW = 60;
                bigCloudCnt = 50;
                mediumCloudScale = 1.2f;
                bigCloudScale = 1.2f;
                smallCloudCnt = 250;
            }
            smallCloudScale = 1.1f;
        }

        // blurScale sizes both blur clouds: 3 for a density above 0 and up to 1, otherwise 4,
        // which includes a density of 0 or below.
        if (density > 0 && density <= 1.0f) {
            blurScale = 3.0f;
        } else {
            blurScale = 4.0f;
        }

        // randomize base sizes
        int bigCloudSize = bigCloudBaseW + randomInt(sizeRange);
        int mediumCloudSize = mediumCloudBaseW + randomInt(sizeRange);
        int smallCloudSize = smallCloudBaseW + randomInt(sizeRange);

        // generate sand clouds
        particles.clear();
        // particles is cleared first, so calling this again replaces the clouds instead of adding
        // to them; every cloud in a group uses that group's single random size as its speed.
        for (int i = 0; i < bigCloudCnt; i++) {
            particle = new DriftingCloud();
            xy = randomPosition();
            particle.setPosition(xy[0], xy[1]);
            particle.setScale(bigCloudScale);
            // With type 29 the first 80% of each group gets angle and rotation 180 (for example 40
            // of 50 big clouds); all the others get 0.
            int rotationAngle = (angle == 29 && i < bigCloudCnt * 0.8f) ? 180 : 0;
            particle.setAngle(rotationAngle);
            particle.setSpeed((float) bigCloudSize);
            particle.setRotation(rotationAngle);
            particle.setLayerIndex(0);
            particles.add(particle);
        }
        for (int i = 0; i < mediumCloudCnt; i++) {
            particle = new DriftingCloud();
            xy = randomPosition();
            particle.setPosition(xy[0], xy[1]);
            particle.setScale(mediumCloudScale);
            int rotationAngle = (angle == 29 && i < mediumCloudCnt * 0.8f) ? 180 : 0;
            particle.setAngle(rotationAngle);
            particle.setRotation(rotationAngle);
            particle.setSpeed((float) mediumCloudSize);
            particle.setLayerIndex(1);
            particles.add(particle);
        }
        for (int i = 0; i < smallCloudCnt; i++) {
            particle = new DriftingCloud();
            xy = randomPosition();
            particle.setPosition(xy[0], xy[1]);
            particle.setScale(smallCloudScale);
            int rotationAngle = (angle == 29 && i < smallCloudCnt * 0.8f) ? 180 : 0;
            particle.setAngle(rotationAngle);
            particle.setSpeed((float) smallCloudSize);
            particle.setRotation(rotationAngle);
            particle.setLayerIndex(2);
            particles.add(particle);
        }

        // two blur clouds at predefined initial positions
        particle = new DriftingCloud();
        particle.setPosition(baseWidth * 0.0f, baseHeight * 0.3f);
        particle.setScale(blurScale * 0.5f);
        particle.setSpeed(30f);
        particle.setLayerIndex(3);
        particles.add(particle);

        particle = new DriftingCloud();
        particle.setPosition(baseWidth * 0.9f, baseHeight * 0.0f);
        particle.setSpeed(50f);
        particle.setScale(blurScale);
        particle.setLayerIndex(3);
        particles.add(particle);

        // clear existing children
        children.clear();

        // add sand cloud layers
        children.add(new ImageLayer(assets[0], bigCloudScale));
        children.add(new ImageLayer(assets[1], mediumCloudScale));
        children.add(new ImageLayer(assets[2], smallCloudScale));
        children.add(new ImageLayer(assets[3]));
    }

    /**
     * Returns a random integer in the range [0, {@code max}).
     */
    public static int randomInt(int max) {
        // Math.random is always below 1, so max 20 yields 0 to 19 and max 0 yields 0.
        return (int) (Math.random() * max);
    }
}
