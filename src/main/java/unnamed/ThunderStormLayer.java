/*
 * Draws a thunderstorm: a RainScene overlay plus three sprites, two RandomOffsetLayer sprites on
 * bitmap textures and a full-area ScrollClamp sprite kept in lightning. The constructor picks a
 * scale from baseHeight and density, creates the sprites and their three ImageLayer children, and
 * creates the overlay. Each draw renders the overlay. While dirty is false, draw only builds
 * textures through loadTexture. After that, each sprite is drawn with its own matrix and alpha,
 * and lightning's alpha is set whenever another sprite fades past 200.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLES20;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * 雷阵雨
 */
public class ThunderStormLayer extends BaseLayer {

    public ArrayList<Particle> sprites = new ArrayList<Particle>();

    public Particle lightning;

    public RainScene overlay;

    public ThunderStormLayer() {
        setAngle(4);
        initSprites();

        // 雨点
        overlay = new RainScene(8);
        overlay.setEnabled(false);
    }

    @Override
    public void draw(GL10 gl) {

        overlay.draw(null);

        // Load texture if necessary
        if (!dirty) {
            loadTexture(gl);
            return;
        }

        float normalizedPos[] = null;
        float destX = 0.0f;
        float destY = 0.0f;

        GLES20.glUseProgram(programHandle);
        // Set vertex attribute pointers
        GLES20.glVertexAttribPointer(texCoordHandle, 3, GLES20.GL_FLOAT, false, texCoords.length, texCoordBuffer);

        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glEnableVertexAttribArray(texCoordHandle);

        // 遍历所有精灵
        for (int index = 0; index < sprites.size(); index++) {

            Particle sprite = sprites.get(index);

            // Bind texture
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, sprite.getTextureId());

            // Set vertex attribute pointers
            GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, vertexCoords.length, vertexBuffer);

            // Draw element
            MatrixStack.push();
            normalizedPos = MatrixStack.toNormalized(sprite.getX(), sprite.getY(), baseWidth, baseHeight);
            destX = normalizedPos[0];
            destY = normalizedPos[1];

            MatrixStack.translate(destX, destY, 3.0f);
            MatrixStack.scale(sprite.getWidth() / (scaleFactor), sprite.getHeight() / (scaleFactor), 1);

            // 一般alpha都在0-255之间，被折算成了0-1之间
            float alpha = (((float) sprite.getAlpha()) / 255.0f);
            // Particle alpha 0..255 maps to 0..1 (204 gives 0.8), then the layer scale multiplies
            // it.
            GLES20.glUniform1f(alphaHandle, alpha * scale);

            GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false, MatrixStack.getMvpMatrix(), 0);

            GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexCount, GLES20.GL_UNSIGNED_SHORT, indexBuffer);

            MatrixStack.pop();

            // 其他精灵足够亮时，闪电层取其四分之一的透明度
            if (sprite != lightning && (sprite.getAlpha() >= 200) && (sprite.getAlpha() - sprite.getAlphaStep() < 200)) {
                lightning.setAlpha(sprite.getAlpha() / 4);
            }

            // Paused sprites are still drawn but not advanced.
            if (!paused) {
                sprite.update(0.0f);
            }
        }
    }

    @Override
    public int loadTexture(GL10 gl) {
        overlay.loadTexture(null);
        for (ImageLayer layer : children) {
            // resId -1 marks the lightning child. Bitmap.createBitmap with width 1 and height 1
            // uses only the first color, so its texture is one white pixel, stretched by giving
            // the layer the full base width and height.
            if (layer.resId == -1) {
                Bitmap bitmap = Bitmap.createBitmap(new int[] {
                        Color.WHITE, Color.BLACK, Color.BLUE
                }, 1, 1, Bitmap.Config.ARGB_8888);
                layer.textureHandle = BitmapLoader.createTexture(bitmap);
                layer.width = baseWidth;
                layer.height = baseHeight;
                bitmap.recycle();
            } else {
                Bitmap bitmap = BitmapLoader.loadBitmap(layer.resId, layer.scaleX, layer.scaleY, 0);
                layer.textureHandle = BitmapLoader.createTexture(bitmap);
                layer.width = bitmap.getWidth();
                layer.height = bitmap.getHeight();
                bitmap.recycle();
            }
        }

        for (Particle sprite : sprites) {
            ImageLayer layer = children.get(sprite.getLayerIndex());
            sprite.setTextureId(layer.textureHandle);
            if (needsLayout) {
                // Size is the child's bitmap size times the sprite's scale, divided by the scale
                // the bitmap was loaded at. For example, width 200 loaded at 0.6 with sprite
                // scaleX 0.6 gives 200.
                sprite.setSize(layer.width * sprite.getScaleX() / layer.scaleX, layer.height * sprite.getScaleY() / layer.scaleY, true);
            }
        }

        // Clearing needsLayout stops sprite sizes from being reset on later loads. Setting dirty
        // lets the next draw render.
        needsLayout = false;
        dirty = true;
        return 0;
    }

    @Override
    public void setPaused(boolean paused) {
        super.setPaused(paused);
        if (overlay != null) {
            overlay.setPaused(paused);
        }
    }

    public final void initSprites() {
        // 设置缩放大小
        float targetScale = 1.0f;
        // For example, baseHeight 450 gives 0.6, and 800 keeps 1.0 because the third test fails. 0
        // or below gives 0.75. Above 1000, density up to 1.0 gives 0.75, over 1.0 up to 1.5 keeps
        // 1.0, and above 1.5 gives 1.5.
        if (baseHeight > 0 && baseHeight <= 400) {
            targetScale = 0.4f;
        } else if (baseHeight > 400 && baseHeight <= 500) {
            targetScale = 0.6f;
        } else if (baseHeight <= 500 || baseHeight > 1000) {
            if (baseHeight > 1000) {
                if (density > 0.0f && density <= 1.0f) {
                    targetScale = 0.75f;
                } else if (density > 1.0f && density <= 1.5f) {

                } else if (density > 1.5f) {
                    targetScale = 1.5f;
                }
            } else {
                targetScale = 0.75f;
            }
        }

        sprites.clear();

        Particle region = null;
        region = new RandomOffsetLayer();
        region.setPosition(baseWidth * 0.3f, 0.0f);
        region.setAlpha(0);
        region.setScale(targetScale);
        region.setLayerIndex(0);
        region.setAlphaStep(20);
        sprites.add(region);

        region = new RandomOffsetLayer();
        region.setPosition(baseWidth * 0.4f, 0.0f);
        // Starts 500 below the first sprite's alpha of 0, with the same step of 20.
        region.setAlpha(-500);
        region.setScale(targetScale);
        region.setAlphaStep(20);
        region.setLayerIndex(1);
        sprites.add(region);

        lightning = new ScrollClamp();
        lightning.setPosition(0.0f, 0.0f);
        lightning.setAreaWidth(baseWidth);
        lightning.setAreaHeight(baseHeight);
        lightning.setLayerIndex(2);
        lightning.setAlpha(0);
        lightning.setStep(-40);
        sprites.add(lightning);

        children.clear();
        // The order here must match the layer indices 0, 1 and 2 given to the sprites above, since
        // loadTexture looks children up by that index.
        children.add(new ImageLayer(2131165956, targetScale));
        children.add(new ImageLayer(2131165957, targetScale));
        children.add(new ImageLayer(-1));
    }

    @Override
    public String getName() {
        return "old_bg_thunder_storm";
    }

    @Override
    public int getWidth() {
        return 2131165947;
    }

    @Override
    public int getHeight() {
        return 0;
    }
}
