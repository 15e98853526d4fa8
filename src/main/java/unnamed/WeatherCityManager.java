package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.qihoo.weather.WeatherApp;
import com.qihoo.weather.bean.City;
import com.qihoo.weather.service.WeatherService;

import java.util.ArrayList;
import java.util.List;

/**
 * Single cache of the city list held by the bound weather service. Mutating calls reload cities
 * from the service, and listeners receive this live list, not a copy.
 */
public class WeatherCityManager {
  /**
   * volatile is required for the double-checked locking in getInstance.
   */
  public static volatile WeatherCityManager instance;
  public final Context appContext;
  public final List<City> cities = new ArrayList<>();
  public final List<CityListener> listeners = new ArrayList<>();
  public WeatherRemoteService service = null;

  public ServiceConnection serviceConnection =
      new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName paramAnonymousComponentName,
                                       IBinder paramAnonymousIBinder) {
          // Reloading on connect also notifies listeners; this is how callers that gave up while
          // the service was unbound get the data.
          WeatherCityManager.this.service =
              WeatherRemoteService.WeatherRemoteStub.asInterface(paramAnonymousIBinder);
          if (WeatherCityManager.this.service != null) {
            WeatherCityManager.this.reloadCities();
          }
        }

        @Override
        public void onServiceDisconnected(ComponentName paramAnonymousComponentName) {
          // Clearing the field makes the next ensureBound call bind again.
          WeatherCityManager.this.service = null;
        }
      };

  public WeatherCityManager(Context paramContext) {
    // The application context keeps this singleton from holding on to an Activity.
    this.appContext = paramContext.getApplicationContext();
    ensureBound();
  }

  /**
   * Only the first caller's context is used; later contexts are ignored.
   */
  public static WeatherCityManager getInstance(Context paramContext) {
    if (instance == null) {
      synchronized (WeatherCityManager.class) {
        if (instance == null) {
          instance = new WeatherCityManager(paramContext);
        }
      }
    }
    return instance;
  }

  /**
   * Returns -1 when the service is unbound or the call throws.
   */
  public long addCity(City paramCity) {
      if (!ensureBound()) {
          return -1L;
      }
      try {
          long result = service.insertCity(paramCity);
          this.cities.clear();
          this.cities.addAll(service.getCities());
          if (BarrageManager.INSTANCE.enabled){
              BarrageManager.getBarrage(paramCity.getCityCode());
          }
          return result;
      } catch (Exception e) {
          return -1L;
      }
  }

  public void addListener(CityListener paramCityListener) {
    if (!this.listeners.contains(paramCityListener)) {
      this.listeners.add(paramCityListener);
    }
  }

  public void cancelLocate() {
    // setPackage makes the intent explicit, which Android requires for startService on newer
    // versions.
    Intent localIntent = new Intent("net.renrira.clockweather.ACTION_CANCEL_LOCATION");
    localIntent.setPackage(this.appContext.getPackageName());
    this.appContext.startService(localIntent);
  }

  /**
   * Binding is asynchronous: while unbound, each call starts another bindService and returns false
   * at once. The connection arrives later through onServiceConnected.
   */
  public final boolean ensureBound() {

      if (service != null) {
          return true;
      } else {
          boolean isbind = appContext.bindService(new Intent(appContext, WeatherService.class),
                  serviceConnection,
                  Context.BIND_AUTO_CREATE);
          System.out.println("@@@ isBindService is " + isbind);
          return false;
      }

  }

  public int getCityCount() {
    return this.cities.size();
  }

  public City getCityAt(int paramInt) {
    if ((this.cities != null) && ((paramInt < 0) || (paramInt >= this.cities.size()))) {
      return null;
    }
    return this.cities.get(paramInt);
  }

  public List<City> getCities() {
    // Returns the live list, which later reloads clear and refill in place.
    return this.cities;
  }

  /**
   * When no city is marked default, index 0 is made default through the service. This also reloads
   * the list and notifies listeners before returning.
   */
  public City getDefaultCity() {
      int size = cities.size();

      for (City city: cities) {

          if (city != null && city.isDefault()) {
              return city;
          }
      }
      if (size > 0) {
          setDefaultCity(0);
          return cities.get(0);
      }
      return null;
  }

  /**
   * Returns -1 only for an empty list. It returns 0 even if setDefaultCity fails.
   */
  public int getDefaultCityIndex() {
      int size = cities.size();
      for (int i = 0; i < size; i++) {
          City city = cities.get(i);
          if (city != null && city.isDefault()) {
              return i;
          }
      }
      if (size > 0) {
          setDefaultCity(0);
          return 0;
      }
      return -1;
  }

  public boolean isVoicePlaying() {
    if (!ensureBound()) {
      return false;
    }
    try {
      return service.isVoicePlaying();
    } catch (Exception localException) {
    }
    return false;
  }

  public boolean hasAutoLocatedCity() {

      int size = cities.size();
      for (int i = 0; ; i++) {
          if (i >= size)
              return false;

          City localCity = cities.get(i);
          if ((localCity != null) && (localCity.isLocate()))
              return true;
      }

  }

  public boolean isDownloading(String paramString) {
    return getInstance(WeatherApp.getContext()).serviceIsDownloading(paramString);
  }

  public final boolean serviceIsDownloading(String paramString) {
    try {
      if (ensureBound()) {
        return service.isDownloading(paramString);
      }
    } catch (RemoteException localRemoteException) {
      localRemoteException.printStackTrace();
    }
    return false;
  }

  public boolean hasCityName(String paramString) {
    if (!TextUtils.isEmpty(paramString)) {
      int j = this.cities.size();
      for (int i = 0; ; i++) {
        if (i >= j) {
          return false;
        }
        City localCity = this.cities.get(i);
        if ((localCity != null) && (localCity.getCityCode().equals(paramString))) {
          return true;
        }
      }
    }
    return false;
  }

    /**
     * Cities are matched by timestamp; a city with a timestamp <= 0 never matches.
     */
    public int indexOfCity(City paramCity) {
        if (paramCity != null && paramCity.getTimestamp() > 0L) {
            int j = this.cities.size();
            for (int i = 0; ; i++) {
                if (i >= j) {
                    return -1;
                }
                City localCity = this.cities.get(i);
                if ((localCity != null) && (localCity.getTimestamp() == paramCity.getTimestamp())) {
                    return i;
                }
            }
        }
        return -1;
    }

  public boolean isLocating() {
    if (!ensureBound()) {
      return false;
    }
    try {
      return service.isLocating();
    } catch (Exception localException) {
    }
    return false;
  }

  public boolean containsCity(City paramCity) {
    if (paramCity == null) {
      return false;
    }
    int j = this.cities.size();
    for (int i = 0; ; i++) {
      if (i >= j) {
        return false;
      }
      City localCity = this.cities.get(i);
      if ((localCity != null) && (localCity.getCityCode() != null) && (localCity.getCityCode().equals(paramCity.getCityCode()))) {
        // Same city code and same located flag
        if (!(localCity.isLocate() ^ paramCity.isLocate())) {
          return true;
        }
      }
    }
  }

  public int loadCityCount() {
    if (!ensureBound()) {
      return 0;
    }
    // If the service throws after the clear, cities stays empty until the next successful reload.
    try {
      this.cities.clear();
      this.cities.addAll(service.getCities());
      return this.cities.size();
    } catch (Exception localException) {
    }
    return 0;
  }

  /**
   * Leaves the cached cities list unchanged and notifies no one.
   */
  public boolean isPending(City paramCity) {
    if (!ensureBound()) {
      return false;
    }
    try {
      return service.isPending(paramCity.getTimestamp());
    } catch (Exception localException) {
    }
    return false;
  }

  public void incrementInt(String paramString) {
      if (!ensureBound()) {
          return;
      }
      try {
          service.incrementInt(paramString);
      } catch (Exception localException) {
      }
  }

  public boolean removeCityAt(int paramInt) {
      if (!ensureBound()) {
          return false;
      }
      try {
          boolean bool = service.removeCityAt(paramInt);
          if (bool) {
              this.cities.clear();
              this.cities.addAll(this.service.getCities());
              notifyListeners(true);
          }
          return bool;
      } catch (Exception localException) {
          return false;
      }
  }

  public void removeListener(CityListener paramCityListener) {
    this.listeners.remove(paramCityListener);
  }

  public boolean setDefaultCity(int i) {
      if (!ensureBound()) {
          return false;
      }
      try {
          boolean bool = service.setDefaultCity(i);
          if (bool) {
              cities.clear();
              cities.addAll(service.getCities());
              notifyListeners(true);
              return bool;
          }

          return bool;
      } catch (Exception localException) {
          return false;
      }
  }

  public boolean replaceCities(List<City> paramList) {
    if (!ensureBound()) {
      return false;
    }
    try {
      boolean bool = this.service.saveCities(paramList);
      if (bool) {
        this.cities.clear();
        this.cities.addAll(this.service.getCities());
        notifyListeners(true);
      }
      return bool;
    } catch (Exception localException) {
      return false;
    }
  }

  /**
   * The extra keys must match, character for character, the keys the receiving service reads.
   */
  public void startDownload(String url, String targetPath, String checksum, String title, int type) {
    Intent localIntent = new Intent("net.renrira.clockweather.ACTION_START_DOWNLOAD");
    localIntent.putExtra("downlaod_url", url);
    localIntent.putExtra("downlaod_target_path", targetPath);
    localIntent.putExtra("downlaod_checksum", checksum);
    localIntent.putExtra("downlaod_title", title);
    localIntent.putExtra("downlaod_type", type);
    localIntent.setPackage(WeatherApp.getContext().getPackageName());
    WeatherApp.getContext().startService(localIntent);
  }

  public boolean putRemoteValue(String fileName, String key, String value, int valueType) {
    if (!ensureBound()) {
      return false;
    }
    try {
      this.service.putPref(fileName, key, value, valueType);
      return true;
    } catch (Exception localException) {
    }
    return false;
  }

  /**
   * The size is read once before the loop, and null entries are skipped.
   */
  public void notifyListeners(boolean paramBoolean) {
    List<CityListener> snapshot = new ArrayList<>(this.listeners);
    int j = snapshot.size();
    for (int i = 0; ;i++) {
      if (i >= j) {
        return;
      }
      CityListener localCityListener = snapshot.get(i);
      if (localCityListener != null) {
        localCityListener.onCitiesChanged(this.cities, paramBoolean);
      }
    }
  }

  public final void notifyCityChanged(City paramCity, boolean paramBoolean) {
    int j = this.listeners.size();
    for (int i = 0; ; i++) {
      if (i >= j) {
        return;
      }
      CityListener localCityListener = this.listeners.get(i);
      if (localCityListener != null) {
        localCityListener.onCityChanged(paramCity, paramBoolean);
      }
    }
  }

  public void reloadCities() {
    if (!ensureBound()) {
      return;
    }
    try {
      this.cities.clear();
      this.cities.addAll(this.service.getCities());
      notifyListeners(true);
    } catch (Exception localException) {
    }
  }

  public void refreshWeatherForCity(City paramCity) {
    if ((paramCity != null) && (paramCity.getTimestamp() > 0L)) {
      Intent localIntent = new Intent("net.renrira.clockweather.ACTION_REFRESH_WEATHER_WITH_CITYID");
      localIntent.putExtra("city_id", paramCity.getTimestamp());
      localIntent.setPackage(WeatherApp.getContext().getPackageName());
      WeatherApp.getContext().startService(localIntent);
    }
  }

  public void requestLocate() {
    Intent localIntent = new Intent("net.renrira.clockweather.ACTION_LOCATE_NEW_CITY");
    localIntent.setPackage(this.appContext.getPackageName());
    this.appContext.startService(localIntent);
  }

  /**
   * An empty code sends notifyCityChanged(null, true). Otherwise only the first city with that
   * code is reported, and no match notifies no one.
   */
  public void updateCityData(String paramString, boolean paramBoolean) {
    if (!ensureBound()) {
      return;
    }
    Logger2.debug("CRL", "updateCityData " + paramString);
    try {
      this.cities.clear();
      this.cities.addAll(this.service.getCities());
      if (TextUtils.isEmpty(paramString)) {
        notifyCityChanged(null, true);
        return;
      }
      int j = this.cities.size();
      for (int i = 0; ; i++) {
        if (i >= j) {
          return;
        }
        City localCity = this.cities.get(i);
        if (localCity.getCityCode().equals(paramString)) {
          Logger2.debug("CRL", "updateCityData " + i);
          notifyCityChanged(localCity, paramBoolean);
          return;
        }
      }
    } catch (Exception localException) {
    }
  }

  public interface CityListener {

      public void onCitiesChanged(List<City> paramList, boolean paramBoolean);

      public void onCityChanged(City paramCity, boolean paramBoolean);

  }

  /**
   * Falls back to the third argument when unbound or when the service call throws.
   */
  public String fetchRemoteValue(String fileName, String key, String defaultValue, int valueType) {
    if (!ensureBound()) {
      return defaultValue;
    }
    try {
      return service.getPref(fileName, key, defaultValue, valueType);
    } catch (Exception localException) {
    }
    return defaultValue;
  }


}
