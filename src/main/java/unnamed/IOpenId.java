/*
 * Binder interface for a remote identifier service. asInterface returns the local object for the
 * descriptor when it lives in the same process; otherwise it wraps the IBinder in a proxy. The
 * proxy writes the interface token and three strings, makes transaction 1, and reads back a single
 * string.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public interface IOpenId extends IInterface {
    
    abstract class OpenIdStub extends Binder implements OpenIdService {
      /**
       * Cast an IBinder object into an com.heytap.openid.IOpenID interface,
       * generating a proxy if needed.
       */
      public static IOpenId asInterface(IBinder obj) {
          if ((obj == null)) {
              return null;
          }
          // A non-null result means the service is in this process and can be called directly,
          // without parceling.
          IInterface iInterface = obj.queryLocalInterface("com.heytap.openid.IOpenID");
          if ((iInterface != null) && (iInterface instanceof IOpenId)) {
              return ((IOpenId) iInterface);
          }
          return (IOpenId) new IOpenId.OpenIdStub.OpenIdProxy(obj);
      }
      
      public static class OpenIdProxy implements OpenIdService {
          public IBinder remote;
          
          public OpenIdProxy(IBinder remote) {
            this.remote = remote;
          }
          
          @Override
          public IBinder asBinder() { return this.remote; }
          
          public String getIdentifier(String pkg, String appId, String appSecret) {
              Parcel data = Parcel.obtain();
              Parcel reply = Parcel.obtain();
              try {
                // The write order (token, pkg, appId, appSecret) must match the order in which the
                // service reads them.
                data.writeInterfaceToken("com.heytap.openid.IOpenID");
                data.writeString(pkg);
                data.writeString(appId);
                data.writeString(appSecret);
                
                // Transact IPC
                this.remote.transact(1, data, reply, 0);
                // readException rethrows an exception raised by the service. Any exception is
                // printed and turned into a null return, and both parcels are recycled in finally
                // on every path.
                reply.readException();
                return reply.readString();
              } catch (Exception e) {
                e.printStackTrace();
              } finally {
                data.recycle();
                reply.recycle();
              }
              
              return null;
          }
      }
    }
}
