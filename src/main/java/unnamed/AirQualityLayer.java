/*
 * Clock element of the air-quality type that draws nothing for its value and draws its label
 * through the shared drawText helper with argument 5.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

public class AirQualityLayer extends ClockElement {

    @Override
    public ElementType getType() {
        return ElementType.AIR_QUALITY;
    }

    @Override
    public void drawValue(Canvas canvas, float centerX, float centerY, int textY, float textSize) {
    }

    @Override
    public void drawLabel(Canvas canvas, Paint paint, float centerX, float centerY) {
        drawText(canvas, paint, centerX, centerY, 5);
    }
}
