/*
 * Defines a Binder interface through which clients reach a weather service for its cities,
 * locating state, preferences, download and voice status and counters. The service side extends
 * WeatherRemoteStub, whose onTransact matches each transaction code 1 to 15, reads that call's
 * arguments from the data Parcel, calls the implementation and writes the result to the reply.
 * Clients wrap an IBinder with asInterface: a local object is used directly, any other goes
 * through Proxy2, which writes the same arguments in the same order and sends the matching code.
 * Codes, the descriptor string and each call's field order must match on both sides.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.qihoo.weather.bean.City;

import java.util.List;

public interface WeatherRemoteService extends IInterface {

    /**
     * Transaction code 5; a null city is sent as a 0 flag and reaches the service as null.
     */
    long insertCity(City city) throws RemoteException;

    /**
     * Code 1; comes back null when the service returns null.
     */
    City getCurrentCity() throws RemoteException;

    /**
     * Code 2; booleans cross as ints, any nonzero read as true.
     */
    boolean isLocating() throws RemoteException;

    int getCount() throws RemoteException;

    /**
     * Code 4; through Proxy2 the list is rebuilt in the caller's process with City.CREATOR.
     */
    List<City> getCities() throws RemoteException;

    boolean setDefaultCity(int position) throws RemoteException;

    /**
     * Code 7; the array is sent whole with its length.
     */
    boolean updateOrder(int[] params) throws RemoteException;

    boolean saveCities(List<City> cities) throws RemoteException;

    boolean removeCityAt(int position) throws RemoteException;

    boolean isPending(long cityId) throws RemoteException;

    boolean isDownloading(String fileName) throws RemoteException;

    /**
     * Code 12; the four arguments go in this order on both sides.
     */
    String getPref(String fileName, String key, String defaultValue, int valueType) throws RemoteException;

    void putPref(String fileName, String key, String value, int valueType) throws RemoteException;

    boolean isVoicePlaying() throws RemoteException;

    /**
     * Code 15; nothing comes back but the exception status.
     */
    void incrementInt(String key) throws RemoteException;

    /**
     * Subclassed by the service side, which implements the interface methods; the instance is
     * itself the Binder that clients talk to.
     */
    abstract class WeatherRemoteStub extends Binder implements WeatherRemoteService {

        public WeatherRemoteStub() {
            // Registers this object under the descriptor so queryLocalInterface in the same
            // process returns it, letting asInterface skip Parcels.
            this.attachInterface(this, "com.qihoo.weather.service.WeatherRemoteService");
        }

        public static WeatherRemoteService asInterface(IBinder binder) {
            // Null in, null out, so callers must check the result.
            if (binder == null) {
                return null;
            }
            // queryLocalInterface returns the object given to attachInterface only when the binder
            // lives in this process; a binder from another process returns null here.
            IInterface iInterface = binder.queryLocalInterface("com.qihoo.weather.service.WeatherRemoteService");
            // The local object is used only if it really implements this interface; any other
            // binder is wrapped in Proxy2.
            if (iInterface != null && iInterface instanceof WeatherRemoteService) {
                return (WeatherRemoteService) iInterface;
            }
            return new Proxy2(binder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {

            // INTERFACE_TRANSACTION is the framework's request for the descriptor, answered in the
            // else branch.
            if (code != INTERFACE_TRANSACTION) {
                switch (code) {

                    case 1: {
                        // Checks the token Proxy2 writes with writeInterfaceToken; a caller using
                        // another descriptor makes it throw SecurityException before the
                        // implementation runs.
                        data.enforceInterface("com.qihoo.weather.service.WeatherRemoteService");
                        City city = this.getCurrentCity();
                        // Marks success first, so reply.readException in the proxy returns
                        // normally and the result can follow.
                        reply.writeNoException();
                        if (city != null) {
                            // Flag 1 then the City, flag 0 for null; writeToParcel gets
                            // PARCELABLE_WRITE_RETURN_VALUE since this is a return value.
                            reply.writeInt(1);
                            city.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    }
                    case 2: {
                        data.enforceInterface("com.qihoo.weather.service.WeatherRemoteService");
                        boolean locating = this.isLocating();
                        reply.writeNoException();
                        // Booleans go as 1 or 0; Proxy2 reads any nonzero int as true.
                        reply.writeInt((locating ? 1 : 0));
                        return true;
                    }
                    case 3: {
                        data.enforceInterface("com.qihoo.weather.service.WeatherRemoteService");
                        int count = this.getCount();
                        reply.writeNoException();
                        reply.writeInt(count);
                        return true;
                    }
                    case 4: {
                        data.enforceInterface("com.qihoo.weather.service.WeatherRemoteService");
                        List<City> cities = this.getCities();
                        reply.writeNoException();
                        // writeTypedList also carries a null list, which createTypedArrayList on
                        // the other side turns back into null.
                        reply.writeTypedList(cities);
                        return true;
                    }
                    case 5: {
                        data.enforceInterface("com.qihoo.weather.service.WeatherRemoteService");
                        City city;
                        // Reads the presence flag written by Proxy2.insertCity before the City
                        // itself.
                        if (data.readInt() != 0) {
                            city = City.CREATOR.createFromParcel(data);
                        } else {
                            city = null;
                        }
                        long rowId = this.insertCity(city);
                        reply.writeNoException();
                        reply.writeLong(rowId);
                        return true;
                    }
                    case 6: {
                        data.enforceInterface("com.qihoo.weather.service.WeatherRemoteService");
                        // Position read as an int, as Proxy2.setDefaultCity writes it.
                        boolean changed = this.setDefaultCity(data.readInt());
                        reply.writeNoException();
                        reply.writeInt((changed ? 1 : 0));
                        return true;
                    }
                    case 7: {
                        data.enforceInterface("com.qihoo.weather.service.WeatherRemoteService");
                        // createIntArray reads the length and elements written by writeIntArray,
                        // giving null for a null array.
                        boolean updateOrder = this.updateOrder(data.createIntArray());
                        reply.writeNoException();
                        reply.writeInt((updateOrder ? 1 : 0));
                        return true;
                    }
                    case 8: {
                        data.enforceInterface("com.qihoo.weather.service.WeatherRemoteService");
                        // The list arrives as a new ArrayList built with City.CREATOR.
                        boolean saveCities = this.saveCities(data.createTypedArrayList(City.CREATOR));
                        reply.writeNoException();
                        reply.writeInt((saveCities ? 1 : 0));
                        return true;
                    }
                    case 9: {
                        data.enforceInterface("com.qihoo.weather.service.WeatherRemoteService");
                        boolean removed = this.removeCityAt(data.readInt());
                        reply.writeNoException();
                        reply.writeInt((removed ? 1 : 0));
                        return true;
                    }
                    case 10: {
                        data.enforceInterface("com.qihoo.weather.service.WeatherRemoteService");
                        // Read as a long to match writeLong in Proxy2.isPending; reading an int
                        // here would misalign every later field.
                        boolean pending = this.isPending(data.readLong());
                        reply.writeNoException();
                        reply.writeInt((pending ? 1 : 0));
                        return true;
                    }
                    case 11: {
                        data.enforceInterface("com.qihoo.weather.service.WeatherRemoteService");
                        // writeString and readString carry null through, so a null fileName
                        // reaches the implementation as null.
                        boolean downloading = this.isDownloading(data.readString());
                        reply.writeNoException();
                        reply.writeInt((downloading ? 1 : 0));
                        return true;
                    }
                    case 12: {
                        data.enforceInterface("com.qihoo.weather.service.WeatherRemoteService");
                        // Java evaluates arguments left to right, so the strings are read as
                        // fileName, key, defaultValue, then valueType, the order Proxy2.getPref
                        // writes them.
                        String value = this.getPref(data.readString(), data.readString(), data.readString(), data.readInt());
                        reply.writeNoException();
                        reply.writeString(value);
                        return true;
                    }
                    case 13: {
                        data.enforceInterface("com.qihoo.weather.service.WeatherRemoteService");
                        // Same argument order as getPref; no result follows the exception header.
                        this.putPref(data.readString(), data.readString(), data.readString(), data.readInt());
                        reply.writeNoException();
                        return true;
                    }
                    case 14: {
                        data.enforceInterface("com.qihoo.weather.service.WeatherRemoteService");
                        boolean playing = this.isVoicePlaying();
                        reply.writeNoException();
                        reply.writeInt((playing ? 1 : 0));
                        return true;
                    }
                    case 15: {
                        data.enforceInterface("com.qihoo.weather.service.WeatherRemoteService");
                        // The key is the only argument; the reply carries only the exception
                        // header.
                        this.incrementInt(data.readString());
                        reply.writeNoException();
                        return true;
                    }
                    default:
                        // Other codes go to Binder.onTransact, which handles the framework's own
                        // codes and returns false for unknown ones.
                        return super.onTransact(code, data, reply, flags);
                }

            } else {
                // Answers the descriptor query with the same string used in attachInterface and
                // enforceInterface.
                reply.writeString("com.qihoo.weather.service.WeatherRemoteService");
                return true;
            }
        }

        @Override
        public IBinder asBinder() {
            // The stub is its own binder; Proxy2.asBinder instead returns the remote one it wraps.
            return this;
        }

        /**
         * Client-side implementation. Each method obtains a data and a reply Parcel, writes the
         * token and arguments, and calls transact with flags 0, so it waits for the service's
         * reply. readException rethrows any exception the service reported; then the result is
         * read and both Parcels are recycled in finally, even when a call throws. Methods are not
         * in code order; the number passed to transact pairs each with its case in onTransact.
         */
        public static class Proxy2 implements WeatherRemoteService {

            /**
             * The remote binder; every call goes through its transact.
             */
            public IBinder binder;

            public Proxy2(IBinder binder) {
                this.binder = binder;
            }

            @Override
            public long insertCity(City city) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // First field of every call, checked by enforceInterface on the service side.
                    data.writeInterfaceToken("com.qihoo.weather.service.WeatherRemoteService");
                    if (city != null) {
                        data.writeInt(1);
                        // Flag 0, since the City is sent as an argument rather than a return
                        // value.
                        city.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Returns once onTransact case 5 has run and filled the reply.
                    this.binder.transact(5, data, reply, 0);
                    reply.readException();
                    // The long is read before finally recycles the reply.
                    return reply.readLong();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return this.binder;
            }

            @Override
            public boolean isPending(long cityId) throws RemoteException {
                boolean pending = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.qihoo.weather.service.WeatherRemoteService");
                    data.writeLong(cityId);
                    this.binder.transact(10, data, reply, 0);
                    reply.readException();
                    // Any nonzero counts as true, matching the 1 or 0 that case 10 writes.
                    if (reply.readInt() != 0) {
                        pending = true;
                    }
                    return pending;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void incrementInt(String key) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.qihoo.weather.service.WeatherRemoteService");
                    data.writeString(key);
                    this.binder.transact(15, data, reply, 0);
                    // No result to read; this only rethrows a service-side exception.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean removeCityAt(int position) throws RemoteException {
                boolean success = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.qihoo.weather.service.WeatherRemoteService");
                    data.writeInt(position);
                    this.binder.transact(9, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        success = true;
                    }
                    return success;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isVoicePlaying() throws RemoteException {
                boolean playing = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.qihoo.weather.service.WeatherRemoteService");
                    this.binder.transact(14, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        playing = true;
                    }
                    return playing;

                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public List<City> getCities() throws RemoteException {
                List<City> cities;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.qihoo.weather.service.WeatherRemoteService");
                    this.binder.transact(4, data, reply, 0);
                    reply.readException();
                    // null if the service returned a null list.
                    cities = reply.createTypedArrayList(City.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                // Returned after finally, since cities was read inside try before the reply was
                // recycled.
                return cities;
            }

            @Override
            public boolean isLocating() throws RemoteException {
                boolean locating = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.qihoo.weather.service.WeatherRemoteService");
                    this.binder.transact(2, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        locating = true;
                    }
                    return locating;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void putPref(String fileName, String key, String value, int valueType) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.qihoo.weather.service.WeatherRemoteService");
                    data.writeString(fileName);
                    data.writeString(key);
                    data.writeString(value);
                    data.writeInt(valueType);
                    this.binder.transact(13, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean setDefaultCity(int position) throws RemoteException {
                boolean changed = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.qihoo.weather.service.WeatherRemoteService");
                    data.writeInt(position);
                    this.binder.transact(6, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        changed = true;
                    }
                    return changed;

                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean saveCities(List<City> cities) throws RemoteException {
                boolean success = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.qihoo.weather.service.WeatherRemoteService");
                    // Sent as a count followed by typed entries; case 8 rebuilds it with
                    // createTypedArrayList.
                    data.writeTypedList(cities);
                    this.binder.transact(8, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        success = true;
                    }
                    return success;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isDownloading(String fileName) throws RemoteException {
                boolean downloading = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.qihoo.weather.service.WeatherRemoteService");
                    data.writeString(fileName);
                    this.binder.transact(11, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        downloading = true;
                    }
                    return downloading;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getPref(String fileName, String key, String defaultValue, int valueType) throws RemoteException {
                String answer;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.qihoo.weather.service.WeatherRemoteService");
                    data.writeString(fileName);
                    data.writeString(key);
                    data.writeString(defaultValue);
                    data.writeInt(valueType);
                    this.binder.transact(12, data, reply, 0);
                    reply.readException();
                    // May be null when the service returned null.
                    answer = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return answer;
            }

            @Override
            public City getCurrentCity() throws RemoteException {
                City city;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.qihoo.weather.service.WeatherRemoteService");
                    this.binder.transact(1, data, reply, 0);
                    reply.readException();
                    // Same flag-then-City layout that case 1 writes.
                    if (reply.readInt() != 0) {
                        city = City.CREATOR.createFromParcel(reply);
                    } else {
                        city = null;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return city;
            }

            @Override
            public int getCount() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.qihoo.weather.service.WeatherRemoteService");
                    this.binder.transact(3, data, reply, 0);
                    reply.readException();
                    // Plain int result, read before the reply is recycled.
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean updateOrder(int[] params) throws RemoteException {
                boolean success = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.qihoo.weather.service.WeatherRemoteService");
                    // writeIntArray writes -1 as the length for a null array, which createIntArray
                    // on the service side reads as null.
                    data.writeIntArray(params);
                    this.binder.transact(7, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        success = true;
                    }
                    return success;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

    }
}
