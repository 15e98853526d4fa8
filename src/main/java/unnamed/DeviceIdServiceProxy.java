/*
 * Binder client proxy that asks a remote device-ID service for strings. Each getter obtains a
 * request Parcel and a reply Parcel and writes the service interface token, plus the key for
 * getValueFor. It then sends a transaction with a fixed code (1, 2 or 5), lets readException
 * rethrow any exception written by the remote side, and reads one string. Any exception is printed
 * and yields null, and both Parcels are recycled in finally.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public class DeviceIdServiceProxy implements IdentityProvider{
    public IBinder remote;

    public DeviceIdServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return null;
    }

    @Override
    public String getSignature() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
            // Flag 0 makes this a blocking two-way call, so the reply is filled when transact
            // returns.
            remote.transact(1, data, reply, 0);
            reply.readException();
            return reply.readString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            reply.recycle();
            data.recycle();
        }
        return null;
    }
    @Override
    public String getUuid() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
            remote.transact(2, data, reply, 0);
            reply.readException();
            return reply.readString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            reply.recycle();
            data.recycle();
        }
        return null;
    }
    @Override
    public String getValueFor(String key) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
            data.writeString(key);
            remote.transact(5, data, reply, 0);
            reply.readException();
            return reply.readString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            reply.recycle();
            data.recycle();
        }
        return null;
    }
}
