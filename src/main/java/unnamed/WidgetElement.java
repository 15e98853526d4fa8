/*
 * One positioned element of a widget layout. It delegates attribute parsing and drawing to its
 * widgetPart and draws only when its optional state matches the current city status.
 */
package unnamed;

import android.graphics.Canvas;

import org.xmlpull.v1.XmlPullParser;

public class WidgetElement extends WidgetItem {

	@Override
	public void parseAttributes(XmlPullParser parser, int businessType) {
		super.parseAttributes(parser, businessType);
		// Resource and image parts read extra attributes from the same parser position; other part
		// types get only the parent's parsing.
		if (widgetPart instanceof ResourceElement) {
			((ResourceElement) widgetPart).parseAttributes(parser);
		} else if (widgetPart instanceof ImageElement) {
			((ImageElement) widgetPart).parseAttributes(parser);
		}

	}
	
	@Override
	public String toString() {
		StringBuffer bf = new StringBuffer();
		bf.append("name:").append(widgetName).append(";").append("type:")
				.append(widgetPart.getType()).append(";").append("x:")
				.append(posX).append(";").append("y:").append(posY);
		return bf.toString();
	}

	@Override
	public void draw(Canvas canvas, int offset, float scale) {
		// An element with no state always draws; one with a state draws only while
		// WeatherState.getCityStatus() returns that same object.
		if(state!=null){
			if(state!=WeatherState.getCityStatus()){
				return;
			}
		}
		float x = posX;
		float y = posY;
		// Layout coordinates are multiplied by scale, while offset is passed through for the part
		// to apply.
		widgetPart.drawValue(canvas, x * scale, y * scale, offset,
				scale);
	}

}
