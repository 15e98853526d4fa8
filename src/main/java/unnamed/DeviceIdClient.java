/*
 * Fetches a device identifier by binding to a device-ID service in another package and waiting for
 * the connection callback to hand over its binder. It then reads the ID through a stub that wraps
 * that binder and unbinds. The ServiceConnection and requestDeviceId share idQueue:
 * onServiceConnected puts the binder in and requestDeviceId takes it out. The ID reaches the
 * caller only through the callback, never as a return value.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

public class DeviceIdClient
{
    public Context context;

    /**
     * Holds at most one binder. take() blocks until the connection callback supplies one, and
     * put() blocks while an earlier binder is still unconsumed.
     */
    public final LinkedBlockingQueue<IBinder> idQueue = new LinkedBlockingQueue(1);

    public ServiceConnection connection;

    public DeviceIdClient(Context context)
    {
        connection = new ServiceConnection() {

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                try
                {
                    idQueue.put(service);
                    return;
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
        };
        this.context = context;
    }

    public void requestDeviceId(DeviceIdManager.DeviceIdCallback callback)
    {
        try{
            // Looks the service package up first. If the lookup throws, the exception is only
            // printed and the method still goes on to bindService.
            context.getPackageManager().getPackageInfo("com.samsung.android.deviceidservice", 0);
        }catch(Exception e){
            e.printStackTrace();
        }
        Intent intent = new Intent();
        intent.setClassName("com.samsung.android.deviceidservice", "com.samsung.android.deviceidservice.DeviceIdService");
        // take() waits for onServiceConnected, which Android delivers
        // on the main thread, so this must be called off the main thread.
        if(context.bindService(intent, connection, Context.BIND_AUTO_CREATE)){
            try{
                // Blocks the calling thread until onServiceConnected runs, with no timeout.
                IBinder binder = idQueue.take();
                String id = (new SamsungIdInterface.DeviceIdStub(binder)).getId();
                // A null callback is allowed; the ID is then read and dropped.
                if(callback != null)
                    callback.onIdReceived(id);
            }catch(Exception e){
                e.printStackTrace();
            }finally{
                // Runs whether reading the ID succeeded or threw, so each successful bind is
                // paired with an unbind.
                context.unbindService(connection);
            }
        }
    }
}
