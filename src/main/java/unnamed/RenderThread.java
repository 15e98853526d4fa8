/*
 * Runs a Looper thread that owns a Renderer and does drawing and scene loading in response to
 * messages. It reports back to the caller's handler with messages 200 and 201. getRenderHandler
 * returns null until run has created the handler. Message 101 releases the renderer and ends the
 * loop, which lets the thread finish.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;

import com.qihoo.weather.WeatherApp;

public class RenderThread extends Thread
{
    /**
     * Created inside run on this thread, so its messages are handled on this thread's looper.
     */
    public RenderHandler renderHandler;

    public Handler handler;

    public boolean paused;

    public Renderer renderer;

    public RenderThread(Context context, SurfaceHolder holder, Handler handler, boolean paused)
    {
        this.handler = handler;
        // Fixed for the thread's life. It is passed to the renderer at creation and at release,
        // and it decides whether message 223 stops the animation.
        this.paused = paused;
        renderer = new Renderer(context, holder, paused);
    }

    public final void refreshRenderer()
    {
        // Reloads when AnimationSwitcher reports a switch is due for the current scene type and
        // time of day; otherwise it does a plain load.
        if(AnimationSwitcher.shouldSwitch(SceneUtil.getSceneType(), SceneUtil.isDayTime())){
            renderer.reloadScene();
        } else{
            renderer.loadScene();
        }
    }

    public class RenderHandler extends Handler{

        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
                // Releases the renderer, drops it and quits this thread's looper, so run returns
                // and no later message is handled.
                case 101:
                    renderer.release(paused);
                    renderer = null;
                    Looper.myLooper().quit();
                    break;
                case 220:
                    renderer.redraw();
                    break;
                case 221:
                    // Loads the scene before sending 201 and starting the renderer, so the caller
                    // hears back only after loading is done.
                    RenderThread.this.refreshRenderer();
                    handler.sendMessage(handler.obtainMessage(201));
                    WeatherApp.setSceneLoaded(true);
                    renderer.start();
                    break;
                case 222:
                    renderer.stopAnimation();
                    // Sends 201 when the scene is shown and 200 when it is hidden.
                    if(!WeatherApp.isSceneHidden()){
                        handler.sendMessage(handler.obtainMessage(201));
                    }else{
                        handler.sendMessage(handler.obtainMessage(200));
                    }
                    break;
                case 223:
                    // Unlike 222, leaves the animation running when the thread was created paused.
                    if(!paused){
                        renderer.stopAnimation();
                    }
                    if(!WeatherApp.isSceneHidden()){
                        handler.sendMessage(handler.obtainMessage(201));
                    }else{
                        handler.sendMessage(handler.obtainMessage(200));
                    }
                    break;
            }
        }
    }

    public RenderHandler getRenderHandler()
    {
        return renderHandler;
    }

    public LayeredBitmapView getRendererState()
    {
        return renderer.getState();
    }

    public void applyState(int sceneType, boolean animated)
    {
        renderer.applyState(sceneType, animated);
    }

    public void run()
    {
        // Must come before RenderHandler is created, since a Handler built with no looper argument
        // binds to the current thread's looper.
        Looper.prepare();
        Logger2.debug("render", "------RenderThread start");
        renderHandler = new RenderHandler();
        // Tells the caller the thread is ready; renderHandler is already assigned at this point.
        handler.sendEmptyMessage(201);
        // Handles messages here until message 101 quits the looper.
        Looper.loop();
    }
}
