/*
 * Keeps one process-wide background style and the listeners that react to style changes. The eager
 * INSTANCE builds its starting style from the integer stored under UI_STYLE/BG_FACTORY_TYPE.
 * setStyle replaces the style and writes its type back to that preference, and notifyStyleChanged
 * calls onStyleChanged on each non-null listener.
 */
package unnamed;

import com.qihoo.weather.WeatherApp;

import java.util.ArrayList;

public class BackgroundStyleManager {
    public static final BackgroundStyleManager INSTANCE = new BackgroundStyleManager();
    public ArrayList<LifecycleListener> listeners = new ArrayList<>();
    public ConfigStore style = null;

    public BackgroundStyleManager() {
        // Read once, when the class is first initialised; a missing preference gives index 0, the
        // default style.
        int index = PreferenceHelper.getInt("UI_STYLE", WeatherApp.getContext(), "BG_FACTORY_TYPE", 0);
        style = createStyle(index);
    }

    public static BackgroundStyleManager getInstance() {
        return INSTANCE;
    }

    public ConfigStore getStyle() {
        return style;
    }

    public ConfigStore createStyleFromPreference() {
        // Without a current style the index stays 0; otherwise it comes from the current style's
        // readType, and each call builds a fresh instance.
        int index = 0;
        if (style != null) {
            index = style.readType();
        }

        return createStyle(index);
    }

    /** The style last stored by the app, read again (the wallpaper's process keeps no state of its own). */
    public ConfigStore getCurrentConfig() {
        return createStyleFromPreference();
    }

    public void applyConfig(ConfigStore config) {
        setStyle(config);
    }

    public void notifyStyleChanged() {
        notifyListeners();
    }

    public void notifyListeners() {
        for (LifecycleListener listener : listeners) {
            if (listener != null) {
                listener.onStyleChanged();
            }
        }
    }

    public void applyStyle() {
        if (style != null) {
            style.writeType(style.getType());
        }
    }

    public void setStyle(ConfigStore newStyle) {
        if (newStyle == null) {
            return;
        }
        style = newStyle;
        PreferenceHelper.putInt("UI_STYLE", WeatherApp.getContext(), "BG_FACTORY_TYPE", style.getType());
    }

    public void addListener(LifecycleListener listener) {
        // Duplicates are dropped by equals, so a listener registered twice is notified once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(LifecycleListener listener) {
        listeners.remove(listener);
    }

    public final ConfigStore createStyle(int index) {
            switch (index) {
                case 0:
                    return new DefaultStyle();
                case 1:
                    return new AnimatedStyle();
                // Any index other than 0 or 1, such as 2 or -1, falls back to the default style.
                default:
                    return new DefaultStyle();
            }
    }
}
