/*
 * Draws month names over a horizontal RecyclerView of price calendar items, on top of the item
 * views. On each draw, onDrawOver first checks the layout manager, then collects labels. It pins a
 * label for the child at index 0 at the padding position, and adds a label at the child's x for
 * each other child whose date is the first of a month. It then pushes the first label left if the
 * second would overlap it, applies the current alpha to the shared paint and draws every label.
 * The one Paint is built in the constructor and shared by all labels.
 */
package com.pelratra.android.dateselector.pricecalendar;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.dateselector.DateSelectorDateUtils;

import java.time.LocalDate;

import java.util.ArrayList;
import java.util.List;

public class MonthLabelDecoration extends RecyclerView.ItemDecoration {

    /**
     * One label's text and position; x stays mutable so adjustPositioning can shift it after
     * creation.
     */
    private static final class MonthDrawer {
        final String monthName;
        final Paint paint;
        float x;
        float y;

        MonthDrawer(LocalDate date, Paint paint, float x, float y) {
            this.monthName = DateSelectorDateUtils.getStandaloneMonthDisplayName(date);
            this.paint = paint;
            this.x = x;
            this.y = y;
        }

        void draw(Canvas canvas) {
            canvas.drawText(monthName, x, y, paint);
        }
    }

    private static final int NOT_INITIATED = -1;

    private Paint paint;
    private int leftPadding = NOT_INITIATED;
    private int topPadding = NOT_INITIATED;
    private Typeface font;
    private int textColor;
    private int textSize;
    private int textAlpha = 255;
    private boolean visible = true;

    public MonthLabelDecoration(int leftPadding, int topPadding, Typeface font, int textColor, int textSize) {
        this.leftPadding = leftPadding;
        this.topPadding = topPadding;
        this.font = font;
        this.textColor = textColor;
        this.textSize = textSize;
        this.paint = createPaint();
    }

    /**
     * setTextAlpha only stores the value, so it reaches the shared paint here, on the next draw.
     */
    private void adjustColourAlpha() {
        paint.setAlpha(textAlpha);
    }

    /**
     * Only the first two labels are compared. Example: leftPadding 10, first label "May" at x 10
     * gives delta 30; a second label at x 25 is below 40, so the first moves to 25 - 30 = -5 and
     * slides off the left edge.
     */
    private void adjustPositioning(List<MonthDrawer> monthDrawers) {
        if (monthDrawers.size() > 1) {
            MonthDrawer first = monthDrawers.get(0);
            MonthDrawer second = monthDrawers.get(1);
            // If second name collides to the first one, we have to move the first one to the left
            if (second.x < first.x + getDeltaSpace(first)) {
                first.x = second.x - getDeltaSpace(first);
            }
        }
    }

    private Paint createPaint() {
        Paint paint = new Paint();
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setAlpha(textAlpha);
        paint.setTypeface(font);
        return paint;
    }

    private int getDeltaSpace(MonthDrawer monthDrawer) {
        // Estimates label width as the character count times leftPadding rather than measuring the
        // text with the paint.
        return monthDrawer.monthName.length() * leftPadding;
    }

    private List<MonthDrawer> getMonthDrawers(RecyclerView parent) {
        List<MonthDrawer> monthDrawers = new ArrayList<>();

        final PriceCalendarAdapter adapter = (PriceCalendarAdapter) parent.getAdapter();
        // Walks the attached children in child order; children with a negative adapter position
        // are skipped and get no label.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int adapterPosition = parent.getChildAdapterPosition(child);
            if(adapterPosition >= 0) {
                final LocalDate date = DateSelectorDateUtils.localDateFromEpochMillis(adapter.getItem(adapterPosition).getKey());
                // The child at index 0 always names the month currently in view, whatever its day.
                if (i == 0) {
                    monthDrawers.add(new MonthDrawer(date, paint, leftPadding, topPadding));

                } else if (date.getDayOfMonth() == 1) {
                    // Keeps a month's label from going left of the padding, so it sticks at
                    // leftPadding while its day-one item scrolls past; there it meets the pinned
                    // label, which adjustPositioning then pushes away.
                    float x = Math.max(leftPadding, child.getX());
                    monthDrawers.add(new MonthDrawer(date, paint, x, topPadding));
                }
            }
        }

        return monthDrawers;
    }

    /**
     * Throws IllegalStateException unless the layout manager is a horizontal LinearLayoutManager;
     * otherwise it returns that orientation.
     */
    private int getOrientation(RecyclerView parent) {
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            throw new IllegalStateException("The decorator can only be used with a LinearLayoutManager");
        }

        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        //noinspection ConstantConditions
        if (layoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {
            throw new IllegalStateException("The decorator can only be used with a horizontal orientation");
        }

        return layoutManager.getOrientation();
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (visible) {
            getOrientation(parent);
            List<MonthDrawer> monthDrawers = getMonthDrawers(parent);
            adjustPositioning(monthDrawers);
            adjustColourAlpha();
            for(MonthDrawer monthDrawer : monthDrawers) {
                monthDrawer.draw(c);
            }
        }

        super.onDrawOver(c, parent, state);
    }

    public void setTextAlpha(float alpha) {
        // Alpha is a fraction of full opacity, e.g. 0.7 gives (int) 178.5 = 178.
        this.textAlpha = (int) (255 * alpha);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

}
