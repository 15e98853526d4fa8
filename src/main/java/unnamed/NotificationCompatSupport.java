/*
 * Supplies a NotificationCompat builder tied to one fixed channel id, and registers that channel
 * on Android 8 and later each time a builder is created.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

public class NotificationCompatSupport {
    /**
     * The same id is used by the builder and by the channel it registers.
     */
    public static final String CHANNEL_ID = "channel_id_update";

    /** The support library's builder, on a notification channel of its own (Android 8 and later). */
    public static class NotificationCompatBuilder extends NotificationCompat.Builder {

        public NotificationCompatBuilder(Context context) {
            super(context, CHANNEL_ID);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // Registering an id that already exists does not create a second channel; low
                // importance means the channel makes no sound.
                nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "update", NotificationManager.IMPORTANCE_LOW));
            }
        }
    }
}
