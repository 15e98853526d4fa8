/*
 * Renders a snow layer with OpenGL ES 2.0 as a list of particles drawn as textured quads.
 * initFlakes builds the particles and four ImageLayer children, choosing counts, scales and speeds
 * by baseHeight. loadTexture gives each child a texture, either cached or freshly uploaded, and
 * hands each particle its layer's texture. draw loads textures when dirty is false, then updates
 * and draws each particle. Spawn positions come from two shrinking pools of free coordinates
 * shared by both pick methods.
 */
package unnamed;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class SnowScene extends BaseLayer {
    public ArrayList<Particle> flakes;
    public ArrayList<Integer> freeXPositions;
    public ArrayList<Integer> freeYPositions;
    /**
     * Particles are built here, so counts and bounds use whatever baseWidth and baseHeight hold at
     * construction. A baseHeight of 0 falls into the last band, which has the largest counts.
     */
    public SnowScene() {
        flakes = new ArrayList<Particle>();
        setAngle(5);
        initFlakes();
    }

    @Override
    public int loadTexture(GL10 gl) {
        for (ImageLayer layer : children) {
            int textureId = TextureCache.find(layer.resId, layer.scaleX, layer.scaleY, layer.flags);
            // A positive id means TextureCache holds this resource at these scales. The cache is
            // read and written only while enabled is set.
            if (textureId > 0 && enabled)
            {
                layer.textureHandle = textureId;
                layer.width = TextureCache.findWidth(layer.resId, layer.scaleX, layer.scaleY, layer.flags);
                layer.height = TextureCache.findHeight(layer.resId, layer.scaleX, layer.scaleY, layer.flags);
            } else {
                // Otherwise the bitmap is loaded, uploaded, measured and recycled, so only the
                // texture handle is kept.
                Bitmap image = BitmapLoader.loadBitmap(layer.resId, layer.scaleX, layer.scaleY, layer.flags);
                layer.textureHandle = BitmapLoader.createTexture(image);
                layer.width = image.getWidth();
                layer.height = image.getHeight();
                if (enabled) {
                    TextureCache.store(layer.resId, layer.scaleX, layer.scaleY, layer.flags, layer.textureHandle, (int)layer.width, (int)layer.height);
                }
                image.recycle();
            }
        }

        for (Particle sprite : flakes) {
            // Each particle takes the texture of the child at its layer index, so the children
            // must be listed in the order 0–3 that initFlakes assigns.
            ImageLayer layer = children.get(sprite.getLayerIndex());
            sprite.setTextureId(layer.textureHandle);
            if (needsLayout) {
                // rescale the sprite to the loaded texture size.
                float width = layer.width * sprite.getScaleX() / layer.scaleX;
                float height = layer.height * sprite.getScaleY() / layer.scaleY;
                // Matching scales keep the texture size; for example, a 40-pixel texture at layer
                // scale 0.8 and sprite scale 0.8 gives about 40.
                sprite.setSize(width, height, true);
            }
        }
        // Setting dirty stops draw from reloading on the next frame, and clearing needsLayout
        // limits the resizing to one load.
        dirty = true;
        needsLayout = false;
        return 0;
    }

    @Override
    public void draw( GL10 gl) {
        if (!dirty) {
            loadTexture(gl);
            dirty = true;
        }

        // The program, attribute pointers and texture unit are set once per draw call and shared
        // by all flakes.
        GLES20.glUseProgram(programHandle);
        GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT,
                false, vertexCoords.length, vertexBuffer);
        GLES20.glVertexAttribPointer(this.texCoordHandle, 3, GLES20.GL_FLOAT,
                false, texCoords.length, texCoordBuffer);
        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glEnableVertexAttribArray(this.texCoordHandle);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

        float elapsed;
        for (int i = 0; i < flakes.size(); i++) {
            Particle flake = flakes.get(i);
            elapsed = 0;
            // elapsed is the seconds since this flake was last drawn. A first frame or a gap over
            // 100 ms counts as 0. A 16 ms gap with speed 1000 passes 16 to update.
            if (flake.getStartTime() != 0) {
                elapsed = (float) (System.currentTimeMillis() - flake.getStartTime()) / 1000.0f;
                long delta = System.currentTimeMillis() - flake.getStartTime();
                if (delta > 100) {
                    elapsed = 0;
                }
            }
            // The timestamp advances even while paused, so resuming starts from a small gap rather
            // than the whole pause.
            flake.setStartTime(System.currentTimeMillis());

            if (!paused) {
                flake.update(elapsed * flake.getSpeed());
            }
            float[] coords = MatrixStack.toNormalized(flake.getX(), flake.getY(),
                    baseWidth, baseHeight);

            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, flake.getTextureId());
            MatrixStack.push();
            MatrixStack.translate(coords[0], coords[1], 3.0f );
            // Each flake gets its own push, translate, scale and pop and its own indexed draw,
            // sized by its width and height over scaleFactor.
            MatrixStack.scale(flake.getWidth() / scaleFactor, flake.getHeight() / scaleFactor, 1);
            // The alpha uniform comes from the layer's scale field and is the same for every
            // flake.
            GLES20.glUniform1f(alphaHandle, 1.0f * scale);
            GLES20.glUniformMatrix4fv(this.mvpMatrixHandle, 1, false, MatrixStack.getMvpMatrix(), 0);
            GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexCount, GLES20.GL_UNSIGNED_SHORT, indexBuffer);
            MatrixStack.pop();
        }

    }

    // picks a random unused position anywhere in the layer.
    public int[] pickSpawnPosition() {
        int[] position = new int[2];

        if (freeYPositions == null) {
            freeYPositions = new ArrayList<Integer>();
        }
        // freeYPositions holds candidate x values (0..baseWidth) and freeXPositions holds
        // candidate y values (0..baseHeight). A pool is refilled only once it is empty.
        if (freeYPositions.size() == 0) {
            for (int i = 0; i < baseWidth + 1; i++) {
                freeYPositions.add(i);
            }
        }
        if (freeXPositions == null) {
            freeXPositions = new ArrayList<Integer>();
        }
        if (freeXPositions.size() == 0) {
            for (int i = 0; i < baseHeight + 1; i++) {
                freeXPositions.add(i);
            }
        }
        // After the bounded picks in initFlakes, this method first uses the values those picks
        // left over.
        int xCount = freeXPositions.size();
        int yCount = freeYPositions.size();
        // Each index is scaled by the size of the list it indexes, and Math.random() is below 1,
        // so 5 values give an index from 0 to 4.
        int xIndex = (int) (Math.random() * yCount);
        int yIndex = (int) (Math.random() * xCount);
        position[0] = freeYPositions.get(xIndex);
        position[1] = freeXPositions.get(yIndex);

        // remove(int) removes by index, taking out the value just returned.
        freeYPositions.remove(xIndex);
        freeXPositions.remove(yIndex);
        return position;
    }


    /**
     * Same pool scheme, but a refill covers startX..endX and startY..endY inclusive, and the
     * bounds are ignored while a pool still holds values. A range whose end is below its start
     * adds nothing, and get(0) on the empty list then throws IndexOutOfBoundsException.
     */
    public int[] pickBoundedPosition(int startX, int startY, int endX, int endY){
        int[] position = new int[2];
        if (freeYPositions == null) {
            freeYPositions = new ArrayList<Integer>();
        }
        if (freeYPositions.size() == 0) {
            for (int i = startX; i < endX + 1; i++) {
                freeYPositions.add(i);
            }
        }
        if (freeXPositions == null) {
            freeXPositions = new ArrayList<Integer>();
        }
        if (freeXPositions.size() == 0) {
            for (int i = startY; i < endY + 1; i++) {
                freeXPositions.add(i);
            }
        }
        int xCount = freeXPositions.size();
        int yCount = freeYPositions.size();
        int xIndex = (int) (Math.random() * yCount);
        int yIndex = (int) (Math.random() * xCount);
        position[0] = freeYPositions.get(xIndex);
        position[1] = freeXPositions.get(yIndex);

        freeYPositions.remove(xIndex);
        freeXPositions.remove(yIndex);
        return position;
    }

    /**
     * Picks counts, scale and speeds by baseHeight band: up to 400, up to 500, up to 1000, and
     * anything else, including zero or negative values. For example, 800 gives 4, 8, 18 and 25
     * flakes at scale 1.1 by 1.5.
     */
    public final void initFlakes() {
        flakes.clear();
        int typeNum1;
        int typeNum2;
        int typeNum3;
        int typeNum4;
        float snowScaleX;
        float snowScaleY;
        long duration1;
        long duration2;
        long duration3;
        long duration4;
        if (baseHeight > 0 && baseHeight <= 400) {
            typeNum1 = 3;
            typeNum2 = 6;
            typeNum3 = 15;
            typeNum4 = 20;
            snowScaleX = 0.7f;
            snowScaleY = 1.1f;
            duration1 = 1000;
            duration2 = 600;
            duration3 = 300;
            duration4 = 200;
        } else if (baseHeight > 400 && baseHeight <= 500) {
            typeNum1 = 3;
            typeNum2 = 6;
            typeNum3 = 15;
            typeNum4 = 20;
            snowScaleX = 0.8f;
            snowScaleY = 1.3f;
            duration1 = 1200;
            duration2 = 1000;
            duration3 = 800;
            duration4 = 600;
        } else if (baseHeight > 500 && baseHeight <= 1000) {
            typeNum1 = 4;
            typeNum2 = 8;
            typeNum3 = 18;
            typeNum4 = 25;
            snowScaleX = 1.1f;
            snowScaleY = 1.5f;
            duration1 = 1800;
            duration2 = 1200;
            duration3 = 900;
            duration4 = 700;
        } else {
            typeNum1 = 5;
            typeNum2 = 10;
            typeNum3 = 20;
            typeNum4 = 30;
            snowScaleX = 2.0f;
            snowScaleY = 2.5f;
            duration1 = 2000;
            duration2 = 1600;
            duration3 = 1000;
            duration4 = 800;
        }

        // Each bitmap is loaded only to read its size and is recycled at once.
        Bitmap bitmap1 = BitmapLoader.loadBitmap(2131165611, snowScaleX, snowScaleY, 0);
        int itemWidth1 = bitmap1.getWidth();
        int itemHeight1 = bitmap1.getHeight();
        bitmap1.recycle();

        Bitmap bitmap2 = BitmapLoader.loadBitmap(2131165610, snowScaleX, snowScaleY, 0);
        int itemWidth2 = bitmap2.getWidth();
        int itemHeight2 = bitmap2.getHeight();
        bitmap2.recycle();

        Bitmap bitmap3 = BitmapLoader.loadBitmap(2131165609, 1.0f, 1.0f, 0);
        int itemWidth3 = bitmap3.getWidth();
        int itemHeight3 = bitmap3.getHeight();
        bitmap3.recycle();

        Bitmap bitmap4 = BitmapLoader.loadBitmap(2131165608, 1.0f, 1.0f, 0);
        int itemWidth4 = bitmap4.getWidth();
        int itemHeight4 = bitmap4.getHeight();
        bitmap4.recycle();

        Bitmap bitmap5 = BitmapLoader.loadBitmap(2131165607, 1.0f, 1.0f, 0);
        int itemWidth5 = bitmap5.getWidth();
        int itemHeight5 = bitmap5.getHeight();
        bitmap5.recycle();

        // Layer-0 flakes stay one item size in from the low edges. With baseWidth 720 and an item
        // width of 40, x is drawn from 40..680.
        int endX = baseWidth - itemWidth1;
        int endY = baseHeight - itemHeight1;
        for (int i = 0; i < typeNum1; i++) {
            Particle sprite = new AngledMover();

            int[] position = pickBoundedPosition(itemWidth1, itemHeight1, endX, endY);
            sprite.setPosition(position[0], position[1]);
            sprite.setScaleX(snowScaleX);
            sprite.setScaleY(snowScaleY);
            sprite.setAngle(0);
            sprite.setSpeed(duration1);
            sprite.setLayerIndex(0);
            flakes.add(sprite);
        }

        // The remaining groups use pickSpawnPosition, starting with whatever the bounded picks
        // left in the pools.
        for (int j = 0; j < typeNum2; j++) {
            Particle sprite = new AngledMover();
            int[] position = pickSpawnPosition();
            sprite.setPosition(position[0], position[1]);
            sprite.setScaleX(snowScaleX);
            sprite.setScaleY(snowScaleY);
            sprite.setAngle(0);
            sprite.setSpeed(duration2);
            sprite.setLayerIndex(1);
            flakes.add(sprite);
        }
        for (int k = 0; k < typeNum3; k++) {
            Particle sprite = new AngledMover();
            int[] position = pickSpawnPosition();
            sprite.setPosition(position[0], position[1]);
            sprite.setSpeed(1.0f);
            sprite.setAngle(0);
            sprite.setSpeed(duration3);
            sprite.setLayerIndex(2);
            flakes.add(sprite);
        }
        for (int l = 0; l < typeNum4; l++) {
            Particle sprite = new AngledMover();
            int[] position = pickSpawnPosition();
            sprite.setPosition(position[0], position[1]);
            sprite.setScaleX(1.0f);
            sprite.setAngle(0);
            sprite.setSpeed(duration4);
            sprite.setLayerIndex(3);
            flakes.add(sprite);
        }
        // Children are added in the order of the layer indices 0–3 set above, because loadTexture
        // looks them up by that index.
        children.clear();
        children.add(new ImageLayer(2131165611, snowScaleX, snowScaleY));
        children.add(new ImageLayer(2131165610, snowScaleX, snowScaleY));
        children.add(new ImageLayer(2131165609));
        children.add(new ImageLayer(2131165607));
    }

    @Override
    public String getName() {
        return "bg_snow";
    }

    @Override
    public int getWidth() {
        return 2131165409;
    }

    @Override
    public int getHeight() {
        return 0;
    }

}
