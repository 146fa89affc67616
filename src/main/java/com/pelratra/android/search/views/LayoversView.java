/*
 * Draws a flight's stops as a horizontal line broken by evenly spaced markers, one per layover.
 * Square mode draws outlined squares with optional labels above and a duration subtitle below;
 * circle mode draws filled circles that are recolored when there are more than two stops.
 * Constructors read XML attributes first and then build the paints from them, so init depends on
 * readAttrs having run. Each public setter triggers a redraw, and the subtitle text is derived
 * from the current count, so setLayoversCount must be called before setLayoverSubtitleText.
 */
package com.pelratra.android.search.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.pelratra.android.search.common.CommonResourceIds;
import com.pelratra.android.trips.util.DurationFormatter;

import java.util.ArrayList;
import java.util.List;

public class LayoversView extends View {

    /**
     * Sentinel meaning no total duration is known; setLayoverSubtitleText then falls back to the
     * plural stop text.
     */
    private static final int DURATION_UNSET = -1;
    private static final int DEFAULT_STROKE_WIDTH_DP = 1;
    private static final int DEFAULT_SQUARE_WIDTH_DP = 7;
    private static final int DEFAULT_LABEL_OFFSET_DP = 8;

    private Paint paint;
    private Paint fillPaint;
    private Paint textPaint;
    private int color;
    private int highlightColor;
    private int strokeWidthPx;
    /**
     * Gap left between each line segment and a marker, set to twice the stroke width in init.
     */
    private int segmentPadding;
    private int squareWidthPx;
    private String durationSubtitle;
    private int labelOffsetPx;
    private int labelTextSizePx;

    private Shape shape;

    /**
     * Three stops are drawn until setLayoversCount is called.
     */
    private int layoversCount = 3;
    private List<String> layoverLabels = new ArrayList<>();

    private enum Shape {
        SQUARE, CIRCLE
    }

