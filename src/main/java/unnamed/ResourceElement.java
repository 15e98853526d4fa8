/*
 * A clock element that draws an image file named by its res attribute, or draws the res text
 * itself as a label. Image paths come from resourcePath with the density, optionally with a
 * seasonal digit swapped in. Nine-patch files are decoded at the parsed width and height before
 * scaling.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;

import com.qihoo.weather.WeatherApp;

import java.io.File;

import org.xmlpull.v1.XmlPullParser;

public class ResourceElement extends ClockElement {

    public String res;
    public int width;
    public int height;
    public boolean season;

    @Override
    public ElementType getType() {
        return ElementType.CUSTOM;
    }

    /**
     * width and height go through BitmapUtils.parseSize; season is set only by a case-insensitive
     * "true" and is never cleared here.
     */
    public void parseAttributes(XmlPullParser parser) {
        String widthStr = parser.getAttributeValue(null, "width");
        String heightStr = parser.getAttributeValue(null, "height");
        res = parser.getAttributeValue(null, "res");
        String seasonStr = parser.getAttributeValue(null, "season");
        width = BitmapUtils.parseSize(widthStr);
        height = BitmapUtils.parseSize(heightStr);
        if ("true".equalsIgnoreCase(seasonStr)) {
            season = true;
        }
    }

    public void parseRes(XmlPullParser parser) {
        res = parser.getAttributeValue(null, "res");
    }

    @Override
    public void drawLabel(Canvas canvas, Paint paint, float left, float top) {
        if (!TextUtils.isEmpty(res)) {
            canvas.drawText(res, left, top, paint);
        }
    }

    @Override
    public void drawValue(Canvas canvas, float left, float top, int desity, float scale) {
        if (!TextUtils.isEmpty(res)) {
            String realPath = resourcePath(desity, res);
            if (season) {
                // the character before the extension is replaced by the current value
                int month = WeatherState.getTimeValue(7);
                // Example with value 5: "bg1.png" has its last dot at index 3, so substring(0, 2)
                // plus 5 plus ".png" gives "bg5.png". "frame1.9.png" keeps the whole ".9.png"
                // suffix and becomes "frame5.9.png". A name with no dot keeps the unmodified path.
                int index = res.indexOf(".9.png");
                if (index == -1) {
                    index = res.lastIndexOf(".");
                    if (index != -1) {
                        realPath = resourcePath(desity, res.substring(0, index - 1) + month
                                + res.substring(index));
                    }
                } else {
                    realPath = resourcePath(desity, res.substring(0, index - 1) + month
                            + res.substring(index));
                }
            }
            // A missing file skips drawing without any error.
            File file = new File(realPath);
            if (!file.exists()) {
                return;
            }

            // The nine-patch test checks res, not the seasonal path. A nine-patch is decoded at
            // the parsed size and then scaled, while other images are decoded directly at the
            // scale.
            if (res.endsWith(".9.png")) {
                Bitmap src = BitmapUtils.decodeNinePatch(WeatherApp.getInstance().getResources(), width, height,
                        realPath);
                Bitmap bmp = BitmapUtils.scale(src, scale);
                BitmapUtils.draw(canvas, left, top, bmp);
            } else {
                Bitmap bmp = BitmapUtils.decodeScaled(realPath, scale);
                BitmapUtils.draw(canvas, left, top, bmp);
            }
        }
    }
}
