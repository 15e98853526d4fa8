/*
 * Carries the inputs of one widget update: the widget id, the app widget ids, a context, the
 * AppWidgetManager, a callback, and the path of the rendered bitmap.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.Context;

public class WidgetUpdateTask {
    public final long widgetId;

    public final Context context;

    public final int[] appWidgetIds;

    public final AppWidgetManager widgetManager;

    public BitmapUtils.WidgetState callback;

    public long lastUpdateTime;

    /** The bitmap file the render saved. */
    public String path;

    public WidgetUpdateTask(long widgetId, int[] appWidgetIds, Context context, AppWidgetManager manager) {
        this.widgetId = widgetId;
        // The request number also names the bitmap file (WidgetBaseProvider.getWidgetBitmapPath).
        this.lastUpdateTime = widgetId;
        this.appWidgetIds = appWidgetIds;
        // Keeps the application context, so the task holds no reference to the context the caller
        // passed in.
        this.context = context.getApplicationContext();
        this.widgetManager = manager;
    }
}
