/*
 * Process-wide holder of the UI style number, persisted in preferences, with a list of ThemeAware
 * listeners that hear of a style only when notifyStyleChanged is called.
 */
package unnamed;

import com.qihoo.weather.WeatherApp;

import java.util.ArrayList;

public class UiStyleManager {

    public final static UiStyleManager INSTANCE = new UiStyleManager();

    public static UiStyleManager getInstance() {
        return INSTANCE;
    }

    public UiStyleManager() {
        // Field initializers run before this body, so the stored value, default 2, replaces the
        // field's initial 2.
        uiStyle = PreferenceHelper.getInt("UI_STYLE", WeatherApp.getContext(),
                "UI_STYLE_TYPE", 2);
    }

    public int uiStyle = 2;

    public int getUiStyle() {
        return uiStyle;
    }

    public ArrayList<ThemeAware> listeners = new ArrayList<ThemeAware>();

    public void addListener(ThemeAware listener) {
        // Duplicates are ignored, so a listener is notified at most once per call.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setUiStyle(final int style) {
        uiStyle = style;
        PreferenceHelper.putInt("UI_STYLE", WeatherApp.getContext(),
                "UI_STYLE_TYPE", style);
    }

    public void notifyStyleChanged(int style) {
        for (ThemeAware listener : listeners) {
            listener.applyTheme(style);
        }
    }

    public void removeListener(ThemeAware listener) {
        listeners.remove(listener);
    }

}
