/*
 * Sunny-day background scene. It sets the background resource name, then builds three pulsing sun
 * layers and a balloon layer from display config values. Both init paths share initSprites and
 * differ only in the newBitmap flag. The balloon animates only while the base view's needsReload
 * is false, and this is checked again after each background reload.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;

public class SunnyDayScene extends LayeredBitmapView {

	/**
	 * Kept so reloadBackground can switch its animation on or off.
	 */
	public Balloon balloon;


	/**
	 * async is passed straight to the base view.
	 */
	public SunnyDayScene(Context context, boolean async) {
		super(context, async);
	}

	@Override
	public void initFromCache() {
		initSprites(false);
	}

	@Override
	public void initFromResource() {
		initSprites(true);
	}

	@Override
	public void initFields() {
		resourceName = "old_bg_fine_day";
	}

	@Override
	public void reloadBackground() {
		super.reloadBackground();

		if (balloon != null) {
			// Read after the base reload, so the animation follows the updated needsReload.
			balloon.setAnimating(!needsReload);
		}
	}

	public final void initSprites(boolean newBitmap) {
		float scaleX = AnimationSwitcher.scaleX(context);
		float scaleY = AnimationSwitcher.scaleY(context);
		HashMap<String, Object> cfg = DisplayConfig.getInstance(context).getSunBalloonConfig();
		
		// The config must hold every key with these exact types; a missing key fails on unboxing
		// with NullPointerException, and a wrong type fails with ClassCastException.
		float sunInitScale = (Float) cfg.get( "SunInitScale");
        int sunAlphaSpeed = (Integer) cfg.get( "SunAlphaSpeed");
        float balloonScale = (Float) cfg.get("BalloonScale");
        int balloonSpeed = (Integer) cfg.get("BalloonSpeed");
        float balloonRadius = (Float) cfg.get("BalloonRadius");
        float balloonPosX = (Float)cfg.get("BalloonPosX");
        float balloonPosY = (Float)cfg.get("BalloonPosY");

		AlphaPulseView sun1 = new AlphaPulseView(context, 1, sunInitScale, newBitmap);
		sun1.setPosition(0f, 0f);
		sun1.setSpeed(sunAlphaSpeed);
		sun1.setAlpha(255);
		addLayer(3, sun1);

		AlphaPulseView sun2 = new AlphaPulseView(context, 2, sunInitScale, newBitmap);
		sun2.setPosition(0f, 0f);
		// Unlike sun1 and sun3, this layer gets the negated speed and starts at alpha 0.
		sun2.setSpeed(-sunAlphaSpeed);
		sun2.setAlpha(0);
		addLayer(3, sun2);

		AlphaPulseView sun3 = new AlphaPulseView(context, 3, sunInitScale, newBitmap);
		sun3.setPosition(0f, 0f);
		sun3.setSpeed(sunAlphaSpeed);
		sun3.setAlpha(255);
		addLayer(3, sun3);

		balloon = new Balloon(context, 0, balloonScale);
		// Only the position is multiplied by the screen scale factors; the balloon scale and
		// radius are used as configured.
		balloon.setPosition(balloonPosX*scaleX,balloonPosY* scaleY);
		balloon.setSpeed(balloonSpeed);
		balloon.setRadius(balloonRadius);
		balloon.setAnimating(!needsReload);
		addLayer(5, balloon);
	}
}
