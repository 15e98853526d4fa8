/*
 * Draws a sun path as a circular arc above a horizontal baseline, with dots where the arc meets
 * it, and moves a sun bitmap along that arc. setProgress picks one of three states through the
 * sunrise, sunset and animating flags and loads the matching bitmap. For values between 0 and 1 it
 * runs a ValueAnimator that writes sunX and sunY and calls invalidate, and onDraw reads those
 * fields to choose its branch. All geometry is fixed in dp by init rather than taken from the
 * measured size. Until setProgress runs, all three flags are false, so onDraw takes only its last
 * branch, which needs no bitmap.
 */
package com.qihoo.weather.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.qihoo.weather.R;

public class SunriseNewView extends View {

    public int radius;
    public int centerX;
    public int centerY;

    public int sunX;
    public int sunY;
    public int left;
    public int right;

    public int sunsetY;
    public int baseline;

    public Paint strokePaint;
    public Paint dotPaint;
    public Paint gradientPaint;

    public Bitmap sunBitmap;
    public int bitmapHalfWidth;
    public int bitmapHeight;
    /**
     * Bounding square of the path circle, shared by both drawArc calls in the animating branch.
     */
    public RectF arcBounds;

    public boolean sunrise;
    public boolean sunset;
    public boolean animating;

    private ValueAnimator sunAnimator;

    public SunriseNewView(Context context) {
        this(context, null);
    }

    public SunriseNewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SunriseNewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    public final void init(){
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(1);
        strokePaint.setColor(Color.parseColor("#7e7e7e"));

        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.parseColor("#7e7e7e"));

        gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gradientPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        gradientPaint.setColor(getResources().getColor(R.color.day_notice_bg));

        // With radius 150dp the circle's center sits at (150dp, 160dp) and the baseline at 100dp.
        // The circle therefore crosses the baseline about 137.5dp either side of center, near x
        // 12.5dp and 287.5dp, which is where the 13dp-inset dots are drawn.
        radius = dpToPx(150f);
        centerX = radius;
        centerY = centerX + dpToPx(10f);

        left = centerX - radius;
        baseline = dpToPx(100f);
        right = centerX + radius;
        sunsetY = baseline;
        sunX = left;
        sunY = baseline;

