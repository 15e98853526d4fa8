/*
 * Draws a field of snow particles with OpenGL ES 2.0, each particle a textured quad taken from one
 * of six image layers. The constructor builds the particles, with counts and speeds picked by
 * baseHeight and with positions and angles drawn from pools without repetition, then adds the six
 * layers. The first draw, while dirty is false, loads the layer textures and gives each particle
 * its layer's handle and size. Every draw then advances each particle by elapsed time times its
 * speed and draws it under its own pushed matrix.
 */
package unnamed;

import com.qihoo.weather.R;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.util.ArrayList;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class SnowScene3 extends TexturedQuad {

    public ArrayList<Particle> particles = new ArrayList<Particle>();
    /**
     * Pools for randomPosition: rowSlots hold x values 0 to baseWidth, colSlots y values 0 to
     * baseHeight; each pick removes its value and an empty pool is refilled.
     */
    public ArrayList<Integer> rowSlots;
    public ArrayList<Integer> colSlots;
    /**
     * Pool of 75 to 105 for randomAngle, refilled when emptied.
     */
    public ArrayList<Integer> angles;

    public SnowScene3() {
        setAngle(13);
        initParticles();
    }

    @Override
    public int getWidth() {
        return R.drawable.old_bg_snow;
    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public String getName() {
        return "old_bg_snow";
    }

    @Override
    public void draw(GL10 gl) {
        if (!dirty) {
            loadTexture(gl);
            dirty = true;
        }
        GLES20.glUseProgram(programHandle);
        GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, vertexCoords.length, vertexBuffer);
        GLES20.glVertexAttribPointer(texCoordHandle, 3, GLES20.GL_FLOAT, false, texCoords.length, texCoordBuffer);
        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glEnableVertexAttribArray(texCoordHandle);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        for (int i = 0; i < particles.size(); i++) {
            Particle p = particles.get(i);
            // elapsed stays 0 on a particle's first frame and after any gap over 100 ms, so a
            // stall doesn't make particles jump; at a 16 ms gap and speed 80 the move is 0.016 ×
            // 80 = 1.28.
            float elapsed = 0;
            if (p.getLastTime() != 0) {
                elapsed = (System.currentTimeMillis() - p.getLastTime()) / 1000f;
                if (System.currentTimeMillis() - p.getLastTime() > 100) {
                    elapsed = 0;
                }
            }
            // Updated even while paused, so after resuming the first gap is one frame long, not
            // the whole pause.
            p.setLastTime(System.currentTimeMillis());
            if (!paused) {
                p.move(elapsed * p.getSpeed());
            }
            float coord[] = MatrixStack.toNormalized(p.getX(), p.getY(), baseWidth, baseHeight);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, p.getTextureId());
            // push and pop keep this particle's translate and scale from carrying over to the next
            // one.
            MatrixStack.push();
            MatrixStack.translate(coord[0], coord[1], 3);
            MatrixStack.scale(p.getWidth() / scaleFactor, p.getHeight() / scaleFactor, 1);
            GLES20.glUniform1f(alphaHandle, scale * 1f);
            GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false, MatrixStack.getMvpMatrix(), 0);
            GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexCount, GLES20.GL_UNSIGNED_SHORT, indexBuffer);
            MatrixStack.pop();
        }
    }

    @Override
    public int loadTexture(GL10 gl) {
        for (ImageLayer info : children) {
            // With enabled set, a cached texture (handle >= 0) is reused with its stored size;
            // otherwise the bitmap is decoded, turned into a texture, measured, stored in the
            // cache when enabled, and recycled.
            int handle = TextureCache.getTexture(info.resId, info.scaleX, info.scaleY, 0);
            if (enabled && handle >= 0) {
                info.textureHandle = handle;
                info.width = TextureCache.getWidth(info.resId, info.scaleX, info.scaleY, 0);
                info.height = TextureCache.getHeight(info.resId, info.scaleX, info.scaleY, 0);
            } else {
                Bitmap bitmap = BitmapLoader.loadBitmap(info.resId, info.scaleX, info.scaleY, 0);
                info.textureHandle = BitmapLoader.createTexture(bitmap);
                info.width = bitmap.getWidth();
                info.height = bitmap.getHeight();
                if (enabled) {
                    TextureCache.put(info.resId, info.scaleX, info.scaleY, 0, info.textureHandle, (int) info.width, (int) info.height);
                }
                bitmap.recycle();
            }
        }
        for (Particle particle : particles) {
            // Particles share their layer's texture; the size is reset only when needsLayout is
            // set, as layer size times particle scale over layer scale, e.g. width 40 at layer
            // scale 0.8 and particle scale 1 gives 50.
            ImageLayer info = children.get(particle.getLayerIndex());
            particle.setTextureId(info.textureHandle);
            if (needsLayout) {
                particle.setSize(info.width * particle.getScaleX() / info.scaleX,
                        info.height * particle.getScaleY() / info.scaleY, false);
            }
        }
        needsLayout = false;
        // Marks textures loaded so draw doesn't call this again.
        dirty = true;
        return 0;
    }

    public int randomAngle() {
        int angle;
        if (angles == null) {
            angles = new ArrayList<Integer>();
        }
        if (angles.size() == 0) {
            for (int i = 75; i < 106; i++) {
                angles.add(i);
            }
        }
        // Picks without replacement: all 31 angles come out once before a refill.
        int index = new Random().nextInt(angles.size());
        angle = angles.get(index);
        angles.remove(index);

        // Shifts 75 to 105 into -15 to 15; a pick of 80 returns -10.
        return angle - 90;
    }

    public int[] randomPosition() {
        int pos[] = new int[2];
        if (rowSlots == null) {
            rowSlots = new ArrayList<Integer>();
        }
        if (rowSlots.size() == 0) {
            for (int i = 0; i < baseWidth + 1; i++) {
                rowSlots.add(i);
            }

        }
        if (colSlots == null) {
            colSlots = new ArrayList<Integer>();
        }
        if (colSlots.size() == 0) {
            for (int i = 0; i < baseHeight + 1; i++) {
                colSlots.add(i);
            }

        }
        int colSize = colSlots.size();
        int rowSize = rowSlots.size();
        // Each pick removes its x and its y, so no two particles share an x or a y until a pool
        // runs out; with baseWidth 2 the x pool is 0, 1, 2.
        int row = (int) (Math.random() * rowSize);
        int col = (int) (Math.random() * colSize);
        pos[0] = rowSlots.get(row);
        pos[1] = colSlots.get(col);
        rowSlots.remove(row);
        colSlots.remove(col);
        return pos;
    }

    public final void initParticles() {
        int bigCloudSize = 80;
        int midCloudSize = 100;
        int smallCloudSize = 60;
        int poormanSize = 120;
        int big = 40;
        int mid = 20;
        int poorman = 15;
        int bigCloud = 40;
        int bg = 5;
        int bg2 = 5;
        // A baseHeight of 400 or less, including 0 and negatives, keeps the defaults; e.g. 800
        // gives 40 particles on layer 0 at speed 100, 20 on layer 1 at 60, 15 on layer 2 at 120,
        // 10 on layer 3 at 200 and none on layers 4 and 5.
        if (baseHeight > 0 && baseHeight <= 400) {
            // the defaults above apply
        } else if (400 < baseHeight && baseHeight <= 500) {
            bigCloudSize = 100;
            midCloudSize = 120;
            poormanSize = 160;
            big = 15;
            mid = 15;
            poorman = 10;
            bigCloud = 30;
            bg = 0;
            bg2 = 0;
        } else if (500 < baseHeight && baseHeight <= 1000) {
            bigCloudSize = 100;
            midCloudSize = 120;
            poormanSize = 200;
            big = 20;
            mid = 15;
            poorman = 10;
            bigCloud = 40;
            bg = 0;
            bg2 = 0;
        } else if (baseHeight > 1000) {
            bigCloudSize = 140;
            midCloudSize = 180;
            smallCloudSize = 100;
            poormanSize = 220;
            big = 40;
            mid = 30;
            poorman = 20;
            bigCloud = 50;
            bg = 0;
            bg2 = 0;
        }
        float sizeFactor;
        // density 1 gives 1, while density 0 or 2 gives 0.8; the factor is passed to every
        // particle's setScale and to both scales of every layer.
        if (density <= 0 || density > 1) {
            sizeFactor = 0.8f;
        } else if (density > 1 && density <= 1.5 || !(density > 1.5)) {
            sizeFactor = 1;
        } else {
            sizeFactor = 1.5f;
        }
        new Random().nextInt(30);
        for (int i = 0; i < bigCloud; i++) {
            Particle particle = new DriftingCloud();
            int coord[] = randomPosition();
            particle.setPosition(coord[0], coord[1]);
            particle.setScale(sizeFactor);
            int angle = randomAngle();
            particle.setAngle(angle);
            // Rotation is the angle less 90, so an angle of -10 gives -100.
            particle.setRotation(angle - 90);
            particle.setSpeed(bigCloudSize);
            particle.setLayerIndex(0);
            particles.add(particle);
        }

        for (int i = 0; i < big; i++) {
            Particle particle = new DriftingCloud();
            int coord[] = randomPosition();
            particle.setPosition(coord[0], coord[1]);
            particle.setScale(sizeFactor);
            int angle = randomAngle();
            particle.setAngle(angle);
            particle.setRotation(angle - 90);
            // Layer 1 particles, counted by big, move at smallCloudSize.
            particle.setSpeed(smallCloudSize);
            particle.setLayerIndex(1);
            particles.add(particle);
        }

        for (int i = 0; i < mid; i++) {
            Particle particle = new DriftingCloud();
            int coord[] = randomPosition();
            particle.setPosition(coord[0], coord[1]);
            particle.setScale(sizeFactor);
            int angle = randomAngle();
            particle.setAngle(angle);
            particle.setRotation(angle - 90);
            particle.setSpeed(midCloudSize);
            particle.setLayerIndex(2);
            particles.add(particle);
        }

        for (int i = 0; i < poorman; i++) {
            Particle particle = new DriftingCloud();
            int coord[] = randomPosition();
            particle.setPosition(coord[0], coord[1]);
            particle.setScale(sizeFactor);
            int angle = randomAngle();
            particle.setAngle(angle);
            particle.setRotation(angle - 90);
            particle.setSpeed(poormanSize);
            particle.setLayerIndex(3);
            particles.add(particle);
        }

        for (int i = 0; i < bg; i++) {
            Particle particle = new DriftingCloud();
            int coord[] = randomPosition();
            particle.setPosition(coord[0], coord[1]);
            particle.setScale(sizeFactor);
            int angle = randomAngle();
            particle.setAngle(angle);
            particle.setRotation(angle - 90);
            // Layers 4 and 5 get speed 0, so they stay where placed.
            particle.setSpeed(0);
            particle.setLayerIndex(4);
            particles.add(particle);
        }

        for (int i = 0; i < bg2; i++) {
            Particle particle = new DriftingCloud();
            int coord[] = randomPosition();
            particle.setPosition(coord[0], coord[1]);
            particle.setScale(sizeFactor);
            int angle = randomAngle();
            particle.setAngle(angle);
            particle.setRotation(angle - 90);
            particle.setSpeed(0);
            particle.setLayerIndex(5);
            particles.add(particle);
        }

        // The six layers are added in the order of layer indices 0 to 5 set above; loadTexture
        // looks each particle's layer up by that index, so every index must stay below six.
        children.clear();
        children.add(new ImageLayer(2131166105, sizeFactor, sizeFactor, 0));
        children.add(new ImageLayer(2131166104, sizeFactor, sizeFactor, 0));
        children.add(new ImageLayer(2131166103, sizeFactor, sizeFactor, 0));
        children.add(new ImageLayer(2131166102, sizeFactor, sizeFactor, 0));
        children.add(new ImageLayer(2131166106, sizeFactor, sizeFactor, 0));
        children.add(new ImageLayer(2131166107, sizeFactor, sizeFactor, 0));
    }
}
