/*
 * Handler that performs the item-alignment scroll that the list's scroll listener requests with
 * message 1.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Message;

import net.renrira.launcher.widget.clockweather.DefaultContentView41;

public class DefaultContentView41ScrollHandler extends Handler {
	final DefaultContentView41 view;

	public DefaultContentView41ScrollHandler(DefaultContentView41 view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			int itemOffset = msg.arg1;
			// On SDK level 7 or lower it jumps straight to the position in arg2; newer levels
			// scroll smoothly by the pixel offset in arg1 over 200 ms.
			if (Build.VERSION.SDK_INT <= 7) {
				DefaultContentView41.getListView(this.view).setSelection(
						msg.arg2);
			} else {
				DefaultContentView41.getListView(this.view)
						.smoothScrollBy(itemOffset, 200);
			}
		}
	}
}
