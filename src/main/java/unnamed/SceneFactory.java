/*
 * Maps a numeric weather scene type to a new LayeredBitmapView built on the application context.
 * createItem builds previews with the animation flag off and decides day or night from the current
 * time. createItemWithFlags takes both values from the caller. Both switches use the same type
 * mapping: types 0 and 1 pick a day class or a night class, grouped types pass the type on to one
 * class, and unlisted types fall back to DefaultScene.
 */
package unnamed;

import android.content.Context;

import com.qihoo.weather.WeatherApp;

public class SceneFactory extends ItemFactory{
    @Override
    public LayeredBitmapView createItem(int sceneType) {
        Logger2.error("TRACE", "getPreviewScene " + sceneType);
        // Day or night comes from the clock here, so the same type can give a different preview
        // depending on the time of day.
        boolean isCurrentDay = SceneUtil.isDayTime( ); // current time == day

        LayeredBitmapView layeredBitmapView;
        Context context = WeatherApp.getContext();
        // Unlisted types such as 6, 11, 12 and 19 reach the default branch.
        switch (sceneType) {
            case 0:
                // Only types 0 and 1 switch class by time of day. The groups 7–10 and 14–17 pass
                // sceneType so that one class can vary by type.
                layeredBitmapView = isCurrentDay ? new SunnyDayScene(context, false) : new SceneBuilder(context, false);
                break;
            case 1:
                layeredBitmapView = isCurrentDay ? new CloudyWeatherEffect(context, false) : new CloudyBackground(context, false);
                break;
            case 2:
                layeredBitmapView = new OvercastLayer(context, false);
                break;

            case 3:
                layeredBitmapView = new ShowerScene(context, false);
                break;

            case 4:
                layeredBitmapView = new ThunderShowerScene(context, false);
                break;

            case 5:
                layeredBitmapView = new RainSnowLayer(context, false, 5);
                break;

            case 7:
            case 8:
            case 9:
            case 10:
                layeredBitmapView = new RainScene2(context, false, sceneType, isCurrentDay);
                break;

            case 13:
                layeredBitmapView = new SnowView(context, false, 13, isCurrentDay);
                break;

            case 14:
            case 15:
            case 16:
            case 17:
                layeredBitmapView = new SnowfallScene(context, false, sceneType, isCurrentDay);
                break;

            case 18:
                layeredBitmapView = new FogWeatherLayer(context, false);
                break;

            // Types 20 and 29 share DustScene and differ only in the type argument.
            case 20:
                layeredBitmapView = new DustScene(context, false, 20);
                break;

            case 29:
                layeredBitmapView = new DustScene(context, false, 29);
                break;

            case 33:
                layeredBitmapView = new HazeBackgroundView(context, false);
                break;
            default:
                layeredBitmapView = new DefaultScene(context, false);
                break;
        }
        return layeredBitmapView;
    }

    @Override
    public LayeredBitmapView createItemWithFlags(int sceneType, boolean isCurrentDay, boolean experienceOn) {

        Context context = WeatherApp.getContext();

        LayeredBitmapView layeredBitmapView;

        Logger2.error("TRACE", "getWeatherScene " + sceneType);

        switch (sceneType) {

            case 0:
                layeredBitmapView = isCurrentDay ? new SunnyDayScene(context, experienceOn) : new SceneBuilder(context, experienceOn);
                break;
            case 1:
                layeredBitmapView = isCurrentDay ? new CloudyWeatherEffect(context, experienceOn) : new CloudyBackground(context, experienceOn);
                break;
            case 2:
                layeredBitmapView = new OvercastLayer(context, experienceOn);
                break;
            case 3:
                layeredBitmapView = new ShowerScene(context, experienceOn);
                break;

            case 4:
                layeredBitmapView = new ThunderShowerScene(context, experienceOn);
                break;

            case 5:
                layeredBitmapView = new RainSnowLayer(context, experienceOn, 5);
                break;

            case 7:
            case 8:
            case 9:
            case 10:
                // isCurrentDay reaches only the rain group, SnowView and the snowfall group; the
                // other classes ignore it.
                layeredBitmapView = new RainScene2(context, experienceOn, sceneType, isCurrentDay);
                break;

            case 13:
                layeredBitmapView = new SnowView(context, experienceOn, 13, isCurrentDay);
                break;

            case 14:
            case 15:
            case 16:
            case 17:
                layeredBitmapView = new SnowfallScene(context, experienceOn, sceneType, isCurrentDay);
                break;

            case 18:
                layeredBitmapView = new FogWeatherLayer(context, experienceOn);
                break;

            case 20:
                layeredBitmapView = new DustScene(context, experienceOn, 20);
                break;

            case 29:
                layeredBitmapView = new DustScene(context, experienceOn, 29);
                break;

            case 33:
                layeredBitmapView = new HazeBackgroundView(context, experienceOn);
                break;
            default:
                layeredBitmapView = new DefaultScene(context, experienceOn);
                break;
        }
        return layeredBitmapView;
    }
}
