/*
 * Holds a named list of action items read from a layout element and runs subsets of them by their
 * type. parse must be called first, since it creates the list that the three run methods walk.
 * runActions skips SELF items and runSelfActions runs only SELF items; both call ViewRefresher.a()
 * once after the loop. runMessageActions runs only SENDMSG items and does no refresh.
 * writeToParcel writes nothing to the parcel.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ActionGroup implements Parcelable {
	private String name;
	private ArrayList actions;

	public void parse(LockScreen lockScreen, Element element) throws LayoutException {
		if (element == null) {
			throw new LayoutException("Restraint is null!");
		}
		name = element.getAttribute("name");
		actions = new ArrayList();
		// getElementsByTagName matches action_element nodes at any depth below this element, not
		// only direct children, and keeps document order.
		NodeList nodeList = element.getElementsByTagName("action_element");
		if (nodeList != null) {
			int count = nodeList.getLength();
			for (int j = 0; j < count; j++) {
				ActionItem item = new ActionItem();
				Element actionElement = (Element) nodeList.item(j);
				item.a(lockScreen, actionElement);
				actions.add(item);
			}
		}
	}

	public String getName() {
		return name;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int parcelableWriteSelf) {
	}

	public void runActions(Context context, boolean flag) {
		Iterator iterator = this.actions.iterator();
		while (true) {
			if (!iterator.hasNext()) {
				ViewRefresher.a();
				return;
			}
			ActionItem item = (ActionItem) iterator.next();
			if (item.b() == ActionType.SELF)
				continue;
			item.a(context, flag);
		}
	}

	public void runSelfActions() {
		Iterator iterator = this.actions.iterator();
		while (true) {
			if (!iterator.hasNext()) {
				ViewRefresher.a();
				return;
			}
			ActionItem item = (ActionItem) iterator.next();
			if (item.b() != ActionType.SELF)
				continue;
			item.a();
		}
	}

	public void runMessageActions(Handler handler) {
		Iterator iterator = this.actions.iterator();
		while (true) {
			if (!iterator.hasNext())
				return;
			ActionItem item = (ActionItem) iterator.next();
			if (item.b() != ActionType.SENDMSG)
				continue;
			item.a(handler);
		}
	}
}
