/*
 * Keeps a local copy of the weather city list held by a bound WeatherService and forwards edits,
 * preferences and queries to it. Each edit that succeeds replaces the copy from
 * service.getCities() and then tells the registered CityListeners. Calls made before the service
 * connects return a fallback value and trigger binding, and the connection callback then reloads
 * the list. Locating, weather refresh and downloads are instead started with intents sent to the
 * app's own package.
 */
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

public class WeatherCityManager {
  /**
   * Created once by getInstance with double-checked locking; volatile makes the built object
   * visible to other threads.
   */
  public static volatile WeatherCityManager instance;
  public final Context appContext;
  /**
   * Replaced wholesale after each service change rather than edited in place.
   */
  public final List<City> cities = new ArrayList<>();
  public final List<CityListener> listeners = new ArrayList<>();
  public WeatherRemoteService service = null;

  public ServiceConnection serviceConnection =
      new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName,
                                       IBinder binder) {
          WeatherCityManager.this.service =
              WeatherRemoteService.WeatherRemoteStub.asInterface(binder);
          // Loading right on connect fills the list that earlier calls could not read.
          if (WeatherCityManager.this.service != null) {
            WeatherCityManager.this.reloadCities();
          }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
          WeatherCityManager.this.service = null;
        }
      };

  public WeatherCityManager(Context context) {
    this.appContext = context.getApplicationContext();
    // Binding starts here, so the first getInstance call already requests the connection.
    ensureBound();
  }

  public static WeatherCityManager getInstance(Context context) {
    if (instance == null) {
      synchronized (WeatherCityManager.class) {
        if (instance == null) {
          instance = new WeatherCityManager(context);
        }
      }
    }
    return instance;
  }

  /**
   * Returns the service's insert result, or -1 when unbound or on any exception; unlike the other
   * edits, listeners are not notified here.
   */
  public long addCity(City city) {
      if (!ensureBound()) {
          return -1L;
      }
      try {
          long result = service.insertCity(city);
          this.cities.clear();
          this.cities.addAll(service.getCities());
          // With barrages enabled, also asks for the new city's barrage by its city code.
          if (BarrageManager.INSTANCE.enabled){
              BarrageManager.getBarrage(city.getCityCode());
          }
          return result;
      } catch (Exception e) {
          return -1L;
      }
  }

  public void addListener(CityListener listener) {
    if (!this.listeners.contains(listener)) {
      this.listeners.add(listener);
    }
  }

  public void cancelLocate() {
    Intent intent = new Intent("net.renrira.clockweather.ACTION_CANCEL_LOCATION");
    intent.setPackage(this.appContext.getPackageName());
    this.appContext.startService(intent);
  }

  /**
   * Returns true only when the service is already connected; otherwise it asks to bind and returns
   * false, so the current call uses its fallback even if binding succeeds.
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

  public City getCityAt(int index) {
    // An index below 0, or at size or above, yields null.
    if ((this.cities != null) && ((index < 0) || (index >= this.cities.size()))) {
      return null;
    }
    return this.cities.get(index);
  }

  /**
   * Returns the live list, which the next reload clears and refills.
   */
  public List<City> getCities() {
    return this.cities;
  }

  /**
   * With no city flagged default, a non-empty list makes the first city default through the
   * service and returns it; an empty list returns null.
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
   * Same rule as getDefaultCity but returns a position, or -1 for an empty list.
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

  /**
   * Returns false when unbound or on error, as the other boolean queries here do.
   */
  public boolean isVoicePlaying() {
    if (!ensureBound()) {
      return false;
    }
    try {
      return service.isVoicePlaying();
    } catch (Exception e) {
    }
    return false;
  }

  /**
   * True when any listed city was auto-located.
   */
  public boolean hasAutoLocatedCity() {

      int size = cities.size();
      for (int i = 0; ; i++) {
          if (i >= size)
              return false;

          City city = cities.get(i);
          if ((city != null) && (city.isLocate()))
              return true;
      }

  }

  public boolean isDownloading(String fileName) {
    // Routes through the singleton built with the app context rather than through this instance.
    return getInstance(WeatherApp.getContext()).serviceIsDownloading(fileName);
  }

  public final boolean serviceIsDownloading(String fileName) {
    try {
      if (ensureBound()) {
        return service.isDownloading(fileName);
      }
    } catch (RemoteException e) {
      e.printStackTrace();
    }
    return false;
  }

  /**
   * Compares exact city codes; an empty or null code returns false without scanning.
   */
  public boolean hasCityName(String cityCode) {
    if (!TextUtils.isEmpty(cityCode)) {
      int j = this.cities.size();
      for (int i = 0; ; i++) {
        if (i >= j) {
          return false;
        }
        City city = this.cities.get(i);
        if ((city != null) && (city.getCityCode().equals(cityCode))) {
          return true;
        }
      }
    }
    return false;
  }

    /**
     * Cities are matched by timestamp, which serves as their id; a timestamp of 0 or below never
     * matches.
     */
    public int indexOfCity(City city) {
        if (city != null && city.getTimestamp() > 0L) {
            int j = this.cities.size();
            for (int i = 0; ; i++) {
                if (i >= j) {
                    return -1;
                }
                City listed = this.cities.get(i);
                if ((listed != null) && (listed.getTimestamp() == city.getTimestamp())) {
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
    } catch (Exception e) {
    }
    return false;
  }

  public boolean containsCity(City city) {
    if (city == null) {
      return false;
    }
    int j = this.cities.size();
    for (int i = 0; ; i++) {
      if (i >= j) {
        return false;
      }
      City listed = this.cities.get(i);
      if ((listed != null) && (listed.getCityCode() != null) && (listed.getCityCode().equals(city.getCityCode()))) {
        // Same city code and same located flag
        if (!(listed.isLocate() ^ city.isLocate())) {
          return true;
        }
      }
    }
  }

  /**
   * Reloads the copy without notifying listeners and returns its size, or 0 when unbound or on
   * error.
   */
  public int loadCityCount() {
    if (!ensureBound()) {
      return 0;
    }
    try {
      this.cities.clear();
      this.cities.addAll(service.getCities());
      return this.cities.size();
    } catch (Exception e) {
    }
    return 0;
  }

  public boolean isPending(City city) {
    if (!ensureBound()) {
      return false;
    }
    try {
      // The city's timestamp is what the service checks.
      return service.isPending(city.getTimestamp());
    } catch (Exception e) {
    }
    return false;
  }

  public void incrementInt(String key) {
      if (!ensureBound()) {
          return;
      }
      try {
          service.incrementInt(key);
      } catch (Exception e) {
      }
  }

  /**
   * The position is passed to the service as is; on success the copy is reloaded and listeners get
   * true.
   */
  public boolean removeCityAt(int position) {
      if (!ensureBound()) {
          return false;
      }
      try {
          boolean removed = service.removeCityAt(position);
          if (removed) {
              this.cities.clear();
              this.cities.addAll(this.service.getCities());
              notifyListeners(true);
          }
          return removed;
      } catch (Exception e) {
          return false;
      }
  }

  public void removeListener(CityListener listener) {
    this.listeners.remove(listener);
  }

  /**
   * Listeners hear about it only when the service reports a change.
   */
  public boolean setDefaultCity(int position) {
      if (!ensureBound()) {
          return false;
      }
      try {
          boolean changed = service.setDefaultCity(position);
          if (changed) {
              cities.clear();
              cities.addAll(service.getCities());
              notifyListeners(true);
              return changed;
          }

          return changed;
      } catch (Exception e) {
          return false;
      }
  }

  /**
   * Hands the whole list to the service to save, then reloads the saved result rather than keeping
   * newCities.
   */
  public boolean replaceCities(List<City> newCities) {
    if (!ensureBound()) {
      return false;
    }
    try {
      boolean saved = this.service.saveCities(newCities);
      if (saved) {
        this.cities.clear();
        this.cities.addAll(this.service.getCities());
        notifyListeners(true);
      }
      return saved;
    } catch (Exception e) {
      return false;
    }
  }

  public void startDownload(String url, String targetPath, String checksum, String title, int type) {
    // The service is started by action within this package; the extra keys are used exactly as
    // written here.
    Intent intent = new Intent("net.renrira.clockweather.ACTION_START_DOWNLOAD");
    intent.putExtra("downlaod_url", url);
    intent.putExtra("downlaod_target_path", targetPath);
    intent.putExtra("downlaod_checksum", checksum);
    intent.putExtra("downlaod_title", title);
    intent.putExtra("downlaod_type", type);
    intent.setPackage(WeatherApp.getContext().getPackageName());
    WeatherApp.getContext().startService(intent);
  }

  /**
   * valueType is passed through to the service; returns true unless unbound or the call throws.
   */
  public boolean putRemoteValue(String fileName, String key, String value, int valueType) {
    if (!ensureBound()) {
      return false;
    }
    try {
      this.service.putPref(fileName, key, value, valueType);
      return true;
    } catch (Exception e) {
    }
    return false;
  }

  public void notifyListeners(boolean success) {
    // Copying first lets a listener add or remove listeners during its callback without changing
    // this pass.
    List<CityListener> snapshot = new ArrayList<>(this.listeners);
    int j = snapshot.size();
    for (int i = 0; ;i++) {
      if (i >= j) {
        return;
      }
      CityListener listener = snapshot.get(i);
      if (listener != null) {
        listener.onCitiesChanged(this.cities, success);
      }
    }
  }

  public final void notifyCityChanged(City city, boolean success) {
    // Unlike notifyListeners, this walks the live listener list.
    int j = this.listeners.size();
    for (int i = 0; ; i++) {
      if (i >= j) {
        return;
      }
      CityListener listener = this.listeners.get(i);
      if (listener != null) {
        listener.onCityChanged(city, success);
      }
    }
  }

  /**
   * Called on connect; a throwing service leaves the list cleared without notifying.
   */
  public void reloadCities() {
    if (!ensureBound()) {
      return;
    }
    try {
      this.cities.clear();
      this.cities.addAll(this.service.getCities());
      notifyListeners(true);
    } catch (Exception e) {
    }
  }

  public void refreshWeatherForCity(City city) {
    // Only a city with a positive timestamp is sent, under the city_id extra.
    if ((city != null) && (city.getTimestamp() > 0L)) {
      Intent intent = new Intent("net.renrira.clockweather.ACTION_REFRESH_WEATHER_WITH_CITYID");
      intent.putExtra("city_id", city.getTimestamp());
      intent.setPackage(WeatherApp.getContext().getPackageName());
      WeatherApp.getContext().startService(intent);
    }
  }

  public void requestLocate() {
    Intent intent = new Intent("net.renrira.clockweather.ACTION_LOCATE_NEW_CITY");
    intent.setPackage(this.appContext.getPackageName());
    this.appContext.startService(intent);
  }

  /**
   * After reloading, an empty code tells listeners with a null city and true; otherwise only the
   * first city with that code is reported with success, and no match reports nothing.
   */
  public void updateCityData(String cityCode, boolean success) {
    if (!ensureBound()) {
      return;
    }
    Logger2.debug("CRL", "updateCityData " + cityCode);
    try {
      this.cities.clear();
      this.cities.addAll(this.service.getCities());
      if (TextUtils.isEmpty(cityCode)) {
        notifyCityChanged(null, true);
        return;
      }
      int j = this.cities.size();
      for (int i = 0; ; i++) {
        if (i >= j) {
          return;
        }
        City city = this.cities.get(i);
        if (city.getCityCode().equals(cityCode)) {
          Logger2.debug("CRL", "updateCityData " + i);
          notifyCityChanged(city, success);
          return;
        }
      }
    } catch (Exception e) {
    }
  }

  public interface CityListener {

      public void onCitiesChanged(List<City> cities, boolean success);

      public void onCityChanged(City city, boolean success);

  }

  /**
   * Returns defaultValue when unbound or when the service call throws.
   */
  public String fetchRemoteValue(String fileName, String key, String defaultValue, int valueType) {
    if (!ensureBound()) {
      return defaultValue;
    }
    try {
      return service.getPref(fileName, key, defaultValue, valueType);
    } catch (Exception e) {
    }
    return defaultValue;
  }


}
