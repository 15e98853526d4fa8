package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.xmlpull.v1.XmlPullParser;

/** The weather of a theme widget ("weather" item): the theme's icon of the current weather. */
public class ImageElement extends ClockElement {

    public int width;
    public int height;

    @Override
    public ElementType getType() {
        return ElementType.WEATHER;
    }

    public void parseAttributes(XmlPullParser parser) {
        width = BitmapUtils.parseSize(parser.getAttributeValue(null, "width"));
        height = BitmapUtils.parseSize(parser.getAttributeValue(null, "height"));
    }

    @Override
    public void drawValue(Canvas canvas, float x, float y, int folderId, float scale) {
        // Weather text 2 is the icon name of the current weather; null without weather.
        String icon = WeatherState.getWeatherText(2);
        if (icon != null) {
            drawImage(canvas, x, y, folderId, scale, icon);
        }
    }

    @Override
    public void drawLabel(Canvas canvas, Paint paint, float x, float y) {
        drawText(canvas, paint, x, y, 1);
    }
}
