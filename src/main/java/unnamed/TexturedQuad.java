/*
 * Base for an OpenGL ES quad drawn with a shared shader program. The constructor reads the screen
 * size, density and shader locations from the ShaderProgram singleton. It then fills direct,
 * native-order buffers with the quad's vertices, texture coordinates and draw indices. Subclasses
 * load textures and draw using those buffers and handles, so the singleton must be ready before
 * any instance is built.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public abstract class TexturedQuad {

	public int baseWidth = 0;
	public int baseHeight = 0;
	public float density = 0;
	public boolean visible = false;
	public boolean ready = true;
	public boolean dirty = false;
	public boolean enabled = true;
	public boolean paused = false;
	public float scaleFactor = 1.0f;
	/**
	 * Matches the six entries in indices, which make two triangles.
	 */
	public int indexCount = 6;
	public FloatBuffer vertexBuffer;
	public FloatBuffer texCoordBuffer;
	public ShortBuffer indexBuffer;
	public int angle = 0;
	public int programHandle;
	public int positionHandle;
	public int texCoordHandle;
	public float scale = 1.0f;
	/** Set until loadTexture has sized the sprites from their loaded textures. */
	public boolean needsLayout = true;
	
	public int mvpMatrixHandle;
	public int alphaHandle;

	public ArrayList<ImageLayer> children = new ArrayList<ImageLayer>();

	/**
	 * Four vertices of x, y, z. initBuffers divides x and y by the screen size and zeroes z.
	 */
	public float[] vertexCoords = { 0.0f, -2.0f, 0.0f, 2.0f, -2.0f, 0.0f, -0.0f, 0.0f, 0.0f, 2.0f, 0.0f, 0.0f };
	public float[] texCoords = { 0.0f, 1.0f, 0.0f, 1.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f };
	/**
	 * Triangles (0,1,2) and (2,1,3) share the edge from vertex 1 to vertex 2 and together cover
	 * the quad.
	 */
	public short[] indices = { 0, 1, 2, 2, 1, 3 };

	public abstract int loadTexture(GL10 gl);

	public abstract void draw(GL10 gl);

	public abstract int getWidth();

	public abstract int getHeight();

	public abstract String getName();

	public void setAngle(int angle) {
		this.angle = angle;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	public int getAngle() {
		return angle;
	}

	public TexturedQuad() {
		// Field initializers have already run here, so vertexCoords and scaleFactor are set before
		// initBuffers reads them.
		baseWidth = ShaderProgram.getInstance().getScreenWidth();
		baseHeight = ShaderProgram.getInstance().getScreenHeight();

		density = ShaderProgram.getInstance().getDensity();

		loadShaderHandles();

		initBuffers();
	}

	public synchronized void loadShaderHandles() {
		ShaderProgram program = ShaderProgram.getInstance();

		programHandle = program.getProgramHandle();
		positionHandle = program.getPositionLocation();
		texCoordHandle = program.getTexCoordLocation();
		mvpMatrixHandle = program.getMvpMatrixLocation();
		alphaHandle = program.getAlphaLocation();
	}

	public final void initBuffers() {

		// The vertex buffer.
		ByteBuffer bb = ByteBuffer.allocateDirect(vertexCoords.length * 4);
		bb.order(ByteOrder.nativeOrder());
		vertexBuffer = bb.asFloatBuffer();

		for (int i = 0; i < vertexCoords.length; i++) {
			if (i % 3 == 0) {
				// x becomes x * scaleFactor / baseWidth, so 2.0 with width 1080 and factor 1 gives
				// about 0.00185.
				vertexBuffer.put(vertexCoords[i] * (scaleFactor / baseWidth)); // scale width
			} else if (i % 3 == 1) {
				vertexBuffer.put(vertexCoords[i] * (scaleFactor / baseHeight)); // scale height
			} else if (i % 3 == 2) {
				vertexBuffer.put(0);
			}
		}
		// Rewinding lets OpenGL read the buffer from its start.
		vertexBuffer.position(0);

		// The texture buffer
		bb = ByteBuffer.allocateDirect(texCoords.length * 4);
		bb.order(ByteOrder.nativeOrder());
		texCoordBuffer = bb.asFloatBuffer();
		texCoordBuffer.put(texCoords);
		texCoordBuffer.position(0);

		// initialize byte buffer for the draw list
		ByteBuffer dlb = ByteBuffer.allocateDirect(indices.length * 2);
		dlb.order(ByteOrder.nativeOrder());
		indexBuffer = dlb.asShortBuffer();
		indexBuffer.put(indices);
		indexBuffer.position(0);

	}

	public void clearDirty() {
		dirty = false;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void recycleChildren() {
		// Child layers' bitmaps are released through BitmapLoader.
		BitmapLoader.recycleAll(children);
	}

}
