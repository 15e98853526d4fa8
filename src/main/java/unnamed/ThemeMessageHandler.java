/*
 * Handler that reacts only to messages whose what is 3. It reads the "msg" string from the message
 * data and passes it to ThemeView.dispatchAction; all other messages are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import net.renrira.launcher.widget.clockweather.components.ThemeView;

public class ThemeMessageHandler extends Handler {

    final ThemeView themeView;

    public ThemeMessageHandler(ThemeView themeView) {
        super();
        this.themeView = themeView;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 3:
                String action = msg.getData().getString("msg");
                ThemeView.dispatchAction(themeView, action);
                break;
        }
    }
}
