/*
 * Runs a GL live wallpaper in which every engine shares one WallpaperRenderer owned by the
 * service. Each engine, once its surface exists, sets up OpenGL ES 2 if the device supports it and
 * then drives rendering from a single-thread scheduler that calls drawFrame at a fixed rate.
 * Visibility changes start or stop that scheduler, pause or restart the renderer and register or
 * unregister a receiver for change and pause broadcasts. The engines list tracks live engines so
 * that a destroyed engine pauses the shared renderer only when no other engine is visible.
 */
package com.qihoo.weather.service.wallpaperservice;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.Logger2;
import unnamed.ConfigStore;
import unnamed.BackgroundStyleManager;
import unnamed.WallpaperRenderer;

/**
 * 桌面动态壁纸（天气）
 *
 */
public class WeatherWallpaperService extends GLWallpaperService {

    /**
     * Shared by all engines; created by the first setupEngine on a capable device and dropped in
     * onDestroy.
     */
    public WallpaperRenderer renderer;
    /**
     * Holds the value from whichever engine changed visibility last.
     */
    public boolean visible;
    /**
     * Frames per second; the period is 1000/frameRate ms by integer division, so 50 gives 20 ms,
     * and zero would throw ArithmeticException.
     */
    public int frameRate = 50;
    public ArrayList<WallpaperEngine> engines = new ArrayList<WallpaperEngine>();
	public IntentFilter intentFilter;
    public WeatherWallpaperService() {
		super();
		engines.clear();
	}

    
    /**
     * WallpaperEngine
     */
    public class WallpaperEngine extends GLEngine {
        
        public ScheduledExecutorService scheduler;

        public Runnable frameTask = new Runnable() {
            @Override
            public void run() {
                drawFrame();
            }
        };
        
        /**
         * The null check makes repeated calls do nothing while a scheduler runs; the first frame
         * is drawn with no delay.
         */
        public final void startScheduler() {
            if (scheduler != null) return;
            scheduler = Executors.newScheduledThreadPool(1);
            scheduler.scheduleAtFixedRate(frameTask, 0, 1000/frameRate,
                    TimeUnit.MILLISECONDS);
        }
        
        public final boolean stopScheduler() {
            if (scheduler != null) {
                // shutdownNow interrupts a running frame, if any, and drops later ones; nulling
                // the field lets startScheduler build a fresh pool next time.
                scheduler.shutdownNow();
                scheduler = null;
                return true;
            }
            return false;
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            setupEngine(this);
        }
        
        
        @Override
        public void onDestroy() {
            // Removing this engine first keeps it out of the visibility check below.
            engines.remove(this);
            stopScheduler();
            boolean otherVisible = false;
            for (WallpaperEngine engine : engines) {
            	if (engine.isVisible()) otherVisible = true;
            }
            if (renderer != null && !otherVisible) {
            	renderer.pause();
            }
            super.onDestroy();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
        	WeatherWallpaperService.this.visible = visible;
        	// Hiding stops work only when render mode is 0, the mode setupEngine sets; in any
        	// other mode, and on becoming visible, the receiver is registered and the scheduler
        	// started.
        	if (!visible && getRenderMode() == 0) {
        		unregisterWallpaperReceiver();
        		stopScheduler();
        		super.onVisibilityChanged(visible);
        		if (renderer != null) {
                	renderer.pause();
                }
        		System.gc();
        	} else {
        		super.onVisibilityChanged(visible);
        		registerWallpaperReceiver();
        		startScheduler();
        		// Shown again after a pause: the scene moves again, for the default city's weather now.
        		if (renderer != null) {
        			renderer.start();
        		}
        	}
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public WallpaperService.Engine onCreateEngine() {
    	// Each new engine is tracked so that destroy and the pause broadcast can reach it.
    	WallpaperEngine engine = new WallpaperEngine();
    	engines.add(engine);
        return engine;
    }


    @Override
    public void onDestroy() {
        if (renderer != null) {
        	renderer.pause();
        	renderer = null;
        }
        engines.clear();
        System.gc();
        super.onDestroy();
    }
    
    public void setupEngine(WallpaperEngine engine) {
    	// reqGlEsVersion holds the major version in its high 16 bits, so 0x20000 means ES 2.0; on
    	// older devices the engine gets no renderer here.
    	boolean supportsEs = ((ActivityManager)getSystemService(ACTIVITY_SERVICE))
                .getDeviceConfigurationInfo().reqGlEsVersion >= 0x20000;

        if (supportsEs) {
        	engine.setEGLContextClientVersion(2);
        	if (renderer == null) {
				renderer = new WallpaperRenderer();
	        }
        	// The current background config is reapplied before the renderer starts, so a new
        	// engine renders with it.
        	ConfigStore store = BackgroundStyleManager.getInstance().getCurrentConfig();
        	BackgroundStyleManager.getInstance().applyConfig(store);
        	renderer.start();
        	
            // A failure here is only logged; the renderer has already been started.
            try {
	        	engine.setRenderer(renderer);
	            engine.setRenderMode(0);
            } catch(Exception e) {
            	Logger2.error("fu", "setRenderer Error");
            }
        }
    }

    public BroadcastReceiver wallpaperReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
            // Change reloads the wallpaper in the shared renderer; pause stops every engine's
            // scheduler and pauses the renderer until an engine becomes visible again or a new
            // engine is set up.
            if ("net.renrira.launcher.widget.clockweather.changewallpaper".equals(action)) {
            	if (renderer == null) return;
            	renderer.reloadWallpaper();
            } else if("net.renrira.launcher.widget.clockweather.pausewallpaper".equals(action)) {
            	for (WallpaperEngine engine : engines) {
        			engine.stopScheduler();
            	}
            	if (renderer != null) {
                	renderer.pause();
            	}
            }
		}
    };
    
	public final void registerWallpaperReceiver() {
    	// The filter is built once and reused for each registration.
    	if (intentFilter == null) {
    		intentFilter = new IntentFilter();
    		intentFilter.addAction("net.renrira.launcher.widget.clockweather.changewallpaper");
    		intentFilter.addAction("net.renrira.launcher.widget.clockweather.pausewallpaper");
    	}
    	try {
			registerReceiver(wallpaperReceiver, intentFilter);
		} catch (Exception e) {
		}
    }
    
	public final void unregisterWallpaperReceiver() {
    	// Unregistering a receiver that is not registered throws IllegalArgumentException, which
    	// the empty catch absorbs, so this can run on every hide.
    	try {
			unregisterReceiver(wallpaperReceiver);
		} catch (Exception e) {
		}
    } 
}
