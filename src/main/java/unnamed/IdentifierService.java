/*
 * Binder client interface whose nested proxy calls a remote identifier service through raw Parcel
 * transactions.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public interface IdentifierService extends IInterface {

    static final class IdentifierServiceProxy implements IdentifierService {

        public IBinder binder;

        public IdentifierServiceProxy(IBinder binder) {
            this.binder = binder;
        }

        @Override
        public IBinder asBinder() {
            return this.binder;
        }

        /**
         * Transaction 1 writes only the interface token and reads back a string. Any failure,
         * including a remote exception rethrown by readException, is logged and yields null.
         */
        public String getIdentifier() {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String id = null;
            try {
                data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                this.binder.transact(1, data, reply, 0);
                reply.readException();
                id = reply.readString();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Both parcels are recycled on every path because the catch does not leave the method
            // early.
            data.recycle();
            reply.recycle();
            return id;
        }

        public boolean isEnabled() {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean trackEnabled = false;
            try {
                data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                this.binder.transact(2, data, reply, 0);
                reply.readException();
                // A reply of 0 means enabled; failures return false.
                trackEnabled = reply.readInt() == 0;
            } catch (Throwable e) {
                e.printStackTrace();
            }
            data.recycle();
            reply.recycle();
            return trackEnabled;
        }
    }
}
