/*
 * Keeps one process-wide helper that binds to the remote widget service and caches the background
 * bitmap, widget functions, city and weather that registered ClockWeatherView instances draw.
 * Loader runnables run on an executor, read from the bound service while holding the static lock,
 * and post message 1, 2 or 3 to WidgetHandler. WidgetHandler then calls the matching update method
 * on every view still alive. A remote failure clears service and requests a new bind, so a later
 * load can retry. registerView and unregisterView count views, and when the count falls to zero
 * the executor, binding, bitmaps and singleton are released.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.qihoo.weather.bean.City;
import com.qihoo.weather.bean.WeatherConditionNew;
import com.qihoo.weather.service.WeatherService;
import com.qihoo.weather.widget.ClockWeatherView;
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

public class WidgetViewHelper {
   /**
    * Held by the loader tasks, WidgetHandler and the custom-data thread, so that service calls,
    * cache writes and view updates do not interleave.
    */
   public static final Object lock = new Object();
   /**
    * Holds the background replaced by the latest load and keeps it alive until message 1 has
    * redrawn the views, after which it is recycled.
    */
   public static Bitmap sharedBitmap;
   /**
    * Set by getInstance and cleared when the last view unregisters.
    */
   public static WidgetViewHelper instance;
   public Bitmap background;
   public WidgetRemoteService service;
   public City city;
   public WeatherConditionNew weatherCondition;
   public List<WidgetFunction> widgetFunctions;
   /**
    * Keys are the decimal ids given to registerView, and weak references let collected views drop
    * out silently. WidgetHandler holds this same map object.
    */
   public HashMap<String, WeakReference<ClockWeatherView>> widgetViews = new HashMap();
   public ExecutorService executor;
   public Context context;
   /**
    * The number of non-null views registered minus the number of unregisterView calls; when it
    * reaches zero, teardown runs.
    */
   public volatile int refCount;
   /**
    * Passed to getWidgetName, getFunctions and bindWidget; createWidgetContent sets it to 0 for a
    * customwidget_42 skin.
    */
   public int widgetType;
   public WidgetHandler handler;
   public ServiceConnection serviceConnection;
   public String backgroundPath;
   public String skinName;
   /**
    * Only the listener from the latest registerView call is kept.
    */
   public WidgetViewHelper.ServiceConnectedListener listener;
   public Runnable loadBackgroundTask;
   public Runnable loadCityTask;
   public Runnable loadWeatherTask;

    public interface ServiceConnectedListener {
      void serviceConnected();
   }

   public static class WidgetHandler extends Handler {
      public HashMap<String, WeakReference<ClockWeatherView>> views;

      public WidgetHandler(HashMap<String, WeakReference<ClockWeatherView>> views) {
         this.views = views;
      }

      /**
       * Message 1 redraws custom views after a background load, 2 follows a city load and 3
       * follows a weather load; other codes are ignored.
       */
      @Override
      public void handleMessage(Message msg) {
         // After teardown this shared map has been cleared, so late messages do nothing.
         if(this.views != null && !this.views.isEmpty()) {
            if(msg.what == 1) {
               synchronized(WidgetViewHelper.lock) {
                  for (WeakReference<ClockWeatherView> weakRef : this.views.values()) {
                     ClockWeatherView view = weakRef.get();
                     if(view != null) {
                        view.updateCustomView();
                     }
                  }

                  // Recycling waits until each live view has run updateCustomView with the new
                  // background.
                  if(WidgetViewHelper.sharedBitmap != null && !WidgetViewHelper.sharedBitmap.isRecycled()) {
                     WidgetViewHelper.sharedBitmap.recycle();
                  }

                  WidgetViewHelper.sharedBitmap = null;
               }
            } else if(msg.what == 2) {
               synchronized(WidgetViewHelper.lock) {
                  for (WeakReference<ClockWeatherView> weakRef : this.views.values()) {
                     ClockWeatherView view = weakRef.get();
                     if(view != null) {
                        view.updateCity();
                     }
                  }
               }
            } else if(msg.what == 3) {
               synchronized(WidgetViewHelper.lock) {
                  for (WeakReference<ClockWeatherView> weakRef : this.views.values()) {
                     ClockWeatherView view = weakRef.get();
                     if(view != null) {
                        view.updateWeather();
                     }
                  }
               }
            }

         }
      }
   }

   public WidgetViewHelper(Context context) {
      // With zero core threads, no thread limit and a SynchronousQueue, every submit runs at once
      // on an idle or new thread, and idle threads end after 60 seconds. The discard policy comes
      // into play only after shutdown, when submitted tasks are silently dropped.
      this.executor = new ThreadPoolExecutor(0, 2147483647, 60L, TimeUnit.SECONDS, new SynchronousQueue(), new ThreadPoolExecutor.DiscardOldestPolicy());
      this.serviceConnection = new ServiceConnection() {
         @Override
         public void onServiceConnected(ComponentName name, IBinder service) {
            try {
               // The listener is told only after service is set, so it can start loads straight
               // away; a failure here leaves service null.
               WidgetViewHelper.this.service = WidgetRemoteService.Stub.asInterface(service);
               Logger2.debug("WidgetViewHelper", "service connected.");
               if(WidgetViewHelper.this.listener != null) {
                  WidgetViewHelper.this.listener.serviceConnected();
               }
            } catch (Exception e) {
               Log.e("WidgetViewHelper", "bindService error", e);
               WidgetViewHelper.this.service = null;
            }

         }

         @Override
         public void onServiceDisconnected(ComponentName name) {
            Logger2.debug("WidgetViewHelper", "service disconnected.");
            WidgetViewHelper.this.service = null;
         }
      };
      this.loadBackgroundTask = new Runnable() {
         @Override
         public void run() {
            // While the service is unbound, the task only asks for a bind and loads nothing.
            if(WidgetViewHelper.this.service != null) {
               try {
                  synchronized(WidgetViewHelper.lock) {
                     Logger2.debug("WidgetViewHelper", "before getBackground.");
                     // getWidgetName returns a file path for the background; a null path skips the
                     // bitmap, the functions and message 1.
                     WidgetViewHelper.this.backgroundPath = WidgetViewHelper.this.service.getWidgetName(WidgetViewHelper.this.widgetType);
                     if(WidgetViewHelper.this.backgroundPath != null) {
                        Bitmap thumb = null;

                         try {
                            thumb = BitmapFactory.decodeFile(WidgetViewHelper.this.backgroundPath);
                         } catch (Exception e) {
                            e.printStackTrace();
                         } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                         }

                         // keep the previous background until the views have switched to the new one
                         if(thumb != null) {
                            WidgetViewHelper.sharedBitmap = WidgetViewHelper.this.background;
                            WidgetViewHelper.this.background = thumb;
                         }

                        Logger2.debug("WidgetViewHelper", "getBackground success.");
                        List<WidgetFunction> functions = WidgetViewHelper.this.service.getFunctions(WidgetViewHelper.this.widgetType);
                        if(functions != null) {
                           // The previous list is emptied in place, so a caller still holding it
                           // from getWidgetFunctions sees it become empty.
                           if(WidgetViewHelper.this.widgetFunctions != null) {
                              WidgetViewHelper.this.widgetFunctions.clear();
                           }

                           WidgetViewHelper.this.widgetFunctions = functions;
                           Logger2.debug("WidgetViewHelper", "getWidgetFunctions success.");
                        } else {
                           Logger2.debug("WidgetViewHelper", "getWidgetFunctions is null.");
                        }

                        // Message 1 is sent whenever a path came back, even if decoding failed and
                        // the old background stays.
                        if(WidgetViewHelper.this.handler != null) {
                           WidgetViewHelper.this.handler.sendEmptyMessage(1);
                        }
                     } else {
                        Logger2.debug("WidgetViewHelper", "getBackground is null.");
                     }

                     // The city is refreshed whether or not a path came back, but no message 2 is
                     // sent for it.
                     WidgetViewHelper.this.city = WidgetViewHelper.this.service.getCity();
                  }
               } catch (Exception e) {
                  // Any exception, RemoteException included, drops the binding and asks for a new
                  // one; this run's data stays as it was.
                  e.printStackTrace();
                  WidgetViewHelper.this.service = null;
                  WidgetViewHelper.this.connectService();
               }
            } else {
               WidgetViewHelper.this.connectService();
            }

         }
      };
      // Unlike loadBackgroundTask, only a RemoteException leads to a rebind here; any other
      // exception ends the task.
      this.loadCityTask = new Runnable() {
         @Override
         public void run() {
            if(WidgetViewHelper.this.service != null) {
               try {
                  synchronized(WidgetViewHelper.lock) {
                     Logger2.debug("WidgetViewHelper", "before get city.");
                     WidgetViewHelper.this.city = WidgetViewHelper.this.service.getCity();
                     if(WidgetViewHelper.this.handler != null) {
                        WidgetViewHelper.this.handler.sendEmptyMessage(2);
                     }
                  }
               } catch (RemoteException e) {
                  e.printStackTrace();
                  WidgetViewHelper.this.service = null;
                  WidgetViewHelper.this.connectService();
               }
            } else {
               WidgetViewHelper.this.connectService();
            }

         }
      };
      // Needs no service, because it reads the condition from the cached city and so depends on a
      // city loaded earlier. A null city sets weatherCondition to null and still sends message 3.
      this.loadWeatherTask = new Runnable() {
         @Override
         public void run() {
            synchronized(WidgetViewHelper.lock) {
               Logger2.debug("WidgetViewHelper", "before get weather.");
               WidgetViewHelper.this.weatherCondition = WidgetViewHelper.this.city == null?null:WidgetViewHelper.this.city.getCondition();
               if(WidgetViewHelper.this.handler != null) {
                  WidgetViewHelper.this.handler.sendEmptyMessage(3);
               }

            }
         }
      };
      this.context = context;
      // The handler shares the widgetViews map itself, so later registrations are visible to it.
      // It uses the looper of the thread running the constructor.
      this.handler = new WidgetHandler(this.widgetViews);
      // A bind is requested as soon as the helper exists; loads that run before the connection
      // only request a bind again.
      this.connectService();
   }

   /**
    * Only the first caller's context is kept; later contexts are ignored until the last view
    * unregisters and a new helper is built.
    */
   public static synchronized WidgetViewHelper getInstance(Context context) {
      if(instance == null) {
         instance = new WidgetViewHelper(context);
      }

      return instance;
   }

   public final void connectService() {
      Logger2.debug("WidgetViewHelper", "before connectService.");
      // Binds only while unbound and before teardown, after which context is null.
      if(this.service == null && this.context != null) {
         Logger2.debug("WidgetViewHelper", "before connectService, start bind");
         Intent it = new Intent("WidgetService");
         // Android 5+ binds only explicit intents: the app that declares WidgetService
         it.setPackage("com.qihoo.weather");
         // Flag 1 is Context.BIND_AUTO_CREATE, which starts the remote service if it is not
         // already running.
         this.context.bindService(it, this.serviceConnection, 1);
      }

   }

   public final void disconnectService() {
      // The constructor always requests a bind, so the connection is unbound even while service is null.
      if(this.serviceConnection != null && this.context != null) {
         this.context.unbindService(this.serviceConnection);
      }

   }

   /**
    * Registering the same id twice replaces the map entry but adds to refCount twice, so it then
    * needs two unregisterView calls.
    */
   public void registerView(ClockWeatherView view, long id, WidgetViewHelper.ServiceConnectedListener listener) {
      this.listener = listener;
      if(view != null) {
         this.widgetViews.put("" + id, new WeakReference(view));
         ++this.refCount;
      }
   }

   /**
    * refCount drops even when key is not in the map.
    */
   public void unregisterView(String key) {
      this.widgetViews.remove(key);
      --this.refCount;
      // the last view is gone: release everything and drop the singleton
      if(this.refCount == 0) {
         this.widgetViews.clear();
         this.widgetViews = null;
         if(this.executor != null) {
            try {
               // shutdownNow tries to stop running loads by interrupting them.
               this.executor.shutdownNow();
            } catch (Exception e) {
               e.printStackTrace();
            }

            this.executor = null;
         }

         // Unbinding must happen before context is cleared, because disconnectService needs the
         // context.
         this.disconnectService();
         this.context = null;
         if(this.background != null && !this.background.isRecycled()) {
            this.background.recycle();
         }

         this.background = null;
         if(sharedBitmap != null && !sharedBitmap.isRecycled()) {
            sharedBitmap.recycle();
         }

         sharedBitmap = null;
         if(this.widgetFunctions != null) {
            this.widgetFunctions.clear();
         }

         this.handler = null;
         this.listener = null;
         // After this, getInstance builds a fresh helper, and this object has no map, executor or
         // context left.
         instance = null;
      }

   }

   /**
    * Each cached value stays null until its matching load task has run.
    */
   public Bitmap getBackground() {
      return this.background;
   }

   public City getCity() {
      return this.city;
   }

   public List<WidgetFunction> getWidgetFunctions() {
      return this.widgetFunctions;
   }

   public WeatherConditionNew getWeatherCondition() {
      return this.weatherCondition;
   }

   /**
    * Pushes the cached city back to the service. It is skipped when unbound or when no city is
    * cached, and a RemoteException is only printed; unlike in the loaders, it does not trigger a
    * rebind.
    */
   public void syncCity() {
      if(this.service != null && this.city != null) {
         try {
            this.service.setCity(this.city);
         } catch (RemoteException e) {
            e.printStackTrace();
         }
      }

   }

   /**
    * After this, getBackground returns null until the next background load. Every view shows the
    * same background, so it is recycled only while the caller's view is the last one registered.
    */
   public void recycleBitmaps() {
      // With refCount 2, both fields are still set to null but neither bitmap is recycled.
      boolean lastView = this.refCount <= 1;
      if(lastView && this.background != null && !this.background.isRecycled()) {
         this.background.recycle();
      }

      this.background = null;
      if(lastView && sharedBitmap != null && !sharedBitmap.isRecycled()) {
         sharedBitmap.recycle();
      }

      sharedBitmap = null;
   }

   /**
    * Submission is skipped after teardown, when executor is null, or after shutdown; an exception
    * from submit is only printed.
    */
   public void updateCity() {
      try {
         if(this.executor != null && !this.executor.isShutdown()) {
            this.executor.submit(this.loadCityTask);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * loadWeatherTask runs on its own thread, independent of loadCityTask, so it reads whichever
    * city is cached when it gets the lock.
    */
   public void updateWeather() {
      try {
         if(this.executor != null && !this.executor.isShutdown()) {
            this.executor.submit(this.loadWeatherTask);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * showWeatherDetail and hideWeatherDetail send the same broadcast and differ only in the
    * showDetailView extra.
    */
   public static void showWeatherDetail(Context context, long widgetViewId) {
      if(context != null) {
         Intent intent = new Intent("net.renrira.launcher.WEATHER.DETAIL");
         intent.putExtra("widget_view_id", widgetViewId);
         intent.putExtra("showDetailView", true);
         context.sendBroadcast(intent);
      }
   }

   public static void hideWeatherDetail(Context context, long widgetViewId) {
      if(context != null) {
         Intent intent = new Intent("net.renrira.launcher.WEATHER.DETAIL");
         intent.putExtra("widget_view_id", widgetViewId);
         intent.putExtra("showDetailView", false);
         context.sendBroadcast(intent);
      }
   }

   public static void startWeatherService(Context context) {
      if(context != null) {
         Intent intent = new Intent(context, WeatherService.class);
         intent.setAction("net.renrira.clockweather.ACTION_SET_NEXT_CITY_DEFAULT");
         // From API 26, background service starts need startForegroundService, after which
         // WeatherService must call startForeground.
         if(Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(intent);
         } else {
            context.startService(intent);
         }
      }

   }

   public static void sendFetchWeatherBroadcast(Context context, long widgetViewId) {
      if(context != null) {
         Intent intent = new Intent("net.renrira.launcher.FETCH.WEATHER_DATA_IN_WIDGET");
         intent.putExtra("widget_view_id", widgetViewId);
         context.sendBroadcast(intent);
      }
   }

   /**
    * Returns the content view for a skin. Ids starting with customwidget_ get the scalable custom
    * layout and a background load; all other ids get the default or themed layout. The method is
    * synchronized on this helper.
    */
   public synchronized WidgetContent createWidgetContent(Context context, String skinId, RemoteWidgetTheme widgetTheme, long id, WidgetViewHelper helper) {
      if(TextUtils.isEmpty(skinId)) {
         skinId = "clockweather_skin_id_default";
      }

      LayoutInflater inflater = LayoutInflater.from(context);
      WidgetContent contentView = null;
      boolean refresh = false;
      int sdkInt;
      float baseRatio;
      float LPRatio;
      if(skinId.startsWith("customwidget_")) {
         String[] parts = skinId.split("_");
         // For customwidget_42_blue the parts are customwidget, 42 and blue, giving widgetType 0
         // and skinName blue; any other shape keeps the previous values but still inflates
         // custom_skin_42.
         if(parts.length == 3 && "42".equals(parts[1])) {
            this.widgetType = 0;
            this.skinName = parts[2];
         }

         int layoutId = context.getResources().getIdentifier("custom_skin_42", "layout", context.getPackageName());
         CustomContentView customView = (CustomContentView)inflater.inflate(layoutId, null);
         contentView = customView;
         DisplayMetrics displayMetrics = new DisplayMetrics();
         displayMetrics = context.getResources().getDisplayMetrics();
         // the 700x354 layout is scaled by the shorter screen side against a 720px reference
         baseRatio = (float)(displayMetrics.widthPixels <= displayMetrics.heightPixels?displayMetrics.widthPixels:displayMetrics.heightPixels)/720.0F;
         LPRatio = baseRatio;
         sdkInt = Build.VERSION.SDK_INT;
         // Old API levels get fixed adjustments: level 7 subtracts 0.05, level 8 uses 0.6, and
         // levels 9 and 10 subtract 0.06.
         if(sdkInt == 8) {
            LPRatio = 0.6F;
         } else if(sdkInt != 9 && sdkInt != 10) {
            if(sdkInt == 7) {
               LPRatio = baseRatio - 0.05F;
            }
         } else {
            LPRatio = baseRatio - 0.06F;
         }

         // On a 1080x1920 screen the ratio is 1080 / 720 = 1.5, so the view is 1050 by 531 pixels.
         RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)(700.0F * LPRatio), (int)(354.0F * LPRatio));
         params.addRule(RelativeLayout.CENTER_IN_PARENT);
         customView.setLayoutParams(params);
         customView.setHelper(helper);
         // Marks that custom data must be loaded once the view has been initialised.
         refresh = true;
      } else {
         if(widgetTheme == null) {
            byte isRedmi;
            // Two Build.DEVICE values select the redmi layout variant.
            if(!Build.DEVICE.contains("HM2013023") && !Build.DEVICE.contains("HM2013022")) {
               isRedmi = 0;
            } else {
               isRedmi = 1;
            }

            String skinLayout;
            if(isRedmi != 0) {
               skinLayout = "default_widget_skin_redmi";
            } else {
               skinLayout = "default_widget_skin";
            }

            contentView = this.inflateSkin(context, inflater, skinLayout, 2131099773, 2131099759);
         } else {
            contentView = this.inflateSkin(context, inflater, "dynamic_widget_skin", 2131099946, 2131099941);
            contentView.setWidgetTheme(widgetTheme);
         }

         // Any other non-custom skin id, compared ignoring case, still gets the default or themed
         // layout and also sends a restore request for widget type 0.
         if(!"clockweather_skin_id_default".equalsIgnoreCase(skinId)) {
            Intent restoreIntent = new Intent("com.qihoo360.weather.restore.default.widget");
            restoreIntent.putExtra("widget_type", 0);
            context.sendBroadcast(restoreIntent);
         }
      }

      // The id is set before initView runs, and the background load starts only after initView.
      if(contentView != null) {
         contentView.setWidgetId(id);
         contentView.initView();
         if(refresh) {
            refreshCustomDataAsync();
         }
      }

      return contentView;
   }

   /**
    * widthRes and heightRes are dimension ids for width and height. The inflated root must implement
    * WidgetContent, or the last cast throws ClassCastException.
    */
   public final WidgetContent inflateSkin(Context context, LayoutInflater inflater, String id, int widthRes, int heightRes) {
      // getIdentifier returns 0 for an unknown layout name, and inflating id 0 throws.
      View rootView = inflater.inflate(context.getResources().getIdentifier(id, "layout", context.getPackageName()), null);
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(context.getResources().getDimensionPixelSize(widthRes), context.getResources().getDimensionPixelSize(heightRes));
      params.addRule(RelativeLayout.CENTER_IN_PARENT);
      if(rootView instanceof CustomContentView) {
         ((CustomContentView)rootView).setLayoutParams(params);
         return (CustomContentView)rootView;
      } else if(rootView instanceof WidgetContentDefault) {
         ((WidgetContentDefault)rootView).setLayoutParams(params);
         return (WidgetContentDefault)rootView;
      } else if(rootView instanceof WidgetContentDefault41) {
         ((WidgetContentDefault41)rootView).setLayoutParams(params);
         return (WidgetContentDefault41)rootView;
      } else {
         Log.e("fu", "can't cast to IWidgetContent");
         // A root of any other type gets no layout params and is cast directly.
         return (WidgetContent)rootView;
      }
   }

   /**
    * Returns the service's title for id, or an empty string while unbound or after a
    * RemoteException; in both of those cases a bind is requested.
    */
   public String queryWidgetText(long id) {
      if(this.service != null) {
         try {
            return this.service.getTitle(id);
         } catch (RemoteException e) {
            e.printStackTrace();
            this.service = null;
            this.connectService();
         }
      } else {
         this.connectService();
      }

      return "";
   }

   /**
    * Runs on its own thread, not the executor. While service is not bound, it only requests a
    * bind.
    */
   public final void refreshCustomDataAsync() {
      (new Thread() {
         @Override
         public void run() {
            try {
               synchronized(WidgetViewHelper.lock) {
                  // service is read once, so a disconnect on another thread cannot null it between
                  // the check and the call.
                  WidgetRemoteService remote = WidgetViewHelper.this.service;
                  if(remote == null) {
                     WidgetViewHelper.this.connectService();
                     return;
                  }
                  // bindWidget runs with the lock held, and the background load submitted next
                  // needs the same lock, so that load waits until this thread leaves the block.
                  remote.bindWidget(WidgetViewHelper.this.widgetType, WidgetViewHelper.this.skinName);
                  WidgetViewHelper.this.updateCustomData();
               }
            } catch (RemoteException e) {
               e.printStackTrace();
            }
         }
      }).start();
   }

   /**
    * Queues loadBackgroundTask, which reloads the background, widget functions and city; after
    * teardown this method only logs.
    */
   public void updateCustomData() {
      try {
         if(this.executor != null && !this.executor.isShutdown()) {
            this.executor.submit(this.loadBackgroundTask);
         } else {
            Log.e("fu", "updateCustomData Executors submit error  has shutdown");
         }
      } catch (Exception e) {
         Log.e("fu", "Executors submit error " + e);
      }

   }
}
