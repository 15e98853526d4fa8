/*
 * Draws a clock's AM/PM indicator, either as text or as a per-frame bitmap, depending on
 * WeatherState.getTimeValue(0). A value of 0 means AM and 1 means PM.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

public class AmPmDrawer extends ClockElement {

    @Override
    public void drawLabel(Canvas canvas, Paint paint, float x, float y) {
        int value = WeatherState.getTimeValue(0);
        // Any value other than 0 or 1 draws nothing.
        if (value == 0) {
            canvas.drawText("AM", x, y, paint);
        } else if (value == 1) {
            canvas.drawText("PM", x, y, paint);
        }
    }

    @Override
    public void drawValue(Canvas canvas, float x, float y, int frame, float scale) {
        int value = WeatherState.getTimeValue(0);
        if (value == 0) {
            // The image path is resolved per animation frame by resourcePath and drawn at the
            // given scale.
            BitmapUtils.drawScaled(canvas, x, y, resourcePath(frame, "clock_am.png"), scale);
        } else if (value == 1) {
            BitmapUtils.drawScaled(canvas, x, y, resourcePath(frame, "clock_pm.png"), scale);
        }
    }

    @Override
    public ElementType getType() {
        return ElementType.AMPM;
    }
}
