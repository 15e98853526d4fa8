package unnamed;

import android.text.TextUtils;

import org.xmlpull.v1.XmlPullParser;

/**
 * The &lt;widget&gt; tag of a downloaded theme's widget_layout.xml: which widget type it is for
 * (AppDirectories.folderNames index), its names and version, and the design width its
 * coordinates are given in.
 */
public class WidgetSize {

    public int type;
    public String title;
    public String subtitle;
    public String themeName;
    public String versionCode;
    public float width = 720.0f;
    public int styleIndex;

    public WidgetSize() {
    }

    public void parseFromXml(XmlPullParser parser) {
        type = parseInt(parser.getAttributeValue(null, "type"), type);
        title = parser.getAttributeValue(null, "title");
        subtitle = parser.getAttributeValue(null, "subtitle");
        themeName = parser.getAttributeValue(null, "name");
        versionCode = parser.getAttributeValue(null, "version");
        width = parseInt(parser.getAttributeValue(null, "width"), (int) width);
        styleIndex = parseInt(parser.getAttributeValue(null, "style"), styleIndex);
    }

    private static int parseInt(String value, int fallback) {
        if (TextUtils.isEmpty(value)) {
            return fallback;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The design width the theme's coordinates refer to; 720 when the theme names none. */
    public float getScale() {
        return width;
    }

    public float getWidth() {
        return width;
    }

    public int getStyleIndex() {
        return styleIndex;
    }
}
