/*
 * Draws an animated night sky with GLES20. initSprites builds a sun, four groups of twinkling star
 * counters (34 in all), two clouds, and the six image layers they draw from. loadTexture turns
 * each layer into a texture, taken from TextureCache or freshly decoded, then gives each particle
 * the texture and size of the layer at its layer index. draw advances each particle by its own
 * elapsed time and draws one scaled quad per particle through MatrixStack. The first draw call
 * only loads textures; drawing starts on the next call.
 */
package unnamed;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.util.ArrayList;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

/**
 * 
 * 夜晚背景
 * 
 */

public class NightBackground extends TexturedQuad {
	
	/**
	 * Drawn in list order each frame; each particle's layer index must be a valid position in
	 * children, whose order is fixed at the end of initSprites.
	 */
	public ArrayList<Particle> sprites = new ArrayList<Particle>();
	/**
	 * Receives textures and sizes in loadTexture, but draw never renders this list.
	 */
	public ArrayList<Particle> overlaySprites = new ArrayList<Particle>();
	
	
	
	
	public NightBackground() {
		super();
		
		setAngle(100);
		// initSprites reads baseWidth, baseHeight and density, so it must run after super() has
		// set them; a baseWidth of 0 or a baseHeight below 4 makes Random.nextInt throw.
		initSprites();
	}

	@Override
	public void draw(GL10 gl) {
		
		// Until loadTexture has run and set dirty, a call only loads textures and draws nothing.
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
		
		
		for (int i = 0; i < sprites.size(); i++) {
			Particle p = sprites.get(i);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, p.getTextureId());
			
			
			// Each particle keeps its own clock: a 16 ms gap gives a delta of 0.016 s, while the
			// first frame (lastTime 0) and any gap over 100 ms give 0, so the scene does not jump
			// after a stall.
			float delta = 0;
			long lastTime = p.getLastTime();
			if (lastTime != 0) {
				delta = ( (System.currentTimeMillis() - p.getLastTime()) / 1000f);
				if ((System.currentTimeMillis()- p.getLastTime()) > 100) {
					// 间隔过长时不推进动画
					delta = 0;
				}
			}
			
			// The clock advances even while paused, so resuming does not produce one large step.
			p.setLastTime(System.currentTimeMillis());
			if (paused == false) {
				p.update(delta * p.getSpeed());
			}
			

			

			// The position is converted from base-size units, and the quad is scaled by the
			// particle size over scaleFactor; push and pop keep one sprite's transform from
			// carrying into the next.
			float[] BL = MatrixStack.toNormalized(p.getX(), p.getY(),
					baseWidth, baseHeight);

			GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false,
					vertexCoords.length, vertexBuffer);
			MatrixStack.push();

			MatrixStack.translate(BL[0], BL[1], 3f);
			
			MatrixStack.scale(p.getWidth() / scaleFactor,
					p.getHeight() / scaleFactor, -5f);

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


		
		for (ImageLayer l : children) {

			// A cached handle is reused only when caching is enabled and the lookup returns 0 or
			// more; otherwise the bitmap is decoded and uploaded, stored in the cache if caching
			// is enabled, and recycled once the texture exists.
			int handle = TextureCache.lookup(l.resId,
					l.scaleX, l.scaleY, l.flags);
			if (enabled == false || handle < 0) {
				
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
				// Size is the bitmap size divided by the layer scale, times the particle scale: an
				// 80-pixel bitmap at layer scale 0.8 with particle scale 1 gives 100. This runs
				// only while needsLayout is set.
				p.setSize(p.getScaleX() * l.width / l.scaleX,
						p.getScaleY() * l.height / l.scaleY, true);
			}
		}
		
		
		for (Particle p : overlaySprites) {
			ImageLayer l = children.get(p.getLayerIndex());
			p.setTextureId(l.textureHandle);
			if (needsLayout) {
				p.setSize(p.getScaleX() * l.width / l.scaleX,
						p.getScaleY() * l.height / l.scaleY, true);
			}
		}
		
		
		
		
		// Setting dirty last lets draw start rendering on its next call.
		needsLayout = false;
		dirty = true;
		
