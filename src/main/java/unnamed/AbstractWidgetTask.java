package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;

/**
 * A widget bitmap render run on the provider's executor. The subclass draws the bitmap, saves it
 * with saveBitmap and sends the task to the provider's handler, which reads the file back by the
 * task's number (WidgetBaseProvider.getWidgetBitmapPath).
 */
public abstract class AbstractWidgetTask implements Runnable {

    protected final Handler handler;

    // The one update task, under the names the subclasses use.
    protected final WidgetUpdateTask weatherApp;
    protected final WidgetUpdateTask updateTask;
    protected final WidgetUpdateTask app;
    protected final WidgetUpdateTask weatherApp2;

    public AbstractWidgetTask(Handler handler, WidgetUpdateTask task) {
        this.handler = handler;
        this.weatherApp = task;
        this.updateTask = task;
        this.app = task;
        this.weatherApp2 = task;
    }

    /** Writes files/&lt;prefix&gt;&lt;task number&gt;.png and returns its path, or null. */
    public String saveBitmap(Bitmap bitmap, String prefix) {
        String path = WidgetUtils.saveBitmap(bitmap, updateTask.context, prefix + updateTask.lastUpdateTime + ".png");
        WidgetUtils.recycleBitmap(bitmap);
        return path;
    }

    public void recycleBitmap(Bitmap bitmap) {
        WidgetUtils.recycleBitmap(bitmap);
    }

    /** The time digits are drawn by the bitmap itself (the layouts have no clock view over it). */
    public boolean canDrawClock() {
        return true;
    }

    public boolean shouldDrawTime() {
        return canDrawClock();
    }
}
