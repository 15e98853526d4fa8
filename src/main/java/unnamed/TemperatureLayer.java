/*
 * Temperature clock element that draws only its label, passing drawText 4 when the realtime flag
 * is set and 3 otherwise. The flag comes from a "realtime" XML attribute.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.xmlpull.v1.XmlPullParser;

public class TemperatureLayer extends ClockElement {

    public boolean realtime;

    public TemperatureLayer() {
        super();
        realtime = false;
    }

    @Override
    public void drawValue(Canvas c, float pivotX, float pivotY, int colorIndex, float scaleRatio) {

    }

    @Override
    public void drawLabel(Canvas c, Paint paint, float pivotX, float pivotY) {

        drawText(c, paint, pivotX, pivotY, realtime ? 4 : 3);
    }

    /**
     * Only a case-insensitive "true" sets the flag. A missing or other value leaves it unchanged,
     * so parsing never resets it to false.
     */
    public void parseRealtime(XmlPullParser parser)
    {
        String value = parser.getAttributeValue(null, "realtime");
        if ("true".equalsIgnoreCase(value))
            realtime = true;
    }

    @Override
    public ClockElement.ElementType getType() {
        return ElementType.TEMPERATURE;
    }
}
