/*
 * A custom view that keeps its own filtered, date-sorted copy of the forecast and redraws from it.
 * setPoints and setGraphColors store their input and call invalidate. onDraw then finds the lowest
 * and highest price, spaces the points evenly across the width, and scales prices between the
 * label margins. It draws the filled area, the line, and up to two labelled dots. Labels go
 * through the PriceFormatter from Koin when a currency code is set.
 */
package com.pelratra.android.streamingsearch.results.list.flight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.pelratra.android.preferences.currency.PriceFormatter;
import com.pelratra.android.streamingsearch.model.flight.FlightPriceForecastChartData;

import org.koin.java.KoinJavaComponent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Draws the price forecast of a flight search: one line through the expected prices in date order,
 * a gradient under it, and the lowest and highest price written at their points.
 */
public class FlightPriceForecastGraphView extends View {

    /**
     * Owned by the view; setPoints refills it, so a caller's list is never drawn directly.
     */
    private final List<FlightPriceForecastChartData> points = new ArrayList<>();
    private String currencyCode;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int gradientColor = Color.TRANSPARENT;

    private final float padding;
    private final float dotRadius;

    public FlightPriceForecastGraphView(Context context) {
        this(context, null);
    }

    public FlightPriceForecastGraphView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors end here with defStyleAttr 0; sizes are fixed in pixels at creation
     * from the display density.
     */
    public FlightPriceForecastGraphView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        padding = dp(16);
        dotRadius = dp(4);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp(2));
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        fillPaint.setStyle(Paint.Style.FILL);
        dotPaint.setStyle(Paint.Style.FILL);
        labelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        labelPaint.setTextAlign(Paint.Align.CENTER);
        setGraphColors(Color.GRAY, Color.LTGRAY);
    }

    /**
     * Converts density-independent units to pixels: at density 2, dp(16) gives 32.
     */
    private float dp(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Points without a date or a price are left out; the rest are drawn in date order.
     */
    public void setPoints(List<FlightPriceForecastChartData> chartData, String currencyCode) {
        this.currencyCode = currencyCode;
        points.clear();
        if (chartData != null) {
            for (FlightPriceForecastChartData point : chartData) {
                if (point != null && point.getDate() != null && point.getPrice() != null) {
                    points.add(point);
                }
            }
        }
        // The filter above keeps every date non-null, which this comparator relies on.
        Collections.sort(points, (first, second) -> first.getDate().compareTo(second.getDate()));
        invalidate();
    }

    /**
     * The line, its dots and labels take lineColor; the area under the line fades from
     * gradientColor at the top to transparent at the bottom.
     */
    public void setGraphColors(int lineColor, int gradientColor) {
        this.gradientColor = gradientColor;
        linePaint.setColor(lineColor);
        dotPaint.setColor(lineColor);
        labelPaint.setColor(lineColor);
        // The shader depends on the view's height, so onDraw builds a new one with the new
        // gradientColor.
        fillPaint.setShader(null);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (points.isEmpty()) {
            return;
        }

        double minPrice = Double.MAX_VALUE;
        double maxPrice = -Double.MAX_VALUE;
        int minIndex = 0;
        int maxIndex = 0;
        // Strict comparisons keep the first index on ties: prices 5, 3, 3 give minIndex 1.
        for (int i = 0; i < points.size(); i++) {
            double price = points.get(i).getPrice();
            if (price < minPrice) {
                minPrice = price;
                minIndex = i;
            }
            if (price > maxPrice) {
                maxPrice = price;
                maxIndex = i;
            }
        }

        // Room above the line for the highest price label.
        float top = padding + labelPaint.getTextSize();
        // Room below the line for the lowest price label.
        float bottom = getHeight() - padding - labelPaint.getTextSize();
        float left = padding;
        float right = getWidth() - padding;
        double priceRange = maxPrice - minPrice;

        float[] xs = new float[points.size()];
        float[] ys = new float[points.size()];
        for (int i = 0; i < points.size(); i++) {
            // A single point sits in the middle; a flat forecast runs through the vertical middle.
            xs[i] = points.size() == 1 ? (left + right) / 2 : left + (right - left) * i / (points.size() - 1);
            double fraction = priceRange == 0 ? 0.5 : (points.get(i).getPrice() - minPrice) / priceRange;
            // Lowest price at the bottom, highest at the top: with prices from 100 to 300, a price
            // of 200 has fraction 0.5 and sits midway.
            ys[i] = (float) (bottom - (bottom - top) * fraction);
        }

        Path line = new Path();
        line.moveTo(xs[0], ys[0]);
        for (int i = 1; i < xs.length; i++) {
            line.lineTo(xs[i], ys[i]);
        }

        // Copy of the line closed down to the view's bottom edge, so the area under it can be
        // filled.
        Path fill = new Path(line);
        fill.lineTo(xs[xs.length - 1], getHeight());
        fill.lineTo(xs[0], getHeight());
        fill.close();
        fillPaint.setShader(new LinearGradient(0, top, 0, getHeight(), gradientColor, Color.TRANSPARENT, Shader.TileMode.CLAMP));

        canvas.drawPath(fill, fillPaint);
        canvas.drawPath(line, linePaint);

        canvas.drawCircle(xs[minIndex], ys[minIndex], dotRadius, dotPaint);
        // Baseline one text size below the dot, so the label sits under it.
        canvas.drawText(formatPrice(minPrice), xs[minIndex], ys[minIndex] + dotRadius + labelPaint.getTextSize(), labelPaint);
        // The first point sets both min and max, so when all prices are equal both indices stay 0
        // and only the lowest label is drawn.
        if (maxIndex != minIndex) {
            canvas.drawCircle(xs[maxIndex], ys[maxIndex], dotRadius, dotPaint);
            // Baseline lifted by the descent so the label's lower strokes clear the dot.
            canvas.drawText(formatPrice(maxPrice), xs[maxIndex], ys[maxIndex] - dotRadius - labelPaint.descent(), labelPaint);
        }
    }

    private String formatPrice(double price) {
        if (currencyCode == null) {
            // Without a currency the label is just the rounded number, e.g. 249.6 gives 250.
            return String.valueOf(Math.round(price));
        }
        // Math.round returns a long for a double, hence the cast to int.
        return KoinJavaComponent.<PriceFormatter>get(PriceFormatter.class).formatPriceRounded((int) Math.round(price), currencyCode);
    }
}
