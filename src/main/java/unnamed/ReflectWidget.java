/*
 * Drives a widget view that is inflated from another package and reached only through reflection.
 * The constructor inflates the layout named "widgetview", then registers each method it will call
 * on the view's runtime class, by name and parameter types. Each public method afterwards forwards
 * one call through invokeMethod under the same name. City and WeatherData are turned into strings
 * first, because the remote methods are registered with String parameters.
 */
package unnamed;

import android.content.Context;
import android.text.format.Time;
import android.view.View;
import android.widget.AbsListView;

import net.renrira.launcher.widget.clockweather.bean.City;

class ReflectWidget extends ReflectiveBase {
    private View widgetView;

    /**
     * Any exception from inflating or registering is wrapped in SkinException. A null layout skips
     * the early return and also ends in SkinException, so every constructed instance holds a
     * non-null view.
     */
    ReflectWidget(Context mContext, String packageName) throws SkinException {
        this.packageName = packageName;
        try {
            widgetView = inflateLayout(mContext, "widgetview");
            if (widgetView != null) {
                Class<?> stockClass = widgetView.getClass();
                // Each registration gives the parameter types the remote method must declare. The
                // forwarding methods below pass arguments of those types, such as a boxed Long for
                // setWidgetViewId.
                registerMethod(stockClass, "onClick", new Class[]{View.class});
                registerMethod(stockClass, "initViewField", new Class[]{});
                registerMethod(stockClass, "adjustUI", new Class[]{boolean.class, boolean.class});

                registerMethod(stockClass, "updateTimeView", new Class[]{Time.class});
                registerMethod(stockClass, "updateDateView", new Class[]{});
                registerMethod(stockClass, "updateWeatherView", new Class[]{String.class});

                registerMethod(stockClass, "updateCityView", new Class[]{String.class});
                registerMethod(stockClass, "setNodataInfo", new Class[]{boolean.class});
                registerMethod(stockClass, "setWidgetViewId", new Class[]{Long.class});

                registerMethod(stockClass, "setLastCity", new Class[]{String.class});

                registerMethod(stockClass, "setLocating", new Class[]{});
                registerMethod(stockClass, "setDateError", new Class[]{});
                registerMethod(stockClass, "setListViewOnScrollListener", new Class[]{AbsListView.OnScrollListener.class});
                registerMethod(stockClass, "onDestroy", new Class[]{});
                return;
            }
        } catch (Exception e) {
            throw new SkinException(e);
        }
        throw new SkinException("can not find resource of package " + packageName);
    }

    public void setWidgetViewId(Long widgetViewId) {
        invokeMethod(widgetView, "setWidgetViewId", widgetViewId);
    }

    public void setLastCity(City city) {
        // A null city is still forwarded. The cast makes the call carry one null String argument
        // that matches the registered signature.
        if (city != null)
            invokeMethod(widgetView, "setLastCity", city.toString());
        else
            invokeMethod(widgetView, "setLastCity", (String) null);
    }

    public void setLocating() {
        invokeMethod(widgetView, "setLocating");
    }

    public void onClick(View view) {
        invokeMethod(widgetView, "onClick", view);
    }

    public void initViewField() {
        invokeMethod(widgetView, "initViewField");
    }

    public void updateTimeView(Time time) {
        invokeMethod(widgetView, "updateTimeView", time);
    }

    public void updateDateView() {
        invokeMethod(widgetView, "updateDateView");
    }

    public void updateWeatherView(WeatherData data) {
        try {
            // The forecast goes across as the text of its raw data. Any exception from building
            // that text or from the call is caught and dropped, so none reaches the caller.
            if (data != null)
                invokeMethod(widgetView, "updateWeatherView", data.getRawData().toString());
            else
                invokeMethod(widgetView, "updateWeatherView", (String) null);
        } catch (Exception e) {
        }
    }

    public void updateCityView(City city) {
        if (city != null) {
            invokeMethod(widgetView, "updateCityView", city.toString());
        } else {
            invokeMethod(widgetView, "updateCityView", (String) null);
        }
    }

    public void setNodataInfo(boolean isShow) {
        invokeMethod(widgetView, "setNodataInfo", isShow);
    }

    public void setDateError() {
        invokeMethod(widgetView, "setDateError");
    }

    public void setListViewOnScrollListener(AbsListView.OnScrollListener l) {
        invokeMethod(widgetView, "setListViewOnScrollListener", l);
    }

    /**
     * Forwards to the remote method registered as onDestroy.
     */
    public void invokeOnDestroy() {
        invokeMethod(widgetView, "onDestroy");
    }


    public View getView() {
        return widgetView;
    }
}
