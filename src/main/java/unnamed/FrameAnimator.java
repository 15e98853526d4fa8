/*
 * Animates a layer item's drawable by cycling through frame children, each naming a resource and a
 * time. The owner must be an AnimatedElement, since the constructor casts it. update advances
 * elapsed through shouldAnimate and hands the chosen drawable to the view.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class FrameAnimator extends Animator {
	private AnimatedElement view;
	public String resName;
	public long frameTime;
	private Drawable drawable;

	public FrameAnimator(LayerItem layerItem) {
		super(layerItem);
		this.view = (AnimatedElement) layerItem;
	}

	@Override
	public void parse(LockScreen lockScreen, Element animatorElement) {
		if (ResourceUtils.b(animatorElement.getAttribute("name")))
			this.name = animatorElement.getAttribute("name");
		if (ResourceUtils.b(animatorElement.getAttribute("animstate")))
			this.state = Integer.parseInt(animatorElement
					.getAttribute("animstate"));
		this.keyFrames = new ArrayList();
		NodeList nodeList = animatorElement.getElementsByTagName("frame");
		int frameCount = nodeList.getLength();
		for (int j = 0;; j++) {
			if (j >= frameCount) {
				if (frameCount > 0)
					computeDuration();
				return;
			}
			Element element = (Element) nodeList.item(j);
			// A frame missing res or time keeps the previous frame's drawable or time, because
			// both fields carry over between iterations.
			this.resName = element.getAttribute("res");
			if (ResourceUtils.b(element.getAttribute("time")))
				this.frameTime = Long.parseLong(element.getAttribute("time"));
			if (ResourceUtils.b(this.resName))
				this.drawable = DrawableCache.a(this.resName);
			this.keyFrames.add(new KeyFrame(4, this.drawable, this.frameTime));
		}
	}

	/**
	 * Returns the frame before the first keyframe whose time exceeds the given time. With times 0,
	 * 100 and 200 and time 150, index 2 is found and frame 1 is shown.
	 */
	public Drawable getFrame(long time) {
		int index = findFrameIndex(time);
		Drawable frameDrawable ;
		if (index == 0){
			frameDrawable = ((KeyFrame) this.keyFrames.get(index)).drawable;
		}else {
			frameDrawable = ((KeyFrame) this.keyFrames.get(index - 1)).drawable;
		}
		return frameDrawable;
	}

	public void update() {
		if (shouldAnimate(25)) {
			view.a(getFrame(elapsed));
		}
	}
}
