/*
 * Renders the current widget layout into an off-screen bitmap, saves it, and reports the file path
 * to a handler. The bitmap size follows the screen scale computed from the layout's width, and
 * time and weather texts are refreshed before the frames are drawn so that they show current
 * values. The result goes out as message 102 carrying the inherited weatherApp2 object with its
 * path set.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;

import com.qihoo.weather.WeatherApp;

public class WidgetBitmapTask extends AbstractWidgetTask {

	public WidgetBitmapTask(Handler handler,
			WidgetUpdateTask task) {
		super(handler, task);
	}

	@Override
	public void run() {
		WidgetRenderer2 store = WeatherState.getCurrentStore();

		Bitmap bitmap = null;
		if (store != null) {

			WidgetSize widgetStyle = store.getStyle();

			// Without a style, a width of 720 is assumed. scaleInfo[1] sizes the 700 x 420 bitmap
			// and scaleInfo[0] goes to drawFrames.
			float[] scaleInfo = WeatherState
					.computeScreenScale(widgetStyle != null ? widgetStyle
							.getWidth() : 720.0F);
			// If a refresh call throws after the bitmap exists, the bitmap is still drawn. If
			// allocation fails, bitmap stays null and nothing is drawn.
			try {
				bitmap = Bitmap.createBitmap((int) (700 * scaleInfo[1]),
						(int) (420 * scaleInfo[1]), Bitmap.Config.ARGB_8888);
				Context context = WeatherApp.getContext();
				WeatherState.refreshTimeValues(context);
				WeatherState.refreshWeatherTexts(context);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (bitmap != null) {
				Canvas canvas = new Canvas(bitmap);
				if (store != null) {
					store.drawFrames(canvas, scaleInfo[0]);
				}
			}
		}

		// Runs even when there is no store or the bitmap failed, so saveBitmap may receive null;
		// the handler is always notified.
		weatherApp2.path = saveBitmap(bitmap, "widget42_");

		// 发送消息
		Message msg = handler.obtainMessage(102);
		msg.obj = weatherApp2;
		handler.sendMessage(msg);
	}

}
