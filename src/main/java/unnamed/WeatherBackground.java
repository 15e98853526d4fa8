/*
 * Draws one image as a full-screen textured quad with OpenGL ES 2.0, using the program and
 * attribute locations of the shared ShaderProgram singleton. Construction resolves the image name
 * to a drawable id and builds the vertex, texture and index buffers. The texture itself is created
 * lazily, the first time draw finds textureLoaded false. loadTexture checks TextureCache first, so
 * it can reuse a texture already uploaded for the same resource or custom file.
 */
package unnamed;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.qihoo.weather.R;
import com.qihoo.weather.WeatherApp;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * 天气背景
 */
public class WeatherBackground {

    public int mProgram;
    public FloatBuffer mVertexBuffer;
    public FloatBuffer mTexCoordBuffer;
    public ShortBuffer mIndexBuffer;

    public int mMVPMatrixHandle;
    public int mPositionHandle;
    public int mTexCoordHandle;
    public int mAlphaHandle;

    public float mAlpha = 1.0f;

    public int mIndexCount = 6;
    public int textureId = 0;
    public int resId = -1;
    public String imageName;
    public boolean useBlur = false;
    public boolean textureLoaded = false;
    public boolean useCache = true;

    /**
     * Corners of a quad spanning clip space from -1 to 1, ordered bottom-left, bottom-right,
     * top-left, top-right.
     */
    public float vertexCoords[] = {
            -1.0f, -1.0f, 0.0f,
            1.0f, -1.0f, 0.0f,
            -1.0f, 1.0f, 0.0f,
            1.0f, 1.0f, 0.0f
    };

    /**
     * One entry per vertex. The v axis is flipped, with 0 at the top, so bitmap rows map top-down,
     * and the third component is always zero.
     */
    public float texCoords[] = {
            0.0f, 1.0f, 0.0f,
            1.0f, 1.0f, 0.0f,
            0.0f, 0.0f, 0.0f,
            1.0f, 0.0f, 0.0f
    };

    /**
     * Two triangles, (0,1,2) and (2,1,3), cover the quad; mIndexCount must match this length of
     * six.
     */
    public short indices[] = {0, 1, 2, 2, 1, 3};

    public WeatherBackground(String imageName) {
        loadImage(imageName);
    }

    public WeatherBackground(String imageName, boolean useBlur) {
        this.useBlur = useBlur;
        loadImage(imageName);
    }

    public void setCacheEnabled(boolean enabled) {
        this.useCache = enabled;
    }

    /**
     * Releases the GL texture and resets textureId to 0, so a second call does nothing.
     * textureLoaded is left unchanged.
     */
    public void deleteTexture() {
        if (textureId != 0) {
            int res[] = new int[1];
            res[0] = textureId;
            GLES20.glDeleteTextures(1, res, 0);
            textureId = 0;
        }
    }

    /**
     * Runs from both constructors because draw relies on the handles and buffers set here.
     * getIdentifier yields 0 for an unknown name, which loadTexture treats as missing.
     */
    public final void loadImage(String imageName) {
        this.imageName = imageName;
        ShaderProgram.getInstance().getScreenWidth();
        ShaderProgram.getInstance().getScreenHeight();
        ShaderProgram.getInstance().getDensity();
        initHandles();
        resId = WeatherApp.getContext().getResources().getIdentifier(imageName, "drawable", WeatherApp.getContext().getPackageName());
        initBuffers();
    }

    /**
     * Returns the GL texture id, or -1 when no drawable matches the name. In that case resId
     * becomes bg_na while textureLoaded stays false, so the next draw calls this again and uploads
     * the fallback image.
     */
    public int loadTexture(GL10 gl) {
        if (useBlur) {
            // The customized flag is read under the name without its "_blur" suffix: "sunny_blur"
            // reads the flag stored for "sunny".
            boolean customized = SceneUtil.getScenePrefBoolean(WeatherApp.getContext(), imageName.replace("_blur", ""));
            if (customized) {
                String path = SceneUtil.backgroundDirBackup + imageName + "_custom.jpg";
                SceneUtil.prepareDirectory(path);
                // 使用缓存
                int id = TextureCache.getTexture(path);
                if (id > 0) {
                    textureId = id;
                    textureLoaded = true;
                    return textureId;
                }
                // 自定义背景
                Bitmap bitmap = BitmapLoader2.loadBitmap(path);
                // Custom images are cached by file path whether or not useCache is set. A missing
                // or unreadable file falls through to the bundled drawable below.
                if (bitmap != null) {
                    textureId = BitmapLoader2.uploadBitmap(bitmap);
                    TextureCache.putTexture(path, textureId, bitmap.getWidth(), bitmap.getHeight());
                    bitmap.recycle();
                    textureLoaded = true;
                    return textureId;
                } else {
                    customized = false;
                }
            }
            if (!customized) {
                // With useCache off, every call here decodes and uploads a fresh texture and
                // stores nothing in TextureCache.
                if (resId > 0) {
                    //使用缓存
                    if (useCache) {
                        int id = TextureCache.getTexture(resId);
                        if (id > 0) {
                            textureId = id;
                            textureLoaded = true;
                            return textureId;
                        }
                    }
                    Bitmap bitmap = BitmapLoader2.loadBitmap(resId);
                    textureId = BitmapLoader2.uploadBitmap(bitmap);
                    if (useCache) {
                        TextureCache.putTexture(resId, textureId);
                    }
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    textureLoaded = true;
                    return textureId;
                }
                else {
                    // NA 错误情况显示
                    resId = R.drawable.bg_na;
                    return -1;
                }
            }
        }

        if (!useBlur) {
            if (resId > 0) {
                //使用缓存
                if (useCache) {
                    int id = TextureCache.getTexture(resId);
                    if (id > 0) {
                        textureId = id;
                        textureLoaded = true;
                        return textureId;
                    }
                }
                Bitmap bitmap = BitmapLoader2.loadBitmap(resId);
                textureId = BitmapLoader2.uploadBitmap(bitmap);
                if (useCache) {
                    TextureCache.putTexture(resId, textureId);
                }
                bitmap.recycle();
                textureLoaded = true;
                return textureId;
            } else {
                // NA 错误情况显示
                resId = R.drawable.bg_na;
                return -1;
            }
        }
        return textureId;
    }

