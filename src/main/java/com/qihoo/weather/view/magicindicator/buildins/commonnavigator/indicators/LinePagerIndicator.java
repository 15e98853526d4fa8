/*
 * Draws a filled rounded bar along the bottom of the view and slides it between tab items as the
 * pager scrolls. The host first passes item geometry through onPagesLoaded. Each onPageScrolled
 * call then takes the edges of the current and next item according to mode, blends them by the
 * interpolated positionOffset, tints the paint between matching colours, and invalidates so that
 * onDraw paints lineRect. Until geometry arrives, scroll calls change nothing.
 */
package com.qihoo.weather.view.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.Arrays;
import java.util.List;

import unnamed.ItemCycler;
import unnamed.ItemGeometry;
import unnamed.PagerListener;

/** The line under the selected tab; it slides and changes colour as the pages scroll. */
public class LinePagerIndicator extends View implements PagerListener {
    /** Line as wide as the title. */
    public static final int MODE_MATCH_EDGE = 0;
    /** Line as wide as the title's content. */
    public static final int MODE_WRAP_CONTENT = 1;
    /** Line of lineWidth, centred under the title. */
    public static final int MODE_EXACTLY = 2;

    public int mode;
    /**
     * Sizes are in pixels. The constructor sets height and width from dp, so at density 3 they are
     * 9 px and 30 px. roundRadius starts at 0, which gives square corners.
     */
    public float lineHeight, lineWidth, roundRadius;
    /**
     * startInterpolator drives the left edge and endInterpolator the right edge, so different
     * curves make the bar stretch and then shrink during a scroll.
     */
    public Interpolator startInterpolator = new LinearInterpolator();
    public Interpolator endInterpolator = new LinearInterpolator();
    public List<Integer> colors;
    public List<ItemGeometry> positions;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF lineRect = new RectF();
    public ArgbEvaluator argbEvaluator = new ArgbEvaluator();

    public LinePagerIndicator(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
        float density = context.getResources().getDisplayMetrics().density;
        lineHeight = 3 * density;
        lineWidth = 10 * density;
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawRoundRect(lineRect, roundRadius, roundRadius, paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positions == null || positions.isEmpty()) {
            return;
        }
        // With three colours, position 4 at offset 0.5 blends colours[1] and colours[2] halfway.
        // Math.abs keeps the index non-negative.
        if (colors != null && colors.size() > 0) {
            int currentColor = colors.get(Math.abs(position) % colors.size());
            int nextColor = colors.get(Math.abs(position + 1) % colors.size());
            paint.setColor((Integer) argbEvaluator.evaluate(positionOffset, currentColor, nextColor));
        }
        ItemGeometry current = ItemCycler.getCyclicItem(positions, position);
        ItemGeometry next = ItemCycler.getCyclicItem(positions, position + 1);
        float left, nextLeft, right, nextRight;
        if (mode == MODE_MATCH_EDGE) {
            left = current.x1;
            nextLeft = next.x1;
            right = current.x2;
            nextRight = next.x2;
        } else if (mode == MODE_WRAP_CONTENT) {
            left = current.x3;
            nextLeft = next.x3;
            right = current.x4;
            nextRight = next.x4;
        } else {
            // Centres a bar of lineWidth in the item: for x1 = 100, width 80 and lineWidth 30,
            // left is 125 and right is 155.
            left = current.x1 + (current.getWidth() - lineWidth) / 2;
            nextLeft = next.x1 + (next.getWidth() - lineWidth) / 2;
            right = current.x1 + (current.getWidth() + lineWidth) / 2;
            nextRight = next.x1 + (next.getWidth() + lineWidth) / 2;
        }
        // Each edge moves from the current item's value toward the next item's value by the
        // interpolated fraction. With linear curves and offset 0.25, a left edge going from 125 to
        // 225 lands at 150.
        lineRect.left = left + (nextLeft - left) * startInterpolator.getInterpolation(positionOffset);
        lineRect.right = right + (nextRight - right) * endInterpolator.getInterpolation(positionOffset);
        // The bar hugs this view's bottom edge. Before layout getHeight() is 0, so the bar would
        // sit above the view.
        lineRect.top = getHeight() - lineHeight;
        lineRect.bottom = getHeight();
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPagesLoaded(List<ItemGeometry> items) {
        positions = items;
    }

    public void setMode(int mode) {
        if (mode < MODE_MATCH_EDGE || mode > MODE_EXACTLY) {
            throw new IllegalArgumentException("mode " + mode + " not supported.");
        }
        this.mode = mode;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        this.startInterpolator = startInterpolator == null ? new LinearInterpolator() : startInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        this.endInterpolator = endInterpolator == null ? new LinearInterpolator() : endInterpolator;
    }

    /**
     * Passing no values gives an empty list, which onPageScrolled treats as no colours and so
     * leaves the paint colour unchanged.
     */
    public void setColors(Integer... colors) {
        this.colors = Arrays.asList(colors);
    }
}
