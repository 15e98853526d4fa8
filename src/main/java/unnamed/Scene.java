/*
 * Holds a scene's actors grouped by integer layer and draws the background, then every layer in
 * ascending order. Subclasses fill it through setup and then buildDay or buildNight, all called
 * from the constructor. The sorted layer list is built on the first draw and reused until clear or
 * dispose resets it. setTime writes each actor's lastTime, so the next step is measured from that
 * time.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public abstract class Scene {
	private final static String TAG = Scene.class.getName();

	protected HashMap actors = new HashMap();
	protected Bitmap background;
	protected int zOrder;
	protected int[] sortedLayers = null; // ascending sort list
	protected Context context;
	protected boolean reversed;

	public abstract void buildDay();

	public abstract void buildNight();

	public abstract void setup();

	public Scene(Context context, boolean daytime) {
		this.context = context;
		// setup and the build methods run inside this constructor, before the subclass's own field
		// initializers, so they must not rely on those fields; the other constructors set zOrder
		// and reversed first, so those can be read.
		setup();

		if (daytime) {
			buildDay();
		} else {
			buildNight();
		}
	}

	public Scene(Context context, boolean daytime, int zOrder) {
		this.context = context;
		this.zOrder = zOrder;
		setup();

		if (daytime) {
			buildDay();
		} else {
			buildNight();
		}
	}

	public Scene(Context context, boolean daytime, int zOrder, boolean reversed) {
		this.context = context;
		this.zOrder = zOrder;
		this.reversed = reversed;
		setup();

		if (daytime) {
			buildDay();
		} else {
			buildNight();
		}
	}

	public synchronized void draw(Canvas canvas) {
		if (canvas != null && !BitmapRecycler.isUnusable(background)) {
			// A layer added after this point is not drawn until sortedLayers is reset, while new
			// actors on existing layers are drawn.
			if (sortedLayers == null) {

				Integer[] unsorted = (Integer[]) actors.keySet().toArray(new Integer[actors.size()]);
				Arrays.sort(unsorted);
				sortedLayers = new int[unsorted.length];
				for (int i = 0; i < unsorted.length; i++) {
					sortedLayers[i] = unsorted[i].intValue();
				}
			}

			canvas.drawBitmap(background, 0, 0, null);

			for (int i = 0; i < sortedLayers.length; i++) {
				ArrayList al = (ArrayList) actors.get(sortedLayers[i]);
				if (al != null) {
					int size = al.size();
					for (int j = 0; j < size; j++) {
						Actor actor = (Actor) al.get(j);
						actor.draw(canvas);
					}
				}
			}
		}
	}

	public void addActor(int layer, Actor actor) {
		ArrayList actorList = (ArrayList) actors.get(layer);

		if (actorList == null) {
			actorList = new ArrayList();
			actors.put(layer, actorList);
		}

		actorList.add(actor);
	}

	public void update() {
		// A zero lastTime makes computeStep reuse the previous frame gap instead of counting a
		// pause.
		setTime(0);
	}

	public void setTime(final long time) {
		if (sortedLayers != null && actors != null) {
			for (int i = 0; i < sortedLayers.length; i++) {
				ArrayList actorList = (ArrayList) actors.get(sortedLayers[i]);
				int size = actorList.size();
				for (int j = 0; j < size; j++) {
					Actor actor = (Actor) actorList.get(j);
					actor.lastTime = time;
				}
			}
		}
	}

	public void clear() {
		this.sortedLayers = null;
		actors.clear();
		if (background != null && !background.isRecycled()) {
			background.recycle();
		}
		
		WeatherSceneUtil.clearBitmapCache();
	}

	public void dispose(boolean all) {
		sortedLayers = null;
		actors.clear();
		if (background != null && !background.isRecycled()) {
			background.recycle();
		}
	}

}
