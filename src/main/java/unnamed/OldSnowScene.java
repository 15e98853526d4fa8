/*
 * Draws a falling-snow particle layer with OpenGL ES 2.0. The constructor runs initParticles,
 * which picks the sprite count, scale and speed of each tier from surfaceHeight, gives each sprite
 * a random start cell and records the texture list. The first draw then calls loadTexture to
 * create or fetch the GL textures and bind each sprite to its entry. Every later draw advances
 * each sprite by elapsed time times its speed and renders it as a textured quad. nextRandomCell
 * and randomCellInRange share the row and column pools, so calls to one change what the other
 * returns.
 */
package unnamed;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class OldSnowScene extends BaseLayer{
	
	/**
	 * Sprites in draw order; each sprite's texture index selects an entry in textures.
	 */
	public ArrayList<Sprite> particles = new ArrayList<Sprite>();
	
	public OldSnowScene() {
		setLayerType(5);
		initParticles();
	}
	
	@Override
	public String getName() {
		return "old_bg_snow";
	}

	@Override
	public int getWidth() {
		return 2131165945;
	}

	@Override
	public int getHeight() {
		return 0;
	}
	
	@Override
	public void draw(GL10 gl) {
		// Texture creation waits for the first draw, where GL calls are made, and the flag limits
		// it to once.
		if(!texturesLoaded) {
			loadTexture(gl);
			texturesLoaded = true;
		}
		
		GLES20.glUseProgram(programHandle);
		
        GLES20.glVertexAttribPointer(positionHandle,3, GLES20.GL_FLOAT, 
        		false,vertices.length,vertexBuffer);
       
        GLES20.glVertexAttribPointer(texCoordHandle,3,GLES20.GL_FLOAT,
        		false,texCoords.length,texCoordBuffer);
       
        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glEnableVertexAttribArray(texCoordHandle);
        
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        
        for(int i = 0; i < particles.size(); i++) {
        	Sprite sprite = particles.get(i);
        	
        	// time elapsed since the last frame
    		long duration = 0;
    		// A sprite's first frame (lastTime 0) and any gap over 100 ms move it by zero, so a
    		// resume does not jump it forward.
    		if (sprite.getLastTime() != 0) {
    			duration = System.currentTimeMillis() - sprite.getLastTime();
    			if (System.currentTimeMillis() - sprite.getLastTime() > 100) { // means pause
    				duration = 0;
    			}
    		}
    		
    		long currentTime = System.currentTimeMillis();
    		sprite.setLastTime(currentTime);
        	
    		if (!paused) {
    			// Speed is in units per second: a 16 ms frame at speed 2000 moves 0.016 * 2000 =
    			// 32.
    			float absolutePosX = duration / 1000.0f * sprite.getSpeed();
    			sprite.move(absolutePosX);
    		}
    		// Converts the sprite's surface coordinates to GL coordinates for the translation
    		// below.
    		float[] xy = MatrixUtil.toGlCoordinates(sprite.getX(), sprite.getY(), surfaceWidth, surfaceHeight);
    		
    		// draw
    		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,sprite.getTextureId());
			MatrixUtil.pushMatrix();
			MatrixUtil.translate( xy[0], xy[1], 3.0f);
			
			// The unit quad is scaled by the sprite's pixel size divided by pixelScale.
			MatrixUtil.scale(sprite.getWidth()/pixelScale, sprite.getHeight()/pixelScale, 1.0f);
			// The alpha is layer-wide and is the same for every sprite.
			GLES20.glUniform1f(alphaHandle, this.alpha * 1.0f);
			
			GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1,false,MatrixUtil.getFinalMatrix(),0);
			GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexCount,
					GLES20.GL_UNSIGNED_SHORT, indexBuffer);
			// Popping pairs with the push above so each sprite's transform starts from the same
			// base matrix.
			MatrixUtil.popMatrix();
        }
	}
	
	@Override
	public int loadTexture(GL10 gl) {	
		
		ArrayList<TextureInfo> textureInfoList = this.textures;
		for(TextureInfo textureInfo : textureInfoList) {
			// The cache key is resId, scaleX, scaleY and mode, and a non-positive id counts as a
			// miss.
			int texNameFromCache = TextureCache.getTextureId(textureInfo.resId, textureInfo.scaleX,
					textureInfo.scaleY, textureInfo.mode);
			// On a miss, or with caching off, the bitmap is decoded, uploaded as a texture and
			// measured, cached only if caching is on, and then recycled once uploaded.
			if (!cacheEnabled || texNameFromCache <= 0) {
				Bitmap bitmap = BitmapLoader.loadBitmap(textureInfo.resId, textureInfo.scaleX, textureInfo.scaleY, textureInfo.mode);
				textureInfo.textureId = BitmapLoader.createTexture(bitmap);
				textureInfo.width = bitmap.getWidth();
				textureInfo.height = bitmap.getHeight();
				if (cacheEnabled) {
					TextureCache.put(textureInfo.resId, textureInfo.scaleX,
							textureInfo.scaleY, textureInfo.mode, textureInfo.textureId, (int) textureInfo.width,
							(int) textureInfo.height);
				}
				bitmap.recycle();
			} else {
				textureInfo.textureId = texNameFromCache;
				textureInfo.width = TextureCache.getWidth(
						textureInfo.resId, textureInfo.scaleX, textureInfo.scaleY, textureInfo.mode);
				textureInfo.height = TextureCache.getHeight(
						textureInfo.resId, textureInfo.scaleX, textureInfo.scaleY, textureInfo.mode);
			}
		}
		
		for(Sprite sprite : particles) {
			// A sprite's texture index has to lie within textures, or get throws.
			TextureInfo tInfo = this.textures.get(sprite.getTextureIndex());
			sprite.setTextureId(tInfo.textureId);
			if (resizeSprites) {
				// Sizes are rescaled from the texture's load scale to the sprite's scale: a
				// texture loaded at 2.0 that is 40 wide gives a sprite at scale 1.0 a width of 40
				// * 1.0 / 2.0 = 20.
				sprite.setSize(tInfo.width * sprite.getScaleX() / tInfo.scaleX, 
						tInfo.height * sprite.getScaleY() / tInfo.scaleY, true);
			}
		}
		texturesLoaded = true;
		// Resizing runs only on a load made while the flag is set.
		resizeSprites = false;
		return 0;
	}
	
	public ArrayList<Integer> rowIndices;
	public ArrayList<Integer> columnIndices;
	/**
	 * Draws x from 0..surfaceWidth and y from 0..surfaceHeight without replacement. A pool is
	 * refilled only when it is empty, so a pool that randomCellInRange left non-empty keeps
	 * supplying its narrower range first.
	 */
	public int[] nextRandomCell() {
		int[] rc = new int[2];

		if (columnIndices == null) {
			columnIndices = new ArrayList<Integer>();
		}

		if (columnIndices.size() == 0) {
			for (int i = 0; i < surfaceWidth + 1; i++) {
				columnIndices.add(i);
			}
		}

		if (rowIndices == null) {
			rowIndices = new ArrayList<Integer>();
		}

		if (rowIndices.size() == 0) {
			for (int i = 0; i < surfaceHeight + 1; i++) {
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

		// Removing the drawn values means no two cells share an x, or a y, until that pool
		// empties.
		columnIndices.remove(rowIndex);
		rowIndices.remove(columnIndex);

		return rc;
		
	}
	
	/**
	 * Clears and rebuilds particles and textures; the new sprites get texture ids only when
	 * loadTexture next runs.
	 */
	public final void initParticles() {
		particles.clear();
		
		int firstGenArtNum = 5;
		int secondGenArtNum = 10;
		int thirdGenArtNum = 20;
		int fourthGenArtNum = 30;
		float weight = 2.0f;
		float height = 2.5f;
		
		int s1_y = 2000;
		int s2_y = 1600;
		int s3_y = 1000;
		int s4_y = 800;

		// The tiers follow surfaceHeight: up to 400, up to 500 and up to 1000 each set their own
		// values, and any other height, including 0 or below, keeps the defaults above.
		if (surfaceHeight > 0 && surfaceHeight <= 400) {
			weight = 0.7f;
			height = 1.1f;
			
			firstGenArtNum = 3;
			secondGenArtNum = 6;
			thirdGenArtNum = 15;
			fourthGenArtNum = 20;
			
			s1_y = 1000;
			s2_y = 600;
			s3_y = 300;
			s4_y = 200;
		} else if (surfaceHeight > 400 && surfaceHeight <= 500) {
			weight = 0.8f;
			height = 1.3f;
			
			firstGenArtNum = 3;
			secondGenArtNum = 6;
			thirdGenArtNum = 15;
			fourthGenArtNum = 20;
			
			s1_y = 1200;
			s2_y = 1000;
			s3_y = 800;
			s4_y = 600;
		} else if (surfaceHeight > 500 && surfaceHeight <= 1000) {
			weight = 1.1f;
			height = 1.5f;
			
			firstGenArtNum = 4;
			secondGenArtNum = 8;
			thirdGenArtNum = 18;
			fourthGenArtNum = 25;
			
			s1_y = 1800;
			s2_y = 1200;
			s3_y = 900;
			s4_y = 700;
		}
		
		// first generation
		int bitmapWidth,bitmapHeight;
		// Only this first bitmap's size is kept, and it bounds where first-tier sprites may start.
		Bitmap bitmap = BitmapLoader.loadBitmap(2131165611, weight,height, 0);
		bitmapWidth = bitmap.getWidth();
		bitmapHeight = bitmap.getHeight();
		bitmap.recycle();
		
		// second generation
		bitmap = BitmapLoader.loadBitmap(2131165610, weight,height, 0);
		bitmap.getWidth();
		bitmap.getHeight();
		bitmap.recycle();
		
		// third generation
		bitmap = BitmapLoader.loadBitmap(2131165609, 1.0f, 1.0f, 0);
		bitmap.getWidth();
		bitmap.getHeight();
		bitmap.recycle();
		
		// fourth generation
		bitmap = BitmapLoader.loadBitmap(2131165608, 1.0f, 1.0f, 0);
		bitmap.getWidth();
		bitmap.getHeight();
		bitmap.recycle();
		
		// fifth generation
		bitmap = BitmapLoader.loadBitmap(2131165607, 1.0f, 1.0f, 0);
		bitmap.getWidth();
		bitmap.getHeight();
		bitmap.recycle();
		
		// The first tier keeps the bitmap at least its own size from the left and top; for
		// example, a surface 720 wide with a 60-wide bitmap gives x in 60..660.
		int xmax = surfaceWidth - bitmapWidth;
		int ymax = surfaceHeight - bitmapHeight;
		
		// init sprite
		for(int i = 0; i < firstGenArtNum; i++) {
			Sprite sprite = new AngledMover();
			// When the pools are empty, this fills them with the narrower range, and the later
			// tiers' nextRandomCell calls keep drawing from it until it runs out.
			int[] xy = randomCellInRange(bitmapWidth, bitmapHeight, xmax, ymax);
			sprite.setPosition(xy[0], xy[1]);
			sprite.setScaleX(weight);
			sprite.setScaleY(height);
			sprite.setAngle(0);
			sprite.setSpeed(s1_y);
			sprite.setTextureIndex(0);
			particles.add(sprite);
		}
		
		for(int i = 0; i < secondGenArtNum; i++) {
			Sprite sprite = new AngledMover();
			int[] xy = nextRandomCell();
			sprite.setPosition(xy[0], xy[1]);
			sprite.setScaleX(weight);
			sprite.setScaleY(height);
			sprite.setAngle(0);
			sprite.setSpeed(s2_y);
			sprite.setTextureIndex(1);
			particles.add(sprite);
		}
		
		for(int i = 0; i < thirdGenArtNum; i++) {
			Sprite sprite = new AngledMover();
			int[] xy = nextRandomCell();
			sprite.setPosition(xy[0], xy[1]);
			sprite.setScale(1.0f);
			sprite.setAngle(0);
			sprite.setSpeed(s3_y);
			sprite.setTextureIndex(2);
			particles.add(sprite);
		}
		
		for(int i = 0; i < fourthGenArtNum; i++) {
			Sprite sprite = new AngledMover();
			int[] xy = nextRandomCell();
			sprite.setPosition(xy[0], xy[1]);
			sprite.setScaleX(1.0f);
			sprite.setAngle(0);
			sprite.setSpeed(s4_y);
			sprite.setTextureIndex(3);
			particles.add(sprite);
		}
		
		textures.clear();
		// The entry order matches the texture indices 0 to 3 given to the tiers above, and the
		// first two entries carry the tier's scale.
		textures.add(new TextureInfo(2131165611, weight, height));
		textures.add(new TextureInfo(2131165610, weight, height));
		textures.add(new TextureInfo(2131165609));
		textures.add(new TextureInfo(2131165607));
		
	}
	
	/**
	 * Works like nextRandomCell, but an empty pool is refilled with xMin..xMax or yMin..yMax
	 * inclusive; if xMax is below xMin the pool stays empty and get(0) throws
	 * IndexOutOfBoundsException.
	 */
	public int[] randomCellInRange(int xMin, int yMin, int xMax, int yMax) {
		int[] rc = new int[2];

		if (columnIndices == null) {
			columnIndices = new ArrayList<Integer>();
		}

		if (columnIndices.size() == 0) {
			for (int i = xMin; i < xMax + 1; i++) {
				columnIndices.add(i);
			}
		}

		if (rowIndices == null) {
			rowIndices = new ArrayList<Integer>();
		}

		if (rowIndices.size() == 0) {
			for (int i = yMin; i < yMax + 1; i++) {
				rowIndices.add(i);
			}
		}

		int rowSize = rowIndices.size();
		int columnSize = columnIndices.size();

		int rowIndex = (int) (Math.random() * columnSize);
		int columnIndex = (int) (Math.random() * rowSize);

		rc[0] = columnIndices.get(rowIndex);
		rc[1] = rowIndices.get(columnIndex);

		columnIndices.remove(rowIndex);
		rowIndices.remove(columnIndex);

		return rc;
	}
}
