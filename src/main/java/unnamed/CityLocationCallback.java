package unnamed;

import net.renrira.launcher.widget.clockweather.bean.City;

/**
 * onError receives 4, 5 or 6, chosen by exception type in LocationUpdateListener.
 */
public interface CityLocationCallback
{

    public abstract void onCityFound(City city);

    public abstract void onError(int errorCode);
}
