package unnamed;

import com.qihoo.weather.WeatherApp;
import com.qihoo.weather.bean.City;
import com.qihoo.weather.bean.WeatherConditionNew;

/**
 * The live wallpaper's renderer: the home screen's GL background for the default city's weather now (the city
 * the changewallpaper sender, WeatherNotification, reads), or SceneUtil's scene type and day or night while
 * that city has no weather, drawn by the wallpaper engine's GL thread. reloadWallpaper follows a weather change.
 */
public class WallpaperRenderer extends BgSceneRenderer {

    public WallpaperRenderer() {
        super(WeatherApp.getContext(), null);
    }

    public int currentSceneCode() {
        City city = WeatherFacade.getDefaultCity();
        WeatherConditionNew condition = city == null ? null : city.getCondition();
        if (condition == null || condition.getRealtime() == null) {
            return SceneUtil.toSceneCode(SceneUtil.getSceneType(), SceneUtil.isDayTime());
        }
        boolean isDay = DayPeriod.DAY == WeatherUtils.getDayPeriod(condition.getTodayForecast());
        return SceneUtil.toSceneCode(SceneUtil.toBaseCode(condition.getRealtime().getWeatherCode()), isDay);
    }

    public void start() {
        resume();
        showWeather(currentSceneCode());
    }

    /** Builds the scene again, in the style and for the weather stored now. */
    public void reloadWallpaper() {
        BackgroundStyleManager manager = BackgroundStyleManager.getInstance();
        manager.applyConfig(manager.getCurrentConfig());
        chooseScene(currentSceneCode(), true);
    }
}
