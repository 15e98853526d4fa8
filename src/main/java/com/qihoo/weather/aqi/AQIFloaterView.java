/*
 * Full-size view that draws an animated background scene chosen by air-quality level. setAqiLevel
 * picks and starts a SceneLayer, and onLayout passes it the view size. startAnimation runs a
 * background thread that updates the scene and requests redraws, while onDraw paints it.
 * setAqiLevel must run before the first layout or draw, since both call the renderer directly.
 */
package com.qihoo.weather.aqi;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import unnamed.FloatingBubbles;
import unnamed.HazeRenderer;
import unnamed.SceneLayer;
import unnamed.SnowRenderer;
import unnamed.SpinningBitmapAnimation;
import unnamed.StarField;

public class AQIFloaterView extends View {


    public Resources resources;

    public int width;
    public int height;
    public SceneLayer renderer;
    public boolean animating;
    private volatile Thread worker;


    public AQIFloaterView(Context context) {
        super(context);

    }

    public AQIFloaterView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animating) {
            renderer.draw(canvas);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
        if (width > 0) {
            renderer.setSize(width, height);
        }

    }

    public void setAqiLevel(int aqiLevel) {
        if (null == resources) {
            resources = getContext().getResources();
        }

        // Clearing the flag ends any running worker loop before the renderer is replaced.
        animating = false;

        // Levels 3 and 4 share the snow scene, and any level outside 1 to 6 falls back to the star
        // field.
        switch (aqiLevel) {

            case 1:
                renderer = new StarField(resources);
                break;


            case 2:
                renderer = new SpinningBitmapAnimation(resources);
                break;

            case 3:
                renderer = new SnowRenderer(resources);
                break;

            case 4:
                renderer = new SnowRenderer(resources);
                break;

            case 5:
                renderer = new FloatingBubbles(resources);
                break;
            case 6:
                renderer = new HazeRenderer(resources);
                break;
            default:
                renderer = new StarField(resources);
        }

        renderer.start();

    }


    public void startAnimation() {
        if (animating) {
            return;
        }
        animating = true;
        renderer.stop();
        invalidate();
        // Advances the scene roughly every 30 ms until stopAnimation() is called
        worker = new Thread() {
            @Override
            public void run() {
                // The identity check lets only the newest worker run: once another thread is
                // stored in worker, this one exits.
                while (animating && worker == this) {
                    renderer.update();
                    // postInvalidate requests a redraw from off the main thread; onDraw then runs
                    // on the UI thread.
                    postInvalidate();
                    try {
                        Thread.sleep(30);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

        };
        worker.start();
    }

    public void stopAnimation() {
        // The worker sees the cleared flag on its next 30 ms pass and exits, and onDraw stops
        // painting the scene.
        animating = false;
    }
}
