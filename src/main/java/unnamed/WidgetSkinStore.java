package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * The widgets' skin ids (under WeatherStorage's keys "clockweather_skin_<widget id>", read the same way) and the
 * location state the widget code asks about.
 */
public class WidgetSkinStore {

    public static String getSkin(Context context, long widgetId) {
        String skinId = GlobalUtils.getStringPref(context, "clockweather_skin_" + widgetId, "");
        if (skinId == null || skinId.trim().length() == 0) {
            skinId = GlobalUtils.getStringPref(context, "clockweather_skin_", "clockweather_skin_id_default");
        }
        return skinId;
    }

    public static void setSkin(Context context, long widgetId, String skinId) {
        GlobalUtils.putStringPref(context, "clockweather_skin_" + widgetId, skinId);
    }

    public static void saveSkin(Context context, long widgetId, String skinId) {
        GlobalUtils.putStringPref(context, "clockweather_skin_" + widgetId, skinId);
    }

    /** True while a location request is running. */
    public static boolean isLocating(Context context) {
        return WeatherFacade.isLocating();
    }

    /** Tells this app's widgets to redraw (the located city changed). */
    public static void refresh(Context context) {
        Intent intent = new Intent("net.renrira.clockweather.ACTION_STANDARD_WIDGET_UPDATE");
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
