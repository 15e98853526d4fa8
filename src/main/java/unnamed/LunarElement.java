/*
 * Draws the cached lunar date string at (x, y) with the caller's paint during the label pass; the
 * value pass draws nothing.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

/** The lunar date of a theme widget ("lunar" item): text only. */
public class LunarElement extends ClockElement {

    @Override
    public ElementType getType() {
        return ElementType.LUNAR;
    }

    @Override
    public void drawLabel(Canvas canvas, Paint paint, float x, float y) {
        CalendarInfo info = WeatherState.getCacheManager();
        // Skips drawing when no calendar info is cached or it carries no lunar date.
        if (info == null || info.getLunarDate() == null) {
            return;
        }
        canvas.drawText(info.getLunarDate(), x, y, paint);
    }

    @Override
    public void drawValue(Canvas canvas, float x, float y, int folderId, float scale) {
    }
}