		return 0;
	}


	public final void initSprites() {
		sprites.clear();
		overlaySprites.clear();
		float scale = 1.0f;
		float scaleX = 1.0f;
		float scaleY = 1.0f;
		
		// Density sets scale, used for star speed and the first five layers, and scaleX/scaleY for
		// the last layer; a density of 0 or below keeps all three at 1.
		if (density > 0 && density <= 1.0f) {
			scale = 0.8f;
			scaleX = 0.5f;
			scaleY = 0.5f;
		} else if (density > 1.0f && density <= 1.5f) {
			scaleX = 0.6f;
			scaleY = 0.6f;
		} else if (density > 1.5f) {
			scale = 1.2f;
			scaleX = 1.0f;
			scaleY = 1.0f;
		}
		

		Particle sun = new Particle();
		sun.setPosition(baseWidth * 0.65f, baseHeight * 0.17f);
		sun.setLayerIndex(0);
		sprites.add(sun);

		for (int i = 0; i < 12; i++) {
			Particle star1 = new BouncingCounter();

			// Stars land anywhere across the width and in the upper half of the height, with a
			// starting value from 0 to 254; only step and layer index differ between groups.
			int x = new Random().nextInt(baseWidth);
			int y = new Random().nextInt((baseHeight / 2));
			star1.setValue(new Random().nextInt(255));
			star1.setStep(2);
			star1.setSpeed(1.0f * scale);
			star1.setPosition(x, y);
			star1.setLayerIndex(1);
			sprites.add(star1);
		}

		for (int i = 0; i < 10; i++) {
			Particle star2 = new BouncingCounter();

			int x = new Random().nextInt(baseWidth);
			int y = new Random().nextInt((baseHeight / 2));
			star2.setValue(new Random().nextInt(255));
			star2.setStep(5);
			star2.setSpeed(1.0f * scale);
			star2.setPosition(x, y);
			star2.setLayerIndex(2);
			sprites.add(star2);
		}

		for (int i = 0; i < 6; i++) {
			Particle star3 = new BouncingCounter();
			int x = new Random().nextInt(baseWidth);
			int y = new Random().nextInt((baseHeight / 2));
			star3.setValue(new Random().nextInt(255));
			star3.setStep(3);
			star3.setSpeed(1.0f * scale);
			star3.setPosition(x, y);
			star3.setLayerIndex(3);
			sprites.add(star3);
		}

		for (int i = 0; i < 6; i++) {
			Particle star4 = new BouncingCounter();
			int x = new Random().nextInt(baseWidth);
			int y = new Random().nextInt((baseHeight / 2));
			star4.setValue(new Random().nextInt(255));
			star4.setStep(3);
			star4.setSpeed(1.0f * scale);
			star4.setPosition(x, y);
			star4.setLayerIndex(4);
			sprites.add(star4);
		}

		for (int i = 0; i < 2; i++) {
			CloudParticle cloud = new CloudParticle();
			int x = new Random().nextInt(baseWidth);
			// With baseWidth 480 and baseHeight 800, y runs from -80 to 119, and x is shifted left
			// by 480 for the first cloud and 960 for the second, so both start past the left edge.
			int y = new Random().nextInt(baseHeight / 4)
					- (baseHeight / 10);
			cloud.setSpeed(1.0f * scale);
			cloud.setRange(900);
			x -= (baseWidth * (i + 1));
			cloud.setPosition(x, y);
			cloud.setStep(75);
			// This later call replaces the scaled speed set above, so clouds move at speed 10 at
			// every density.
			cloud.setSpeed(10);
			cloud.setAlpha(0);
			cloud.setLayerIndex(5);
			sprites.add(cloud);

		}

		
		// This order defines every layer index used above: 0 sun, 1 to 4 star groups, 5 clouds.
		children.clear();
        children.add(new ImageLayer( 2131165383, scale));
        children.add(new ImageLayer( 2131165596, scale));
        children.add(new ImageLayer( 2131165597, scale ));
        
        children.add(new ImageLayer( 2131165595, scale));
        children.add(new ImageLayer( 2131165594, scale));
        children.add(new ImageLayer( 2131165788, scaleX, scaleY, 165));
		
	}
	
 

	@Override
	public String getName() {
		return "bg_fine_night";
	}

 

	@Override
	public int getHeight() {
		return 0;
	}

	@Override
	public int getWidth() {
		return 2131165382;
	}
	
	
}
