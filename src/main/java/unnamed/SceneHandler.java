/*
 * Handles view-side messages: 200 rebuilds the view's scene from the current scene type and
 * enabled flag, and 201 asks the view to refresh.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import net.renrira.launcher.widget.clockweather.animation.SceneSurfaceView;

public class SceneHandler extends Handler {

	final SceneSurfaceView view;

	public SceneHandler(SceneSurfaceView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 200: // 切换天气背景
			view.applyScene(
					WeatherSceneUtil.getSceneType(), WeatherUtils.getEnabled());
			break;
		case 201:
			view.requestRefresh();
			break;
		default:
			break;
		}
	}

}
