/*
 * Particle whose alpha swings by a fixed step and that jumps to a random x position at the low end
 * of the swing.
 */
package unnamed;

import java.util.Random;

public class RandomOffsetLayer extends Particle{
	public RandomOffsetLayer() {
	}

	@Override
	public void update(float dt) {
		int newAlpha=getAlpha()+getAlphaStep();
		// The step reverses above 255 or below -1000; relocation happens only at the low reversal.
		if (newAlpha>255 || newAlpha<-1000) {
			setAlphaStep(-getAlphaStep());
			if (newAlpha<-255) {
				Logger2.debug("CRL", "mScreenWidth "+screenWidth +" getWidth() "+getWidth());
				setX(new Random().nextInt(screenWidth-(int)getWidth()));
			}
		}
		setAlpha(newAlpha);
	}
}
