/*
 * Links one condition expression, optional from and to layer items, and an action group looked up
 * by name. Each fire variant first checks its preconditions. It then runs the group's SELF items
 * in place and posts a message, with what 0, that carries the group under the key action to the
 * caller's handler. The variants differ in what they check and in whether they report success.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import org.w3c.dom.Element;

public class BehaviorAction {
	private Expression condition;
	private LayerItem fromWidget;
	private LayerItem toWidget;
	private ActionGroup action;

	public void parse(LockScreen lockScreen, Element element) {
		condition = new Expression(element.getAttribute("condition"), 1.0D);
		String fromAttr = element.getAttribute("from");
		if (ResourceUtils.b(fromAttr)) {
			fromWidget = EngineConfig.d(lockScreen.toString(), fromAttr);
			if (fromWidget != null)
				fromWidget.e(true);
		}
		String toAttr = element.getAttribute("to");
		if (ResourceUtils.b(toAttr)) {
			toWidget = EngineConfig.d(lockScreen.toString(), toAttr);
			if (toWidget != null)
				toWidget.e(true);
		}
		String actionAttr = element.getAttribute("action");
		if (ResourceUtils.b(actionAttr))
			action = lockScreen.c(actionAttr);
	}

	/**
	 * Truncates the condition value toward zero, so 1.7 counts as met while 0.99 and 2.0 do not.
	 */
	public boolean isConditionMet() {
		int i = (int) condition.b();
		if (i != 1) {
			return false;
		}else {
			return true;
		}
	}

	public void addToTargets(ArrayList arrayList) {
		if (toWidget != null)
			arrayList.add(toWidget);
	}

	public void addFromTargets(ArrayList arrayList) {
		if (fromWidget != null)
			arrayList.add(fromWidget);
	}

	public void fire(Handler handler) {
		if (!isConditionMet())
			return;
		if (action == null)
			return;
		action.runSelfActions();
		Message message = handler.obtainMessage();
		message.what = 0;
		Bundle bundle = new Bundle();
		bundle.putParcelable("action", this.action);
		message.setData(bundle);
		handler.sendMessage(message);
	}

	/**
	 * Unlike fire, this also runs the group's SENDMSG items on the handler. It returns true once
	 * it has posted, which is what lets dispatchTap stop.
	 */
	public boolean fireAndReturn(Handler handler) {
		if (!isConditionMet())
			return false;
		if (action == null)
			return false;
		action.runSelfActions();
		this.action.runMessageActions(handler);
		Message message = handler.obtainMessage();
		message.what = 0;
		Bundle bundle = new Bundle();
		bundle.putParcelable("action", this.action);
		message.setData(bundle);
		handler.sendMessage(message);
		return true;
	}

	/**
	 * Checks the to widget's e(x, y) before the condition. Without a to widget or a group, it
	 * returns false without evaluating the condition.
	 */
	public boolean fireAt(Handler handler, float x, float y) {
		if (toWidget == null)
			return false;
		if (action == null)
			return false;
		if (!toWidget.e(x, y))
			return false;
		if (!isConditionMet())
			return false;
		this.action.runSelfActions();
		Message message = new Message();
		message.what = 0;
		Bundle bundle = new Bundle();
		bundle.putParcelable("action", this.action);
		message.setData(bundle);
		handler.sendMessage(message);
		return true;
	}

	/**
	 * Evaluates the condition first and then needs both widgets. toX and toY are checked against
	 * the to widget, and fromX and fromY against the from widget.
	 */
	public void fireInRect(float toX, float toY, float fromX, float fromY, Handler handler) {
		if (!isConditionMet())
			return;
		if ((fromWidget == null) || (toWidget == null))
			return;
		if (!fromWidget.e(fromX, fromY))
			return;
		if (!toWidget.e(toX, toY))
			return;
		if (action == null)
			return;
		action.runSelfActions();
		Message message = new Message();
		message.what = 0;
		Bundle bundle = new Bundle();
		bundle.putParcelable("action", this.action);
		message.setData(bundle);
		handler.sendMessage(message);
	}

	public LayerItem getToWidget() {
		return this.toWidget;
	}

	public LayerItem getFromWidget() {
		return this.fromWidget;
	}
}
