/*
 * Binder client for a remote service that returns an open ID string. asInterface hands back the
 * local object when the binder belongs to this process, and otherwise wraps the binder in Proxy2.
 * Proxy2's getOpenId marshals the call across the binder.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OpenIdInterface extends IInterface {

    abstract class Stub extends Binder implements OpenIdInterface {
        public static OpenIdInterface asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // Uses the same descriptor that getOpenId writes as the interface token.
            IInterface iin = obj.queryLocalInterface("com.heytap.openid.IOpenID");
            if (((iin != null) && (iin instanceof OpenIdInterface))) {
                return ((OpenIdInterface) iin);
            }
            return new Proxy2(obj);
        }

        public static class Proxy2 implements OpenIdInterface {
            public IBinder remote;

            public Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            public String getOpenId(String appId, String packageName, String signature) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.heytap.openid.IOpenID");
                    data.writeString(appId);
                    data.writeString(packageName);
                    data.writeString(signature);
                    // Sends transaction code 1 and waits for the reply (flags 0); readException
                    // rethrows any exception the service reported before the string result is
                    // read.
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    // Both parcels are recycled even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

}
