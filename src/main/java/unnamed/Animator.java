/*
 * Base for keyframe animators. Subclasses fill keyFrames in parse and then call computeDuration to
 * set the loop length. Each update calls shouldAnimate to advance elapsed before it reads a value.
 * In state 0 the counters reset; state 1 runs from the startTime set by setState; state 2 follows
 * the clock modulo duration.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;

import org.w3c.dom.Element;

public abstract class Animator {
	protected ArrayList keyFrames;
	protected int startIndex = 0;
	protected int endIndex = 0;
	protected long startTime = 0L;
	protected long duration;
	protected long elapsed;
	protected int state = 2;
	protected LayerItem owner;
	protected String name;

	public Animator(LayerItem layerItem) {
		this.owner = layerItem;
	}

	public void parse(LockScreen lockScreen, Element element) {
	}

	/**
	 * Uses the last keyframe's time as the duration, and only when that time is zero scans for the
	 * largest time. It fails on an empty list, so subclasses call it only when frames exist.
	 */
	public long computeDuration() {
		this.duration = ((KeyFrame) this.keyFrames.get(-1 + this.keyFrames.size())).time;
		if (this.duration != 0L)
			return this.duration;
		int i = -1 + this.keyFrames.size();
		while (true) {
			if (i < 0)
				return this.duration;
			if (this.duration < ((KeyFrame) this.keyFrames.get(i)).time)
				this.duration = ((KeyFrame) this.keyFrames.get(i)).time;
			i--;
		}
	}

	/**
	 * Returns the first keyframe whose time exceeds the given time, or the last index when none
	 * does.
	 */
	public int findFrameIndex(float time) {
		for (int i = 0;; i++) {
			if (i >= this.keyFrames.size())
				return -1 + this.keyFrames.size();
			if (time < ((KeyFrame) this.keyFrames.get(i)).time) {
				return i;
			}
		}
	}

	public float interpolate(long time, ArrayList values) {
		int i = findFrameIndex(time);
		float value = (float) ((Expression) values.get(i)).b();
		float startValue;
		long animTime;
		if (i == 0) {
			startValue = value;
			animTime = 0L;
		} else {
			startValue = (float) ((Expression) values.get(i - 1)).b();
			animTime = ((KeyFrame) this.keyFrames.get(i - 1)).time;
		}
		long endTime = ((KeyFrame) this.keyFrames.get(i)).time;
		if (endTime != animTime) {
			// With frames at times 0 and 100 and values 0 and 1, time 25 selects index 1 and
			// yields 0 + 1 * 25 / 100 = 0.25.
			startValue += (value - startValue) * (time - animTime) / (endTime - animTime);
		}
		return startValue;
	}

	public void setState(int state) {
		this.state = state;
		Logger.a("Animator", "Animator : " + toString() + " state " + this.state);
		// Only the first switch into state 1 records startTime. startIndex stays nonzero until
		// shouldAnimate sees state 0, so later calls keep the old start.
		if ((this.state == 1) && (this.startIndex == 0)) {
			this.startTime = (long) EngineConfig.a(1);
			this.startIndex = (1 + this.startIndex);
			this.elapsed = 0L;
		}
	}

	protected boolean shouldAnimate(int property) {
		boolean animate = false;
		if (state == 0) {
			startIndex = 0;
			endIndex = 0;
		} else {
			long lastElapsed = elapsed;
			if (duration != 0L) {
				if (state == 1) {
					elapsed = ((long) EngineConfig.a(1) - startTime) % duration;
					Log.v("Animator", "shouldAnimate dt : " + elapsed
							+ "||lastdt : " + lastElapsed
							+ "|| startIndex : " + startIndex
							+ "|| endIndex : " + endIndex);
					// A smaller elapsed than last time means the modulo wrapped. The owner
					// property is reset to 0, a loop is counted in endIndex, and this tick returns
					// false.
					if (elapsed < lastElapsed) {
						owner.a(property, 0.0F);
						elapsed = 0L;
						startIndex = 0;
						endIndex = (1 + endIndex);
						return animate;
					}
				} else if (state == 2) {
					elapsed = ((long) EngineConfig.a(1) % duration);
				}
				animate = true;
			}
		}
		return animate;
	}
}
