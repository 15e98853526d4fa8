/*
 * Animates a rain background with OpenGL ES 2.0. initDrops creates fast drops on texture layer 0
 * and slow drops on layer 1, with count, speed and scale chosen by baseHeight, each placed at a
 * random pixel. draw switches phases by frame count: rain falls for 420 frames, then drops beyond
 * the bottom edge count down their remaining passes. At zero, a drop is parked above the screen
 * and no longer drawn. Once every drop is parked and 30 more frames pass, rain resumes with fresh
 * pass counts. Textures load on the first draw through loadTexture, which also resizes drops while
 * needsLayout is set.
 */
package unnamed;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.qihoo.weather.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class RainBackground extends TexturedQuad {
    /**
     * Pools of x and y values not yet used. pickSpawnPosition removes each value it takes and
     * refills a pool only when it is empty, so values don't repeat until a pool runs out.
     */
    public ArrayList<Integer> availableX;
    public ArrayList<Integer> availableY;
    public ArrayList<Particle> drops = new ArrayList<>();
    public int frameCounter = 0;
    public Random random;
    /**
     * A shared buffer that pickSpawnPosition overwrites and returns on every call; callers read
     * both values before calling again.
     */
    public int[] spawnPosition = new int[2];
    public boolean raining = true;
    /**
     * During the stop phase, the number of drops not yet parked. When it reaches 0, frameCounter
     * restarts the 30-frame wait.
     */
    public int dropsLeft = 0;

    public RainBackground() {
        setAngle(3);
        // initDrops uses whatever baseHeight holds at construction; zero or a negative value takes
        // the same sizes as the 1 to 400 band.
        initDrops();
    }

    @Override
    public void draw(GL10 gl) {
        // dirty is false until textures are loaded, so the first draw loads them. loadTexture also
        // sets the flag.
        if (!this.dirty) {
            loadTexture(gl);
            this.dirty = true;
        }
        this.frameCounter = this.frameCounter + 1;
        // For example, after 420 raining frames the stop phase begins. When the last drop is
        // parked, frameCounter goes to 0, and on the 30th frame after that rain restarts with new
        // passes for every drop.
        if (!this.raining && this.frameCounter >= 30 && this.dropsLeft == 0) {
            this.raining = true;
            this.frameCounter = 0;
            assignDropsTo(3);
            this.dropsLeft = this.drops.size();
        } else if (this.raining && this.frameCounter >= 420) {
            this.raining = false;
            this.dropsLeft = this.drops.size();
            this.frameCounter = 0;
        }
        GLES20.glUseProgram(this.programHandle);
        GLES20.glVertexAttribPointer(this.positionHandle, 3, GLES20.GL_FLOAT, false, this.vertexCoords.length, this.vertexBuffer);
        GLES20.glVertexAttribPointer(this.texCoordHandle, 3, GLES20.GL_FLOAT, false, this.texCoords.length, this.texCoordBuffer);
        GLES20.glEnableVertexAttribArray(this.positionHandle);
        GLES20.glEnableVertexAttribArray(this.texCoordHandle);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        for (int i = 0; i < this.drops.size(); i++) {
            Particle drop = this.drops.get(i);
            float seconds = 0.0f;
            // seconds is the time since this drop was last drawn. It is 0 on the first draw (start
            // time 0) and after gaps over 100 ms, so a stall doesn't make drops jump. For example,
            // 16 ms gives 0.016 s, which moves a drop with speed 450 by 7.2.
            if (drop.getStartTime() != 0) {
                seconds = (System.currentTimeMillis() - drop.getStartTime()) / 1000.0f;
                if (System.currentTimeMillis() - drop.getStartTime() > 100) {
                    seconds = 0.0f;
                }
            }
            drop.setStartTime(System.currentTimeMillis());
            if (!this.raining && drop.getRemaining() > 0) {
                double y = drop.getY();
                // Drops have angle -90, so sin is -1 and the test reads y + seconds * speed >
                // baseHeight, the next y past the bottom edge.
                double sin = Math.sin((((double) drop.getAngle()) * 3.141592653589793d) / 180.0d);
                double speed = drop.getSpeed();
                Double.isNaN(speed);
                Double.isNaN(y);
                // Once the rain stops, drops that leave the bottom edge are parked above the screen
                if (y - (sin * seconds * speed) > this.baseHeight) {
                    drop.setRemaining(drop.getRemaining() - 1);
                    if (drop.getRemaining() <= 0) {
                        this.spawnPosition = pickSpawnPosition();
                        // A parked drop gets a random x and a y one to three screen heights above
                        // its spawn y, chosen by i % 3. For example, with baseHeight 800 and i =
                        // 4, y is spawnY - 1600.
                        drop.setPosition(this.spawnPosition[0], this.spawnPosition[1] - (this.baseHeight * ((i % 3) + 1)));
                        this.dropsLeft--;
                        if (this.dropsLeft <= 0) {
                            this.frameCounter = 0;
                        }
                    }
                }
            }
            // Drops with no passes left are neither drawn nor moved until assignDropsTo gives them
            // new passes.
            if (drop.getRemaining() > 0) {
                // Pixel coordinates are converted to normalized coordinates before the drop's quad
                // is translated and scaled on the matrix stack.
                float[] normalized = MatrixStack.toNormalized(drop.getX(), drop.getY(), this.baseWidth, this.baseHeight);
                float x = normalized[0];
                float y = normalized[1];
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, drop.getTextureId());
                MatrixStack.push();
                MatrixStack.translate(x, y, 3.0f);
                MatrixStack.scale(drop.getWidth() / scaleFactor, drop.getHeight() / scaleFactor, 1.0f);
                GLES20.glUniform1f(this.alphaHandle, this.scale * 1.0f);
                GLES20.glUniformMatrix4fv(this.mvpMatrixHandle, 1, false, MatrixStack.getMvpMatrix(), 0);
                GLES20.glDrawElements(GLES20.GL_TRIANGLES, this.indexCount, GLES20.GL_UNSIGNED_SHORT, this.indexBuffer);
                MatrixStack.pop();
                // While paused, drops are still drawn but stay in place.
                if (!this.paused) {
                    drop.move(seconds * drop.getSpeed());
                }
            }
        }
    }

    @Override
    public int loadTexture(GL10 gl) {
        // A cached texture is reused only when enabled is true and the cache has an id
        // (non-negative). Otherwise the bitmap is decoded, uploaded and measured, cached when
        // enabled, and then recycled, because the GPU copy is what gets drawn.
        for (ImageLayer layer : this.children) {
            int cachedId = TextureCache.findTexture(layer.resId, layer.scaleX, layer.scaleY, layer.flags);
            if (!this.enabled || cachedId < 0) {
                Bitmap bitmap = BitmapLoader.loadBitmap(layer.resId, layer.scaleX, layer.scaleY, layer.flags);
                layer.textureHandle = BitmapLoader.createTexture(bitmap);
                layer.width = (float) bitmap.getWidth();
                layer.height = (float) bitmap.getHeight();
                if (this.enabled) {
                    TextureCache.cacheTexture(layer.resId, layer.scaleX, layer.scaleY, layer.flags, layer.textureHandle, (int) layer.width, (int) layer.height);
                }
                bitmap.recycle();
            } else {
                layer.textureHandle = cachedId;
                layer.width = (float) TextureCache.getTextureWidth(layer.resId, layer.scaleX, layer.scaleY, layer.flags);
                layer.height = (float) TextureCache.getTextureHeight(layer.resId, layer.scaleX, layer.scaleY, layer.flags);
            }
        }
        Iterator<Particle> it = this.drops.iterator();
        while (it.hasNext()) {
            Particle drop = it.next();
            // A drop's layer index picks its texture: 0 for the fast rain3 layer, 1 for the slow
            // rain4 layer.
            ImageLayer layer = this.children.get(drop.getLayerIndex());
            drop.setTextureId(layer.textureHandle);
            if (this.needsLayout) {
                // Size is the bitmap size times the drop's scale divided by the layer's scale.
                // initDrops gives both the same scale, so a 30-pixel-wide bitmap gives a width of
                // 30.
                drop.setSize((layer.width * drop.getScaleX()) / layer.scaleX, (layer.height * drop.getScaleY()) / layer.scaleY, true);
            }
        }
        this.needsLayout = false;
        this.dirty = true;
        return 0;
    }

    /**
     * Gives each drop 1 to maxPasses passes. maxPasses must be positive or nextInt throws.
     */
    public final void assignDropsTo(int maxPasses) {
        Iterator<Particle> it = this.drops.iterator();
        while (it.hasNext()) {
            it.next().setRemaining(randomInt(maxPasses) + 1);
        }
    }

    public int[] pickSpawnPosition() {
        if (this.availableX == null) {
            this.availableX = new ArrayList<>();
        }
        if (this.availableX.size() == 0) {
            // Refills with 0 through baseWidth inclusive, which is baseWidth + 1 values; the y
            // pool does the same with baseHeight.
            for (int i = 0; i < this.baseWidth + 1; i++) {
                this.availableX.add(i);
            }
        }
        if (this.availableY == null) {
            this.availableY = new ArrayList<>();
        }
        if (this.availableY.size() == 0) {
            for (int i = 0; i < this.baseHeight + 1; i++) {
                this.availableY.add(i);
            }
        }
        int ySize = this.availableY.size();
        int xSize = this.availableX.size();
        double xRandom = Math.random();
        double xRange = (double) xSize;
        Double.isNaN(xRange);
        // The index is floor(random * size), always in 0 to size - 1. For example, size 721 and
        // random 0.5 give 360.
        int xIndex = (int) (xRandom * xRange);
        double yRandom = Math.random();
        double yRange = (double) ySize;
        Double.isNaN(yRange);
        int yIndex = (int) (yRandom * yRange);
        this.spawnPosition[0] = this.availableX.get(xIndex).intValue();
        this.spawnPosition[1] = this.availableY.get(yIndex).intValue();
        // remove(int) removes by index, which is the entry just read, not an element equal to that
        // number.
        this.availableX.remove(xIndex);
        this.availableY.remove(yIndex);
        return this.spawnPosition;
    }

    public final void initDrops() {
        int height = this.baseHeight;
        int fastSpeed = 450;
        float scaleX = 0.75f;
        float scaleY;
        int slowSpeed = 150;
        int slowCount = 70;
        int fastCount = 30;
        // Bands by height. From 1 to 400, and also for 0 or less: speeds 250/150, scale 0.75 by
        // 1.0, 30+70 drops. From 401 to 500: speeds 450/250, scale 1.0 by 1.5. From 501 to 1000:
        // speeds 700/350, scale 1.5 by 2.0, 32+80 drops. Above 1000: speeds 900/450, scale 2.0 by
        // 3.0, 32+80 drops.
        if (height > 0 && height <= 400) {
            fastSpeed = 250;
            scaleY = 1.0f;
        } else if (height > 400 && height <= 500) {
            scaleY = 1.5f;
            scaleX = 1.0f;
            slowSpeed = 250;
        } else if (height > 500 && height <= 1000) {
            fastSpeed = 700;
            scaleY = 2.0f;
            scaleX = 1.5f;
            slowSpeed = 350;
            slowCount = 80;
            fastCount = 32;
        } else if (height <= 1000) {
            fastSpeed = 250;
            scaleY = 1.0f;
        } else {
            scaleX = 2.0f;
            scaleY = 3.0f;
            fastSpeed = 900;
            slowSpeed = 450;
            slowCount = 80;
            fastCount = 32;
        }
        for (int i = 0; i < fastCount; i++) {
            DriftingCloud driftingCloud = new DriftingCloud();
            int[] pickSpawnPosition = pickSpawnPosition();
            driftingCloud.setPosition(pickSpawnPosition[0], pickSpawnPosition[1]);
            driftingCloud.setScaleX(scaleX);
            driftingCloud.setScaleY(scaleY);
            driftingCloud.setAngle(0);
            // The final angle is -90, which the stop-phase check in draw relies on.
            driftingCloud.setAngle(-90);
            driftingCloud.setSpeed((float) fastSpeed);
            driftingCloud.setLayerIndex(0);
            this.drops.add(driftingCloud);
        }
        for (int i = 0; i < slowCount; i++) {
            DriftingCloud driftingCloud = new DriftingCloud();
            int[] pickSpawnPosition = pickSpawnPosition();
            driftingCloud.setPosition(pickSpawnPosition[0], pickSpawnPosition[1]);
            driftingCloud.setScaleX(scaleX);
            driftingCloud.setScaleY(scaleY);
            driftingCloud.setAngle(0);
            driftingCloud.setAngle(-90);
            driftingCloud.setSpeed((float) slowSpeed);
            driftingCloud.setLayerIndex(1);
            this.drops.add(driftingCloud);
        }
        // Every drop starts with 1 to 3 passes, so all of them are drawn from the first frame.
        assignDropsTo(3);
        // Layers are rebuilt with the same scales as the drops; loadTexture divides by these to
        // size each drop.
        this.children.clear();
        this.children.add(new ImageLayer(R.drawable.rain3, scaleX, scaleY, 0));
        this.children.add(new ImageLayer(R.drawable.rain4, scaleX, scaleY, 0));
    }

    /**
     * Reseeds from nanoTime on every call. Returns 0 to bound - 1.
     */
    public final int randomInt(int bound) {
        if (this.random == null) {
            this.random = new Random(System.nanoTime());
        }
        this.random.setSeed(System.nanoTime());
        return this.random.nextInt(bound);
    }

    @Override
    public String getName() {
        return "bg_rain";
    }

    @Override
    public int getWidth() {
        return R.drawable.alert_bg;
    }

    @Override
    public int getHeight() {
        return 0;
    }
}
