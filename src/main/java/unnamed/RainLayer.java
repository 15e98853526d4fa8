/*
 * Draws a rain scene: a scaled background bitmap with three tiers of rain particles on top, which
 * the superclass stores under layer keys 2, 3 and 4. buildRain reads counts, speeds and scale from
 * the rain config. It picks one random tilt shared by every drop and scatters drops over an area
 * one bitmap larger than the screen on each side. In animated mode, draw ramps how many drops of
 * each tier are shown, one tenth per 500 ms, from none up to all and back. update resets that ramp
 * and every actor's timing, so the next draw starts again from zero.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;

import net.renrira.launcher.widget.clockweather.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

//雨层

public class RainLayer extends HeavyRainScene
{
	/**
	 * Built once as the 21 tilt values -10 through 10 and kept across rebuilds.
	 */
	private ArrayList trackAngles=null;
	private HashMap map;

	/**
	 * Copy of the constructor flag that picks draw's branch; buildRain works from its own
	 * parameter instead.
	 */
	private boolean animated;

	private long lastPhase=0;

	/**
	 * Ramp direction: true while dropLevel climbs toward 10, false while it falls toward 0.
	 */
	private boolean couldUp=true;

	private long start;
	
	private long now;
	
	private long elapsed;
	private long step;
	private long phase;

	private int dropLevel=0;
	private int actualDropLevel=0;

	/**
	 * Sorted layer keys from actors, filled on the first draw and reused afterwards.
	 */
	private int[] levels=null;

	public RainLayer(Context context, boolean animated) {
		super(context, animated);
		this.animated=animated;
	}
	
	@Override
	public void setup ()
	{
		background=WeatherUtils.loadScaledBitmap(context,R.drawable.bg_rain);
	}
	
	@Override
	public void draw (Canvas canvas)
	{
		if (canvas==null) return;
		// A recycled background stops the whole frame, so no drops are drawn either.
		if (BitmapRecycler.isRecycled(background)) {
			return;
		}
		canvas.drawBitmap(background, 0.0F, 0.0F, null);
		
		// Keys are read only on the first frame, so every addActor call must happen before draw
		// first runs. The ascending sort draws key 2 first and key 4 last, on top.
		if (levels==null) {
			Object[] keys=actors.keySet().toArray();
			Arrays.sort(keys);
			levels=new int[keys.length];
			for (int i=0;i<keys.length;i++) {
				int key=(Integer) keys[i];
				levels[i]=key;
			}
			
		}
		
		if (animated) {
			// start takes the current timestamp on the first frame and after update() resets it.
			if (start==0) {
				start=WeatherUtils.getTimestamp();
			}
			
			
			now=WeatherUtils.getTimestamp();
			elapsed=now-start;
			// step counts whole 500 ms periods and phase alternates 0, 1, 0, 1, so the block below
			// runs once per period. On the first frame phase is 0 and equals lastPhase, so the
			// level stays 0 and no drops show for the first 500 ms.
			step=elapsed/500;
			phase=step%2;
			
			if (lastPhase!=phase) {
				lastPhase=phase;
				
				
				
				// Bounce at the ends: from 0 the level climbs one step per period and reaches 10
				// after 5 s. It then falls back to 0 over the next 5 s, a 10 s cycle in all.
				if (dropLevel==10) {
					couldUp=false;
				} else if (dropLevel==0) {
					couldUp=true;
				}
				
				if (!couldUp) {
					dropLevel--;
				} else {
					dropLevel++;
				}
				
				actualDropLevel=dropLevel;
			}
			
			
			

			// Each tier draws only a prefix of its list, so the same drops always appear first as
			// the ramp rises.
			for (int i=0;i<levels.length;i++) {
				int level=levels[i];
				ArrayList drops=(ArrayList) actors.get(level);
				// The multiply happens before the division. 25 drops at level 4 give 100/10 = 10,
				// and at level 10 all 25 drops are drawn.
				int actualSize=drops.size()*actualDropLevel/10;

				for (int j=0;j<actualSize;j++) {
					Actor actor=(Actor) drops.get(j);
					actor.draw(canvas);
				}
			}
		} else {
			for (int i=0;i<levels.length;i++) {
				int level=levels[i];
				ArrayList drops=(ArrayList) actors.get(level);
				for (int j=0;j<drops.size();j++) {
					Actor actor=(Actor) drops.get(j);
					actor.draw(canvas);
				}
			}
		}

	}


	
	@Override
	public void buildDay ()
	{
		// Day builds with false and night with true as buildRain's animated argument, which is
		// separate from the field of the same name.
		buildRain(false);
	}
	
	@Override
	public void buildNight ()
	{
		buildRain(true);
	}
	
	@Override
	protected void buildRain(boolean animated) {
		DisplayConfig configs = DisplayConfig.getInstance(this.context);
		if (trackAngles == null) {
			trackAngles = new ArrayList();
			for (int i = -10; i <= 10; i++) {
				trackAngles.add(Integer.valueOf(i));
			}
		}
		this.map = configs.getRainConfigVariantB();

		// Every key read here must be present in the config map; a missing key yields null, and
		// unboxing it throws NullPointerException.
		int large = ((Integer) this.map.get("largeBitmapAngle")).intValue();
		int medium = ((Integer) this.map.get("mediumBitmapAngle")).intValue();
		int small = ((Integer) this.map.get("tinyBitmapAngle")).intValue();
		// The index picks one entry of trackAngles, so every drop built in this call shares the
		// same tilt. For a tilt of 7, each particle gets angle 90 - 7 = 83, so angles range from
		// 80 to 100.
		int trackAngle = WeatherUtils.randomInt(21);
		int trackAngle_deg = ((Integer) trackAngles.get(trackAngle)).intValue();

		int large_trackAngle = 90 - trackAngle_deg;
		int medium_trackAngle = 90 - trackAngle_deg;
		int small_trackAngle = 90 - trackAngle_deg;
		int large_k = ((Integer) this.map.get("largeRainNum")).intValue();
		int medium_k = ((Integer) this.map.get("mediumRainNum")).intValue();
		int small_k = ((Integer) this.map.get("tinyRainNum")).intValue();
		int largeRainSpeed = ((Integer) this.map.get("largeRainSpeed")).intValue();
		int mediumRainSpeed = ((Integer) this.map.get("mediumRainSpeed")).intValue();
		int smallRainSpeed = ((Integer) this.map.get("tinyRainSpeed")).intValue();
		float largeScaleX = ((Float) this.map.get("rainScaleX")).floatValue();
		float largeScaleY = ((Float) this.map.get("rainScaleY")).floatValue();

		if (animated) {
			largeRainSpeed = 0;
			mediumRainSpeed = 0;
			smallRainSpeed = 0;
		}

		for (int i = 0; i < large_k; i++) {
			RainParticle largeRainParticle = new RainParticle(this.context, 0, largeScaleX, largeScaleY, trackAngle_deg);
			// Bounds reach one bitmap width and height past each screen edge, so drops can start
			// partly off screen. A 40-pixel-wide bitmap on a 1080-pixel screen gives x from -40 to
			// 1120.
			int x_min = -largeRainParticle.getBitmap().getWidth();
			int x_max = WeatherUtils.getScreenWidth(this.context) - x_min;
			int y_min = -largeRainParticle.getBitmap().getHeight();
			int y_max = WeatherUtils.getScreenHeight(this.context) - y_min;
			int[] offset = randomOffset(x_min, x_max, y_min, y_max);
			largeRainParticle.setPosition(offset[0], offset[1]);
			largeRainParticle.setAngle(large_trackAngle);
			largeRainParticle.setSpeed(largeRainSpeed);

			if (animated) {
				largeRainParticle.setStarted(true);
			}
			// Large drops go to key 4, medium to 3 and tiny to 2, so large ones are drawn last and
			// on top.
			addActor(4, largeRainParticle);
		}

		for (int i = 0; i < medium_k; i++) {
			RainParticle mediumRainParticle = new RainParticle(this.context, 1, largeScaleX, largeScaleY, trackAngle_deg);
			int x_min = -mediumRainParticle.getBitmap().getWidth();
			int x_max = WeatherUtils.getScreenWidth(this.context) - x_min;
			int y_min = -mediumRainParticle.getBitmap().getHeight();
			int y_max = WeatherUtils.getScreenHeight(this.context) - y_min;
			int[] offset = randomOffset(x_min, x_max, y_min, y_max);
			mediumRainParticle.setPosition(offset[0], offset[1]);
			mediumRainParticle.setAngle(medium_trackAngle);
			mediumRainParticle.setSpeed(mediumRainSpeed);

			if (animated) {
				mediumRainParticle.setStarted(true);
			}
			addActor(3, mediumRainParticle);
		}

		for (int i = 0; i < small_k; i++) {
			RainParticle tinyRainParticle = new RainParticle(this.context, 2, largeScaleX, largeScaleY, trackAngle_deg);
			int x_min = -tinyRainParticle.getBitmap().getWidth();
			int x_max = WeatherUtils.getScreenWidth(this.context) - x_min;
			int y_min = -tinyRainParticle.getBitmap().getHeight();
			int y_max = WeatherUtils.getScreenHeight(this.context) - y_min;
			int[] offset = randomOffset(x_min, x_max, y_min, y_max);
			tinyRainParticle.setPosition(offset[0], offset[1]);
			tinyRainParticle.setAngle(small_trackAngle);
			tinyRainParticle.setSpeed(smallRainSpeed);

			if (animated) {
				tinyRainParticle.setStarted(true);
			}
			addActor(2, tinyRainParticle);
		}
	}
	
	
	

	
	@Override
	public void update() {
		// Acts only after draw has built levels; before the first frame it changes nothing. It
		// zeroes each actor's last time and every ramp counter, so the next animated draw takes a
		// fresh start timestamp and begins again at level 0 with no drops shown.
		if (levels != null) {
			if (actors != null) {
				for (int i = 0; i < levels.length; i++) {
					ArrayList drawActors = (ArrayList) actors.get(levels[i]);
					if (drawActors != null) {
						for (int j = 0; j < drawActors.size(); j++) {
							Actor actor = (Actor) drawActors.get(j);
							actor.setLastTime(0L);
						}
					}
				}
				this.start = 0L;
				this.now = 0L;
				this.elapsed = 0L;
				this.step = 0L;
				this.phase = 0L;
				this.lastPhase = 0L;
				this.couldUp = true;
				this.dropLevel = 0;
				this.actualDropLevel = 0;
				chooseTilt(true);
			}
		}
	}
}
