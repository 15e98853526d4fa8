/*
 * Draws a clock element's label from the weather text at index 0, falling back to a fixed string
 * resource when that text is empty. It draws no value and reports the CITY element type.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;

import com.qihoo.weather.WeatherApp;

public class CityNameDrawer extends ClockElement {

    @Override
    public void drawLabel(Canvas canvas, Paint mPaint, float startX, float y) {
        String description = WeatherState.getWeatherText(0);
        if (TextUtils.isEmpty(description)) {
            description = WeatherApp.getInstance().getResources().getString(2131624051);
        }
        canvas.drawText(description, startX, y, mPaint);
    }

    @Override
    public void drawValue(Canvas canvas, float editTextWidth, float y, int radix, float scale) {
    }

    @Override
    public ElementType getType() {
        return ElementType.CITY;
    }

}
