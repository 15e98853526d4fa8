/*
 * Applies a widget skin id and then persists and announces it. applySkin stores the id in the
 * static skinId. With usePrefs it rewrites the matching preference keys; otherwise it saves the id
 * for widgetId through WidgetSkinStore. It then broadcasts a restore intent when the id is the
 * default one, compared ignoring case, and sends message 100 to the handler if one is given.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;

import java.util.Iterator;
import java.util.Map;

public abstract class WidgetSkin extends CachedImage {

    public static String skinId;

    public static long widgetId;

    public static boolean usePrefs;

    public WidgetSkin(Context context, String previewUrl) {
        super(context, previewUrl);
    }

    public WidgetSkin(Context context, String url, String dstDir) {
        super(context, url, dstDir);
    }

    /**
     * 为widget设置新皮肤
     */
    public static boolean applySkin(Context context, String id, Handler handler) {
        boolean res = false;
        WidgetSkin.skinId = id;
        if (usePrefs) {
            SharedPreferences settings = context.getSharedPreferences(AppUtils.getPrefFileName(context), Context.MODE_PRIVATE);
            Map<String, ?> widgets = settings.getAll();
            // An empty preference file writes nothing, not even the bare "clockweather_skin_" key.
            if (widgets.size() > 0) {
                Iterator<String> iterator = widgets.keySet().iterator();
                SharedPreferences.Editor editor = settings.edit();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // Matches by substring, so any key containing "clockweather_skin_" anywhere
                    // gets the new id.
                    if (key != null && key.contains("clockweather_skin_")) {
                        editor.putString(key, WidgetSkin.skinId);
                    }
                }
                editor.putString("clockweather_skin_", WidgetSkin.skinId);
                editor.commit();
            }
        } else {
            // A widgetId of 0 or less saves nothing, but skinId is still set and the broadcast and
            // message still go out.
            if (WidgetSkin.widgetId > 0) {
                WidgetSkinStore.saveSkin(context, WidgetSkin.widgetId, WidgetSkin.skinId);
            }
        }

        if ("clockweather_skin_id_default".equalsIgnoreCase(id)) {
            // 通知widget进行默认背景的更新
            Intent intent = new Intent("com.qihoo360.weather.restore.default.widget");
            intent.putExtra("widget_type", 0);
            context.sendBroadcast(intent);
        }
        if (handler != null) {
            handler.sendEmptyMessage(100);
        }
        // res is set only here, so applySkin returns true on every path that does not throw.
        res = true;
        return res;
    }

    /** The skin id (CachedImage's name); the display name is the label. */
    public String getId() {
        return name;
    }

    @Override
    public String toString() {
        return "ClockWeatherSkin [id=" + name + ", name=" + label + "]";
    }

}
