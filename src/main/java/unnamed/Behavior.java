/*
 * Reads a behavior element into a verb code, a target object name and a list of BehaviorAction
 * entries. bind then attaches it to a named layer item or lock layer by installing a listener
 * chosen by the verb. Those listeners call back into the dispatch methods, which walk the actions
 * in parse order and fire matching ones through the handler stored by bind. A trigger attribute
 * instead registers this object as an observer of an expression. parse must precede bind, because
 * bind uses the verb and target lists that parse fills.
 */
package unnamed;

import android.os.Handler;
import android.util.Log;

import com.qihoo360.launcher.theme.engine.core.ui.LockLayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Behavior implements ValueObserver {
	private static HashMap VERB_CODES = new HashMap();
	private String name;
	private String objectName;
	/**
	 * Stays -1 when the verb attribute is missing or unknown. That matches no case in either
	 * attach switch, though attachToWidget still calls widget.a(true) and widget.g().
	 */
	private int verb = -1;
	ArrayList behaviors = new ArrayList();
	private ArrayList fromTargets = new ArrayList();
	private ArrayList toTargets = new ArrayList();
	private Handler handler;
	/**
	 * Starts at 0, so the first nonzero trigger value fires the actions.
	 */
	private double lastValue = 0.0D;

	public void parse(LockScreen lockScreen, Element element) throws LayoutException {
		if (element == null) {
			throw new LayoutException("behavior element is null!");
		}
		name = element.getAttribute("name");
		objectName = element.getAttribute("object");
		String verbAttr = element.getAttribute("verb");
		if (ResourceUtils.b(verbAttr)) {
			Integer code = ((Integer) VERB_CODES.get(verbAttr));
			if (code != null)
				verb = code.intValue();
		}
		String triggerAttr = element.getAttribute("trigger");
		Log.v("time_trigger", "trigger expression is " + triggerAttr);
		if (ResourceUtils.b(triggerAttr)) {
			// Clearing the object name makes bind attach no listener. bind still stores the
			// handler that onValueChanged passes to each action.
			objectName = null;
			Expression triggerExpression = new Expression(triggerAttr, 0D);
			triggerExpression.a(this);
			triggerExpression.d();
		}
		NodeList nodeList = element.getElementsByTagName("behavior_element");
		if (nodeList != null) {
			int count = nodeList.getLength();
			for (int k = 0;; k++) {
				if (k >= count)
					return;
				Element behaviorElement = (Element) nodeList.item(k);
				BehaviorAction action = new BehaviorAction();
				action.parse(lockScreen, behaviorElement);
				behaviors.add(action);
				// Gathers each action's to and from widgets into the lists that the drag and move
				// verbs hand to the widget.
				action.addToTargets(this.toTargets);
				action.addFromTargets(this.fromTargets);
			}
		}
	}

	public void bind(LockScreen lockScreen, Handler handler) {
		this.handler = handler;
		// A layer item with this name takes precedence over a lock layer with the same name.
		if (ResourceUtils.b(objectName)) {
			LayerItem view = EngineConfig.d(lockScreen.toString(), objectName);
			if (view != null) {
				attachToWidget(lockScreen, handler, view);
			} else {
				LockLayer screenSaver = lockScreen.b(objectName);
				if (screenSaver != null) {
					attachToLayer(screenSaver, handler);
				} else {
					if (objectName.equals("avatar")) {
						ArrayList widgets = lockScreen.b();
						if (widgets != null)
							if (widgets.size() == 0);
					}
				}
			}
		}
	}

	private void attachToWidget(LockScreen lockScreen, Handler handler,
			LayerItem widget) {
		if (widget != null) {
			widget.a(true);
			boolean attached = false;
			switch (verb) {
			case 0:
				widget.a(new BehaviorActionListener(this, widget, handler));
				break;
			case 1:
				widget.a(new BehaviorMoveListener(this, widget, handler));
				break;
			case 2:
				widget.a(new BehaviorUpListener(this, widget, handler));
				break;
			case 3:
				widget.a(new BehaviorClickListener(this, widget, handler));
				break;
			case 4:
				widget.b(true);
				widget.a(new BehaviorLongClickListener(this, widget, handler));
				break;
			case 5:
				widget.a(new BehaviorDoubleClickListener(this, widget, handler));
				break;
			case 6:
				widget.c(true);
				widget.a(toTargets);
				widget.a(new BehaviorDragToListener(this, handler, widget));
				break;
			case 7:
				widget.c(true);
				widget.b(toTargets);
				widget.a(new BehaviorDragInListener(this, handler, widget));
				break;
			case 8:
				widget.c(true);
				widget.c(fromTargets);
				widget.a(new BehaviorDragOutListener(this, handler));
				break;
			case 10:
				widget.d(true);
				widget.a(new HandlerDispatchListener(this, handler));
				break;
			case 11:
				widget.d(true);
				widget.a(new ClickDispatchListener(this, handler));
				break;
			case 12:
				widget.d(true);
				widget.a(new BehaviorSlideUpListener(this, handler));
				break;
			case 13:
				widget.d(true);
				widget.a(new BehaviorSlideDownListener(this, handler));
				break;
			case 14:
				widget.d(toTargets);
				widget.a(new BehaviorMoveInListener(this, handler));
				break;
			case 15:
				widget.e(fromTargets);
				widget.a(new BehaviorMoveOutListener(this, handler));
				break;
			case 17:
				widget.a(true, 0);
				widget.a(new BehaviorScrollXListener(this, widget, handler));
				break;
			case 18:
				widget.a(true, 1);
				widget.a(new BehaviorScrollYListener(this, widget, handler));
				break;
			case 19:
				widget.h();
				widget.a(new BehaviorSlideOverListener(this, handler));
				attached = true;
				break;
			default:
				break;
			}
			// Only the slide_over case sets attached, so every other verb, including unmatched
			// ones, ends with widget.g().
			if (!attached)
				widget.g();
		}
	}

	/**
	 * Only the slide, on_init and on_refresh verbs apply to lock layers; any other verb leaves the
	 * layer unchanged.
	 */
	private void attachToLayer(LockLayer layer, Handler handler) {
		switch (verb) {
		case 9:
			layer.setSlideListener(new BehaviorSlideListener(this, handler));
			break;
		case 20:
			layer.setOnInitListener(new BehaviorInitListener(this, handler));
			break;
		case 21:
			layer.setOnRefreshListener(new BehaviorRefreshListener(this, handler));
			break;
		default:
			break;
		}
	}

	/**
	 * Stops at the first action whose condition holds and that has an action group, so later
	 * matching actions do not fire.
	 */
	void dispatchTap(LayerItem widget, Handler handler) {
		Iterator iterator = this.behaviors.iterator();
		while (true) {
			if (!iterator.hasNext())
				return;
			BehaviorAction action = (BehaviorAction) iterator
					.next();
			if (action.fireAndReturn(handler))
				return;
		}
	}

	/**
	 * Stops at the first action that has a to widget and a group, whose to widget's e(x, y)
	 * returns true, and whose condition holds.
	 */
	final void dispatchMove(LayerItem widget, Handler handler,
			float x, float y) {
		Iterator iterator = this.behaviors.iterator();
		while (true) {
			if (!iterator.hasNext())
				return;
			BehaviorAction action = (BehaviorAction) iterator
					.next();
			if (action.fireAt(handler, x, y))
				return;
		}
	}

	/**
	 * Takes the first action whose from widget equals the given widget and ends the walk there. If
	 * fire then finds the condition false, nothing fires and later actions are not tried.
	 */
	final void dispatchDragTo(LayerItem widget, Handler handler) {
		Iterator iterator = this.behaviors.iterator();
		while (true) {
			if (!iterator.hasNext())
				return;
			BehaviorAction action = (BehaviorAction) iterator
					.next();
			if (!widget.equals(action.getFromWidget()))
				continue;
			action.fire(handler);
			return;
		}
	}

	/**
	 * Matches on the action's to widget where dispatchDragTo matches on the from widget; otherwise
	 * the walk is the same.
	 */
	final void dispatchDragFrom(LayerItem widget, Handler handler) {
		Iterator iterator = this.behaviors.iterator();
		while (true) {
			if (!iterator.hasNext())
				return;
			BehaviorAction action = (BehaviorAction) iterator
					.next();
			if (!widget.equals(action.getToWidget()))
				continue;
			action.fire(handler);
			return;
		}
	}

	final void dispatchDragOut(LayerItem widget, Handler handler) {
		Iterator iterator = this.behaviors.iterator();
		while (true) {
			if (!iterator.hasNext())
				return;
			BehaviorAction action = (BehaviorAction) iterator
					.next();
			if (!widget.equals(action.getFromWidget()))
				continue;
			action.fire(handler);
			return;
		}
	}

	/**
	 * Fires all actions, not just the first, when the value is nonzero and differs from the last
	 * value. For example, values 0, 1, 1, 0, 1 fire on the second and fifth calls. lastValue is
	 * updated on every call.
	 */
	@Override
	public void onValueChanged(Object source, double value) {
		Log.v("time_trigger", "lock behavior notify changes!" + value);
		if ((value != 0.0D) && (this.lastValue != value)) {
			Iterator iterator = this.behaviors.iterator();
			while (true) {
				if (!iterator.hasNext()) {
					this.lastValue = value;
					return;
				}
				BehaviorAction action = (BehaviorAction) iterator
						.next();
				action.fire(this.handler);
			}
		} else {
			this.lastValue = value;
		}
	}

	static {
		VERB_CODES.put("down", Integer.valueOf(0));
		VERB_CODES.put("move", Integer.valueOf(1));
		VERB_CODES.put("up", Integer.valueOf(2));
		VERB_CODES.put("onclick", Integer.valueOf(3));
		VERB_CODES.put("longclick", Integer.valueOf(4));
		VERB_CODES.put("doubleclick", Integer.valueOf(5));
		VERB_CODES.put("dragto", Integer.valueOf(6));
		VERB_CODES.put("dragin", Integer.valueOf(7));
		VERB_CODES.put("dragout", Integer.valueOf(8));
		VERB_CODES.put("slide", Integer.valueOf(9));
		VERB_CODES.put("slide_left", Integer.valueOf(10));
		VERB_CODES.put("slide_right", Integer.valueOf(11));
		VERB_CODES.put("slide_up", Integer.valueOf(12));
		VERB_CODES.put("slide_down", Integer.valueOf(13));
		VERB_CODES.put("movein", Integer.valueOf(14));
		VERB_CODES.put("moveout", Integer.valueOf(15));
		VERB_CODES.put("moveto", Integer.valueOf(16));
		VERB_CODES.put("scroll_x", Integer.valueOf(17));
		VERB_CODES.put("scroll_y", Integer.valueOf(18));
		VERB_CODES.put("slide_over", Integer.valueOf(19));
		VERB_CODES.put("on_init", Integer.valueOf(20));
		VERB_CODES.put("on_refresh", Integer.valueOf(21));
	}
}
