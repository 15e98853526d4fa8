/*
 * Holds one keyframe: a time in the animation plus either a scalar value, a drawable, or an x and
 * y pair, depending on the constructor used. The caller sets type; alpha frames use 1 and drawable
 * frames use 4.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public class KeyFrame {
	public int type;
	public long time;
	public float x;
	public float y;
	public float value;
	public Drawable drawable;

	public KeyFrame(int type, float value, long time) {
		this.type = type;
		this.value = value;
		this.time = time;
	}

	public KeyFrame(int type, Drawable drawable, long time) {
		this.type = type;
		this.drawable = drawable;
		this.time = time;
	}

	public KeyFrame(int type, float x, float y,
			long time) {
		this.type = type;
		this.x = x;
		this.y = y;
		this.time = time;
	}

	public void setValue(float value) {
		this.value = value;
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}
}
