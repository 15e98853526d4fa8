/*
 * Draws a snow particle layer with OpenGL ES 2.0. The constructor sets the layer angle and runs
 * initParticles, which builds up to six tiers of drifting particles sized by baseHeight and
 * density. Each particle gets a random start cell and a random tilt, and one image per tier is
 * recorded in children. The first draw calls loadTexture to create or fetch each image's texture
 * and hand the ids to the particles. Every draw then moves each particle by elapsed time times its
 * speed and renders it as a textured quad; nextRandomCell and nextAngle keep
 * draw-without-replacement pools in fields across calls.
 */
package unnamed;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.util.ArrayList;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class SnowScene2 extends BaseLayer{
	/**
	 * Particles in draw order; each particle's layer index selects the ImageLayer in children that
	 * supplies its texture.
	 */
	public ArrayList<Particle> particles = new ArrayList<Particle>();
	
	public SnowScene2() {
		setAngle(13);
		initParticles();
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
	
	@Override
	public void draw(GL10 gl) {
		// Here dirty being true means textures are loaded, so the first draw loads them.
		if(!dirty) {
			loadTexture(gl);
			dirty = true;
		}
		
		GLES20.glUseProgram(programHandle);
		
        GLES20.glVertexAttribPointer(positionHandle,3, GLES20.GL_FLOAT, 
        		false,vertexCoords.length,vertexBuffer);
       
        GLES20.glVertexAttribPointer(texCoordHandle,3,GLES20.GL_FLOAT,
        		false,texCoords.length,texCoordBuffer);
       
        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glEnableVertexAttribArray(texCoordHandle);
        
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        
        for(int i = 0; i < particles.size(); i++) {
        	Particle sprite = particles.get(i);
        	
        	// time elapsed since the last frame
    		long duration = 0;
    		// A zero lastTime or a gap above 100 ms yields no movement, so a particle resumes
    		// where it stopped instead of jumping.
    		if (sprite.getLastTime() != 0) {
    			duration = System.currentTimeMillis() - sprite.getLastTime();
    			if (System.currentTimeMillis() - sprite.getLastTime() > 100) { // means pause
    				duration = 0;
    			}
    		}
    		
    		long currentTime = System.currentTimeMillis();
    		sprite.setLastTime(currentTime);
        	
    		if (!paused) {
    			// At speed 80, a 16 ms frame moves 0.016 * 80 = 1.28 units.
    			float absolutePosX = duration / 1000.0f * sprite.getSpeed();
    			sprite.move(absolutePosX);
    		}
    		// Base-size coordinates become normalized coordinates for the translation below.
    		float[] xy = MatrixStack.toNormalized(sprite.getX(), sprite.getY(), baseWidth, baseHeight);
    		
    		// draw
    		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,sprite.getTextureId());
			MatrixStack.push();
			MatrixStack.translate( xy[0], xy[1], 3.0f);
			
			MatrixStack.scale(sprite.getWidth()/scaleFactor, sprite.getHeight()/scaleFactor, 1.0f);
			// The layer's scale field is uploaded as the alpha uniform and is the same for every
			// particle.
			GLES20.glUniform1f(alphaHandle, this.scale * 1.0f);
			
			GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1,false,MatrixStack.getMvpMatrix(),0);
			GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexCount,
					GLES20.GL_UNSIGNED_SHORT, indexBuffer);
			MatrixStack.pop();
        }
	}
	
	@Override
	public int loadTexture(GL10 gl) {	
		
		ArrayList<ImageLayer> textureInfoList = this.children;
		for(ImageLayer textureInfo : textureInfoList) {
			// Lookups use mode 0, and only a negative id counts as a miss; with enabled off, every
			// load decodes afresh.
			int texNameFromCache = TextureCache.getTextureId(textureInfo.resId, textureInfo.scaleX,
					textureInfo.scaleY, 0);
			if (!enabled || texNameFromCache < 0) {
				Bitmap bitmap = BitmapLoader.loadBitmap(textureInfo.resId, textureInfo.scaleX, textureInfo.scaleY, 0);
				textureInfo.textureHandle = BitmapLoader.createTexture(bitmap);
				textureInfo.width = bitmap.getWidth();
				textureInfo.height = bitmap.getHeight();
				if (enabled) {
					TextureCache.put(textureInfo.resId, textureInfo.scaleX,
							textureInfo.scaleY, 0, textureInfo.textureHandle, (int) textureInfo.width,
							(int) textureInfo.height);
				}
				// The bitmap is recycled after upload, leaving the texture handle and the recorded
				// size.
				bitmap.recycle();
			} else {
				textureInfo.textureHandle = texNameFromCache;
				textureInfo.width = TextureCache.getWidth(
						textureInfo.resId, textureInfo.scaleX, textureInfo.scaleY, 0);
				textureInfo.height = TextureCache.getHeight(
						textureInfo.resId, textureInfo.scaleX, textureInfo.scaleY, 0);
			}
		}
		
		for(Particle sprite : particles) {
			// A layer index past the end of children makes get throw.
			ImageLayer tInfo = this.children.get(sprite.getLayerIndex());
			sprite.setTextureId(tInfo.textureHandle);
			if (needsLayout) {
				// Rescales from load scale to particle scale: an image loaded at 0.8 that is 32
				// wide gives a particle at scale 0.8 a width of 32 * 0.8 / 0.8 = 32.
				sprite.setSize(tInfo.width * sprite.getScaleX() / tInfo.scaleX, 
						tInfo.height * sprite.getScaleY() / tInfo.scaleY, false);
			}
		}
		// The flag is cleared only after every particle has been processed, so one request resizes
		// them all once.
		needsLayout = false;
		dirty = true;
		return 0;
	}
	
	public ArrayList<Integer> angleChoices;
	
	/**
	 * Returns a tilt from -15 to 15: it draws one of 75..105 without replacement, refills all 31
	 * values when the pool empties, then subtracts 90; for example, drawing 100 returns 10.
	 */
	public int nextAngle() {
		int result;
		
		if (angleChoices == null) {
			angleChoices = new ArrayList<Integer>();
		}
		
		if (angleChoices.size() == 0) {
			for (int i = 75; i < 106; i++) {
				angleChoices.add(i);
			}
		}
		
		
		// A new Random is made per call; the pool, not the generator, is what prevents repeats
		// within a cycle.
		Random generator = new Random();
		int randomIndex = generator.nextInt(angleChoices.size());
		result = angleChoices.get(randomIndex);
		angleChoices.remove(randomIndex);
		result -= 90;
		
		return result;
	}
	
	public ArrayList<Integer> rowIndices;
	public ArrayList<Integer> columnIndices;
	/**
	 * Random x in 0..baseWidth and y in 0..baseHeight, each drawn without replacement until
	 * its pool empties and refills.
	 */
	public int[] nextRandomCell() {
		int[] rc = new int[2];

		if (columnIndices == null) {
			columnIndices = new ArrayList<Integer>();
		}

		if (columnIndices.size() == 0) {
			for (int i = 0; i < baseWidth + 1; i++) {
				columnIndices.add(i);
			}
		}

		if (rowIndices == null) {
			rowIndices = new ArrayList<Integer>();
		}

		if (rowIndices.size() == 0) {
			for (int i = 0; i < baseHeight + 1; i++) {
				rowIndices.add(i);
			}
		}

		int rowSize = rowIndices.size();
		int columnSize = columnIndices.size();

		// Each index is bounded by the size of the list it indexes, whatever the names suggest.
		int rowIndex = (int) (Math.random() * columnSize);
		int columnIndex = (int) (Math.random() * rowSize);

		rc[0] = columnIndices.get(rowIndex);
		rc[1] = rowIndices.get(columnIndex);

		// Drawn values are removed, so an x or y value repeats only after its pool has been
		// refilled.
		columnIndices.remove(rowIndex);
		rowIndices.remove(columnIndex);

		return rc;
		
	}
	
	/**
	 * Particles are appended to the existing list, while children is cleared and refilled.
	 */
	public final void initParticles() {
		int firstGenArtNum = 40;
		int secondGenArtNum = 40;
		int thirdGenArtNum = 20;
		int forthGenArtNum = 15;
		int fifthGenArtNum = 5;
		int sixthGenArtNum = 5;
		
		int s1_y = 80;
		int s2_y = 60;
		int s3_y = 100;
		int s4_y = 120;
		int s5_y = 0;
		int s6_y = 0;
		
		// The tiers follow baseHeight. Up to 400 matches the defaults, which also apply at 0 or
		// below; then come up to 500, up to 1000 and above 1000. Tiers five and six always have
		// speed 0 and have members only in the defaults case.
		if (baseHeight > 0 && baseHeight <= 400) {
			firstGenArtNum = 40;
			secondGenArtNum = 40;
			thirdGenArtNum = 20;
			forthGenArtNum = 15;
			fifthGenArtNum = 5;
			sixthGenArtNum = 5;
			s1_y = 80;
			s2_y = 60;
			s3_y = 100;
			s4_y = 120;
			s5_y = 0;
			s6_y = 0;
		} else if (baseHeight > 400 && baseHeight <= 500) {
			firstGenArtNum = 30;
			secondGenArtNum = 15;
			thirdGenArtNum = 15;
			forthGenArtNum = 10;
			fifthGenArtNum = 0;
			sixthGenArtNum = 0;
			s1_y = 100;
			s2_y = 60;
			s3_y = 120;
			s4_y = 160;
			s5_y = 0;
			s6_y = 0;
		} else if (baseHeight > 500 && baseHeight <= 1000) {
			firstGenArtNum = 40;
			secondGenArtNum = 20;
			thirdGenArtNum = 15;
			forthGenArtNum = 10;
			fifthGenArtNum = 0;
			sixthGenArtNum = 0;
			
			s1_y = 100;
			s2_y = 60;
			s3_y = 120;
			s4_y = 200;
			s5_y = 0;
			s6_y = 0;
		}
		
		if (baseHeight > 1000) {
			firstGenArtNum = 50;
			secondGenArtNum = 40;
			thirdGenArtNum = 30;
			forthGenArtNum = 20;
			fifthGenArtNum = 0;
			sixthGenArtNum = 0;
			s1_y = 140;
			s2_y = 100;
			s3_y = 180;
			s4_y = 220;
		}
		
		// texture scale chosen from the screen density
		float weight;
		
		// A density in (0, 1] gives weight 1.0, and any other density, including 0, gives 0.8.
		if (density > 0 && density <= 1.0f) {
			if (density > 1.0f && density <= 1.5f || !(density > 1.5f)) {
				weight = 1.0f;
			} else {
				weight = 1.5f;
			}
		} else {
			weight = 0.8f;
		}
		
		new Random().nextInt(30);
		// init sprites
		for(int i = 0; i < firstGenArtNum; i++) {
			Particle particle = new DriftingCloud();
			int[] colRow = nextRandomCell();
			// Start positions come from the shared x and y pools, so within one pool cycle no two
			// particles share an x or a y.
			particle.setPosition(colRow[0], colRow[1]);
			particle.setScale(weight);
			// The same drawn angle sets the movement angle and, offset by 90, the rotation, so a
			// tilt of 10 gives rotation -80.
			int angle = nextAngle();
			
			particle.setAngle(angle);
			particle.setRotation(angle-90);
			particle.setSpeed(s1_y);
			particle.setLayerIndex(0);
			
			particles.add(particle);
		}
		
		for(int i = 0; i < secondGenArtNum; i++) {
			Particle particle = new DriftingCloud();
			int[] colRow = nextRandomCell();
			particle.setPosition(colRow[0], colRow[1]);
			particle.setScale(weight);
			int angle = nextAngle();
			
			particle.setAngle(angle);
			particle.setRotation(angle-90);
			particle.setSpeed(s2_y);
			particle.setLayerIndex(1);
			
			particles.add(particle);
		}
		
		for(int i = 0; i < thirdGenArtNum; i++) {
			Particle particle = new DriftingCloud();
			int[] colRow = nextRandomCell();
			particle.setPosition(colRow[0], colRow[1]);
			particle.setScale(weight);
			int angle = nextAngle();
			
			particle.setAngle(angle);
			particle.setRotation(angle-90);
			particle.setSpeed(s3_y);
			particle.setLayerIndex(2);
			
			particles.add(particle);
		}
		
		for(int i = 0; i < forthGenArtNum; i++) {
			Particle particle = new DriftingCloud();
			int[] colRow = nextRandomCell();
			particle.setPosition(colRow[0], colRow[1]);
			particle.setScale(weight);
			int angle = nextAngle();
			
			particle.setAngle(angle);
			particle.setRotation(angle-90);
			particle.setSpeed(s4_y);
			particle.setLayerIndex(3);
			
			particles.add(particle);
		}
		
		for(int i = 0; i < fifthGenArtNum; i++) {
			Particle particle = new DriftingCloud();
			int[] colRow = nextRandomCell();
			particle.setPosition(colRow[0], colRow[1]);
			particle.setScale(weight);
			int angle = nextAngle();
			
			particle.setAngle(angle);
			particle.setRotation(angle-90);
			particle.setSpeed(s5_y);
			particle.setLayerIndex(4);
			
			particles.add(particle);
		}
		
		for(int i = 0; i < sixthGenArtNum; i++) {
			Particle particle = new DriftingCloud();
			int[] colRow = nextRandomCell();
			particle.setPosition(colRow[0], colRow[1]);
			particle.setScale(weight);
			int angle = nextAngle();
			
			particle.setAngle(angle);
			particle.setRotation(angle-90);
			particle.setSpeed(s6_y);
			particle.setLayerIndex(5);
			
			particles.add(particle);
		}
		
		// store the texture
		children.clear();
		// Entries 0 to 5 match the layer indices given to the tiers above, and all are loaded at
		// weight on both axes with mode 0.
		children.add(new ImageLayer(2131166105, weight, weight, 0));
		children.add(new ImageLayer(2131166104, weight, weight, 0));
		children.add(new ImageLayer(2131166103, weight, weight, 0));
		children.add(new ImageLayer(2131166102, weight, weight, 0));
		children.add(new ImageLayer(2131166106, weight, weight, 0));
		children.add(new ImageLayer(2131166107, weight, weight, 0));
	}
}
