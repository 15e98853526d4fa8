/*
 * Abstract scene layer that holds Resources and a size, leaving start, stop, update and draw to
 * subclasses.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Canvas;

/*
 * 场景的一个层
 */
public abstract class SceneLayer  {
	public int size;
	public Resources resources;

	public SceneLayer(Resources resources) {
        this.resources = resources;
    }

	/**
	 * Only the height is stored in size; the width is dropped.
	 */
	public void setSize(int w, int h) {
		size = h;
	}

	public abstract void start();

	public abstract void stop();

	public abstract void update();

	public abstract void draw(Canvas canvas);
}
