/*
 * Builds and keeps one GLES 2.0 program that draws textured geometry, together with the display's
 * width, height and density. On its first call getInstance creates the shared instance, reads the
 * metrics from WeatherApp's context, then compiles the program and looks up the attribute and
 * uniform locations that drawing code reads back through the getters. GL calls need a context
 * current on the calling thread, so that first getInstance must run on the GL thread.
 * clearInstance drops the instance, and the next getInstance builds a fresh program.
 */
package unnamed;

import android.opengl.GLES20;

import com.qihoo.weather.WeatherApp;

public class ShaderProgram {

    public static ShaderProgram instance;

    public String vertexSource;

    public String fragmentSource;

    public int programHandle;

    public int positionLocation;

    public int texCoordLocation;

    public int mvpMatrixLocation;

    public int alphaLocation;

    public int screenWidth = 0;

    public int screenHeight = 0;

    public float density = 0.0f;

    public static void clearInstance() {
        instance = null;
    }

    public static synchronized ShaderProgram getInstance() {
        if (instance == null) {
            instance = new ShaderProgram();
            instance.initScreenMetrics();
        }
        return instance;
    }

    public int getPositionLocation() {
        return positionLocation;
    }

    public int getTexCoordLocation() {
        return texCoordLocation;
    }

    public int getMvpMatrixLocation() {
        return mvpMatrixLocation;
    }

    public int getAlphaLocation() {
        return alphaLocation;
    }

    public int getProgramHandle() {
        return programHandle;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public float getDensity() {
        return density;
    }

    public final void initScreenMetrics() {

        // 获取屏幕的宽
        screenWidth = WeatherApp.getContext().getResources().getDisplayMetrics().widthPixels;

        // 获取屏幕的高
        screenHeight = WeatherApp.getContext().getResources().getDisplayMetrics().heightPixels;

        // 获取屏幕的密度
        density = WeatherApp.getContext().getResources().getDisplayMetrics().density;

        createProgram();
    }

    public final synchronized void createProgram() {
        vertexSource = getVertexSource();
        fragmentSource = getFragmentSource();

        // Create program, retrying up to 10 times
        programHandle = 0;
        // Tries again while ShaderUtils.createProgram returns 0, stopping at the first non-zero
        // handle or after 10 attempts. If every attempt fails, programHandle stays 0 and the
        // lookups below run against it.
        for (int count = 0; programHandle == 0 && count < 10; count++) {
            programHandle = ShaderUtils.createProgram(vertexSource, fragmentSource);
        }

        // Get attribute locations
        positionLocation = GLES20.glGetAttribLocation(programHandle, "aPosition");
        // These names must match the shader sources exactly. GL returns -1 for a name that is not
        // an active attribute or uniform, and setting a -1 location changes nothing.
        texCoordLocation = GLES20.glGetAttribLocation(programHandle, "aTexCoor");

        // Get uniform locations
        mvpMatrixLocation = GLES20.glGetUniformLocation(programHandle, "uMVPMatrix");
        alphaLocation = GLES20.glGetUniformLocation(programHandle, "alpha");
    }

    public final String getVertexSource() {
        // The vertex stage extends aPosition to w=1, multiplies it by uMVPMatrix and passes
        // aTexCoor to the fragment stage unchanged.
        return "uniform mat4 uMVPMatrix;  \n" +
                "attribute vec3 aPosition;  \n" +
                "attribute vec2 aTexCoor;   \n" +
                "varying vec2 vTextureCoord;  \n" +
                "void main()    \n" +
                "{  \n" +
                "   gl_Position = uMVPMatrix * vec4(aPosition,1); \n" +
                "   vTextureCoord = aTexCoor;  \n" +
                "}   \n";
    }

    public final String getFragmentSource() {
        // The fragment stage multiplies all four channels of the texel by alpha, so alpha 0.5
        // turns (1,1,1,1) into (0.5,0.5,0.5,0.5). sTexture is never set here, so it reads texture
        // unit 0.
        return "precision mediump float;           \n" +
                "varying vec2 vTextureCoord;         \n" +
                "uniform sampler2D sTexture;         \n" +
                "uniform float alpha;               \n" +
                "void main()                       \n" +
                "{                                 \n" +
                "\tvec4 finalColor = texture2D(sTexture, vTextureCoord); \n" +
                "\tfinalColor = finalColor * alpha;                                 \n" +
                "    gl_FragColor = finalColor;                             \n" +
                "}                                                          \n";
    }
}
