/*
 * Exposes a binder through which a bound client draws a preview of the current widget renderer
 * into a saved image, reads its function list, applies a theme to a widget id, and gets or sets
 * the default city and a per-widget skin string. Preview and function calls use whatever renderer
 * WeatherState holds as current, and bindWidget replaces it when a theme loads with data, so those
 * calls depend on a prior successful bind or other setup of that state. On creation the service
 * moves itself to the foreground and starts WeatherService. A nested service briefly shows the
 * same notification and then stops itself.
 */
package com.qihoo.weather.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.qihoo.weather.R;
import com.qihoo.weather.WeatherApp;
import com.qihoo.weather.bean.City;
import com.qihoo.weather.widget.engine.model.WidgetFunction;

import java.util.List;

import unnamed.Logger2;
import unnamed.AppUtils;
import unnamed.WidgetSkinStore;
import unnamed.WeatherFacade;
import unnamed.WidgetRemoteService;
import unnamed.BitmapUtils;
import unnamed.WidgetSize;
import unnamed.WeatherState;
import unnamed.WidgetRenderer2;

public class WidgetService extends Service {
	private static final String TAG = "WidgetService";

	public final WidgetRemoteService.Stub binder = new WidgetRemoteService.Stub() {
		/**
		 * 绘制当前小部件的预览图，并返回图片文件路径
		 * 
		 * @return
		 */
		@Override
		public String getWidgetName(int widtetType) throws RemoteException {
			// Only widget type 0 is handled; any other type yields null, as do a missing current
			// renderer and a failed bitmap allocation.
			if (widtetType == 0) {
				WidgetRenderer2 store = WeatherState.getCurrentStore();
				if (store != null) {
					WidgetSize style = store.getStyle();
					// The scale input comes from the renderer's style, or 720 when no style is
					// set; scales[1] sizes the bitmap and scales[0] is passed to the drawing call.
					float[] scales = WeatherState.computeScreenScale(style != null ? style.getScale() : 720.0F);
					
					Context context = WeatherApp.getContext();
					Bitmap alertBitmap = null;
	    			try {
	    				// The bitmap is 700 by 380 times scales[1], truncated to int, so a factor
	    				// of 1.5 gives 1050 by 570 pixels; the time and weather texts are
	    				// refreshed before drawing so the frames show current values.
	    				alertBitmap = Bitmap.createBitmap((int) (scales[1] * 700.0F), (int) (scales[1] * 380.0F), Bitmap.Config.ARGB_8888);
	    				WeatherState.refreshTimeValues(context);
	    				WeatherState.refreshWeatherTexts(context);
	    			} catch (OutOfMemoryError e) {
	    				e.printStackTrace();
	    			} catch (Exception e) {
	    				e.printStackTrace();
	    			}
	    			
					if (alertBitmap != null) {
						Canvas alertCanvas = new Canvas(alertBitmap);
						if (store != null) {
							store.drawFrames(alertCanvas, scales[0]);
						}
	    				// The returned path is built from getFilesDir and the same laucher_ name
	    				// passed to saveBitmap; the bitmap is recycled before returning, so the
	    				// caller gets only the file path.
	    				BitmapUtils.saveBitmap(alertBitmap, context, "laucher_" + BitmapUtils.fileNames[0]);
	    				BitmapUtils.recycleBitmap(alertBitmap);
						
						String path = context.getFilesDir().getAbsolutePath() + "/laucher_" + BitmapUtils.fileNames[0];
						return path;
					}
				}
			}
			return null;
		}
		
		/**
		 * 获取当前小部件的功能列表
		 * 
		 * @return
		 */
		@Override
		public List<WidgetFunction> getFunctions(int widtetType) throws RemoteException {
			// Same type-0 and current-renderer rule as the preview; the list comes from the
			// renderer's refreshFunctions.
			if (widtetType == 0) {
				WidgetRenderer2 store = WeatherState.getCurrentStore();
				if (store != null) {
					return store.refreshFunctions();
				}
			}
			return null;
		}
		
		@Override
		public boolean bindWidget(int widgetId, String theme) throws RemoteException {
			final Context context = getApplicationContext();
			// A null or empty theme is rejected before any lookup.
			if (TextUtils.isEmpty(theme)) {
				Logger2.error("WidgetService", "applyTheme, but fileName is null!");
				return false;
			}
			// If the widget already has this exact theme applied, true is returned without
			// reloading or broadcasting.
			boolean isCurrentApplied = BitmapUtils.isThemeApplied(context, widgetId);
			if (isCurrentApplied && theme.equals(BitmapUtils.getThemeName(context, widgetId))) {
				Logger2.error("WidgetService", "applyTheme, the widget had applyed");
				return true;
			}
			if(!AppUtils.isStorageAvailable()) {
				return false;
			}
			// Only a renderer that loaded with data becomes current, the theme name is saved for
			// the widget and a change broadcast is sent; a null or empty result leaves the
			// previous renderer in place and returns false.
			WidgetRenderer2 store = WeatherState.loadCityData(widgetId, theme);
			if (store != null && store.hasData()) {
				WeatherState.setCurrentStore(store);
				BitmapUtils.setThemeName(context, widgetId, theme);
				sendBroadcast(new Intent("net.renrira.clockweather.ACTION_STANDARD_WIDGET_THEME_ChANGED"));
				return true;
			} else {
				return false;
			}
		}
		
		@Override
		public City getCity() throws RemoteException {
			return WeatherFacade.getDefaultCity();
		}
		@Override
		public void setCity(City city) throws RemoteException {
			// Hands the city to fetchWeather, which returns without fetching when there is no
			// network.
			fetchWeather(city, true);
		}
		@Override
		public String getTitle(long widtetId) throws RemoteException {
			// Skin strings are stored per widget id in WidgetSkinStore with this service as
			// context; setTitle writes the value getTitle reads.
			String skin = WidgetSkinStore.getSkin(WidgetService.this, widtetId);
			Logger2.debug(TAG, "getSkin widgetId = " + widtetId + " ret = " + skin + " context = "
					+ WidgetService.this.getPackageName());
			return skin;
		}
		@Override
		public void setTitle(long widtetId, String pack) throws RemoteException {
			Logger2.debug(TAG, "setSkin widgetId = " + widtetId + " packageName = " + pack + " context = "
					+ WidgetService.this.getPackageName());

			WidgetSkinStore.setSkin(WidgetService.this, widtetId, pack);
		}
		@Override
		public void refresh() throws RemoteException {
		}
		
		@Override
		public void reset() throws RemoteException {
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		if (intent == null) {
			return null;
		}
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Before API 18 a bare Notification with the foreground flag is used and its id is the
		// hash of the package name plus "WeatherService"; from API 18 a built notification with
		// the app icon and text is shown under id weather_service_id.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
			Notification notification = new Notification();
			notification.flags = Notification.FLAG_FOREGROUND_SERVICE;
			startForeground((this.getPackageName() + "WeatherService").hashCode(), notification);
		} else {
			// WeatherInnerService uses the same channel id; channels exist only from API 26, and
			// on older versions NotificationCompat ignores the id.
			String CHANNEL_ID = "weatherService";
			// create notification channel
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "服务通知栏", NotificationManager.IMPORTANCE_LOW);
				NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
				mNotificationManager.createNotificationChannel(channel);
            }
			
			NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
			
			notificationBuilder.setSmallIcon(R.drawable.ic_app_icon);
			notificationBuilder.setContentText("该通知为天气更新服务，您可以在通知设置隐藏该条通知");

            startForeground(R.id.weather_service_id, notificationBuilder.build());
		}
		// WeatherService is started after this service is in the foreground; from API 26 it is
		// started as a foreground service, which obliges it to call startForeground soon after
		// starting.
		Intent intentWeather = new Intent(this, WeatherService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			getApplicationContext().startForegroundService(intentWeather);
        } else {
			getApplicationContext().startService(intentWeather);
        }
	}

	/**
	 * 获取数据
	 */
	public final void fetchWeather(final City city, final boolean fetchNext) {
		long now = System.currentTimeMillis();

		// 有网络才从网络获取数据
		if (!AppUtils.isNetworkAvailable(this)) {
			Log.d(TAG, "fail to fetch data: no available network");
			return;
		}
		
		// A thread without a Looper gets one prepared before the fetch; the null check keeps
		// prepare from running twice on a thread, which would throw.
		if (Looper.myLooper() == null) {
			Log.e(TAG, "looper is null when init async task.create new looper");
			Looper.prepare();
		}
		WeatherFacade.fetchCityWeather(city, false);
		
	}
	
	/**
	 * Goes to the foreground with the shared notification, then 200 ms later on the main thread
	 * removes it, cancels that notification id and stops itself.
	 */
	public static class WeatherInnerService extends Service {
		@Override
		public void onCreate() {
			super.onCreate();
			String CHANNEL_ID = "weatherService";
			// create notification channel
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "服务通知栏", NotificationManager.IMPORTANCE_LOW);
				NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
				mNotificationManager.createNotificationChannel(channel);
			}

			NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);

			notificationBuilder.setSmallIcon(R.drawable.ic_app_icon);
			notificationBuilder.setContentText("该通知为天气更新服务，您可以在通知设置隐藏该条通知");

			startForeground(R.id.weather_service_id, notificationBuilder.build());

			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					// stopForeground(true) removes the notification, and the explicit cancel
					// clears the same id in case it is still posted.
					stopForeground(true);
					((NotificationManager)getSystemService(NOTIFICATION_SERVICE)).cancel(R.id.weather_service_id);
					stopSelf();
				}
			}, 200);
		}

		@Nullable
		@Override
		public IBinder onBind(Intent intent) {
			return null;
		}
	}
}
