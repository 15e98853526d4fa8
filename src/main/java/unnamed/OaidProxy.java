/*
 * Client-side binder proxy that fetches an OAID string from a remote service via transaction code
 * 3 and returns null on any failure.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public class OaidProxy implements OaidInterface {
    public IBinder remote;

    public OaidProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public String getOAID() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.bun.lib.MsaIdInterface");
            this.remote.transact(3, data, reply, 0);
            // readException rethrows an error sent back by the service, which the catch turns into
            // null after recycling both parcels.
            reply.readException();
            String oaid = reply.readString();
            reply.recycle();
            data.recycle();
            return oaid;
        } catch (Throwable th) {
            reply.recycle();
            data.recycle();
            return null;
        }
    }
}
