/*
 * Draws an overcast sky of three cloud sprites with GLES20. initSprites picks cloud scales and
 * speeds from density and registers one image layer per sprite; loadTexture resolves the layers to
 * textures and sizes the sprites, retrying on later frames if it fails; draw then advances every
 * sprite by one shared elapsed time and draws each as a scaled quad through MatrixStack.
 */
package unnamed;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * 阴天背景
 */

public class OvercastBackground2 extends TexturedQuad {
	
	/**
	 * One clock shared by all sprites; 0 means no frame has been drawn yet.
	 */
	public long lastTime = 0;
	public ArrayList<Particle> sprites = new ArrayList<Particle>();
	
	public OvercastBackground2() {
		super();
		setAngle(2);
		initSprites();
	}

	@Override
	public void draw(GL10 gl) {
		
		if (dirty == false) {
			loadTexture(gl);
			return;
		}

		GLES20.glUseProgram(programHandle);
		GLES20.glVertexAttribPointer(texCoordHandle, 3, GLES20.GL_FLOAT, false,
				texCoords.length, texCoordBuffer);

		GLES20.glEnableVertexAttribArray(positionHandle);
		GLES20.glEnableVertexAttribArray(texCoordHandle);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		
		float delta = 0;
		
		// A 20 ms gap gives 0.02 s; a gap over 300 ms, or the first frame, gives 0.
		if (lastTime != 0) {
			delta = ( (System.currentTimeMillis() - lastTime) / 1000f);
			if ((System.currentTimeMillis()- lastTime) > 300) {
				// 间隔过长时不推进动画
				delta = 0;
			}
		}

		
		// Clamps a negative delta, as when the system clock is set back.
		delta = Math.max(0, delta);
		lastTime = System.currentTimeMillis();

		for (int i = 0; i < sprites.size(); i++) {
			Particle p = sprites.get(i);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, p.getTextureId());
			// The per-particle time is recorded, but the delta used below comes from the shared
			// field.
			p.setLastTime(System.currentTimeMillis());

			if (paused == false) {
				p.update(delta * p.getSpeed());
			}

			

			float[] BL = MatrixStack.toNormalized(p.getX(), p.getY(),
					baseWidth, baseHeight);

			GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false,
					vertexCoords.length, vertexBuffer);
			MatrixStack.push();

			MatrixStack.translate(BL[0], BL[1], 3f);
			
			MatrixStack.scale(p.getWidth() / scaleFactor,
					p.getHeight() / scaleFactor, 1f);

			GLES20.glUniform1f(alphaHandle, scale * 1.0f);
			GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false,
					MatrixStack.getMvpMatrix(), 0);
			GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexCount,
					GLES20.GL_UNSIGNED_SHORT, indexBuffer);

			MatrixStack.pop();

		}

	}

	@Override
	public int loadTexture(GL10 gl) {

		// Any exception is swallowed before dirty is set, so draw keeps calling loadTexture on
		// later frames until one pass completes.
		try {
			
			for (ImageLayer l : children) {

				int handle = TextureCache.lookup(l.resId,
						l.scaleX, l.scaleY, l.flags);
				// Here a handle of 0 counts as a miss, as do negative handles.
				if (enabled == false || handle <= 0) {
					
					Bitmap result = BitmapLoader.loadBitmap(l.resId, l.scaleX,
							l.scaleY, l.flags);
					
					l.textureHandle = BitmapLoader.createTexture(result);
					l.width = result.getWidth();
					l.height = result.getHeight();
					if (enabled) {
						TextureCache.store(l.resId, l.scaleX,
								l.scaleY, l.flags, l.textureHandle,
								(int) l.width, (int) l.height);
					}
					
					result.recycle();
					
				} else {
					l.textureHandle = handle;
					l.width = TextureCache.getWidth(l.resId,
							l.scaleX, l.scaleY, l.flags);
					l.height = TextureCache.getHeight(
							l.resId, l.scaleX, l.scaleY, l.flags);
				}

			}
			
			
			for (Particle p : sprites) {
				ImageLayer l = children.get(p.getLayerIndex());
				p.setTextureId(l.textureHandle);
				if (needsLayout) {
					p.setSize(p.getScaleX() * l.width / l.scaleX,
							p.getScaleY() * l.height / l.scaleY, true);
				}
			}
			
			needsLayout = false;
			dirty = true;
			

		} catch (Exception e) {

		}
		return 0;
	}
	
	
	public final void initSprites() {
		sprites.clear();
		// baseWidth 720 gives 1.5; this sizes the static third layer to the width.
		float scale = baseWidth / 480.0f;
		
		float bigCloudScale = 2.0f;
		int bigCloudSpeed = 50;
		int smallCloudSpeed;

		// Density of 0 or below, or above 2.0, takes the last branch. smallCloudSpeed is assigned
		// in every branch.
		if (density > 0 && density <= 1.0f) {
			bigCloudScale = 1;
			smallCloudSpeed = 25;
			bigCloudSpeed = 40;
		} else if (density > 1.0f && density <= 1.5f) {

			smallCloudSpeed = 30;

		} else if (density > 1.5f && density <= 2.0f) {

			bigCloudScale = 3.2f;
			bigCloudSpeed = 70;
			smallCloudSpeed = 40;

		} else {

			bigCloudScale = 3.6f;
			bigCloudSpeed = 80;
			smallCloudSpeed = 50;

		}

		// The big cloud starts at the origin, the small one 200 units left of it, and the third
		// has speed 0 so it stays still.
		DriftingCloud dc = new DriftingCloud();
		dc.setPosition(0, 0);
		dc.setScale(bigCloudScale);
		dc.setSpeed(bigCloudSpeed);
		dc.setLayerIndex(0);
		sprites.add(dc);

		dc = new DriftingCloud();
		dc.setPosition(-200, 0);
		dc.setSpeed(smallCloudSpeed);
		dc.setLayerIndex(1);
		dc.setScale(0.3f);
		sprites.add(dc);
		
		dc = new DriftingCloud();
		dc.setPosition(0,0);
		dc.setSpeed(0);
		dc.setScale(scale);
		dc.setLayerIndex(2);
		sprites.add(dc);

		children.clear();		
        // Layers 0 and 1 use the same image at different scales; lookup and store both take the
        // scale, so each layer gets its own texture size.
        children.add(new ImageLayer( 2131165958, bigCloudScale));
        children.add(new ImageLayer( 2131165958, 0.3f));
        children.add(new ImageLayer( 2131165959, scale ));
		

	}
	
	

	

	@Override
	public String getName() {
		return "old_bg_overcast";
	}


	@Override
	public int getHeight() {
		return 0;
	}

	@Override
	public int getWidth() {
		return 2131165939;
	}

}
