/*
 * Draws six labelled columns for pollutant readings, each topped by a dot image that rises with
 * its value and has a number above it. setData stores the six targets and picks each dot's
 * drawable and text color. onLayout places the columns and turns each target into a pixel rise
 * scaled against the largest target. startAnim runs a thread that steps the shown values and rises
 * toward those targets, posting a redraw every 30 ms. onDraw only reads these arrays, so setData
 * must fill all six slots before the view is drawn.
 */
package com.qihoo.weather.aqi;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.qihoo.weather.R;

import unnamed.Logger2;

public class AQIndexView extends View {
    public int[] dotColors;

    public Paint labelPaint;
    public Paint valuePaint;
    public String[] labels;

    public int viewWidth;
    public int viewHeight;

    public float[][] dotPositions;
    public float[][] dotOffsets;
    public float[][] labelPositions;
    public Drawable[] dotDrawables;

    public int[] targetValues;
    public int[] currentValues;

    public int[] increaseHeights;
    public int[] currentHeights;

    public Resources resources;

    public int dotWidth;
    public int increaseSize;
    public int chartHeight;

    public boolean drawValues;
    public boolean animationDone;

    private Thread animThread;

    public AQIndexView(Context context) {
        super(context);
        init(context);
    }

    public AQIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Every per-column array is sized for exactly six columns, and the label array from resources
     * must hold at least six entries because onDraw indexes it up to 5.
     */
    private void init(Context context) {
        if (resources == null) {
            resources = context.getResources();
        }
        dotDrawables = new NinePatchDrawable[6];
        dotPositions = new float[6][2];
        labelPositions = new float[6][2];
        dotOffsets = new float[6][2];
        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(resources.getDimension(R.dimen.aqi_span_font_size));
        labelPaint.setColor(getResources().getColor(R.color.aqi_index_text));
        valuePaint = new Paint();
        valuePaint.setAntiAlias(true);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setTextSize(resources.getDimension(R.dimen.air_quality_text_size));
        valuePaint.setColor(getResources().getColor(R.color.aqi_index_text));
        labels = resources.getStringArray(R.array.six_dots_array);
        targetValues = new int[6];
        currentValues = new int[6];
        increaseHeights = new int[6];
        currentHeights = new int[6];
        dotColors = new int[6];
    }




    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < 6; i++) {
            if (drawValues) {
                valuePaint.setColor(dotColors[i]);

                // A negative target draws a dash where the value text would sit, above the dot.
                if (targetValues[i] < 0) {
                    float v1 = dotPositions[i][0];
                    canvas.drawText("-", v1, (dotOffsets[i][1] - currentHeights[i] - 10), valuePaint);
                } else {
                    float v = dotPositions[i][0];
                    canvas.drawText(currentValues[i] + "", v, (dotOffsets[i][1] - currentHeights[i] - 10), valuePaint);
                }
            }
            canvas.drawText(labels[i], dotPositions[i][0], dotPositions[i][1], labelPaint);
            Logger2.debug("CRL", "draw i " + i +
                    " top " + (-currentHeights[i]) +
                    " translate " + dotOffsets[i][1] +
                    " mIncreaseSize " + increaseSize);

            // The bounds top is minus the current rise, so the image stretches upward from the
            // translated origin. At the starting rise of -increaseSize, the top equals the bottom
            // and nothing shows.
            dotDrawables[i].setBounds(0, -currentHeights[i], increaseSize, increaseSize);
            canvas.save();
            // save and restore keep each column's translation from shifting the next one.
            canvas.translate(dotOffsets[i][0], dotOffsets[i][1]);
            dotDrawables[i].draw(canvas);
            canvas.restore();

        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = getWidth();
        if (width > 0) {
            viewWidth = width;
            viewHeight = getHeight();
            Paint.FontMetrics labelFm = labelPaint.getFontMetrics();
            float labelTextHeight = labelFm.descent - labelFm.ascent;
            Paint.FontMetrics valueFm = valuePaint.getFontMetrics();
            float valueTextHeight = valueFm.descent - valueFm.ascent;
            float half_dotWidth = dotWidth * 0.5f;
            float half_increase = increaseSize * 0.5f;
            float margin_bottom = resources.getDimension(R.dimen.span_margin_bottom);
            float margin_image = resources.getDimension(R.dimen.span_margin_image);
            // The six columns sit at 1/7 to 6/7 of the width, so a 700 px view puts their centres
            // at 100, 200, and so on up to 600 px.
            float span = viewWidth / (7f);
            float baseLine = viewHeight - 2;
            chartHeight = (int) (baseLine - margin_bottom -
                    labelTextHeight -
                    valueTextHeight -
                    margin_image);//计算出增长高度最大高度,动画时需要考虑点和值和文字的高度
            int maxValue = calcMaxValue();
            for (int i = 0; i < 6; i++) {
                dotPositions[i][0] = (i + 1) * span;
                dotPositions[i][1] = baseLine;
                labelPositions[i][0] = dotPositions[i][0] - half_dotWidth;
                labelPositions[i][1] = dotPositions[i][1] - margin_bottom - labelTextHeight;
                // Centres the dot on its column and lifts the origin by one dot size, so the
                // drawable's bottom edge, at y = increaseSize in its bounds, lands exactly on the
                // label line's y.
                dotOffsets[i][0] = dotPositions[i][0] - half_increase;
                dotOffsets[i][1] = labelPositions[i][1] - increaseSize;
                // Rises are computed only here, so targets changed after layout keep their old
                // rises until the next layout.
                calcIncreaseHeight(i, maxValue);
            }
        }
    }

    /**
     * Scales a target linearly into chartHeight: with chartHeight 300 and a largest target of 200,
     * a target of 50 rises 75 px. The largest target gets the full height, while negative targets
     * and an all-zero set get no rise.
     */
    private void calcIncreaseHeight(int pos, int maxValue) {
        if (targetValues[pos] >= 0 && targetValues[pos] < maxValue) {
            increaseHeights[pos] = (int) (chartHeight * (targetValues[pos]) / (maxValue * 1.0f));
        } else {
            if (targetValues[pos] == maxValue && targetValues[pos] != 0) {
                increaseHeights[pos] = chartHeight;
            } else {
                increaseHeights[pos] = 0;
            }
        }
    }

    /**
     * Starts from 0, so the result is never negative even when every target is.
     */
    private int calcMaxValue() {
        int maxValue = 0;
        for (int i = 0; i < 6; i++) {
            maxValue = Math.max(targetValues[i], maxValue);
        }
        return maxValue;
    }

    /**
     * Returns every column to its hidden start state and hides the numbers. It also clears
     * animationDone so startAnim can run again.
     */
    public void reset() {
        drawValues = false;
        for (int i = 0; i < 6; i++) {
            currentValues[i] = 0;
            currentHeights[i] = -increaseSize;
        }
        animationDone = false;
        invalidate();
    }

    public void setData(int value1, int value2, int value3, int value4, int value5, int value6) {
        targetValues[0] = value1;//pm10
        targetValues[1] = value2;//pm25
        targetValues[2] = value3;//no2
        targetValues[3] = value4;//so2
        targetValues[4] = value5;//co
        targetValues[5] = value6;//o3
        Drawable dorDrawable = resources.getDrawable(R.drawable.single_sixdot_bg);
        // The dot width and the rise unit both come from the same drawable's intrinsic width.
        int dotWidth = resources.getDrawable(R.drawable.single_sixdot_bg).getIntrinsicWidth();
        int dotSize = dorDrawable.getIntrinsicWidth();
        this.dotWidth = dotWidth;
        this.increaseSize = dotSize;
        for (int i = 0; i < 6; i++) {
            currentValues[i] = 0;
            currentHeights[i] = -increaseSize;
            initDotChartAndColor(i, targetValues[i]);
            // onDraw replaces these bounds before any drawing.
            dotDrawables[i].setBounds(0, dotSize, dotSize, dotSize);
        }
    }

    public void startAnim() {
        if (animationDone) {
            return;
        }
        // drawValues is set before the thread check, so a second call still turns on the numbers
        // while reusing the running thread.
        drawValues = true;
        if (animThread != null && animThread.isAlive()) {
            return;
        }
        animThread = new Thread() {
            @Override
            public void run() {
                while (!animationDone) {
                    // The && chain stops at the first column still moving, so the columns animate
                    // one after another from 0 to 5. The loop ends only once all six report done.
                    boolean done = changeData(0)
                            && changeData(1)
                            && changeData(2)
                            && changeData(3)
                            && changeData(4)
                            && changeData(5);
                    animationDone = done;
                    postInvalidate();
                    try {
                        Thread.sleep(30);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

        };
        animThread.start();
    }

    /**
     * Steps one column and returns true once it has snapped to its target. Targets above 100 step
     * by 10. Targets up to 100 step by 5 until within 11, and targets up to 50 then step by 2
     * until within 5. For a target of 30 the values run 5, 10, 15, 20, 22, 24, 26 and then snap to
     * 30; a target of 75 steps by 5 to 65 and then snaps.
     */
    private boolean changeData(int pos) {
        if (currentValues[pos] + 10 < targetValues[pos] && targetValues[pos] > 100) {
            currentValues[pos] += 10;
        } else if (currentValues[pos] + 11 < targetValues[pos] &&
                targetValues[pos] <= 100) {
            currentValues[pos] += 5;
        } else if (currentValues[pos] + 5 < targetValues[pos] &&
                targetValues[pos] <= 50) {
            currentValues[pos] += 2;
        } else {
            setEndData(pos);
            return true;
        }
        // Reaching this line needs the current value plus a positive step to be below the target,
        // so the target is above zero and this never divides by zero.
        currentHeights[pos] = (int) (increaseHeights[pos] * (currentValues[pos])
                / (targetValues[pos] * 1.0f));

        return false;
    }

    private void setEndData(int pos) {
        currentValues[pos] = targetValues[pos];
        currentHeights[pos] = increaseHeights[pos];
    }

    /**
     * Jumps every column to its final value and rise and sets animationDone, which also ends the
     * animation thread's loop.
     */
    public void stopAnim() {
        if (!animationDone) {
            for (int i = 0; i < 6; i++) {
                setEndData(i);
            }
            animationDone = true;
            postInvalidate();
        }
    }

    /**
     * Every value range, and the fallback for zero or negative values, assigns the same drawable
     * and text color.
     */
    private void initDotChartAndColor(int pos, int value) {
        if (0 < value && value <= 50) {
            dotDrawables[pos] = resources.getDrawable(R.drawable.single_sixdot_bg);
            dotColors[pos] = resources.getColor(R.color.aqi_index_text);
        } else if (50 < value && value <= 100) {
            dotDrawables[pos] = resources.getDrawable(R.drawable.single_sixdot_bg);
            dotColors[pos] = resources.getColor(R.color.aqi_index_text);
        } else if (100 < value && value <= 150) {
            dotDrawables[pos] = resources.getDrawable(R.drawable.single_sixdot_bg);
            dotColors[pos] = resources.getColor(R.color.aqi_index_text);
        } else if (150 < value && value <= 200) {
            dotDrawables[pos] = resources.getDrawable(R.drawable.single_sixdot_bg);
            dotColors[pos] = resources.getColor(R.color.aqi_index_text);
        } else if (200 < value && value <= 300) {
            dotDrawables[pos] = resources.getDrawable(R.drawable.single_sixdot_bg);
            dotColors[pos] = resources.getColor(R.color.aqi_index_text);
        } else if (value > 300) {
            dotDrawables[pos] = resources.getDrawable(R.drawable.single_sixdot_bg);
            dotColors[pos] = resources.getColor(R.color.aqi_index_text);
        } else {
            dotDrawables[pos] = resources.getDrawable(R.drawable.single_sixdot_bg);
            dotColors[pos] = resources.getColor(R.color.aqi_index_text);
        }
    }

}
