/*
 * Draws a fog layer as two drifting particles, each bound to one of two image layers.
 * initParticles sizes both by baseHeight; the first draw call only loads textures through
 * loadTexture, which sets dirty, and later calls move each particle by elapsed time and draw it
 * with its own texture and model-view matrix.
 */
package unnamed;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class FogBackground extends TexturedQuad {
	public ArrayList<Particle> fogParticles;

	public FogBackground() {
		super();
		fogParticles = new ArrayList<Particle>();
		setAngle(18);
		initParticles();
	}

	@Override
	public String getName() {
		return "old_bg_fog";
	}

	@Override
	public int getWidth() {
		return 2131165934;
	}

	@Override
	public int getHeight() {
		return 0;
	}

	@Override
	public void draw(GL10 gl) {
		// Until textures are loaded the frame draws nothing; loadTexture sets dirty so the next
		// call draws.
		if (!dirty) {
			loadTexture(gl);
			return;
		}
		GLES20.glUseProgram(programHandle);
		GLES20.glVertexAttribPointer(texCoordHandle, 3, GLES20.GL_FLOAT,
				false, texCoords.length, texCoordBuffer);
		GLES20.glEnableVertexAttribArray(positionHandle);
		GLES20.glEnableVertexAttribArray(texCoordHandle);

		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

		for (int j = 0; j < fogParticles.size(); j++) {
			Particle p = fogParticles.get(j);
			// Bind texture to texture unit 0
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, p.getTextureId());

			// Calculate particle movement
			float timeDelta = 0;
			// Delta is seconds since the particle's last frame: 16 ms gives 0.016, so a speed-30
			// particle moves 0.48; the first frame and any gap over 100 ms give zero.
			if (p.getLastTime() != 0) {
				timeDelta = (float) (System.currentTimeMillis() - p.getLastTime()) / 1000.0f;
				// If the difference between two adjacent system time is more than 100ms, prevent the particle from jumping
				if ((System.currentTimeMillis() - p.getLastTime()) > 100) {
					timeDelta = 0;
				}
			}
			p.setLastTime(System.currentTimeMillis());

			if (!paused) {
				p.move(p.getSpeed() * timeDelta);
			}

			// Convert the particle position to normalized coordinates
			float[] transformCoord = MatrixStack.toNormalized(p.getX(), p.getY(),
					baseWidth, baseHeight);
			GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT,
					false, vertexCoords.length, vertexBuffer);

			// Build the model view matrix for the fog particle
			MatrixStack.push(); 	// Save current matrix
			// Push and pop keep each particle's translate and scale from affecting the next
			// particle.
			MatrixStack.translate(transformCoord[0], transformCoord[1], 3.0f);
			MatrixStack.scale(p.getWidth() / scaleFactor,
					p.getHeight() / scaleFactor, 1.0f);

			// Pass in the transparency
			GLES20.glUniform1f(alphaHandle, this.scale * 1.0f);
			GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false,
					MatrixStack.getMvpMatrix(), 0);
			// Draw the fog particle
			GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexCount,
					GLES20.GL_UNSIGNED_SHORT, indexBuffer);
			// Undo scale and translate
			MatrixStack.pop(); // Restore old matrix
		}
	}

	@Override
	public int loadTexture(GL10 gl) {
		for (ImageLayer iml : children) {
			Bitmap bmp = null;
			int texId = TextureCache.getTextureId(iml.resId, iml.scaleX,
					iml.scaleY, iml.flags);
			// A cached texture is reused only when caching is enabled and the id is positive;
			// otherwise the bitmap is loaded, uploaded, cached if enabled and recycled once
			// uploaded.
			if (enabled && texId > 0) {
				iml.textureHandle = texId;
				iml.width = TextureCache.getWidth(iml.resId, iml.scaleX,
						iml.scaleY, iml.flags);
				iml.height = TextureCache.getHeight(iml.resId, iml.scaleX,
						iml.scaleY, iml.flags);
			} else {
				bmp = BitmapLoader.loadBitmap(iml.resId, iml.scaleX,
						iml.scaleY, iml.flags);
				iml.textureHandle = BitmapLoader.createTexture(bmp);
				iml.width = bmp.getWidth();
				iml.height = bmp.getHeight();
				if (enabled) {
					TextureCache.put(iml.resId, iml.scaleX,
							iml.scaleY, iml.flags, iml.textureHandle, (int) iml.width, (int) iml.height);
				}
				bmp.recycle();
			}
		}
		// Each particle takes the texture of the layer at its layer index, so both layers must
		// exist before this runs.
		for (Particle p : fogParticles) {
			ImageLayer iml = children.get(p.getLayerIndex());
			p.setTextureId(iml.textureHandle);
			if (needsLayout) {
				// Size is the particle's scale times the layer's pixel size over the layer's
				// scale: scale 1.2, width 600, layer scale 1.2 gives 600.
				p.setSize(p.getScaleX() * iml.width / iml.scaleX, p.getScaleY()
						* iml.height / iml.scaleY, true);
			}
		}
		needsLayout = false;
		dirty = true;
		return 0;
	}

	/**
	 * Scale steps with baseHeight: up to 400 gives 0.8, up to 500 gives 1.2, up to 1000 gives 1.5,
	 * above that 2.0, and zero or negative keeps 1.0; e.g. 450 gives 1.2.
	 */
	public final void initParticles() {
		fogParticles.clear();
		float topScale = 1.0f;
		float bottomScale = 1.0f;
		if (0 < baseHeight && baseHeight <= 400) {
			topScale = 0.8f;
			bottomScale = 0.8f;
		} else if (400 < baseHeight && baseHeight <= 500) {
			topScale = 1.2f;
			bottomScale = 1.2f;
		} else if (500 < baseHeight && baseHeight <= 1000) {
			topScale = 1.5f;
			bottomScale = 1.5f;
		} else if (baseHeight > 1000) {
			topScale = 2.0f;
			bottomScale = 2.0f;
		}
		Particle p = new DriftingCloud();
		p.setScale(topScale);
		p.setPosition(0f, 0f);
		p.setSpeed(30f);
		p.setLayerIndex(0);
		fogParticles.add(p);

		p = new DriftingCloud();
		p.setScale(bottomScale);
		p.setLayerIndex(1);
		// The second cloud starts 30 percent down the base height and moves faster, 50 against 30.
		p.setPosition(0f, baseHeight * 0.3f);
		p.setSpeed(50f);
		fogParticles.add(p);

		children.clear();
		children.add(new ImageLayer(2131165954, topScale));
		children.add(new ImageLayer(2131165955, bottomScale));
	}
}
