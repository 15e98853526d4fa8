/*
 * A FESTIVAL clock element whose label is a single calendar text taken from cached calendar info.
 * It uses the first non-empty value among festival, lunar festival, solar term and almanac tip, in
 * that order. drawValue draws nothing.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;

public class FestivalWidget extends ClockElement {
    @Override
    public ElementType getType() {
        return ElementType.FESTIVAL;
    }

    @Override
    public void drawLabel(Canvas canvas, Paint paint, float x, float y) {
        CalendarInfo calendarInfo = WeatherState.getCacheManager();
        // With no cached calendar info, nothing is drawn at all.
        if (calendarInfo == null) {
            return;
        }

        StringBuffer buffer = new StringBuffer();
        if (!TextUtils.isEmpty(calendarInfo.getFestival())) {
            buffer.append(calendarInfo.getFestival());
        } else if (!TextUtils.isEmpty(calendarInfo.getLunarFestival())) {
            buffer.append(calendarInfo.getLunarFestival());
        } else if (!TextUtils.isEmpty(calendarInfo.getSolarTerm())) {
            buffer.append(calendarInfo.getSolarTerm());
        } else if (!TextUtils.isEmpty(calendarInfo.getAlmanacTip())) {
            buffer.append(calendarInfo.getAlmanacTip());
        }
        // When all four fields are empty, an empty string is drawn.
        canvas.drawText(buffer.toString(), x, y, paint);
    }

    @Override
    public void drawValue(Canvas canvas, float x, float y, int drawStyleId, float scaleRatio) {

    }
}
