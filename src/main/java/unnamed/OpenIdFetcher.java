/*
 * Gets an identifier by binding to a service in another installed package and waiting for its
 * binder. It reads the identifier through IdentifierService.IdentifierServiceProxy, hands it to
 * the callback and then unbinds. The service connection passes the binder over through a one-slot
 * blocking queue, so fetchOpenId blocks its thread until the service connects.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

import unnamed.ChannelAdTracker.DeviceIdCallback;

public class OpenIdFetcher {
    /**
     * Capacity is one, so onServiceConnected blocks on put if an earlier binder was never taken.
     */
    public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                OpenIdFetcher.this.binderQueue.put(service);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
    public Context context;

    public OpenIdFetcher(Context context) {
        this.context = context;
    }

    public void fetchOpenId(DeviceIdCallback callback) {
        try {
            // A missing package only logs a trace; binding is still attempted.
            this.context.getPackageManager().getPackageInfo("com.huawei.hwid", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE");
        intent.setPackage("com.huawei.hwid");
        // Must run off the main thread: take waits with no timeout for onServiceConnected, which
        // Android delivers on the main thread. If bindService returns false, nothing is unbound
        // and the callback is not called.
        if (this.context.bindService(intent, this.connection, Context.BIND_AUTO_CREATE)) {
            try {
                IdentifierService.IdentifierServiceProxy proxy = new IdentifierService.IdentifierServiceProxy(this.binderQueue.take());
                String openId = proxy.getIdentifier();
                proxy.isEnabled();
                if (callback != null) {
                    callback.onIdReceived(openId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Unbinding in finally releases the service even when the proxy call or the
                // callback throws.
                this.context.unbindService(this.connection);
            }
        }
    }

}