    public synchronized void initHandles() {
        ShaderProgram shader = ShaderProgram.getInstance();
        mProgram = shader.getProgramHandle();
        mPositionHandle = shader.getPositionLocation();
        mTexCoordHandle = shader.getTexCoordLocation();
        mMVPMatrixHandle = shader.getMvpMatrixLocation();
        mAlphaHandle = shader.getAlphaLocation();
    }

    public void initBuffers() {
        // The buffers are direct and in native byte order, which GL needs to read them from client
        // memory. Sizes are 4 bytes per float and 2 per short, and position(0) rewinds each buffer
        // for reading.
        ByteBuffer bb = ByteBuffer.allocateDirect(vertexCoords.length * 4);
        bb.order(ByteOrder.nativeOrder());
        mVertexBuffer = bb.asFloatBuffer();
        mVertexBuffer.put(vertexCoords);
        mVertexBuffer.position(0);

        bb = ByteBuffer.allocateDirect(texCoords.length * 4);
        bb.order(ByteOrder.nativeOrder());
        mTexCoordBuffer = bb.asFloatBuffer();
        mTexCoordBuffer.put(texCoords);
        mTexCoordBuffer.position(0);

        bb = ByteBuffer.allocateDirect(indices.length * 2);
        bb.order(ByteOrder.nativeOrder());
        mIndexBuffer = bb.asShortBuffer();
        mIndexBuffer.put(indices);
        mIndexBuffer.position(0);
    }

    /**
     * Only marks the texture for reloading; the existing GL texture is not deleted.
     */
    public void invalidateTexture() {
        textureLoaded = false;
    }

    public void draw(GL10 gl) {
        if (!textureLoaded) {
            loadTexture(gl);
        }
        // The stride given to glVertexAttribPointer below is the array length 12, which equals the
        // byte size of one three-float entry, so both attribute arrays are read as tightly packed.
        GLES20.glUseProgram(mProgram);
        // Alpha
        GLES20.glUniform1f(mAlphaHandle, mAlpha * 1.0f);
        // MVP Matrix
        GLES20.glUniformMatrix4fv(mMVPMatrixHandle, 1, false, MatrixStack.getMvpMatrix(), 0);
        // Vertex
        GLES20.glVertexAttribPointer(mPositionHandle, 3, GLES20.GL_FLOAT, false, vertexCoords.length, mVertexBuffer);
        // UV
        GLES20.glVertexAttribPointer(mTexCoordHandle, 3, GLES20.GL_FLOAT, false, texCoords.length, mTexCoordBuffer);
        // Enable vertices
        GLES20.glEnableVertexAttribArray(mPositionHandle);
        GLES20.glEnableVertexAttribArray(mTexCoordHandle);
        // Texture
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        // Draw element
        MatrixStack.push();
        MatrixStack.translate(0,0,1);
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, mIndexCount, GLES20.GL_UNSIGNED_SHORT, mIndexBuffer);
        MatrixStack.pop();
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
        int resId = WeatherApp.getContext().getResources().getIdentifier(imageName, "drawable", WeatherApp.getContext().getPackageName());
        // The texture is invalidated only when the new name maps to a different drawable id.
        if (this.resId != resId) {
            this.resId = resId;
            textureLoaded = false;
        }
    }

    public String getImageName() {
        // A null or empty name reports "bg_na", the fallback image that loadTexture switches to
        // when no drawable is found.
        if (imageName == null || imageName.equals("")) {
            return "bg_na";
        } else {
            return imageName;
        }
    }

}
