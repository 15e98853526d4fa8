/*
 * Client side of a Binder interface for weather and city data. Each method writes the interface
 * descriptor and its arguments into a fresh request Parcel, calls transact on the wrapped IBinder
 * with its own code from 1 to 14, then reads the reply. A flags value of 0 makes each call wait
 * for that reply. readException comes before any result, so an error recorded by the receiver is
 * rethrown here. The codes, descriptor and field order have to agree with the receiving side.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

import net.renrira.launcher.widget.clockweather.bean.City;

class WeatherRemoteProxy implements WeatherRemoteService {

    /**
     * The only state: every call goes through it, and asBinder hands it back.
     */
    private IBinder remote;
    
    @Override
    public IBinder asBinder() {
        return remote;
    }
    
    WeatherRemoteProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public WeatherData getWeather(String province) throws RemoteException {
        // Parcel.obtain takes parcels from a shared pool, which is why each one is recycled
        // exactly once in finally, even when transact throws RemoteException.
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        WeatherData _result;
        try {
            // The descriptor string comes first in every request so the receiving side can check
            // which interface it is being called as.
            _data.writeInterfaceToken("net.renrira.launcher.widget.clockweather.WeatherRemoteService");
            //* 写一个String类型的值到这个Parcel
            _data.writeString(province);
            // Code 1 selects getWeather, and the call blocks until the receiver has written the
            // reply.
            remote.transact(1, _data, _reply, 0);
            _reply.readException();
            // A leading int flags whether an object follows: 0 means null, and anything else means
            // a WeatherData is read from the rest of the reply.
            if (0 != _reply.readInt()) {
                _result = (WeatherData) WeatherData.CREATOR.createFromParcel(_reply);
            } else {
                _result = null;
            }
        } finally {
            // The result is built before recycling, so nothing read afterwards touches a recycled
            // parcel.
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public City getCity(long cityId) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        City _result;
        try {
            _data.writeInterfaceToken("net.renrira.launcher.widget.clockweather.WeatherRemoteService");
            //* 写一个long类型的值到这个Parcel
            _data.writeLong(cityId);
            remote.transact(2, _data, _reply, 0);
            _reply.readException();
            // getCity sends the id as a long under code 2 and reads an optional City using the
            // same flag rule.
            if (0 != _reply.readInt()) {
                _result = (City) City.CREATOR.createFromParcel(_reply);
            } else {
                _result = null;
            }
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public String getCityName(long cityId) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        String _result;
        try {
            _data.writeInterfaceToken("net.renrira.launcher.widget.clockweather.WeatherRemoteService");
            //* 写一个long类型的值到这个Parcel
            _data.writeLong(cityId);
            // Code 3 takes the same long id argument as code 2 but returns only the name.
            remote.transact(3, _data, _reply, 0);
            _reply.readException();
            // No presence flag here: the string is read directly and may be null.
            _result = _reply.readString();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    /**
     * Writes the long and then the string, so saveCityName(42, "X") sends the token, 42 and "X"
     * under code 4; the reply carries only a possible exception.
     */
    @Override
    public void saveCityName(long cityId, String cityName) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("net.renrira.launcher.widget.clockweather.WeatherRemoteService");
            //* 写一个long类型的值到这个Parcel
            _data.writeLong(cityId);
            //* 写一个String类型的值到这个Parcel
            _data.writeString(cityName);
            remote.transact(4, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public City getCurrentCity() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        City _result;
        try {
            _data.writeInterfaceToken("net.renrira.launcher.widget.clockweather.WeatherRemoteService");
            // Takes no arguments, so only the descriptor is written.
            remote.transact(5, _data, _reply, 0);
            _reply.readException();
            if (0 != _reply.readInt()) {
                //* 从CREATOR中创建组织数据
                _result = (City) City.CREATOR.createFromParcel(_reply);
            } else {
                _result = null;
            }
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public void setCurrentCity(City city) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("net.renrira.launcher.widget.clockweather.WeatherRemoteService");
            // Mirrors the reply convention: a 1 followed by the city's fields, or a lone 0 for a
            // null city, which is still sent.
            if (null != city) {
                _data.writeInt(1);
                //* 把城市信息写到指定的包裹
                city.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            remote.transact(6, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public List getCities() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        List _result;
        try {
            _data.writeInterfaceToken("net.renrira.launcher.widget.clockweather.WeatherRemoteService");
            remote.transact(7, _data, _reply, 0);
            _reply.readException();
            // Reads a count and then that many City entries; a negative count gives null rather
            // than an empty list.
            _result = _reply.createTypedArrayList(City.CREATOR);
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public boolean hasCurrentCity() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        boolean _result;
        try {
            _data.writeInterfaceToken("net.renrira.launcher.widget.clockweather.WeatherRemoteService");	
            remote.transact(8, _data, _reply, 0);
            //读从远程返回的任务执行状态
            _reply.readException();
            // Any nonzero int counts as true.
            _result = 0 != _reply.readInt();
        } finally {
            //* 回收Parcel以便复用
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public void addCity(City city) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("net.renrira.launcher.widget.clockweather.WeatherRemoteService");
            // Uses the same null flag as setCurrentCity.
            if (null != city) {
                _data.writeInt(1);
                //把城市信息写到指定的包裹
                city.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            remote.transact(9, _data, _reply, 0);
            //读从远程返回的任务执行状态
            _reply.readException();
        } finally {
            //* 回收Parcel以便复用
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public WeatherCondition getCityInfo(String cityName) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        WeatherCondition _result;
        try {
            _data.writeInterfaceToken("net.renrira.launcher.widget.clockweather.WeatherRemoteService");
            _data.writeString(cityName);
            remote.transact(10, _data, _reply, 0);
            _reply.readException();
            // getCityInfo sends a name and reads back an optional WeatherCondition with the same
            // 0-or-nonzero flag.
            if (0 != _reply.readInt()) {
                _result = (WeatherCondition) WeatherCondition.CREATOR.createFromParcel(_reply);
            } else {
                _result = null;
            }
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public void refresh() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("net.renrira.launcher.widget.clockweather.WeatherRemoteService");
            // refresh and clearCities send only the descriptor and return nothing, but they still
            // wait for the reply, so a remote exception is raised to the caller.
            remote.transact(11, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void clearCities() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("net.renrira.launcher.widget.clockweather.WeatherRemoteService");
            remote.transact(12, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void updateCity(City city) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("net.renrira.launcher.widget.clockweather.WeatherRemoteService");
            // updateCity and deleteCity write the city exactly as addCity does, so the receiver
            // tells the three apart only by codes 9, 13 and 14.
            if (null != city) {
                _data.writeInt(1);
                city.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            remote.transact(13, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void deleteCity(City city) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("net.renrira.launcher.widget.clockweather.WeatherRemoteService");
            if (null != city) {
                _data.writeInt(1);
                city.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            remote.transact(14, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
