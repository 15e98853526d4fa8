/*
 * Updates another widget variant by rendering its content as a bitmap off the main thread and then
 * showing that image. onReceive always starts WeatherService, lets the base class handle the
 * broadcast and, for refresh actions, calls initExecutor. initExecutor stamps a WidgetUpdateTask
 * with an incremented lastUpdateTime and runs a WidgetBitmapRenderer, which holds imageHandler, on
 * the inherited executor. On message 103, imageHandler loads the bitmap file found for that stamp
 * into a fresh RemoteViews. It sets click targets from the task's state and pushes the views to
 * every id in the task.
 */
package com.qihoo.weather.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.qihoo.weather.bean.City;
import com.qihoo.weather.service.WeatherNotification;
import com.qihoo.weather.service.WeatherService;
import com.qihoo.weather.splash.EntryActivity;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import unnamed.BitmapUtils;
import unnamed.Logger2;
import unnamed.WidgetBitmapRenderer;
import unnamed.WeatherFacade;
import unnamed.WidgetUpdateTask;

public class WidgetProvider521 extends WidgetBaseProvider
{
    /**
     * Bound to the looper of the thread that constructs the provider, since no Looper is passed.
     * Message 103 carries a WidgetUpdateTask; other codes do nothing.
     */
    public final Handler imageHandler = new Handler() 
    {
        @Override
        public void handleMessage(Message msg) 
        {
            switch (msg.what) 
            {
                case 103:
                	
            		WidgetUpdateTask task = (WidgetUpdateTask) msg.obj;
            		// The file is looked up by the task's own stamp. An empty path drops this
            		// update and leaves the widget unchanged.
            		String bitmapPath = getWidgetBitmapPath(task.context, task.lastUpdateTime);
	            	if(TextUtils.isEmpty(bitmapPath))
	            	{
	            		return;
	            	}

	            	RemoteViews remoteViews = new RemoteViews(task.context.getPackageName(), 2131427526);
	            	remoteViews.setViewVisibility(2131297285, View.GONE);
	            	setClickIntents(task.context, remoteViews, task.callback);

	            	// The stream is closed by try-with-resources. If the file is missing or cannot
	            	// be decoded, the image view keeps its layout content, but the widget is still
	            	// updated.
	            	try (FileInputStream fileInput = new FileInputStream(bitmapPath))
	            	{
	            		Bitmap bitmap = BitmapFactory.decodeStream(fileInput);
	            		if(bitmap != null)
	            		{
		            		remoteViews.setImageViewBitmap(2131297281, bitmap);
	            		}
	            	} 
	            	catch (FileNotFoundException e) 
	            	{
	            		e.printStackTrace();
	            	}
	            	catch (IOException e)
	            	{
	            		e.printStackTrace();
	            	}

	            	// View 2131297265 is visible whenever a city exists, with or without weather,
	            	// and is hidden without a city.
	            	switch(task.callback)
	            	{
	            	case HAS_WEATHER:
	            		remoteViews.setViewVisibility(2131297265, View.VISIBLE);
	            		break;
	            	case NO_WEATHER:
	            		remoteViews.setViewVisibility(2131297265, View.VISIBLE);
	            		break;
	            	case NO_CITY:
	            		remoteViews.setViewVisibility(2131297265, View.GONE);
	            		break;
	            	}
	            	// One RemoteViews is pushed to every id in the task.
	            	task.widgetManager.updateAppWidget(task.appWidgetIds, remoteViews);
                default:
                    break;
            }
        }
    };

    @Override
    public void onReceive(Context context, Intent intent) 
    {
        Logger2.debug("DefaultWidget52", "standard widget 52 on receive && action = " + intent.getAction());
        
        // Starts WeatherService on every broadcast without checking whether it already runs. From
        // Android O on, a background caller must use startForegroundService.
        Intent serviceIntent = new Intent(context, WeatherService.class);
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) 
    	{
    		context.startForegroundService(serviceIntent);
    	}
    	else 
    	{
    		context.startService(serviceIntent);
    	}
    	
        // Base-class handling runs before the refresh decision below.
        super.onReceive(context, intent);
        
        boolean needRefresh = false;
        final String action = intent.getAction();
        if("net.renrira.clockweather.ACTION_STANDARD_WIDGET_UPDATE".equals(action)
        		|| WeatherNotification.noCityAction.equals(action)
        		|| "net.renrira.launcher.widget.clockweather.ACTION_CITY_LIST_CHANGED".equals(action))
        {
        	needRefresh = true;
        }
        else if("net.renrira.launcher.widget.clockweather.ACTION_UPDATE_CITY_WEATHER".equals(action) 
        		|| "net.renrira.launcher.widget.clockweather.ACTION_SCREEN_ON_REFRESH_DATA".equals(action))
        {
        	// A code for a city other than the default, or any code when there is no default city,
        	// skips the refresh; a missing code always refreshes.
        	String cityCode = intent.getStringExtra("bundle_city_code");
        	if(cityCode != null)
            {
        		City city = WeatherFacade.getDefaultCity();
        		if(city != null && cityCode.equalsIgnoreCase(city.getCityCode()))
        		{
        			needRefresh = true;
        		}
            }
        	else
        	{
        		needRefresh = true;
        	}
        }
        
