package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

/** The weekday of a theme widget ("week" item): the theme's week_0..week_6 image, or the text. */
public class WeekElement extends ClockElement {

    @Override
    public ElementType getType() {
        return ElementType.WEEK;
    }

    @Override
    public void drawLabel(Canvas canvas, Paint paint, float x, float y) {
        CalendarInfo info = WeatherState.getCacheManager();
        if (info == null) {
            return;
        }
        canvas.drawText(info.getWeekday(), x, y, paint);
    }

    @Override
    public void drawValue(Canvas canvas, float x, float y, int folderId, float scale) {
        // Time value 6 is the weekday, 0 = Sunday.
        int weekDay = WeatherState.getTimeValue(6);
        if (weekDay >= 0) {
            drawImage(canvas, x, y, folderId, scale, "week_" + weekDay);
        }
    }
}
