/*
 * Server side of a Binder interface for the weather service. Subclasses implement the
 * WeatherRemoteService methods, and onTransact unpacks each incoming call by its code, runs the
 * matching method and writes the result into the reply parcel. asInterface gives callers the local
 * object when the binder is in the same process, and otherwise wraps it in WeatherRemoteProxy. A
 * nullable object travels as a 1 or 0 flag, followed by its parcel data only when the flag is 1.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

import net.renrira.launcher.widget.clockweather.bean.City;

public abstract class WeatherRemoteServiceStub extends Binder
  implements WeatherRemoteService
{
  public WeatherRemoteServiceStub()
  {
    // Registering the descriptor lets queryLocalInterface in asInterface find this object for
    // callers in the same process.
    attachInterface(this, "net.renrira.launcher.widget.clockweather.WeatherRemoteService");
  }

  public static WeatherRemoteService asInterface(IBinder binder)
  {
    WeatherRemoteService service;
    if (binder == null)
    {
      service = null;
    }
    else
    {
      IInterface localInterface = binder.queryLocalInterface("net.renrira.launcher.widget.clockweather.WeatherRemoteService");
      // Any other local interface, or a binder from another process, falls back to the proxy,
      // which sends each call as a transaction.
      if ((localInterface != null) && ((localInterface instanceof WeatherRemoteService)))
        service = (WeatherRemoteService)localInterface;
      else
        service = new WeatherRemoteProxy(binder);
    }
    return service;
  }

  @Override
  public IBinder asBinder()
  {
    return this;
  }

  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException
  {
    // Passed on when the incoming flag is 0, so the method receives null.
    City nullCity = null;
    boolean handled = true;
    switch (code)
    {
    case 1:
      // Each case first checks the interface token the caller wrote, so a parcel built for another
      // interface is refused before any argument is read.
      data.enforceInterface("net.renrira.launcher.widget.clockweather.WeatherRemoteService");
      WeatherData weather = getWeather(data.readString());
      reply.writeNoException();
      if (weather != null)
      {
        reply.writeInt(1);
        // Flag 1 tells the caller an object follows, and 1 as the write flag is
        // Parcelable.PARCELABLE_WRITE_RETURN_VALUE, marking it as a return value.
        weather.writeToParcel(reply, 1);
      }
      else
      {
        reply.writeInt(0);
      }
      break;
    case 2:
      data.enforceInterface("net.renrira.launcher.widget.clockweather.WeatherRemoteService");
      City city = getCity(data.readLong());
      reply.writeNoException();
      if (city != null)
      {
        reply.writeInt(1);
        city.writeToParcel(reply, 1);
      }
      else
      {
        reply.writeInt(0);
      }
      break;
    case 3:
      data.enforceInterface("net.renrira.launcher.widget.clockweather.WeatherRemoteService");
      String cityName = getCityName(data.readLong());
      reply.writeNoException();
      // Written without a flag, since writeString accepts null.
      reply.writeString(cityName);
      break;
    case 4:
      data.enforceInterface("net.renrira.launcher.widget.clockweather.WeatherRemoteService");
      // The long is read before the string, so the caller has to write them in that same order.
      saveCityName(data.readLong(), data.readString());
      reply.writeNoException();
      break;
    case 5:
      data.enforceInterface("net.renrira.launcher.widget.clockweather.WeatherRemoteService");
      City currentCity = getCurrentCity();
      reply.writeNoException();
      if (currentCity != null)
      {
        reply.writeInt(1);
        currentCity.writeToParcel(reply, 1);
      }
      else
      {
        reply.writeInt(0);
      }
      break;
    case 6:
      data.enforceInterface("net.renrira.launcher.widget.clockweather.WeatherRemoteService");
      // Reads the 1 or 0 flag, and only when it is 1 rebuilds a City from the rest of the parcel.
      setCurrentCity(data.readInt() != 0 ? City.CREATOR.createFromParcel(data) : nullCity);
      reply.writeNoException();
      break;
    case 7:
      data.enforceInterface("net.renrira.launcher.widget.clockweather.WeatherRemoteService");
      List cities = getCities();
      reply.writeNoException();
      // The caller has to read this back with readTypedList or createTypedArrayList and a matching
      // creator.
      reply.writeTypedList(cities);
      break;
    case 8:
      data.enforceInterface("net.renrira.launcher.widget.clockweather.WeatherRemoteService");
      boolean hasCity = hasCurrentCity();
      reply.writeNoException();
      // The boolean goes over the wire as 1 for true and 0 for false.
      reply.writeInt(hasCity ? 1 : 0);
      break;
    case 9:
      data.enforceInterface("net.renrira.launcher.widget.clockweather.WeatherRemoteService");
      addCity(data.readInt() != 0 ? City.CREATOR.createFromParcel(data) : nullCity);
      reply.writeNoException();
      break;
    case 10:
      data.enforceInterface("net.renrira.launcher.widget.clockweather.WeatherRemoteService");
      WeatherCondition cityInfo = getCityInfo(data.readString());
      reply.writeNoException();
      if (cityInfo != null)
      {
        reply.writeInt(1);
        cityInfo.writeToParcel(reply, 1);
      }
      else
      {
        reply.writeInt(0);
      }
      break;
    case 11:
      data.enforceInterface("net.renrira.launcher.widget.clockweather.WeatherRemoteService");
      refresh();
      reply.writeNoException();
      break;
    case 12:
      data.enforceInterface("net.renrira.launcher.widget.clockweather.WeatherRemoteService");
      clearCities();
      reply.writeNoException();
      break;
    case 13:
      data.enforceInterface("net.renrira.launcher.widget.clockweather.WeatherRemoteService");
      updateCity(data.readInt() != 0 ? City.CREATOR.createFromParcel(data) : nullCity);
      reply.writeNoException();
      break;
    case 14:
      data.enforceInterface("net.renrira.launcher.widget.clockweather.WeatherRemoteService");
      deleteCity(data.readInt() != 0 ? City.CREATOR.createFromParcel(data) : nullCity);
      reply.writeNoException();
      break;
    // The standard descriptor query is answered with the interface name alone, without an
    // exception header.
    case IBinder.INTERFACE_TRANSACTION:
      reply.writeString("net.renrira.launcher.widget.clockweather.WeatherRemoteService");
      break;
    default:
      // Unknown codes go to Binder's own handling, whose result becomes the return value.
      handled = super.onTransact(code, data, reply, flags);
      break;
    }
    return handled;
  }
}