        if(needRefresh)
        {
            AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
            ComponentName appComponent = new ComponentName(context, WidgetProvider521.class);
            int appWidgetIds[] = widgetManager.getAppWidgetIds(appComponent);
            // Nothing is rendered when no instance of this widget is placed.
            if(appWidgetIds.length > 0)
            {
            	initExecutor(context, widgetManager, appWidgetIds);
            }
        }
    }
    
    @Override
    public void initExecutor(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) 
    {
    	super.initExecutor(context, appWidgetManager, appWidgetIds);
    	StringBuffer list = new StringBuffer();
    	for(int i = 0; i < appWidgetIds.length; i++)
    	{
    		list.append(appWidgetIds[i]).append(", ");
    	}
    	Logger2.debug("DefaultWidget52", " widget52 app id = " + list.toString());
    	// lastUpdateTime is incremented before the task is built, so each run carries a stamp one
    	// higher than the last. imageHandler uses that stamp to find the matching bitmap file.
    	WidgetUpdateTask updateTask = new WidgetUpdateTask(++lastUpdateTime, appWidgetIds, context, appWidgetManager);
        WidgetBitmapRenderer task = new WidgetBitmapRenderer(imageHandler, updateTask);
        executor.execute(task);
    }
 
    /**
     * The clock intent goes on two views, the calendar on one, and city switching on 2131297263 in
     * every state. With weather, three views open EntryActivity and 2131297265 refreshes. Without
     * weather, all four refresh. Without a city, three switch city and 2131297265 fires the
     * nullIntent broadcast. All use request code 0 with FLAG_UPDATE_CURRENT, so the two clock
     * views share one PendingIntent.
     */
    public final void setClickIntents(Context context, RemoteViews remoteViews, BitmapUtils.WidgetState callback) 
    { 
    	Intent nullIntent = new Intent("com.tomsky.donothing");
		PendingIntent nullPendingIntent = PendingIntent.getBroadcast(context, 0, nullIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		
    	Intent dateTimeIntent = BitmapUtils.getClockIntent(context);
    	remoteViews.setOnClickPendingIntent(2131297262, PendingIntent.getActivity(context, 0, dateTimeIntent, PendingIntent.FLAG_UPDATE_CURRENT));
    	remoteViews.setOnClickPendingIntent(2131297266, PendingIntent.getActivity(context, 0, dateTimeIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        
    	Intent calendarIntent = BitmapUtils.getCalendarIntent(context);
    	PendingIntent calendarPendingIntent = PendingIntent.getActivity(context, 0, calendarIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    	remoteViews.setOnClickPendingIntent(2131297264, calendarPendingIntent);
		
		Intent switchIntent = new Intent(context, WeatherService.class);
		switchIntent.setAction("net.renrira.clockweather.ACTION_SET_NEXT_CITY_DEFAULT");
		PendingIntent switchPendingIntent = PendingIntent.getService(context, 0, switchIntent,PendingIntent.FLAG_UPDATE_CURRENT);
		
		Intent standardIntent = new Intent(context, EntryActivity.class);
		standardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent standardPendingIntent = PendingIntent.getActivity(context, 0, standardIntent,PendingIntent.FLAG_UPDATE_CURRENT);
		
		Intent refreshIntent = new Intent("net.renrira.clockweather.ACTION_STANDARD_WIDGET_REFRESH_WEATHER").setPackage(context.getPackageName());
		PendingIntent refreshPendingIntent = PendingIntent.getService(context, 0, refreshIntent,PendingIntent.FLAG_UPDATE_CURRENT);
		
		remoteViews.setOnClickPendingIntent(2131297263, switchPendingIntent);
		
		switch(callback)
		{
		case HAS_WEATHER:
			remoteViews.setOnClickPendingIntent(2131297269, standardPendingIntent);
			remoteViews.setOnClickPendingIntent(2131297267, standardPendingIntent);
			remoteViews.setOnClickPendingIntent(2131297268, standardPendingIntent);
			remoteViews.setOnClickPendingIntent(2131297265, refreshPendingIntent);
			break;
		case NO_WEATHER:
			remoteViews.setOnClickPendingIntent(2131297265, refreshPendingIntent);
			remoteViews.setOnClickPendingIntent(2131297269, refreshPendingIntent);
			remoteViews.setOnClickPendingIntent(2131297267, refreshPendingIntent);
			remoteViews.setOnClickPendingIntent(2131297268, refreshPendingIntent);
			break;
		case NO_CITY:
			remoteViews.setOnClickPendingIntent(2131297269, switchPendingIntent);
			remoteViews.setOnClickPendingIntent(2131297265, nullPendingIntent);
			remoteViews.setOnClickPendingIntent(2131297267, switchPendingIntent);
			remoteViews.setOnClickPendingIntent(2131297268, switchPendingIntent);
			break;
		}
    }
    
	@Override
	public String getFileNamePrefix()
	{
		return "widget52_";
	}
}
