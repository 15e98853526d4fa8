/*
 * Handler that passes the skin-applied message from ClockWeatherSkin.applySkin on to a caller's
 * handler, turning code 100 into code 10.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class SkinApplyHandler extends Handler {
   final ClockWeatherSkinType type;
   final Handler target;

   SkinApplyHandler(ClockWeatherSkinType type, Handler target) {
      this.type = type;
      this.target = target;
   }

   public void handleMessage(Message msg) {
      // forwards the "skin applied" notice to the caller's handler
      if(this.target != null && msg.what == 100) {
         // The reply is obtained for this handler but sent to target, and arg1 1 reports success;
         // other message codes are dropped.
         Message reply = AppUtils.obtainMessage(this, 10, null, null);
         reply.arg1 = 1;
         this.target.sendMessage(reply);
      }

   }
}
