/*
 * Draws the current time as HH:MM, either as one text string or as a row of digit and colon images
 * laid out left to right.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

public class ClockDrawer extends ClockElement {
    @Override
    public ElementType getType() {
        return ElementType.CLOCK;
    }

    @Override
    public void drawLabel(Canvas canvas, Paint paint, float x, float y) {
        // getTimeValue(1) supplies the hour and getTimeValue(2) the minute, each passed through
        // formatTimeValue.
        canvas.drawText(new StringBuilder(String.valueOf(BitmapUtils.formatTimeValue(WeatherState.getTimeValue(1)))).append(":").append(BitmapUtils.formatTimeValue(WeatherState.getTimeValue(2))).toString(), x, y, paint);
    }

    @Override
    public void drawValue(Canvas canvas, float x, float y, int type, float offsetY) {
        int iHour = WeatherState.getTimeValue(1);
        int iMinute = WeatherState.getTimeValue(2);
        // drawImage's return value is used as a width, so each image starts where the previous one
        // ended. For example, 9:05 draws clock_0, clock_9, clock_colon, clock_0, clock_5.
        float tempOffset = x + drawImage(canvas, x, y, type, offsetY, new StringBuilder("clock_").append(iHour / 10).toString());
        tempOffset = tempOffset + drawImage(canvas, tempOffset, y, type, offsetY, new StringBuilder("clock_").append(iHour % 10).toString());
        tempOffset += drawImage(canvas, tempOffset, y, type, offsetY, "clock_colon");
        drawImage(canvas, tempOffset + drawImage(canvas, tempOffset, y, type, offsetY, new StringBuilder("clock_").append(iMinute / 10).toString()), y, type, offsetY, new StringBuilder("clock_").append(iMinute % 10).toString());
    }
}
