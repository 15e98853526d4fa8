package unnamed;

import com.qihoo.weather.WeatherApp;

/**
 * The live wallpaper's renderer: the home screen's GL background for the current weather (SceneUtil's scene
 * type and day or night), drawn by the wallpaper engine's GL thread. reloadWallpaper follows a weather change.
 */
public class WallpaperRenderer extends BgSceneRenderer {

    public WallpaperRenderer() {
        super(WeatherApp.getContext(), null);
    }

    public int currentSceneCode() {
        return SceneUtil.toSceneCode(SceneUtil.getSceneType(), SceneUtil.isDayTime());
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
