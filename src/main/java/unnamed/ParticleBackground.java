/*
 * Builds and draws an OpenGL ES 2.0 scene of animated sprites over six image layers. initParticles
 * fills sprites with falling leaves, clouds and one plain particle, each pointing by layer index
 * into children. loadTexture gives every layer a texture and copies handles and sizes onto the
 * sprites, and draw advances each sprite by elapsed time and renders it as a textured quad. A draw
 * call made while dirty is false only loads textures and returns, so drawing starts on the
 * following call.
 */
package unnamed;

import com.qihoo.weather.R;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.util.ArrayList;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class ParticleBackground extends TexturedQuad {
    public ParticleBackground() {
        new ArrayList<>();
        setAngle(100);
        initParticles();
    }

    public final void initParticles() {
        sprites.clear();
        extraSprites.clear();
        Particle weatherParticle;
        float subScale = 0.6f;
        float detailScale = 1.0f;
        float winLt480Scal = 1.0f;
        if (baseHeight > 0 && baseHeight <= 400) {
            subScale = 0.8f;
        } else if (400 < baseHeight && baseHeight <= 500) {
            subScale = 0.6f;
        } else if (500 < baseHeight && baseHeight <= 1000) {
            subScale = 1.0f;
        } else if (baseHeight > 1000) {
            subScale = 1.0f;
        }
        // Density picks the sprite scale: 1.0 or less gives 0.8, up to 1.5 gives 1.0, above that
        // 1.2; the fifth layer uses its own 0.5, 0.6 or 1.0. A density of 0 or below keeps 1.0 for
        // both.
        if (density > 0 && density <= 1f) {
            // 1倍率屏
            detailScale = 0.8f;
            winLt480Scal = 0.5f;
        } else if (density > 1f && density <= 1.5f) {
            // 1.5倍率屏
            detailScale = 1.0f;
            winLt480Scal = 0.6f;
        } else if (density > 1.5f) {
            // 2.0倍率屏
            detailScale = 1.2f;
            winLt480Scal = 1.0f;
        }
        int i;

        // Four leaf groups of 12, 10, 6 and 6 use layers 0 to 3 with speeds 2, 5, 3 and 3, and
        // each leaf starts in the top half of the screen with a random alpha from 0 to 254.
        // Random.nextInt throws for a bound of 0, so baseWidth must be positive and baseHeight at
        // least 2 here.
        for (i = 0; i < 12; i++) {
            weatherParticle = new FallingLeaf();
            int x = new Random().nextInt(baseWidth);
            int y = new Random().nextInt(baseHeight / 2);
            weatherParticle.setAlpha(new Random().nextInt(255));
            weatherParticle.setSpeed(2);
            weatherParticle.setScale(detailScale);
            weatherParticle.setPosition(x, y);
            weatherParticle.setLayerIndex(0);
            sprites.add(weatherParticle);
        }
        for (i = 0; i < 10; i++) {
            weatherParticle = new FallingLeaf();
            int x = new Random().nextInt(baseWidth);
            int y = new Random().nextInt(baseHeight / 2);
            weatherParticle.setAlpha(new Random().nextInt(255));
            weatherParticle.setSpeed(5);
            weatherParticle.setScale(detailScale);
            weatherParticle.setPosition(x, y);
            weatherParticle.setLayerIndex(1);
            sprites.add(weatherParticle);
        }

        for (i = 0; i < 6; i++) {
            weatherParticle = new FallingLeaf();
            int x = new Random().nextInt(baseWidth);
            int y = new Random().nextInt(baseHeight / 2);
            weatherParticle.setAlpha(new Random().nextInt(255));
            weatherParticle.setSpeed(3);
            weatherParticle.setScale(detailScale);
            weatherParticle.setPosition(x, y);
            weatherParticle.setLayerIndex(2);
            sprites.add(weatherParticle);
        }

        for (i = 0; i < 6; i++) {
            weatherParticle = new FallingLeaf();
            int x = new Random().nextInt(baseWidth);
            int y = new Random().nextInt(baseHeight / 2);
            weatherParticle.setAlpha(new Random().nextInt(255));
            weatherParticle.setSpeed(3);
            weatherParticle.setScale(detailScale);
            weatherParticle.setPosition(x, y);
            weatherParticle.setLayerIndex(3);
            sprites.add(weatherParticle);
        }

        for (i = 0; i < 2; i++) {
            weatherParticle = new CloudParticle();
            int x = new Random().nextInt(baseWidth);
            // Clouds start in a band from a tenth of the height above the top to about three
            // twentieths below it: with baseHeight 1280, y runs from -128 to 191. baseHeight must
            // be at least 4 for this bound.
            int y = new Random().nextInt(baseHeight / 4) - baseHeight / 10;

            weatherParticle.setScale(detailScale);
            weatherParticle.setRange(900f);
            // Each cloud starts one or two screen widths left of a random x, so on a 720-wide
            // screen cloud 0 starts between -720 and -1 and cloud 1 between -1440 and -721.
            weatherParticle.setPosition(x - baseWidth * (i + 1), y);
            weatherParticle.setStep(75);
            weatherParticle.setSpeed(10);
            weatherParticle.setAlpha(0);
            weatherParticle.setLayerIndex(4);
            sprites.add(weatherParticle);
        }

        // A plain particle with default settings, placed at 65% of the width and 17% of the
        // height, shows the sixth layer.
        weatherParticle = new Particle();
        weatherParticle.setPosition(baseWidth * 0.65f, baseHeight * 0.17f);
        weatherParticle.setLayerIndex(5);
        sprites.add(weatherParticle);

        // Layers are added in the order that the sprites' layer indexes 0 to 5 assume, so
        // reordering or removing one pairs sprites with the wrong textures in loadTexture.
        children.clear();
        children.add(new ImageLayer(R.drawable.old_bg_fine_night_star_back, detailScale));
        children.add(new ImageLayer(R.drawable.old_bg_fine_night_star_hong, detailScale));
        children.add(new ImageLayer(R.drawable.old_bg_fine_night_star_lan, detailScale));
        children.add(new ImageLayer(R.drawable.old_bg_fine_night_star_like, detailScale));

        children.add(new ImageLayer(R.drawable.old_bg_fine_day_icon_jianbian_bg, winLt480Scal, winLt480Scal,
                165));
        children.add(new ImageLayer(R.drawable.cycleanimation_spring, detailScale));
    }

    @Override
    public int getWidth() {
        return R.drawable.bg_cloudy_day;
    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public String getName() {
        return "old_bg_fine_night";
    }

    @Override
    public int loadTexture(GL10 gl) {

        for (ImageLayer layer : children) {
            // With caching enabled, a non-negative cached id reuses the texture and its stored
            // size. Otherwise the bitmap is decoded and uploaded, recorded in the cache when
            // caching is enabled, and recycled once its texture exists.
            int key = TextureCache.getTextureId(layer.resId, layer.scaleX, layer.scaleY, layer.flags);
            if (enabled && key >= 0) {
                layer.textureHandle = key;
                layer.width = TextureCache.getWidth(layer.resId, layer.scaleX, layer.scaleY, layer.flags);
                layer.height = TextureCache.getHeight(layer.resId, layer.scaleX, layer.scaleY, layer.flags);
            } else {
                Bitmap bitmap = BitmapLoader.loadBitmap(layer.resId, layer.scaleX, layer.scaleY, layer.flags);
                layer.textureHandle = BitmapLoader.createTexture(bitmap);
                layer.width = bitmap.getWidth();
                layer.height = bitmap.getHeight();
                if (enabled) {
                    TextureCache.put(layer.resId, layer.scaleX, layer.scaleY, layer.flags, layer.textureHandle, (int) layer.width, (int) layer.height);
                }
                bitmap.recycle();
            }
        }

        for (Particle particle : sprites) {
            ImageLayer layer = children.get(particle.getLayerIndex());
            particle.setTextureId(layer.textureHandle);
            if (needsLayout) {
                // Layer sizes already include the layer's scale, so that scale is divided out and
                // the sprite's own scale applied: a 120-pixel layer at scale 1.2 drawn by a sprite
                // at 1.2 gives 120. Sizes are only reset while needsLayout is set.
                particle.setSize(layer.width * particle.getScaleX() / layer.scaleX,
                        layer.height * particle.getScaleY() / layer.scaleY,
                        true);
            }
        }

        // Clearing needsLayout keeps later reloads from resizing sprites; setting dirty lets the
        // next draw render.
        needsLayout = false;
        dirty = true;

        return 0;
    }

    @Override
    public void draw(GL10 gl) {
        if (!dirty) {
            loadTexture(gl);
            return;
        }

        Particle p;
        float[] mapPos;
        int count = sprites.size();
        // 准备采样器
        // 要操作的是哪一个采样器
        GLES20.glUseProgram(programHandle);
        // 喂着色器数据，用于和图片的纹理坐标一对一对应
        GLES20.glVertexAttribPointer(this.texCoordHandle, 3, GLES20.GL_FLOAT,
                false, texCoords.length, texCoordBuffer);
        // 打开，准备接受纹理数据
        GLES20.glEnableVertexAttribArray(positionHandle);
        // 打开，准备接收纹理坐标
        GLES20.glEnableVertexAttribArray(this.texCoordHandle);
        // 激活多个纹理中的一个纹理区域ID
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        for (int i = 0; i < count; i++) {// 循环处理游离在容器中的每一个细胞
            p = sprites.get(i);// 取得游离在容器中的每一个细胞
            // 将指定的textureHandle绑定到GL_TEXTURE0
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, p.getTextureId());

            Particle particle = p;
            long tick = particle.getLastTime();
            float timeDiffInSeconds = 0;
            // Elapsed time is zero on a sprite's first frame and after any gap over 100 ms; 40 ms
            // at speed 5 gives update(0.2).
            if (tick != 0) {
                timeDiffInSeconds = (System.currentTimeMillis() - particle
                        .getLastTime()) / (float) (1000);

                tick = System.currentTimeMillis() - particle.getLastTime();
                if (tick > 100) // 如果现在和上次相隔超过100毫秒就不做处理，直接将上次计时撤掉
                    timeDiffInSeconds = 0;
            }
            // The time is recorded even while paused, so resuming does not replay the paused
            // interval as one step.
            particle.setLastTime(System.currentTimeMillis());
            if (!paused) {
                timeDiffInSeconds *= particle.getSpeed();
                particle.update(timeDiffInSeconds);
            }

            mapPos = MatrixStack.toNormalized(p.getX(),
                    p.getY(), baseWidth, baseHeight);
            // 获取顶点着色器的vPosition成员句柄
            GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT,
                    false, vertexCoords.length, vertexBuffer);
            // Each sprite's transform is pushed and popped, so its translation and scale never
            // carry over to the next sprite.
            MatrixStack.push();

            MatrixStack.translate(mapPos[0], mapPos[1], 3);

            // 由2D像素尺寸换算到3D中的缩放
            float scaleX = p.getWidth() / scaleFactor;
            float scaleY = p.getHeight() / scaleFactor;
            MatrixStack.scale(scaleX, scaleY, -5);
            GLES20.glUniform1f(this.alphaHandle, 1.0f * scale);
            GLES20.glUniformMatrix4fv(this.mvpMatrixHandle, 1, false,
                    MatrixStack.getMvpMatrix(), 0);
            // OpenGL 绘制图形
            GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexCount,
                    GLES20.GL_UNSIGNED_SHORT, indexBuffer);
            MatrixStack.pop();
        }
    }

    /**
     * Sprites are drawn in list order, leaves of layer 0 first and the layer 5 particle last.
     */
    public ArrayList<Particle> sprites = new ArrayList<Particle>();
    public ArrayList<Particle> extraSprites = new ArrayList<Particle>();
}
