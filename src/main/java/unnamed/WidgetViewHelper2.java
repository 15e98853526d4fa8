/*
 * Keeps one shared helper that binds to a remote widget service, fetches the city from it on
 * worker threads and refreshes registered clock-weather views through a Handler. requestCity and
 * requestWeather submit tasks that hold the static LOCK while reading the service or the cached
 * city, then post a message that ViewHandler turns into updateCity or updateWeather calls on each
 * view still alive. Views are held weakly and keyed by update id, and the registration count
 * decides when unregisterView tears down the executor, the binding and the singleton.
 * createContent separately inflates the widget body for a skin id.
 */
package unnamed;

import com.qihoo.weather.R;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.qihoo.weather.bean.City;
import com.qihoo.weather.bean.WeatherConditionNew;
import com.qihoo.weather.widget.ClockWeatherView41;
import com.qihoo.weather.widget.CustomContentView;
import com.qihoo.weather.widget.WidgetContentDefault;
import com.qihoo.weather.widget.WidgetContentDefault41;
import com.qihoo.weather.widget.engine.model.WidgetFunction;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * WidgetView的辅助类，主要用于与远程Service进行交互。
 */
@SuppressWarnings("rawtypes")
public class WidgetViewHelper2 {

    private static final String TAG = "WidgetViewHelper41";
    private static final String DEFAULT_SKIN_ID = "clockweather_skin_id_default";
    private static final String CUSTOM_WIDGET_PREFIX = "customwidget_";
    public String background;
    public City city;
    public WeatherConditionNew weatherCondition;
    /**
     * Remote proxy, set asynchronously in onServiceConnected and reset to null on disconnect or
     * RemoteException; callers test it for null before use.
     */
    public WidgetRemoteService service;
    public List<WidgetFunction> widgetFunctions;
    /**
     * Registered views keyed by update id as a decimal string; weak references let a discarded
     * view be collected without unregistering.
     */
    public HashMap<String, WeakReference<ClockWeatherView41>> clockWeatherViews = new HashMap<String, WeakReference<ClockWeatherView41>>();
    public ViewHandler handler;
    /**
     * Number of successful registerView calls minus unregisterView calls; reaching 0 triggers full
     * teardown.
     */
    public volatile int viewCount = 0;
    public WidgetViewHelper.ServiceConnectedListener widgetConfig;
    public int widgetId;
    /**
     * No core threads and a SynchronousQueue hand-off: each submitted task gets an idle worker or
     * a new thread, and idle threads end after 60 seconds.
     */
    public ExecutorService executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), new ThreadPoolExecutor.DiscardOldestPolicy());
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            try {
                // Wraps the binder in the remote interface, then tells the most recently
                // registered listener that the service is ready.
                service = WidgetRemoteService.Stub.asInterface(binder);

                Logger2.debug(TAG, "service connected.");

                if (widgetConfig != null) {
                    widgetConfig.serviceConnected();
                }
            } catch (Exception e) {
                Log.e(TAG, "bindService error", e);
                service = null;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Logger2.debug(TAG, "service disconnected.");
            service = null;
        }
    };
    public Context context;
    /**
     * Static, so it serializes remote reads, writes to the cached state and view refreshes across
     * all helper instances.
     */
    public static final Object LOCK = new Object();
    public static WidgetViewHelper2 instance;
    public Runnable cityTask = new Runnable() {
        @Override
        public void run() {
            // Without a service the task only starts binding; the city is not fetched until a
            // later request.
            if (service == null) {
                connectService();
            } else {
                try {
                    synchronized (LOCK) {
                        Logger2.debug(TAG, "before get city.");
                        city = service.getCity();
                        if (handler != null) {
                            handler.sendEmptyMessage(ViewHandler.MSG_CITY);
                        }
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                    // A failed remote call drops the proxy and rebinds, so the next request tries
                    // the new connection.
                    service = null;
                    connectService();
                }
            }
        }
    };

    /**
     * 创建辅助类并连接远程Service。
     *
     * @param context 一个应用程序上下文
     */
    public WidgetViewHelper2(Context context) {
        // 获取背景与功能列表的任务，创建后未被提交执行
        new Runnable() {
            @Override
            public void run() {
                if (service != null) {
                    try {
                        synchronized (LOCK) {
                            Logger2.debug(TAG, "before getBackground.");
                            background = service.getWidgetName(widgetId);
                            if (background != null) {
                                Logger2.debug(TAG, "getBackground success.");
                                List<WidgetFunction> functions = service.getFunctions(widgetId);
                                if (functions != null) {
                                    if (widgetFunctions != null) {
                                        widgetFunctions.clear();
                                    }
                                    widgetFunctions = functions;
                                    Logger2.debug(TAG, "getWidgetFunctions success.");
                                } else {
                                    Logger2.debug(TAG, "getWidgetFunctions is null.");
                                }
                                if (handler != null) {
                                    handler.sendEmptyMessage(1);
                                }
                            } else {
                                Logger2.debug(TAG, "getBackground is null.");
                            }
                            city = service.getCity();
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        service = null;
                        connectService();
                    }
                } else {
                    connectService();
                }
            }
        };
        this.context = context;
        // A Handler built this way uses the constructing thread's Looper, so the helper must be
        // created on a thread that has one; the handler shares the same view map object.
        handler = new ViewHandler(clockWeatherViews);
        connectService();
    }

    public Runnable weatherTask = new Runnable() {
        @Override
        public void run() {
            synchronized (LOCK) {
                Logger2.debug(TAG, "before get weather.");

                // Weather is taken from the cached city, not fetched remotely, so it stays null
                // until cityTask has stored a city.
                weatherCondition = city == null ? null : city.getCondition();
                if (handler != null) {
                    handler.sendEmptyMessage(ViewHandler.MSG_WEATHER);
                }
                return;
            }
        }
    };

    /**
     * Lazily creates the singleton; the context from the first call is kept until the last view
     * unregisters.
     */
    public static synchronized WidgetViewHelper2 getInstance(Context context) {
        if (instance == null)
            instance = new WidgetViewHelper2(context);
        return instance;
    }

    /**
     * 连接远程Service。
     */
    public final void connectService() {
        Logger2.debug(TAG, "before connectService.");
        // Binding is skipped when already connected or after teardown has cleared the context;
        // bindService completes later through serviceConnection.
        if (service == null && context != null) {
            Logger2.debug(TAG, "before connectService, start bind");
            Intent intent = new Intent("WidgetService");
            // Android 5+ binds only explicit intents: the app that declares WidgetService
            intent.setPackage("com.qihoo.weather");
            context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * 注册一个ClockWeatherView41，获取到城市或天气后将刷新该View。
     *
     * @param view     一个ClockWeatherView41对象
     * @param updateId 该View对应的ID
     * @param config   Service连接成功时的回调
     */
    public void registerView(ClockWeatherView41 view, long updateId, WidgetViewHelper.ServiceConnectedListener config) {
        // Each registration overwrites the listener, so only the latest one hears about the
        // service connection.
        this.widgetConfig = config;
        if (view != null) {
            // Registering an id that is already present replaces its view but still increments
            // viewCount, so that id then needs two unregister calls to reach zero.
            clockWeatherViews.put(updateId + "", new WeakReference<ClockWeatherView41>(view));
            viewCount++;
        }
    }

    public void unregisterView(String updateId) {
        clockWeatherViews.remove(updateId);
        viewCount--;
        // On the last unregistration everything is released and instance is cleared, so the next
        // getInstance builds and binds a fresh helper; requestCity and requestWeather then do
        // nothing on this object because executor is null.
        if (viewCount == 0) {
            clockWeatherViews.clear();
            clockWeatherViews = null;
            if (executor != null) {
                try {
                    executor.shutdownNow();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                executor = null;
            }
            unbindService();
            context = null;
            if (widgetFunctions != null)
                widgetFunctions.clear();
            handler = null;
            widgetConfig = null;
            instance = null;
        }
    }

    public final void unbindService() {
        // Unbinds even after a disconnect, since the binding stays until it is unbound.
        if (serviceConnection != null && context != null) {
            try {
                context.unbindService(serviceConnection);
            } catch (IllegalArgumentException e) {
                Log.w(TAG, "unbindService error", e);
            }
        }
    }

    public City getCity() {
        return city;
    }

    public WeatherConditionNew getWeatherCondition() {
        return weatherCondition;
    }

    /**
     * 将city数据发送到service。
     */
    public void sendCityToService() {
        // Does nothing when unbound or when no city has been fetched; remote errors are only
        // printed.
        if (service != null && city != null) {
            try {
                service.setCity(city);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void requestCity() {
        try {
            // Submission is skipped after teardown or shutdown, and any rejection is caught and
            // printed.
            if (executor != null && !executor.isShutdown()) {
                executor.submit(cityTask);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void requestWeather() {
        try {
            if (executor != null && !executor.isShutdown()) {
                executor.submit(weatherTask);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delivers the city and weather messages; other message codes are ignored.
     */
    public static class ViewHandler extends Handler {

        public static final int MSG_CITY = 2;
        public static final int MSG_WEATHER = 3;
        public HashMap<String, WeakReference<ClockWeatherView41>> views;

        public ViewHandler(HashMap<String, WeakReference<ClockWeatherView41>> views) {
            this.views = views;
        }

        @Override
        public void handleMessage(Message msg) {
            // A null or empty map means there is nothing to refresh, which also covers the map
            // cleared by unregisterView.
            if (views == null || views.isEmpty()) {
                return;
            }
            switch (msg.what) {
                case MSG_CITY:
                    // Holding LOCK keeps the refresh from overlapping a worker task that is
                    // updating city or weatherCondition.
                    synchronized (LOCK) {
                        for (WeakReference<ClockWeatherView41> view : views.values()) {
                            ClockWeatherView41 tempView = view.get();
                            if (tempView != null) {
                                tempView.updateCity();
                            }
                        }
                    }
                    break;
                case MSG_WEATHER:
                    synchronized (LOCK) {
                        for (WeakReference<ClockWeatherView41> view : views.values()) {
                            ClockWeatherView41 tempView = view.get();
                            if (tempView != null) {
                                tempView.updateWeather();
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public synchronized WidgetContent createContent(Context context,
                                                    String skinId, long updateId, WidgetViewHelper2 viewHelper) {
        WidgetContent view = null;
        // A null or empty skin id falls back to the default skin id.
        String resolvedSkinId = TextUtils.isEmpty(skinId) ? DEFAULT_SKIN_ID : skinId;
        LayoutInflater inflater = LayoutInflater.from(context);

        // Only non-custom skin ids produce content; ids starting with customwidget_ return null.
        if (!resolvedSkinId.startsWith(CUSTOM_WIDGET_PREFIX)) {
            String layoutName = "default_widget_skin41";
            int widthResId = R.dimen.widget_default_content_view_width41;
            int heightResId = R.dimen.widget_default_content_view_height41;
            view = inflateContent(context, inflater, layoutName, widthResId, heightResId);
        }

        if (view != null) {
            // Content gets its widget id before initView runs.
            view.setWidgetId(updateId);
            view.initView();
        }
        return view;
    }

    public final WidgetContent inflateContent(Context context, LayoutInflater inflater, String layoutName, int widthResId, int heightResId) {
        // The layout is looked up by name at run time in the caller's package, and its size comes
        // from the given dimension resources.
        int resId = context.getResources().getIdentifier(layoutName, "layout", context.getPackageName());
        View view = inflater.inflate(resId, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                context.getResources().getDimensionPixelSize(widthResId),
                context.getResources().getDimensionPixelSize(heightResId));
        // The content is centered in a RelativeLayout parent; the same params are applied
        // whichever of the three content types is inflated.
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        if (view instanceof CustomContentView) {
            CustomContentView customContentView = (CustomContentView) view;
            customContentView.setLayoutParams(params);
            return customContentView;
        } else if (view instanceof WidgetContentDefault) {
            WidgetContentDefault content = (WidgetContentDefault) view;
            content.setLayoutParams(params);
            return content;
        } else if (view instanceof WidgetContentDefault41) {
            WidgetContentDefault41 content = (WidgetContentDefault41) view;
            content.setLayoutParams(params);
            return content;
        } else {
            Log.e("fu", "can't cast to IWidgetContent");
        }
        // Any other view type is logged and still cast to WidgetContent.
        return (WidgetContent) view;
    }

    /**
     * Returns the service's title string for the id, or an empty string on a remote error or when
     * unbound; the unbound case also starts binding so that a later call can succeed.
     */
    public String getWeatherJson(long widgetId) {
        if (service != null) {
            try {
                return service.getTitle(widgetId);
            } catch (RemoteException e) {
                e.printStackTrace();
                return "";
            }
        } else {
            connectService();
        }
        return "";
    }
}
