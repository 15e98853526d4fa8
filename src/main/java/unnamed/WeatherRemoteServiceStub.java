package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

import net.renrira.launcher.widget.clockweather.bean.City;

/**
 * Server side of WeatherRemoteService. It maps transaction codes 1 to 14 onto the interface
 * methods. The proxy must write arguments and read replies in exactly the order each case uses.
 */
public abstract class WeatherRemoteServiceStub extends Binder
  implements WeatherRemoteService
{
  public WeatherRemoteServiceStub()
  {
    // Registering under the descriptor lets queryLocalInterface return this object to callers in
    // the same process.
    attachInterface(this, "net.renrira.launcher.widget.clockweather.WeatherRemoteService");
  }

  /**
   * A null binder gives null. A local binder is used directly with no parceling, and any other
   * binder is wrapped in a proxy.
   */
  public static WeatherRemoteService asInterface(IBinder paramIBinder)
  {
    WeatherRemoteService localObject;
    if (paramIBinder == null)
    {
      localObject = null;
    }
    else
    {
      IInterface localIInterface = paramIBinder.queryLocalInterface("net.renrira.launcher.widget.clockweather.WeatherRemoteService");
      if ((localIInterface != null) && ((localIInterface instanceof WeatherRemoteService)))
        localObject = (WeatherRemoteService)localIInterface;
      else
        localObject = new WeatherRemoteProxy(paramIBinder);
    }
    return localObject;
  }

  @Override
  public IBinder asBinder()
  {
    return this;
  }

  @Override
  public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
    throws RemoteException
  {
    // Stays null; it is what gets passed on when an incoming City flag is 0.
    City localObject1 = null;
    boolean bool = true;
    // Each case checks the interface token, calls the method, then writes the no-exception header
    // before any result.
    switch (paramInt1)
    {
    case 1:
      paramParcel1.enforceInterface("net.renrira.launcher.widget.clockweather.WeatherRemoteService");
      WeatherData localWeatherData = getWeather(paramParcel1.readString());
      paramParcel2.writeNoException();
      // A nullable result is written as flag 1 followed by the object, or as flag 0 alone.
      if (localWeatherData != null)
      {
        paramParcel2.writeInt(1);
        // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE.
        localWeatherData.writeToParcel(paramParcel2, 1);
      }
      else
      {
        paramParcel2.writeInt(0);
      }
      break;
    case 2:
      paramParcel1.enforceInterface("net.renrira.launcher.widget.clockweather.WeatherRemoteService");
      City localCity15 = getCity(paramParcel1.readLong());
      paramParcel2.writeNoException();
      if (localCity15 != null)
      {
        paramParcel2.writeInt(1);
        localCity15.writeToParcel(paramParcel2, 1);
      }
      else
      {
        paramParcel2.writeInt(0);
      }
      break;
    case 3:
      paramParcel1.enforceInterface("net.renrira.launcher.widget.clockweather.WeatherRemoteService");
      String str3 = getCityName(paramParcel1.readLong());
      paramParcel2.writeNoException();
      paramParcel2.writeString(str3);
      break;
    case 4:
      paramParcel1.enforceInterface("net.renrira.launcher.widget.clockweather.WeatherRemoteService");
      saveCityName(paramParcel1.readLong(), paramParcel1.readString());
      paramParcel2.writeNoException();
      break;
    case 5:
      paramParcel1.enforceInterface("net.renrira.launcher.widget.clockweather.WeatherRemoteService");
      City localCity14 = getCurrentCity();
      paramParcel2.writeNoException();
      if (localCity14 != null)
      {
        paramParcel2.writeInt(1);
        localCity14.writeToParcel(paramParcel2, 1);
      }
      else
      {
        paramParcel2.writeInt(0);
      }
      break;
    case 6:
      paramParcel1.enforceInterface("net.renrira.launcher.widget.clockweather.WeatherRemoteService");
      // A City argument arrives as an int flag followed by the city only when the flag is
      // non-zero. A zero flag passes null.
      setCurrentCity(paramParcel1.readInt() != 0 ? City.CREATOR.createFromParcel(paramParcel1) : localObject1);
      paramParcel2.writeNoException();
      break;
    case 7:
      paramParcel1.enforceInterface("net.renrira.launcher.widget.clockweather.WeatherRemoteService");
      List localList2 = getCities();
      paramParcel2.writeNoException();
      // A null list is written as -1; otherwise the count comes first, then each city.
      paramParcel2.writeTypedList(localList2);
      break;
    case 8:
      paramParcel1.enforceInterface("net.renrira.launcher.widget.clockweather.WeatherRemoteService");
      boolean bool1 = hasCurrentCity();
      paramParcel2.writeNoException();
      // Booleans travel as int: 1 for true, 0 for false.
      paramParcel2.writeInt(bool1 ? 1 : 0);
      break;
    case 9:
      paramParcel1.enforceInterface("net.renrira.launcher.widget.clockweather.WeatherRemoteService");
      addCity(paramParcel1.readInt() != 0 ? City.CREATOR.createFromParcel(paramParcel1) : localObject1);
      paramParcel2.writeNoException();
      break;
    case 10:
      paramParcel1.enforceInterface("net.renrira.launcher.widget.clockweather.WeatherRemoteService");
      WeatherCondition localWeatherCondition = getCityInfo(paramParcel1.readString());
      paramParcel2.writeNoException();
      if (localWeatherCondition != null)
      {
        paramParcel2.writeInt(1);
        localWeatherCondition.writeToParcel(paramParcel2, 1);
      }
      else
      {
        paramParcel2.writeInt(0);
      }
      break;
    case 11:
      paramParcel1.enforceInterface("net.renrira.launcher.widget.clockweather.WeatherRemoteService");
      refresh();
      paramParcel2.writeNoException();
      break;
    case 12:
      paramParcel1.enforceInterface("net.renrira.launcher.widget.clockweather.WeatherRemoteService");
      clearCities();
      paramParcel2.writeNoException();
      break;
    case 13:
      paramParcel1.enforceInterface("net.renrira.launcher.widget.clockweather.WeatherRemoteService");
      updateCity(paramParcel1.readInt() != 0 ? City.CREATOR.createFromParcel(paramParcel1) : localObject1);
      paramParcel2.writeNoException();
      break;
    case 14:
      paramParcel1.enforceInterface("net.renrira.launcher.widget.clockweather.WeatherRemoteService");
      deleteCity(paramParcel1.readInt() != 0 ? City.CREATOR.createFromParcel(paramParcel1) : localObject1);
      paramParcel2.writeNoException();
      break;
    case IBinder.INTERFACE_TRANSACTION:
      paramParcel2.writeString("net.renrira.launcher.widget.clockweather.WeatherRemoteService");
      break;
    default:
      // Other codes go to Binder, which handles its own system codes.
      bool = super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
      break;
    }
    return bool;
  }
}
