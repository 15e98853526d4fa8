package unnamed;

import net.renrira.launcher.widget.clockweather.bean.City;

/**
 * onError receives 4, 5 or 6, chosen by exception type in LocationUpdateListener; a fix that
 * matches no city gives 6.
 */
public interface CityLocationCallback
{

    public abstract void onCityFound(City city);

    public abstract void onError(int errorCode);
}