    public LayoversView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttrs(attrs);
        init();
    }

    public LayoversView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttrs(attrs);
        init();
    }

    private void drawCircle(Canvas canvas) {
        int height = getHeight();
        int width = getWidth();
        float mid = (float) height / 2;
        float left = 0;
        // The circle diameter is twice squareWidthPx, so squareWidthPx acts as the radius when
        // markers are spaced.
        int shapeWidth = squareWidthPx * 2;
        // Free width is split into count + 1 equal gaps, one before each marker and one after the
        // last. For example, width 200, radius 7 and count 2 give (200 - 28) / 3 ≈ 57.3 px per
        // gap.
        float spaceBetween = (width - (shapeWidth * layoversCount)) / (float) (layoversCount + 1);
        for (int i = 0; i < layoversCount; i++) {
            float shapeLeft = left + spaceBetween;
            float right = shapeLeft + shapeWidth;
            canvas.drawLine(left + segmentPadding, mid, shapeLeft - segmentPadding, mid, paint);
            // The drawn radius adds segmentPadding, so the circle's edge reaches the segment ends,
            // which stop segmentPadding short of the slot.
            canvas.drawCircle(shapeLeft + squareWidthPx, mid, squareWidthPx + segmentPadding, fillPaint);
            left = right;
        }
        // The final segment runs from the last marker to the right edge; with a count of 0 it is
        // the only segment and spans the whole width.
        canvas.drawLine(left + segmentPadding, mid, width - segmentPadding, mid, paint);
    }

    private void drawSquare(Canvas canvas) {
        int height = getHeight();
        int width = getWidth();
        float mid = (float) height / 2;
        // The square is centred vertically on the line and is squareWidthPx tall.
        float top = mid - ((float) squareWidthPx / 2);
        float bottom = mid + ((float) squareWidthPx / 2);
        float left = 0;
        // Same gap rule as for circles, with squareWidthPx as the full marker width. For example,
        // width 100, side 7 and count 3 give (100 - 21) / 4 = 19.75 px.
        float spaceBetween = (width - (squareWidthPx * layoversCount)) / (float) (layoversCount + 1);
        for (int i = 0; i < layoversCount; i++) {
            float shapeLeft = left + spaceBetween;
            float right = shapeLeft + squareWidthPx;
            canvas.drawLine(left + segmentPadding, mid, shapeLeft - segmentPadding, mid, paint);
            canvas.drawRect(shapeLeft, top, right, bottom, paint);
            // Labels are matched by index, so only the first min(count, list size) markers get
            // one; a null list would throw here when size() is called.
            if (layoverLabels.size() > i) {
                // The baseline is placed so descenders end labelOffsetPx above the square, and the
                // CENTER alignment centres the text over it.
                canvas.drawText(layoverLabels.get(i), (shapeLeft + right) / 2,
                        top - labelOffsetPx - textPaint.descent(), textPaint);
            }
            left = right;
        }
        canvas.drawLine(left + segmentPadding, mid, width - segmentPadding, mid, paint);
        if (durationSubtitle != null) {
            // ascent is negative, so subtracting it lowers the baseline until the text top sits
            // labelOffsetPx below the square; width / 2 is integer division.
            canvas.drawText(durationSubtitle, width / 2, bottom + labelOffsetPx - textPaint.ascent(), textPaint);
        }
    }

    /**
     * The stop count becomes the content description: 0 and 1 have their own strings, and every
     * other value, including negatives, uses the multiple-stops string.
     */
    private CharSequence getDescriptionForAutomation(int stopCount) {
        switch (stopCount) {
            case 0:
                return getResources().getString(CommonResourceIds.StringIds.NONSTOP_LOWERCASE);
            case 1:
                return getResources().getString(CommonResourceIds.StringIds.ONE_STOP_LOWERCASE);
            default:
                return getResources().getString(CommonResourceIds.StringIds.MULTIPLE_STOPS_LOWERCASE);
        }
    }

    private void init() {
        // Padding is derived from the stroke width read in readAttrs; for example, a 2 px stroke
        // leaves 4 px gaps around each marker.
        segmentPadding = strokeWidthPx * 2;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidthPx);
        paint.setStyle(Paint.Style.STROKE);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(color);
        fillPaint.setStrokeWidth(strokeWidthPx);
        // FILL_AND_STROKE makes circles solid, while paint stays outline-only for lines and
        // squares.
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(color);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(labelTextSizePx);
    }

    private void readAttrs(AttributeSet attrs) {
        int defaultDarkColor = ContextCompat.getColor(getContext(), CommonResourceIds.ColorIds.foreground_neutral_default);
        int defaultLightColor = ContextCompat.getColor(getContext(), CommonResourceIds.ColorIds.foreground_neutral_default);
        float density = getResources().getDisplayMetrics().density;

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, CommonResourceIds.StyleableIds.LayoversView);
        color = typedArray.getColor(CommonResourceIds.StyleableIds.LayoversView_color, defaultDarkColor);
        highlightColor = typedArray.getColor(CommonResourceIds.StyleableIds.LayoversView_highlightColor, defaultLightColor);
        // Dp defaults are converted by truncating dp * density; for example, 1 dp at density 2.75
        // gives 2 px.
        strokeWidthPx = typedArray.getDimensionPixelSize(CommonResourceIds.StyleableIds.LayoversView_strokeWidth, (int) (DEFAULT_STROKE_WIDTH_DP * density));
        squareWidthPx = typedArray.getDimensionPixelSize(CommonResourceIds.StyleableIds.LayoversView_shapeWidth, (int) (DEFAULT_SQUARE_WIDTH_DP * density));
        labelTextSizePx = typedArray.getDimensionPixelSize(CommonResourceIds.StyleableIds.LayoversView_labelTextSize,
                getResources().getDimensionPixelSize(CommonResourceIds.DimenIds.font_size_x_small));
        labelOffsetPx = getResources().getDimensionPixelSize(CommonResourceIds.DimenIds.gap_xx_small);

        // The value is -1 when the attribute is absent; only 2 selects CIRCLE, and 1, -1 and any
        // other value fall back to SQUARE.
        int shapeType = typedArray.getInt(CommonResourceIds.StyleableIds.LayoversView_layoverShape, -1);

        switch (shapeType) {
            case 1:
                shape = Shape.SQUARE;
                break;
            case 2:
                shape = Shape.CIRCLE;
                break;
            default:
                shape = Shape.SQUARE;
                break;
        }

        // The TypedArray is recycled only after every attribute has been read from it.
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        switch (shape) {
            case SQUARE:
                drawSquare(canvas);
                break;
            case CIRCLE:
                // Both paints are recolored on every circle draw, so with three or more stops the
                // lines and circles use highlightColor, and otherwise they use color.
                paint.setColor(layoversCount > 2 ? highlightColor : color);
                fillPaint.setColor(layoversCount > 2 ? highlightColor : color);
                drawCircle(canvas);
                break;
            default:
                throw new IllegalArgumentException("unsupported shape specified for LayoversView");
        }
    }

    /**
     * The given list itself is stored, so later changes to it show on the next draw.
     */
    public void setLayoverLabels(List<String> layoverLabels) {
        this.layoverLabels = layoverLabels;
        invalidate();
    }

    public void setLayoversCount(int stopCount) {
        layoversCount = stopCount;
        // The accessibility content description is updated together with the count.
        setContentDescription(getDescriptionForAutomation(stopCount));
        invalidate();
    }

    public void setLayoverSubtitleText(Integer totalDuration) {
        // This branch reads the current layoversCount, so the count must be set first; zero stops
        // always yield the nonstop text, whatever the duration.
        if (layoversCount == 0) {
            durationSubtitle = getResources().getString(CommonResourceIds.StringIds.FLIGHT_DETAILS_STOPS_NONSTOP);
        } else if (layoversCount == 1 && totalDuration != null && totalDuration != DURATION_UNSET) {
            String duration = DurationFormatter.duration(totalDuration);
            durationSubtitle = getResources().getString(CommonResourceIds.StringIds.FLIGHT_DETAILS_STOPS_ONE_STOP_AND_DURATION, duration);
        } else {
            durationSubtitle = getResources().getQuantityString(CommonResourceIds.PluralsIds.LAYOVER_STOPS, layoversCount);
        }
        invalidate();
    }
}
