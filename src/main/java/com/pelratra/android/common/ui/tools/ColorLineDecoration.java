package com.pelratra.android.common.ui.tools;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a horizontal line of one color across the whole list at a given height, for example to
 * mark the height of the selected bar. The line is drawn only while shown.
 */
public class ColorLineDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int yPosition;

    private boolean visible;

    /**
     * @param color     the color of the line
     * @param lineWidth the thickness of the line, in pixels
     */
    public ColorLineDecoration(int color, int lineWidth) {
        paint.setColor(color);
        paint.setStrokeWidth(lineWidth);
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Sets the height of the line, in pixels from the top of the list.
     */
    public void setYPosition(int yPosition) {
        this.yPosition = yPosition;
    }

    public void show() {
        visible = true;
    }

    public void hide() {
        visible = false;
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (visible) {
            canvas.drawLine(0, yPosition, parent.getWidth(), yPosition, paint);
        }
    }
}
