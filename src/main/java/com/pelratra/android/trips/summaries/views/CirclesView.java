/*
 * Draws up to ten stroked rings in a row, each filled clockwise from the top in proportion to its
 * share of the value set by init. init clamps and stores the value, then requests a redraw. onDraw
 * sizes the rings to fit both the padded width and the padded height, then draws a grey track and
 * a colored arc for each ring.
 */
package com.pelratra.android.trips.summaries.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.pelratra.android.swoodoo.R;

/**
 * Pictures how many times the user flew around the earth: one full ring per whole time, and a
 * part of a ring for the rest, side by side.
 */
public class CirclesView extends View {

    private static final int MAX_CIRCLES = 10;
    private static final float STROKE_WIDTH_FRACTION = 0.12f;

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF circleBounds = new RectF();

    private float timesAroundEarth;

    public CirclesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setColor(ContextCompat.getColor(context, R.color.brand_primary));
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(ContextCompat.getColor(context, R.color.brand_gray_light));
    }

    /**
     * @param timesAroundEarth how many times around the earth, e.g. 2.5 draws two rings and half
     *                         of a third
     */
    public void init(float timesAroundEarth) {
        // The value is clamped to 0..10, so a negative value draws nothing and anything over ten
        // draws ten full rings.
        this.timesAroundEarth = Math.max(0f, Math.min(timesAroundEarth, MAX_CIRCLES));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Rounding up counts the partial ring: 2.5 gives 3 rings, and 0 gives none.
        int circles = (int) Math.ceil(timesAroundEarth);
        if (circles == 0) {
            return;
        }
        float available = getWidth() - getPaddingLeft() - getPaddingRight();
        // Each ring gets an equal share of the width, capped by the height so it stays round. For
        // example, 300 px of width, 80 px of height and 3 rings give min(100, 80) = 80.
        float diameter = Math.min(available / circles, getHeight() - getPaddingTop() - getPaddingBottom());
        float strokeWidth = diameter * STROKE_WIDTH_FRACTION;
        circlePaint.setStrokeWidth(strokeWidth);
        trackPaint.setStrokeWidth(strokeWidth);

        float top = getPaddingTop() + strokeWidth / 2;
        for (int i = 0; i < circles; i++) {
            float left = getPaddingLeft() + i * diameter + strokeWidth / 2;
            // The oval is inset by half the stroke on each side, so the stroke stays inside the
            // diameter-sized cell.
            circleBounds.set(left, top, left + diameter - strokeWidth, top + diameter - strokeWidth);
            // Ring i gets whatever of the value remains past i, capped at one. For 2.5, rings 0
            // and 1 get 1 and ring 2 gets 0.5, which is drawn as 180 degrees starting at -90, the
            // top.
            float fraction = Math.min(1f, timesAroundEarth - i);
            canvas.drawOval(circleBounds, trackPaint);
            canvas.drawArc(circleBounds, -90f, 360f * fraction, false, circlePaint);
        }
    }
}
