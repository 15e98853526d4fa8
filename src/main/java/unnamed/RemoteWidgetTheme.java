package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;

/**
 * Binder interface. The descriptor string must match on both sides of the call.
 */
public interface RemoteWidgetTheme extends IInterface {

    abstract class Stub extends Binder implements RemoteWidgetTheme {
        public static RemoteWidgetTheme asInterface(IBinder paramIBinder) {
            if (paramIBinder == null)
                return null;
            // In the same process the local object is returned directly, with no parceling.
            IInterface localIInterface = paramIBinder.queryLocalInterface("com.qihoo360.launcher.theme.IRemoteWidgetTheme");
            if ((localIInterface != null) && ((localIInterface instanceof RemoteWidgetTheme)))
                return (RemoteWidgetTheme)localIInterface;
            return new Proxy2(paramIBinder);
        }

        public static class Proxy2 implements RemoteWidgetTheme {
            public IBinder remote;

            public Proxy2(IBinder paramIBinder) {
                this.remote = paramIBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public Map getWidgetThemes() throws RemoteException {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try {
                    localParcel1.writeInterfaceToken("com.qihoo360.launcher.theme.IRemoteWidgetTheme");
                    // Transaction code 5 must match the remote side. Flag 0 makes it a blocking
                    // call that waits for the reply.
                    this.remote.transact(5, localParcel1, localParcel2, 0);
                    // Rethrows an exception raised remotely before the reply is read.
                    localParcel2.readException();
                    HashMap localHashMap = localParcel2.readHashMap(getClass().getClassLoader());
                    return localHashMap;
                } finally {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

        }
    }
    
    Map getWidgetThemes() throws RemoteException;
}
