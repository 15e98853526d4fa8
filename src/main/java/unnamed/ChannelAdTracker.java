package unnamed;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.Locale;

/** Reads the device's advertising id (OAID) through the vendor's id service, chosen by Build.MANUFACTURER. */
public class ChannelAdTracker {

    public interface DeviceIdCallback {
        void onIdReceived(@NonNull String id);
    }

    public final Context context;

    public ChannelAdTracker(Context context) {
        this.context = context.getApplicationContext();
    }

    /** On a worker thread (the vendor services answer through the main thread); a device without an id service never calls back. */
    public void requestId(final DeviceIdCallback callback) {
        new Thread("ChannelAdTracker") {
            @Override
            public void run() {
                String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.US);
                try {
                    if (maker.equals("huawei") || maker.equals("honor")) {
                        new OpenIdFetcher(context).fetchOpenId(callback);
                    } else if (maker.equals("vivo")) {
                        String oaid = new OaidHelper(context).getOaid();
                        if (!TextUtils.isEmpty(oaid)) {
                            callback.onIdReceived(oaid);
                        }
                    }
                } catch (Exception e) {
                    Logger2.debug("ChannelAdTracker", "no device id: " + e);
                }
            }
        }.start();
    }
}
