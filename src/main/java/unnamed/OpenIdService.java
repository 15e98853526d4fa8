/*
 * Binder interface for fetching an open ID. Stub.asInterface returns a local implementation when
 * the binder has one for the descriptor, and otherwise wraps the remote binder in Proxy2. Proxy2
 * sends getOpenId as transaction 1: it writes the interface token and three strings, rethrows any
 * remote exception via readException, then reads the result string.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public interface OpenIdService extends IInterface {

    public static abstract class Stub extends Binder implements IOpenId {

        public static OpenIdService asInterface(IBinder obj) {
            // A null binder yields null rather than a proxy.
            if (obj == null)
                return null;
            IInterface iInterface = obj.queryLocalInterface("com.heytap.openid.IOpenID");
            if (iInterface != null && (iInterface instanceof OpenIdService)) {
                return (OpenIdService) iInterface;
            } else {
                return (OpenIdService) new OpenIdService.Stub.Proxy2(obj);
            }

        }

        // Forwards calls to the remote com.heytap.openid.IOpenID binder
        public static class Proxy2 implements IOpenId {
            public IBinder remote;

            public Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public String getOpenId(String pkgName, String accessKey, String secret) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.heytap.openid.IOpenID");
                    data.writeString(pkgName);
                    data.writeString(accessKey);
                    data.writeString(secret);

                    remote.transact(1, data, reply, 0);

                    reply.readException();

                    String result = reply.readString();
                    return result;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    data.recycle();
                    reply.recycle();
                }

                return null;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
