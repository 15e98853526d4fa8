/*
 * Single front end for a clock-weather widget view that can come from two backends. When
 * WeatherStorage.isDefaultSkin accepts the stored skin id, a WeatherView inflated from this app's
 * layouts is driven directly. Otherwise a ReflectWidget loads the view from the package named by
 * the skin id. The controller keeps the view id, host context, last city and city list so
 * createView can replay them on each new view. Most dispatch methods are synchronized and return
 * early before createView succeeds or after destroyView.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;

import java.util.List;

import net.renrira.launcher.widget.clockweather.bean.City;

public class WidgetController {

    /**
     * 上下文
     */
    private Context context;
    /**
     * createView sets exactly one of reflectWidget and widgetHolder, matching hasSkinId.
     */
    private ReflectWidget reflectWidget = null;
    private WeatherView widgetHolder = null;

    private String skinId = null;
    private long widgetViewId = -1;
    private City lastCity = null;
    private List cities = null;
    private Context appContext;
    private boolean initialized = false;
    private boolean locating = false;
    /**
     * Set by createView for the 41 skin, which takes the city list instead of a single last city.
     */
    private boolean useDefault41 = false;

    public WidgetController(Context context) {
        this.context = context;
    }

    public void setWidgetViewId(long widgetViewId) {
        this.widgetViewId = widgetViewId;
    }

    public void setAppContext(Context appContext) {
        // Keeps the application context of the argument; createView passes it to the local view.
        this.appContext = appContext.getApplicationContext();
    }

    void setLastCity(City lastCity) {
        this.lastCity = lastCity;
    }

    void setCities(List cities) {
        this.cities = cities;
    }

    synchronized View createView(String skinId, WidgetTheme theme) throws SkinException {
        View returnView = null;
        try {
            if (TextUtils.isEmpty(skinId))
                skinId = "clockweather_skin_id_default";

            // The old view is destroyed first. The field keeps the requested id, while the local
            // variable may switch: an empty id with a theme is stored as the default id but builds
            // from the dynamic skin id.
            destroyView();
            this.skinId = skinId;
            useDefault41 = false;
            if ("clockweather_skin_id_default".equals(skinId)) {
                boolean hasDynamicTheme = theme != null;
                if (hasDynamicTheme) {
                    skinId = "clockweather_dynamic_skin";
                }
            }
            // hasSkinId tests the field, so the requested id picks the backend. The layout or
            // package name comes from the possibly substituted local id.
            if (!this.hasSkinId()) {
                reflectWidget = new ReflectWidget(context, skinId);
                returnView = reflectWidget.getView();
                widgetHolder = null;
            } else {
                LayoutInflater inflater = LayoutInflater.from(context);

                String layoutIdentify = "default_widget_skin";
                if ("clockweather_skin_id_default_gray".equals(skinId))
                    layoutIdentify = "default_widget_skin_gray";
                else if ("clockweather_skin_id_default41".equals(skinId)) {
                    layoutIdentify = "default_widget_skin41";
                    useDefault41 = true;
                } else if ("clockweather_dynamic_skin".equals(skinId))
                    layoutIdentify = "dynamic_widget_skin";

                WeatherView inflatedHolder = (WeatherView) inflater.inflate(
                        context.getResources().getIdentifier(layoutIdentify, "layout", context.getPackageName()), null);
                widgetHolder = inflatedHolder;
                returnView = (View) inflatedHolder;
                widgetHolder.setWidgetTheme(theme);
                reflectWidget = null;
            }
            // Must be set before the calls below, each of which returns early while uninitialized.
            initialized = true;
            refreshView();
            applyWidgetViewId(widgetViewId);
            applyHostContext(appContext);
            if (useDefault41) {
                applyCities(cities);
                updateCities(cities);
            } else {
                applyLastCity(lastCity);
                updateCity(lastCity);
            }
        } catch (Exception e) {
            initialized = false;
            // Precise rethrow: the try body throws only SkinException or unchecked exceptions, so
            // only those escape.
            throw e;
        }
        return returnView;
    }

    synchronized void applyWidgetViewId(long widgetViewId) {
        if (!isInitialized())
            return;

        if (hasSkinId())
            widgetHolder.setWidgetViewId(widgetViewId);
        else
            reflectWidget.setWidgetViewId(widgetViewId);
    }

    synchronized void applyHostContext(Context hostContext) {
        if (isInitialized() && hasSkinId()) {
            widgetHolder.setHostContext(hostContext);
        }
    }

    synchronized void applyLastCity(City city) {
        // Does nothing while locating is set; resetLocating clears that flag.
        if (!isInitialized() || locating)
            return;

        if (hasSkinId()) {
            widgetHolder.setLastCity(city);
        } else {
            reflectWidget.setLastCity(city);
        }
    }

    /**
     * Only the local view takes a city list; the reflective backend has no such call.
     */
    synchronized void applyCities(List cities) {
        if (!isInitialized() || locating)
            return;

        if (hasSkinId()) {
            widgetHolder.setCities(cities);
        }
    }

    public synchronized void onClick(View view) {
        if (!isInitialized()) {
            return;
        }
        if (hasSkinId())
            widgetHolder.onClick(view);
        else
            reflectWidget.onClick(view);
    }

    synchronized void refreshView() {
        if (!isInitialized()) {
            return;
        }
        if (hasSkinId())
            widgetHolder.refresh();
        else
            reflectWidget.initViewField();
    }

    synchronized void updateTime(Time time) {
        if (!isInitialized()) {
            return;
        }
        if (hasSkinId())
            widgetHolder.setTime(time);
        else
            reflectWidget.updateTimeView(time);
    }

    synchronized void initViewFields() {
        if (!isInitialized()) {
            return;
        }
        if (hasSkinId())
            widgetHolder.showDefault();
        else
            reflectWidget.updateDateView();
    }

    /**
     * Passes the list to setHourlyForecasts on the local view; reflective skins ignore it.
     */
    synchronized void applyCityList(List citys) {
        if (!isInitialized() || !hasSkinId()) {
            return;
        }
        widgetHolder.setHourlyForecasts(citys);
    }

    synchronized void updateWeather(WeatherData weatherData) {
        if (!isInitialized()) {
            return;
        }
        if (hasSkinId())
            widgetHolder.setWeather(weatherData);
        else
            reflectWidget.updateWeatherView(weatherData);
    }

    synchronized void updateCities(List cities) {
        // The list is stored even before initialization so createView can replay it. While
        // locating, the locating display is applied again instead.
        this.cities = cities;
        if (!isInitialized()) {
            return;
        }
        if (locating) {
            setLocating();
            return;
        }
        if (hasSkinId()) {
        	widgetHolder.setDailyForecasts(cities);
        }
    }

    synchronized void updateCity(City city) {
        this.lastCity = city;
        if (!isInitialized()) {
            return;
        }
        if (locating) {
            setLocating();
            return;
        }
        if (hasSkinId()) {
            widgetHolder.setCurrentCity(city);
        } else
            reflectWidget.updateCityView(city);
    }

    synchronized void setNodataInfo(boolean isShow) {
        if (!isInitialized()) {
            return;
        }
        if (hasSkinId())
            widgetHolder.setNodataInfo(isShow);
        else
            reflectWidget.setNodataInfo(isShow);

    }

    synchronized void setDateError() {
        if (!isInitialized()) {
            return;
        }
        if (hasSkinId())
            widgetHolder.setDateError();
        else
            reflectWidget.setDateError();
    }

    synchronized void setLocating() {
        // The flag is set even before initialization, so a later createView shows locating instead
        // of the last city or cities.
        locating = true;
        if (!isInitialized()) {
            return;
        }
        if (hasSkinId()) {
            widgetHolder.setLocating();
        } else
            reflectWidget.setLocating();
    }

    /**
     * Unlike applyCities, this ignores the locating flag.
     */
    synchronized void replaceCities(List cities) {
        this.cities = cities;
        if (!isInitialized() || !hasSkinId()) {
            return;
        }
        widgetHolder.setCities(this.cities);
    }

    public synchronized void setListViewOnScrollListener(AbsListView.OnScrollListener l) {
        if (hasSkinId())
            widgetHolder.setListViewOnScrollListener(l);
        else
            reflectWidget.setListViewOnScrollListener(l);
    }

    public void resetLocating() {
        locating = false;
    }

    private boolean hasSkinId() {
        // Every backend choice in this class comes from this test on the stored id.
        return WeatherStorage.isDefaultSkin(skinId);
    }

    public String getSkinId() {
        return skinId;
    }

    public synchronized void destroyView() {
        if (!isInitialized()) {
            return;
        }
        // initialized is cleared before release, so later calls return early. The backend
        // references stay set until the next createView replaces them.
        initialized = false;
        if (hasSkinId()) {
            widgetHolder.release();
        } else
            reflectWidget.invokeOnDestroy();
    }

    private boolean isInitialized() {
        return initialized;
    }
}
