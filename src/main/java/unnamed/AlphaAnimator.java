/*
 * Animates a layer item's alpha, written to the owner as property 9, from the alpha children of an
 * animator element. parse builds one keyframe per alpha child. For each child that has a value, it
 * also stores an expression and the index of that child's keyframe. update re-evaluates those
 * expressions into their keyframes. applyAlpha interpolates the expressions against the elapsed
 * time that the base class computes.
 */
package unnamed;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class AlphaAnimator extends Animator {
	public ArrayList alphaValues;
	public long alphaTime;
	private ArrayList valueFrames;

	public AlphaAnimator(LayerItem layerItem) {
		super(layerItem);
	}

	@Override
	public void parse(LockScreen lockScreen, Element animatorElement) {
		if (ResourceUtils.b(animatorElement.getAttribute("name")))
			this.name = animatorElement.getAttribute("name");
		if (ResourceUtils.b(animatorElement.getAttribute("animstate")))
			this.state = Integer.parseInt(animatorElement
					.getAttribute("animstate"));
		this.keyFrames = new ArrayList();
		this.alphaValues = new ArrayList();
		this.valueFrames = new ArrayList();
		NodeList nodeList = animatorElement.getElementsByTagName("alpha");
		int count = nodeList.getLength();
		for (int j = 0;; j++) {
			if (j >= count) {
				if (count > 0)
					computeDuration();
				return;
			}
			Element element = (Element) nodeList.item(j);
			if (ResourceUtils.b(element.getAttribute("value"))) {
				Expression expression = new Expression(
						element.getAttribute("value"), 0.0, this.owner, 9);
				this.alphaValues.add(expression);
				// Recording the keyframe index lets update write the value back to the right frame
				// even when earlier alpha children had no value.
				this.valueFrames.add(Integer.valueOf(this.keyFrames.size()));
			}
			// A child without a time reuses the previous child's time, because alphaTime keeps its
			// last value between iterations.
			if (ResourceUtils.b(element.getAttribute("time")))
				this.alphaTime = Long.parseLong(element.getAttribute("time"));
			this.keyFrames.add(new KeyFrame(1, 0.0F, this.alphaTime));
		}
	}

	/**
	 * Re-evaluates each alpha expression and copies the result into the keyframe it was
	 * parsed from.
	 */
	public void update() {
		int count = alphaValues.size();
		if (count > 0) {
			for (int j = 0; j < count; j++) {
				Expression expression = (Expression) alphaValues.get(j);
				expression.d();
				((KeyFrame) keyFrames.get(((Integer) valueFrames.get(j)).intValue())).setValue((float) expression.b());
			}
		}
	}

	public void applyAlpha() {
		float alpha ;
		if (shouldAnimate(24)) {
			alpha = interpolate(elapsed, alphaValues);
			owner.a(9, alpha);
		}
		// After at least one completed loop, since shouldAnimate increments endIndex on each wrap,
		// and with elapsed back at zero, alpha is pinned to the last expression's value.
		if ((alphaValues.size() > 0) && (elapsed == 0L) && (endIndex != 0)){
			alpha = (float) ((Expression) alphaValues.get(-1 + alphaValues.size())).b();
			owner.a(9, alpha);
		}
	}
}
