/*
 * Binder interface for fetching a map of widget themes from another process. Stub.asInterface
 * returns the object itself when the binder is local and otherwise wraps it in Proxy2, which sends
 * each call through Parcels marked with a fixed interface descriptor.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

public interface RemoteWidgetTheme extends IInterface {

    abstract class Stub extends Binder implements RemoteWidgetTheme {
        /**
         * A null binder yields null; the descriptor looked up here must match the one the proxy
         * writes.
         */
        public static RemoteWidgetTheme asInterface(IBinder binder) {
            if (binder == null)
                return null;
            IInterface local = binder.queryLocalInterface("com.qihoo360.launcher.theme.IRemoteWidgetTheme");
            if ((local != null) && ((local instanceof RemoteWidgetTheme)))
                return (RemoteWidgetTheme)local;
            return new Proxy2(binder);
        }

        public static class Proxy2 implements RemoteWidgetTheme {
            public IBinder remote;

            public Proxy2(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public Map getWidgetThemes() throws RemoteException {
                // Both parcels come from the pool and are recycled in finally, even when transact
                // or readException throws. Transaction code 5 selects this call on the remote
                // side, and readException rethrows any reported remote exception before the map is
                // read.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.qihoo360.launcher.theme.IRemoteWidgetTheme");
                    this.remote.transact(5, data, reply, 0);
                    reply.readException();
                    return reply.readHashMap(getClass().getClassLoader());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

        }
    }
    
    Map getWidgetThemes() throws RemoteException;
}
