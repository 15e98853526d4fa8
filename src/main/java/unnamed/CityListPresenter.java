/*
 * Connects a city-management view to a city database and the shared WeatherCityManager. init must
 * run first: it creates both and registers this presenter as a listener. unregister removes the
 * listener and any pending tasks. refreshCities starts locating plus a 40-second timeout, and the
 * timeout cancels locating and shows a message. An auto-located change cancels the timeout and
 * closes the view; any other change, while no auto-located city exists, posts failTask.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.qihoo.weather.bean.City;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class CityListPresenter implements CityRepository, WeatherCityManager.CityListener {
    public WeatherCityManager cityManager;
    public Context context;
    public CityDatabase cityRepository = null;
    /**
     * Static, so one handler is shared by all presenters. It is created on the thread that first
     * loads this class, which must have a Looper.
     */
    public static final Handler handler = new Handler();
    /**
     * Runs only if no auto-located city list arrives within the 40 seconds set in refreshCities.
     */
    public Runnable loadTimeoutTask = new Runnable() {
        @Override
        public void run() {
            cancelLoad();
            view.showMessageRes(2131624062);
            view.dismissDialog();
        }
    };
    /**
     * hasCity checks only these four fixed codes, not the cities held by the manager.
     */
    public static Set<String> cityCodes = new HashSet();

    static {
        cityCodes.add("101010100");
        cityCodes.add("101020100");
        cityCodes.add("101030100");
        cityCodes.add("101040100");
    }

    public CityManageView view;
public Runnable failTask = new Runnable(){
    @Override
    public void run() {
        // Removing the timeout first stops its message from also appearing after this failure
        // message.
        handler.removeCallbacks(loadTimeoutTask);
        view.showMessageRes(2131624060);
        view.dismissDialog();
    }
};

    public CityListPresenter(Context context, CityManageView view) {
        this.view = view;
        this.context = context;
    }

    @Override
    public boolean isLoaded() {
        if (cityManager.hasAutoLocatedCity()) {
            return true;
        }
        return false;
    }

    public void cancelLoad() {
        cityManager.cancelLocate();
    }

    @Override
    public String getDefaultCityName() {
        Locale locale = Locale.getDefault();
        return String.format("%s-%s", new Object[]{locale.getLanguage(), locale.getCountry()});
    }

    @Override
    public List<City> getAllCities() {
        return this.cityRepository.getHotCities();
    }

    @Override
    public void refreshCities() {
        this.cityManager.requestLocate();
        handler.postDelayed(this.loadTimeoutTask, 40000);
    }

    @Override
    public List<City> searchCities(String keyword, String languageCode) {
        return this.cityRepository.searchCities(keyword, languageCode);
    }

    @Override
    public boolean deleteCity(City city) {
        // The answer comes from containsCity alone.
        return this.cityManager.containsCity(city);
    }

    @Override
    public void saveCity(City city) {
        if (city != null) {
            if (this.cityManager.containsCity(city)) {
                this.view.showMessage(this.context.getString(2131624583, new Object[]{city.getCityName()}));
            } else if (this.cityManager.getCityCount() == 9) {
                this.view.showMessageRes(2131624045);
                this.view.finishWithResult(false);
            } else if (this.cityManager.addCity(city) > 0) {
                this.view.finishWithResult(true);
            } else {
                this.view.finishWithResult(false);
            }
        }
    }

    @Override
    public void init() {
        this.cityRepository = new CityDatabase(this.context);
        this.cityManager = WeatherCityManager.getInstance(this.context);
        this.cityManager.addListener(this);
    }

    @Override
    public boolean hasCity(String cityCode) {
        return cityCodes.contains(cityCode);
    }

    @Override
    public void onCityChanged(City city, boolean isAutoLocated) {
    }

    @Override
    public void onCitiesChanged(List<City> cities, boolean isAutoLocated) {
        if (isAutoLocated) {
            handler.removeCallbacks(this.loadTimeoutTask);
            this.view.dismissDialog();
            this.view.finishWithResult(false);
            return;
        }
        else if (!isLoaded()) {
            // Posted rather than run directly, so the view is updated on the handler's thread.
            handler.post(failTask);
        }
    }

    @Override
    public void unregister() {
        // Requires init to have run. Removing both tasks stops them from touching the view after
        // unregistering.
        this.cityManager.removeListener(this);
        handler.removeCallbacks(this.loadTimeoutTask);
        handler.removeCallbacks(this.failTask);
    }
}
