/*
 * Runs render commands on the render thread's message loop and drives RenderThread's renderer; the
 * codes 200 and 201 it sends to the thread's handler match the ones SceneHandler handles.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import net.renrira.launcher.widget.clockweather.ClockWeatherApplication;

public class RenderHandler extends Handler {

	final RenderThread renderThread;

	RenderHandler(RenderThread renderThread) {
		this.renderThread = renderThread;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 221:
			// The widget must be enabled before drawAnimation, which draws nothing while the
			// widget is disabled.
			renderThread.refreshRenderer();
			renderThread.handler
					.sendMessage(renderThread.handler.obtainMessage(201));
			ClockWeatherApplication.setWidgetEnabled(true);
			renderThread.renderer.drawAnimation();
			break;
		case 222:
			// Draws one cross-fade step; while the fade is still running, 200 reapplies the scene,
			// and otherwise 201 asks for a refresh.
			renderThread.renderer.drawStaticWeather();
			if (ClockWeatherApplication.isRefreshEnabled()) {
				renderThread.handler
						.sendMessage(renderThread.handler
								.obtainMessage(200));
			} else {
				renderThread.handler.sendMessage(renderThread.handler
						.obtainMessage(201));
			}
			break;
		case 220:
			renderThread.renderer.pauseScene();
			break;
		case 223:
			if (!renderThread.paused) {
				renderThread.renderer.drawStaticWeather();
			}
			if (ClockWeatherApplication.isRefreshEnabled()) {
				renderThread.handler
						.sendMessage(renderThread.handler
								.obtainMessage(200));
			} else {
				renderThread.handler.sendMessage(renderThread.handler
						.obtainMessage(201));
			}
			break;
		case 101:
			renderThread.renderer.release(renderThread.paused);
			// Quits this thread's looper after the release, so no later messages are handled.
			Looper.myLooper().quit();
			break;
		default:
			break;
		}
	}
}
