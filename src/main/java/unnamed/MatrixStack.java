/*
 * Keeps global matrix state for drawing: a current model matrix changed by translate, scale and
 * rotate, plus a view matrix, a projection matrix and a small stack. The stack saves and restores
 * the current matrix around each drawn object. initRotation must run first, because the model
 * calls write into currentMatrix, which starts out null.
 */
package unnamed;

import android.opengl.Matrix;

import java.lang.reflect.Array;

public class MatrixStack {
    /**
     * Five slots of 16 floats; because stackTop starts at 1, push fills only slots 2 to 4, so
     * three nested saves fit.
     */
    public static float[][] matrixStack = ((float[][]) Array.newInstance(Float.TYPE, 5, 16));
    public static float[] projectionMatrix = new float[16];
    public static float[] currentMatrix;
    public static float[] mvpMatrix = new float[16];
    public static float[] normalizedPos = new float[2];
    public static int stackTop = 1;
    public static float[] viewMatrix = new float[16];
    private static final float[] viewModelMatrix = new float[16];
    public static Object lock = new Object();

    public static void initRotation() {
        currentMatrix = new float[16];
        // A 0-degree rotation, so the current matrix starts as the identity.
        Matrix.setRotateM(currentMatrix, 0, 0.0f, 1.0f, 0.0f, 0.0f);
    }

    public static synchronized void reset() {
        stackTop = 1;
    }

    // Saves the current matrix onto the stack.
    public static void push() {
        synchronized (lock) {
            // When the stack is full, push does nothing and the matrix is not saved.
            if (stackTop < matrixStack.length - 1) {
                stackTop++;
                float[] tmp = new float[16];
                System.arraycopy(currentMatrix, 0, tmp, 0, 16);
                System.arraycopy(tmp, 0, matrixStack[stackTop], 0, 16);
            }
        }
    }

    // Restores the current matrix from the stack.
    public static void pop() {
        synchronized (lock) {
            if (stackTop >= 0) {
                System.arraycopy(matrixStack[stackTop], 0, currentMatrix, 0, 16);
                stackTop--;
            }
        }
    }

    public static void translate(float x, float y, float z) {
        Matrix.translateM(currentMatrix, 0, x, y, z);
    }

    public static void scale(float scaleX, float scaleY, float scaleZ) {
        Matrix.scaleM(currentMatrix, 0, scaleX, scaleY, scaleZ);
    }

    public static void rotate(float angle, float x, float y, float z) {
        Matrix.rotateM(currentMatrix, 0, angle, x, y, z);
    }

    public static void setOrtho(float left, float right, float bottom, float top, float near, float far) {
        Matrix.orthoM(projectionMatrix, 0, left, right, bottom, top, near, far);
    }

    public static void setLookAt(float eyeX, float eyeY, float eyeZ, float centerX, float centerY, float centerZ, float upX, float upY, float upZ) {
        Matrix.setLookAtM(viewMatrix, 0, eyeX, eyeY, eyeZ, centerX, centerY, centerZ, upX, upY, upZ);
    }

    public static float[] getMvpMatrix() {
        // Computes projection × view × current into shared arrays; the returned array is
        // overwritten by the next call.
        Matrix.multiplyMM(viewModelMatrix, 0, viewMatrix, 0, currentMatrix, 0);
        Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewModelMatrix, 0);
        return mvpMatrix;
    }

    // Maps screen coordinates to normalized device coordinates.
    public static float[] toNormalized(float x, float y, int screenWidth, int screenHeight) {
        // Maps 0..width to -1..1 and flips y: with width 1080, x 270 gives -0.5, and y 0 gives 1.
        // The returned array is shared and reused on each call.
        normalizedPos[0] = (-1.0f) + ((x / ((float) screenWidth)) * 2.0f);
        normalizedPos[1] = 1.0f - ((2.0f * y) / ((float) screenHeight));
        return normalizedPos;
    }
}