        arcBounds = new RectF(centerX - radius,
                centerY - radius,
                centerX + radius,
                centerY + radius);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Order matters here: the dots go down before any clip, the clips then hide everything
        // under the baseline and a box around the sun, and the sun bitmap is drawn after restore
        // so the clips never cut it.
        if(animating) {
            // In this mode bitmapHeight holds half the bitmap's height. The final drawBitmap at
            // sunY minus bitmapHeight therefore centers the icon on the sun point, and the
            // excluded box is bitmapHalfWidth wide and bitmapHeight tall around that point.
            canvas.save();

            // Dots sit 13dp inside left and right on the baseline, marking the arc's ends.
            canvas.drawCircle(left + dpToPx(13f), baseline, dpToPx(3f), dotPaint);
            canvas.drawCircle(right - dpToPx(13f), baseline, dpToPx(3f), dotPaint);

            //先裁出横线正上方的视图
            canvas.clipRect(left, 0, right, baseline, Region.Op.INTERSECT);
            //再扣花太阳矩形区域
            canvas.clipRect(sunX - bitmapHalfWidth / 2, sunY - bitmapHeight / 2, sunX + bitmapHalfWidth / 2, sunY + bitmapHeight / 2, Region.Op.DIFFERENCE);
            //为了绘制四周穿线，多绘制部分（隐藏不可见）到外部的圆弧
            canvas.drawArc(arcBounds, 200, 140,true, strokePaint);

            //自上而下渐变为透明
            LinearGradient linearGradient = new LinearGradient(sunX, 0, sunX, getMeasuredHeight(), Color.parseColor("#fef3c4"), Color.TRANSPARENT, Shader.TileMode.CLAMP);
            // The gradient runs vertically through sunX, from a pale yellow at the top to fully
            // transparent at the measured height.
            gradientPaint.setShader(linearGradient);
            //只保留太阳左侧已走过的部分
            canvas.clipRect(left, 0, sunX, baseline, Region.Op.INTERSECT);
            // The 200 to 340 degree wedge covers the baseline crossings at about 203.6 and 336.4
            // degrees with some margin. Its two sides run down to the center below the baseline,
            // where the clip hides them. Here the wedge is filled, and the clip to left..sunX
            // keeps only the part the sun has already passed.
            canvas.drawArc(arcBounds, 200, 140,true, gradientPaint);

            //end, restore
            canvas.restore();
            //然后在上面画个太阳
            canvas.drawBitmap(sunBitmap, sunX - bitmapHalfWidth , sunY - bitmapHeight, null);

        } else if(sunrise || sunset){
            // The static state excludes a box bitmapHalfWidth wide and the full bitmapHeight tall
            // around (sunX, sunY), then strokes the whole circle with only its part above the
            // baseline left visible.
            canvas.save();

            canvas.drawCircle(left + dpToPx(13f), baseline, dpToPx(3f), dotPaint);
            canvas.drawCircle(right - dpToPx(13f), baseline, dpToPx(3f), dotPaint);

            //扣掉太阳矩形区域
            canvas.clipRect(sunX - bitmapHalfWidth / 2,
                    sunY - bitmapHeight / 2,
                    sunX + bitmapHalfWidth / 2,
                    sunY + bitmapHeight / 2,
                    Region.Op.DIFFERENCE);
            //再裁出横线正上方的视图
            canvas.clipRect(0, 0, getWidth(), baseline, Region.Op.INTERSECT);
            canvas.drawCircle(centerX, centerY, radius, strokePaint);
            // Restored before drawing the bitmap so the excluded box does not cut the static sun.
            // The sun is offset by bitmapHalfWidth and 13dp so it centers horizontally on the left
            // or right dot, and its bottom sits 3dp below the baseline.
            canvas.restore();

            //再往视图中添1个静止的太阳
            if(sunrise) {
                //日出时位于左边
                canvas.drawBitmap(sunBitmap,
                        left - bitmapHalfWidth + dpToPx(13f),
                        baseline - bitmapHeight + dpToPx(3f),
                        null);
            } else {
                //日落时位于右边
                canvas.drawBitmap(sunBitmap,
                        right - bitmapHalfWidth - dpToPx(13f),
                        sunsetY - bitmapHeight + dpToPx(3f),
                        null);
            }
        } else {
            // Idle state before any progress is set: only the dots and the arc above the baseline.
            canvas.save();

            canvas.drawCircle(left + dpToPx(13f), baseline, dpToPx(3f), dotPaint);
            canvas.drawCircle(right - dpToPx(13f), baseline, dpToPx(3f), dotPaint);

            //先裁出横线正上方的视图
            canvas.clipRect(0, 0, getWidth(), baseline, Region.Op.INTERSECT);
            canvas.drawCircle(centerX, centerY, radius, strokePaint);
            canvas.restore();
        }
    }

    /**
     * Exactly 0 and exactly 1 give the static sunrise and sunset states, and any other value
     * animates. A running animator is cancelled first so two animators never write sunX and sunY
     * at the same time.
     */
    public void setProgress(final float progress) {
        if(sunAnimator != null) {
            sunAnimator.cancel();
            sunAnimator = null;
        }
        if(progress == 0){
            //日出了
            sunX = left;
            sunY = baseline;
            // Full-height bitmap here, while the moving icon below keeps only half its height in
            // bitmapHeight.
            sunBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_sun);
            bitmapHalfWidth = sunBitmap.getWidth() / 2;
            bitmapHeight = sunBitmap.getHeight();
            sunrise = true;
            animating = false;
            sunset = false;
            invalidate();
        } else if(progress == 1){
            //日落了
            sunBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_sun);
            bitmapHalfWidth = sunBitmap.getWidth() / 2;
            bitmapHeight = sunBitmap.getHeight();
            sunrise = false;
            animating = false;
            sunset = true;
            sunX = right;
            sunY = sunsetY;
            invalidate();
        } else {
            //缩小后交给动画处理
            sunBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_sun_move);
            bitmapHalfWidth = sunBitmap.getWidth() / 2;
            // Half height, not full, so that onDraw's sunY minus bitmapHeight centers this icon
            // vertically on the path point.
            bitmapHeight = sunBitmap.getHeight() / 2;

            sunrise = false;
            animating = true;
            sunset = false;

            // The sun sweeps angles 210 to 330 degrees, 120 in all. Because y grows downward, 270
            // degrees is the top of the circle.
            final int value = 120;
            final int startAngle = 210;
            ValueAnimator animator = ValueAnimator.ofFloat(startAngle, startAngle + value);
            sunAnimator = animator;
            int duration = 3000; //in millis
            animator.setDuration(duration);

            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float degree = (Float) animation.getAnimatedValue();
                    // The animator always runs the full 120 degrees over 3000ms, but positions
                    // stop updating once the angle passes 210 plus progress times 120. For
                    // example, progress 0.5 stops at 270 degrees, where x is centerX and y is
                    // 160dp minus 150dp, or 10dp, reached after 1500ms.
                    if(degree - startAngle <= progress * value) {
                        // At 210 degrees cos is about -0.866 and sin is -0.5, so the sun starts
                        // near (20dp, 85dp), just above the left end of the arc.
                        sunX = (centerX + (int) (radius * Math.cos(degree * 3.14 / 180))); //得到圆轨迹公式的x的值
                        sunY = (centerY + (int) (radius * Math.sin(degree * 3.14 / 180)));  //得到圆轨迹公式y的值
                        invalidate();
                    }
                }
            });
            animator.setInterpolator(new LinearInterpolator());
            animator.start();
        }
    }

    /**
     * Converts dp to pixels by screen density and truncates the result; 13dp at density 1.5 gives
     * 19.5, which is returned as 19.
     */
    public int dpToPx(float dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
        return (int) px;
    }
}
