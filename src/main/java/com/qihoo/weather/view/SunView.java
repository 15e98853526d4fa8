/*
 * Draws a bitmap near the top-right corner that slowly spins and pulses in brightness. A worker
 * thread started by startAnimation sends a message to a main-thread Handler about every 15 ms. The
 * Handler calls invalidate, and each onDraw advances the rotation and alpha by one step. The
 * matrix, alpha and direction persist between frames, so the motion accumulates.
 */
package com.qihoo.weather.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import net.renrira.launcher.widget.clockweather.R;

import unnamed.SystemUtils;

public class SunView extends View implements Runnable {
    public int alpha;
    public boolean alphaIncreasing;
    public Matrix matrix;
    public Paint paint;
    public Bitmap sunBitmap;
    public RectF src;
    public float sunX;
    public float sunY;
    /**
     * Static, so every SunView shares it: stopAnimation on any one ends the loops of all of them.
     */
    public static boolean running = true;
    private volatile Thread worker;
    public Handler handler;
    public int screenWidth;
    public int screenHeight;
    public RectF dst;


    public SunView(Context context) {
        super(context);
        this.paint = new Paint();
        this.alphaIncreasing = true;
        this.matrix = new Matrix();
        this.src = new RectF();
        this.dst = new RectF();
        this.paint.setAntiAlias(true);
        this.sunBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_moon);
        screenWidth = SystemUtils.getScreenWidth(context);
        screenHeight = SystemUtils.getScreenHeight(context);
        // The centre sits at 88.5% of the width and 12% of the height; on a 1080 by 1920 screen
        // that is about (955.8, 230.4).
        sunX = screenWidth - screenWidth * 0.115f;
        sunY = screenHeight * 0.12f;
        src.set(0, 0, (float) this.sunBitmap.getWidth(), (float) this.sunBitmap.getHeight());
        matrix.reset();
        matrix.setScale(2f, 2f);
        // dst holds the doubled size, which is used to shift the scaled bitmap so that its centre
        // lands on (sunX, sunY).
        matrix.mapRect(dst, src);
        matrix.postTranslate(sunX - dst.width() / 2, sunY - dst.height() / 2);
        // Bound to the main looper, so invalidate runs on the UI thread even though the messages
        // come from the worker.
        handler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                invalidate();
            }
        };

        int w = this.sunBitmap.getWidth();
        int h = this.sunBitmap.getHeight();
    }

    /**
     * Each call starts a new thread; any earlier thread of this view ends at its next check.
     */
    public void startAnimation() {
        running = true;
        worker = new Thread(this);
        worker.start();
    }

    public void stopAnimation() {
        running = false;
        worker = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        matrix.mapRect(dst, src);
        // postRotate changes the stored matrix, so the rotation adds up: 0.4 degrees per frame,
        // which is about 27 degrees per second at one frame every 15 ms.
        matrix.postRotate(0.4f, dst.centerX(), dst.centerY());
        // Pulse the alpha back and forth between 20 and 255.
        if (alphaIncreasing) {
            alpha++;
        } else {
            alpha--;
        }
        // The alpha moves one step per frame, so a full sweep of 235 steps takes about 3.5 s; the
        // starting value of 0 is lifted to 20 on the first frame.
        if (alpha >= 255) {
            alphaIncreasing = false;
            alpha = 255;
        }
        if (alpha <= 20) {
            alphaIncreasing = true;
            alpha = 20;
        }
        paint.setAlpha(alpha);
        canvas.drawBitmap(sunBitmap, matrix, paint);
    }

    @Override
    public void run() {
        // Checking worker as well as running lets a later startAnimation or stopAnimation end this
        // thread, since both replace the field.
        while (running && Thread.currentThread() == worker) {
            Message msg = handler.obtainMessage();
            handler.sendMessage(msg);
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }
}
