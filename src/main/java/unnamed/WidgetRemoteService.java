/*
 * Defines a Binder IPC contract for widget queries and commands, in the usual AIDL shape. Clients
 * call Stub.asInterface and get either the service object itself, when it lives in the same
 * process, or a Proxy that writes arguments into a Parcel, sends a numbered transaction and reads
 * the reply. On the service side, Stub.onTransact reads the same fields in the same order, calls
 * the concrete implementation and writes the result back. Proxy literals and TRANSACTION_
 * constants must stay equal, and each call's write order must mirror its read order.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.qihoo.weather.bean.City;
import com.qihoo.weather.widget.engine.model.WidgetFunction;

import java.util.List;

public interface WidgetRemoteService extends IInterface {
	
	abstract class Stub extends Binder implements WidgetRemoteService {
		
		/**
		 * Client-side wrapper that turns each call into one transaction on the remote binder.
		 */
		public static class Proxy implements WidgetRemoteService {
			/**
			 * Two-way call: flag 0 makes transact block until the service replies, and the boolean
			 * travels as an int where nonzero means true.
			 */
			@Override
			public boolean bindWidget(int widgetId, String widgetName) throws RemoteException {
				boolean result = false;
				android.os.Parcel data = android.os.Parcel.obtain();
				android.os.Parcel reply = android.os.Parcel.obtain();
				try {
					// The token lets the service's enforceInterface reject parcels meant for
					// another interface.
					data.writeInterfaceToken(descriptor);
					data.writeInt(widgetId);
					data.writeString(widgetName);
					remote.transact(2, data, reply, 0);
					// Rethrows any exception the service wrote, and must come before reading the
					// result.
					reply.readException();
					result = reply.readInt() != 0;
				} finally {
					// Both parcels go back to the pool even when transact or reading throws.
					reply.recycle();
					data.recycle();
				}
				return result;
			}
			
			public IBinder remote;
			
			public Proxy(IBinder remote) {
				this.remote = remote;
				
			}
			
			@Override
			public IBinder asBinder() {
				return remote;
			}
			
			@Override
			public List<WidgetFunction> getFunctions(int widgetId) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(descriptor);
					data.writeInt(widgetId);
					remote.transact(3, data, reply, 0);
					reply.readException();
					// Rebuilds the list that writeTypedList wrote on the service side.
					return reply.createTypedArrayList(WidgetFunction.CREATOR);
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
			
			@Override
			public String getWidgetName(int widgetId) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					
					data.writeInterfaceToken(descriptor);
					data.writeInt(widgetId);
					remote.transact(1, data, reply, 0);
					reply.readException();
					return reply.readString();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
			
			@Override
			public City getCity() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(descriptor);
					remote.transact(6, data, reply, 0);
					reply.readException();
					// A leading int flags whether a City follows: 0 means null, so no City is
					// read.
					if (reply.readInt() != 0) {
						return City.CREATOR.createFromParcel(reply);
					} else {
						return null;
					}
					
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
			
			@Override
			public void setCity(City city) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(descriptor);
					// Mirrors getCity's null marker, so onTransact's setCity case can pass null
					// through.
					if (city != null) {
						data.writeInt(1);
						city.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					remote.transact(9, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
			
			@Override
			public String getTitle(long cityId) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(descriptor);
					data.writeLong(cityId);
					remote.transact(4, data, reply, 0);
					reply.readException();
					return reply.readString();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
			
			@Override
			public void setTitle(long cityId, String title) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(descriptor);
					data.writeLong(cityId);
					data.writeString(title);
					remote.transact(5, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
			
			@Override
			public void reset() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(descriptor);
					remote.transact(7, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
			
			@Override
			public void refresh() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(descriptor);
					remote.transact(8, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}
		
		/**
		 * Must match on both sides; it names the interface in every token and in
		 * queryLocalInterface.
		 */
		private static final String descriptor = "com.qihoo.weather.service.WidgetRemoteService";
		
		public Stub() {
			// Registers this object so that queryLocalInterface on it returns itself.
			attachInterface(this, descriptor);
		}
		
		/**
		 * A null binder gives null. A binder from the same process returns the local object, so
		 * calls skip parceling; any other binder gets wrapped in a Proxy.
		 */
		public static WidgetRemoteService asInterface(IBinder binder) {
			if (null == binder) return null;
			IInterface interfaceObj = binder.queryLocalInterface(descriptor);
			if (null != interfaceObj && interfaceObj instanceof WidgetRemoteService) {
				return (WidgetRemoteService) interfaceObj;
			}
			return new Proxy(binder);
		}
		
		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
				// INTERFACE_TRANSACTION answers with the descriptor and needs no token check.
				case INTERFACE_TRANSACTION:
					reply.writeString(descriptor);
					return true;
				case TRANSACTION_getWidgetName:
					// Each case checks the token, reads arguments in the Proxy's write order, runs
					// the method, then writes writeNoException before any result, as the Proxy's
					// readException expects.
					data.enforceInterface(descriptor);
					String widgetName = getWidgetName(data.readInt());
					reply.writeNoException();
					reply.writeString(widgetName);
					return true;
				
				case TRANSACTION_bindWidget:
					data.enforceInterface(descriptor);
					boolean result = bindWidget(data.readInt(), data.readString());
					reply.writeNoException();
					reply.writeInt((result ? 1 : 0));
					return true;
				
				case TRANSACTION_getFunctions:
					data.enforceInterface(descriptor);
					List<WidgetFunction> datas = getFunctions(data.readInt());
					reply.writeNoException();
					// writeTypedList writes a length and then each element, or -1 for a null list,
					// which createTypedArrayList turns back into null.
					reply.writeTypedList(datas);
					return true;
				
				case TRANSACTION_getTitle:
					data.enforceInterface(descriptor);
					String title = getTitle(data.readLong());
					reply.writeNoException();
					reply.writeString(title);
					return true;
				
				case TRANSACTION_setTitle:
					data.enforceInterface(descriptor);
					setTitle(data.readLong(), data.readString());
					reply.writeNoException();
					return true;
				
				case TRANSACTION_getCity:
					data.enforceInterface(descriptor);
					City city = getCity();
					reply.writeNoException();
					if (null != city) {
						reply.writeInt(1);
						// Flag 1 is PARCELABLE_WRITE_RETURN_VALUE, marking the City as a return
						// value.
						city.writeToParcel(reply, 1);
						
					} else {
						reply.writeInt(0);
					}
					return true;
				
				case TRANSACTION_setCity:
					data.enforceInterface(descriptor);
					City cityObj;
					// A flag of 0 passes null to setCity without reading a City.
					if (0 != data.readInt()) {
						cityObj = City.CREATOR.createFromParcel(data);
					} else {
						cityObj = null;
					}
					setCity(cityObj);
					reply.writeNoException();
					return true;
				
				case TRANSACTION_reset:
					data.enforceInterface(descriptor);
					reset();
					reply.writeNoException();
					return true;
				case TRANSACTION_refresh:
					data.enforceInterface(descriptor);
					refresh();
					reply.writeNoException();
					return true;
			}
			// Unknown codes go to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}
		
		@Override
		public IBinder asBinder() {
			return this;
		}
	}
	
	void reset() throws RemoteException;
	
	void refresh() throws RemoteException;
	
	void setCity(City city) throws RemoteException;
	
	void setTitle(long cityId, String title) throws RemoteException;
	
	City getCity() throws RemoteException;
	
	String getTitle(long cityId) throws RemoteException;
	
	boolean bindWidget(int widgetId, String widgetName) throws RemoteException;
	
	List<WidgetFunction> getFunctions(int widgetId) throws RemoteException;
	
	String getWidgetName(int widgetId) throws RemoteException;
	
	/**
	 * With FIRST_CALL_TRANSACTION equal to 1, these codes run from getWidgetName at 1 to setCity
	 * at 9, matching the numbers Proxy passes to transact.
	 */
	static final int TRANSACTION_bindWidget = IBinder.FIRST_CALL_TRANSACTION + 1;
	static final int TRANSACTION_getFunctions = IBinder.FIRST_CALL_TRANSACTION + 2;
	static final int TRANSACTION_getWidgetName = IBinder.FIRST_CALL_TRANSACTION;
	static final int TRANSACTION_setTitle = IBinder.FIRST_CALL_TRANSACTION + 4;
	static final int TRANSACTION_getTitle = IBinder.FIRST_CALL_TRANSACTION + 3;
	static final int TRANSACTION_setCity = IBinder.FIRST_CALL_TRANSACTION + 8;
	static final int TRANSACTION_getCity = IBinder.FIRST_CALL_TRANSACTION + 5;
	static final int TRANSACTION_reset = IBinder.FIRST_CALL_TRANSACTION + 6;
	static final int TRANSACTION_refresh = IBinder.FIRST_CALL_TRANSACTION + 7;
	
}
