/*
 * Draws the current date for a clock element in one of two ways. drawLabel draws it as text, using
 * a pattern that parseFormat picks from a numeric attribute. drawValue draws it as a row of digit
 * images followed by month and day marker images. drawLabel takes the date from WeatherState's
 * calendar info, while drawValue reads the month and day values from WeatherState separately.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.text.format.DateFormat;

import org.xmlpull.v1.XmlPullParser;

public class DateElement extends ClockElement {
	public String format = "M/d";
	
	@Override
	public void drawLabel(Canvas canvas, Paint paint, float x, float y) {
		CalendarInfo info = WeatherState.getCacheManager();
		if(info == null) return;
		
		String text = DateFormat.format(format, info.getDate()).toString();
		canvas.drawText(text, x, y, paint);
	}
	
	@Override
	public void drawValue(Canvas canvas, float x, float y, int folderId, float scale) {
		int month = WeatherState.getTimeValue(4);
		int date = WeatherState.getTimeValue(5);
		
		// The tens digit is drawn only when it is nonzero, so month 3 and day 15 draw date_3,
		// c_yue, date_1, date_5, c_ri; each drawImage result moves x to the right.
		int tens = month/10;
		if(tens != 0)
		{
			x += drawImage(canvas, x, y, folderId,scale, "date_"+tens);
		}
		x += drawImage(canvas, x, y, folderId,scale, "date_"+month%10);
		x += drawImage(canvas, x, y, folderId,scale, "c_yue");
		tens = date/10;
		if(tens != 0)
		{
			x += drawImage(canvas, x, y, folderId,scale, "date_"+tens);
		}
		x += drawImage(canvas, x, y, folderId,scale, "date_"+date%10);
		drawImage(canvas, x, y, folderId,scale, "c_ri");
	}

	public void parseFormat(XmlPullParser parser) {
		String value = parser.getAttributeValue(null, "format");
		// A missing, empty or unknown attribute value leaves format as it was, which is M/d by
		// default.
		if(TextUtils.isEmpty(value)) return;
		
		if("1".equalsIgnoreCase(value)) {
			format = "M/d";
		}
		else if("2".equalsIgnoreCase(value)) {
			format = "yyyy/M/d";
		}
		else if("3".equalsIgnoreCase(value)) {
			format = "M-d";
		}
		else if("4".equalsIgnoreCase(value)) {
			format = "yyyy-M-d";
		}
		else if("5".equalsIgnoreCase(value)) {
			format = "M月d日";
		}
		else if("6".equalsIgnoreCase(value)) {
			format = "yyyy年M月d日";
		}
	}

	@Override
	public ElementType getType() {
		return ElementType.DATE;
	}

}
