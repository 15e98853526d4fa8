/*
 * Base for one drawable part of a widget layout read from XML. parseAttributes reads the current
 * tag's name, type, state and x and y attributes. The type chooses a ClockElement implementation
 * and the state chooses a WidgetState. Subclasses paint the part in draw.
 */
package unnamed;

import android.graphics.Canvas;

import org.xmlpull.v1.XmlPullParser;

public abstract class WidgetItem {
    public String widgetName;
    public ClockElement widgetPart;
    public BitmapUtils.WidgetState state;
    public int posX;
    public int posY;

    public void parseAttributes(XmlPullParser parser, int version) {
        this.widgetName = parser.getAttributeValue(null, "name");

        String widgetTypeAttr = parser.getAttributeValue(null, "type");
        // Type and state match case-insensitively; an unknown or absent value leaves the field as
        // it was, which is null on a new item.
        if ("ampm".equalsIgnoreCase(widgetTypeAttr)) {
            this.widgetPart = new AmPmDrawer();
        } else if ("clock".equalsIgnoreCase(widgetTypeAttr)) {
            this.widgetPart = new ClockDrawer();
        } else if ("date".equalsIgnoreCase(widgetTypeAttr)) {
            this.widgetPart = new DateElement();
        } else if ("week".equalsIgnoreCase(widgetTypeAttr)) {
            this.widgetPart = new WeekElement();
        } else if ("lunar".equalsIgnoreCase(widgetTypeAttr)) {
            this.widgetPart = new LunarElement();
        } else if ("festival".equalsIgnoreCase(widgetTypeAttr)) {
            this.widgetPart = new FestivalWidget();
        } else if ("weather".equalsIgnoreCase(widgetTypeAttr)) {
            this.widgetPart = new ImageElement();
        } else if ("temperature".equalsIgnoreCase(widgetTypeAttr)) {
            this.widgetPart = new TemperatureLayer();
        } else if ("city".equalsIgnoreCase(widgetTypeAttr)) {
            this.widgetPart = new CityNameDrawer();
        } else if ("air_quality".equalsIgnoreCase(widgetTypeAttr)) {
            this.widgetPart = new AirQualityLayer();
        } else if ("custom".equalsIgnoreCase(widgetTypeAttr)) {
            this.widgetPart = new ResourceElement();
        }

        String state = parser.getAttributeValue(null, "state");
        if ("no_city".equalsIgnoreCase(state)) {
            this.state = BitmapUtils.WidgetState.NO_CITY;
        } else if ("no_weather".equalsIgnoreCase(state)) {
            this.state = BitmapUtils.WidgetState.NO_WEATHER;
        } else if ("has_weather".equalsIgnoreCase(state)) {
            this.state = BitmapUtils.WidgetState.HAS_WEATHER;
        }

        String x = parser.getAttributeValue(null, "x");
        String y = parser.getAttributeValue(null, "y");
        // A bad x throws before y is read, so both keep their earlier values; with x="12" and
        // y="a", posX becomes 12 and posY is unchanged.
        try {
            if (x != null) this.posX = Integer.parseInt(x);
            if (y != null) this.posY = Integer.parseInt(y);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public abstract void draw(Canvas canvas, int version, float density);
}
