/*
 * Draws one full-screen haze texture with OpenGL ES 2.0 and pulses its transparency frame by
 * frame. init, run from the constructor, decodes the texture and builds one Particle sized from it
 * and shifted by half the navigation bar height. Each draw first advances the cycle in
 * updateAlpha, then draws every particle with its stored alpha and writes the new alpha back. When
 * the layer is not dirty, draw reloads the textures instead, which sets dirty for the next frame.
 */
package unnamed;

import com.qihoo.weather.R;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.qihoo.weather.WeatherApp;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class HazeLayer extends BaseLayer {
	public ArrayList<Particle> layers = new ArrayList<>();
	public boolean fadingOut;
	public boolean cycleDone;
	public int alpha;
	public float cycleDuration;
	public float fullAlphaDuration;
	public float elapsed;
	public float step = 15;

	public HazeLayer() {
		setAngle(33);
		init();
	}

	@Override
	public void draw(GL10 gl) {
		// Drawing is skipped while visible if the checker reports this layer's name, minus any
		// _blur suffix, as disabled.
		if (visible && ResourceChecker.isLayerDisabled(WeatherApp.getContext(), getName().replace("_blur", ""))) {
			return;
		}
		if (dirty) {
			GLES20.glUseProgram(programHandle);
			GLES20.glVertexAttribPointer(texCoordHandle, 3, GLES20.GL_FLOAT, false, texCoords.length, texCoordBuffer);
			GLES20.glEnableVertexAttribArray(positionHandle);
			GLES20.glEnableVertexAttribArray(texCoordHandle);


			GLES20.glActiveTexture(GLES20.GL_TEXTURE0);


			updateAlpha();
			for (int i = 0; i < layers.size(); i++) {
				Particle layer = layers.get(i);
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, layer.getTextureId());
				GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, vertexCoords.length, vertexBuffer);
				MatrixStack.push();
				float[] position = MatrixStack.toNormalized(layer.getX(), layer.getY(), this.baseWidth, baseHeight);
				MatrixStack.translate(position[0], position[1], 3);
				MatrixStack.scale(layer.getWidth() / scaleFactor, layer.getHeight() / scaleFactor, 1.0f);
				float layerAlpha = ((float) (layer.getAlpha())) / 255.0f;
				GLES20.glUniform1f(alphaHandle, layerAlpha * scale);
				GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false, MatrixStack.getMvpMatrix(), 0);
				GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexCount, GLES20.GL_UNSIGNED_SHORT, indexBuffer);
				MatrixStack.pop();
				// The alpha is written after the draw, so this frame's value shows on the next
				// frame; while paused the particle is pinned fully opaque.
				if (paused) {
					layer.setAlpha(255);
				} else {
					layer.setAlpha(alpha);
				}
			}
		}else{
			loadTexture(gl);
		}
	}

	@Override
	public int loadTexture(GL10 gl) {
		for (ImageLayer image : children) {
			int texture = TextureCache.getTexture(image.resId, image.scaleX, image.scaleY, image.flags);
			// A cached texture is reused only when caching is enabled and the cache returns a
			// positive handle; otherwise the bitmap is decoded, uploaded and, if enabled, cached.
			if (enabled && texture > 0) {
				image.textureHandle = texture;
				image.width = TextureCache.getWidth(image.resId, image.scaleX, image.scaleY, image.flags);
				image.height = TextureCache.getHeight(image.resId, image.scaleX, image.scaleY, image.flags);
			} else {
				Bitmap b = BitmapLoader.decode(image.resId, image.scaleX, image.scaleY, image.flags);
				image.textureHandle = BitmapLoader.createTexture(b);
				image.width = b.getWidth();
				image.height = b.getHeight();
				if (enabled) {
					TextureCache.put(image.resId, image.scaleX, image.scaleY, image.flags, image.textureHandle, (int) image.width, (int) image.height);
				}
				b.recycle();
			}
		}
		for (Particle layer : layers) {
			ImageLayer image = children.get(layer.getLayerIndex());
			layer.setTextureId(image.textureHandle);
			// Size is the decoded size times the particle scale over the image scale; with both
			// scales at 2, a 400 px bitmap keeps a width of 400.
			float w = image.width * layer.getScaleX();
			float h = image.height * layer.getScaleY();
			layer.setSize(w / image.scaleX, h / image.scaleY,true);
		}
		needsLayout = false;
		dirty = true;
		return 0;
	}


	// Fades in, holds at full alpha, fades out, then starts over.
	public final void updateAlpha() {
		elapsed += step;
		if (!cycleDone) {
			// fadingOut marks the hold phase, counted in frames of step 15: with fullAlphaDuration
			// 600, alpha stays 255 for 41 frames until elapsed reaches 615.
			if (fadingOut) {
				alpha = 255;
				if (elapsed > fullAlphaDuration) {
					cycleDone = true;
					elapsed = 0;
				}
			}else{
				// Fade in: elapsed 600 of 1200 gives alpha 127; once elapsed passes 1200, alpha is
				// clamped to 255 and the hold phase begins.
				alpha = (int) (elapsed / cycleDuration * 255f + 0);
				if (alpha > 255) {
					alpha = 255;
				}
				if (elapsed > cycleDuration) {
					fadingOut = true;
					elapsed = 0;
				}
			}
		} else {
			// Fade out: elapsed 600 gives 255 - 127.5, truncated to 127; the last step at 1185
			// leaves alpha at 3, not 0, before the reset.
			if (elapsed < cycleDuration) {
				alpha = (int) (255f - elapsed / cycleDuration * 255f);
				if (alpha < 0) {
					alpha = 0;
				}
			}else{
				elapsed = 0;
				cycleDone = false;
				fadingOut = false;
			}
		}
	}

	public final void init() {
		cycleDuration = 1200;
		// Starting with fadingOut true and alpha 255 makes the first frames a hold at full opacity
		// rather than a fade in.
		fullAlphaDuration = cycleDuration - 600;
		alpha = 255;
		fadingOut = true;

		Resources res = WeatherApp.getContext().getResources();
		// The texture scale is the dimension's pixel size over 790; for example, 1580 px gives
		// 2.0.
		float blurddp = res.getDimensionPixelOffset(R.dimen.blur_500dp_width)/(float)790;
		int navigationBarHeightPx = 0;
		if (AppUtils.hasNavigationBar()) {
			navigationBarHeightPx = AppUtils.getNavigationBarHeight();
		}
		float scaleBig=blurddp;
		children.add(new ImageLayer(R.mipmap.glhaze, blurddp));
		for (ImageLayer info:children) {
			Bitmap b = BitmapLoader.decode(info.resId, info.scaleX, info.scaleY, 0);
			info.textureHandle = BitmapLoader.createTexture(b);
			info.width = b.getWidth();
			info.height = b.getHeight();
			b.recycle();
		}

		float w = children.get(0).width;
		float h = children.get(0).height;

		Particle bigHaze = new Particle();
		int i=0;

		Logger2.debug("CRL", "glhaze mScreenHeight "+baseHeight+" mScreenWidth "+baseWidth
				+"navigationBarHeight "+navigationBarHeightPx+" scaleBig "+scaleBig);
		// Integer division: a 125 px bar shifts the particle by -62.
		bigHaze.setPosition(0, 0-navigationBarHeightPx/2);
		bigHaze.setAlpha(255);
		bigHaze.setScale(scaleBig);
		bigHaze.setLayerIndex(i);
		layers.add(bigHaze);

		for (Particle layer : layers) {
			ImageLayer image = children.get(layer.getLayerIndex());
			layer.setTextureId(image.textureHandle);
			float width = image.width * layer.getScaleX();
			float height = image.height * layer.getScaleY();
			layer.setSize(width / image.scaleX, height / image.scaleY,true);
		}

	}


	@Override
	public String getName() {
		return "bg_haze";
	}

	@Override
	public int getWidth() {
		return R.mipmap.wuyun;
	}

	@Override
	public int getHeight() {
		return 0;
	}
}
