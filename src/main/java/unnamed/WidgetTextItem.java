/*
 * Draws one text item of a widget layout. parseAttributes reads the colour, size and align
 * attributes into one anti-aliased Paint and a layout-unit textSize. Later, draw sets the paint's
 * size from the scale and has widgetPart draw its label at the scaled position. Drawing is skipped
 * when there is no widgetPart, or when the item has a state that differs from
 * WeatherState.getCityStatus().
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import org.xmlpull.v1.XmlPullParser;

/** A &lt;text&gt; item of a theme's widget_layout.xml: its element drawn as text. */
public class WidgetTextItem extends WidgetItem {

    /**
     * Reused on every draw: colour and alignment come from parseAttributes once, while the text
     * size is set again on each draw.
     */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Layout units before scaling; stays 24 unless the size attribute parses to a positive number.
     */
    public float textSize = 24f;

    public WidgetTextItem() {
        paint.setColor(Color.WHITE);
    }

    @Override
    public void parseAttributes(XmlPullParser parser, int version) {
        // Reads the item's inherited attributes before its own.
        super.parseAttributes(parser, version);
        String color = parser.getAttributeValue(null, "color");
        if (!TextUtils.isEmpty(color)) {
            try {
                paint.setColor(Color.parseColor(color));
            } catch (IllegalArgumentException e) {
                // A colour string that cannot be parsed is only logged, leaving white.
                e.printStackTrace();
            }
        }
        int size = BitmapUtils.parseSize(parser.getAttributeValue(null, "size"));
        // A missing or unreadable size gives 0 here, which keeps the default.
        if (size > 0) {
            textSize = size;
        }
        String align = parser.getAttributeValue(null, "align");
        // Any other align value, or none, keeps the Paint's default left alignment.
        if ("center".equalsIgnoreCase(align)) {
            paint.setTextAlign(Paint.Align.CENTER);
        } else if ("right".equalsIgnoreCase(align)) {
            paint.setTextAlign(Paint.Align.RIGHT);
        }
    }

    @Override
    public void draw(Canvas canvas, int version, float scale) {
        // An item with a state draws only while that state matches the city status; an item
        // without one draws in every state.
        if (widgetPart == null || (state != null && state != WeatherState.getCityStatus())) {
            return;
        }
        // With textSize 24 and scale 1.5 the text is 36 px, and the position scales by the same
        // factor.
        paint.setTextSize(textSize * scale);
        widgetPart.drawLabel(canvas, paint, posX * scale, posY * scale);
    }
}
