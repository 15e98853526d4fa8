/*
 * Sends the Message stored for whichever controller view was clicked, then always posts a dismiss
 * request to the controller's handler. Message.obtain copies the stored message, so the original
 * stays available for the next click.
 */
package unnamed;

import android.os.Message;
import android.view.View;

import com.qihoo360.launcher.dialog.AlertController;

public class ButtonClickListener implements View.OnClickListener {
    public ButtonClickListener(AlertController controller) {
        this.controller = controller;
    }

    public void onClick(View v) {
        Message m = null;
        // Each view is matched only if a message is stored for it. A click on an unmatched view
        // still reaches the dismiss step below.
        if ((v == AlertController.a(controller)) && (AlertController.b(controller) != null)) {
            m = Message.obtain(AlertController.b(controller));
        }
        else if ((v == AlertController.c(controller)) && (AlertController.d(controller) != null)) {
            m = Message.obtain(AlertController.d(controller));
        }
        else if ((v == AlertController.e(controller)) && (AlertController.f(controller) != null)) {
            m = Message.obtain(AlertController.f(controller));
        }

        if (m != null) {
            m.sendToTarget();
        }

        // Post a message so we dismiss after the above handlers are executed
        AlertController.h(controller).obtainMessage(1, AlertController.g(controller)).sendToTarget();
    }

    private final AlertController controller;
}
