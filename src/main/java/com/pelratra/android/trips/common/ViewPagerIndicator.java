/*
 * Draws one dot per page of the attached ViewPager and fills the dot of the current page.
 * setViewPager adds listeners to the pager. A page change only redraws. An adapter swap or a
 * change in the adapter's data goes through dataSetObserver, which remeasures as well as redraws,
 * because the page count sets the width. Without a pager or an adapter the count is zero, so the
 * view measures to its padding alone and draws nothing.
 */
package com.pelratra.android.trips.common;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of dots under a view pager, one per page, with the current page's dot filled. It follows
 * the pager's page changes and its adapter's item count.
 */
public class ViewPagerIndicator extends View {

    private static final int SELECTED_COLOR = Color.DKGRAY;
    private static final int UNSELECTED_COLOR = Color.LTGRAY;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float spacing;

    private ViewPager viewPager;

    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
            invalidate();
        }
    };

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are given in dp and scaled to pixels. At density 2 the radius is 8 px and the gap
        // is 16 px.
        radius = 4 * density;
        spacing = 8 * density;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        viewPager.addOnAdapterChangeListener(new ViewPager.OnAdapterChangeListener() {
            @Override
            public void onAdapterChanged(@NonNull ViewPager pager, @Nullable PagerAdapter oldAdapter, @Nullable PagerAdapter newAdapter) {
                // Moves the observer from the old adapter to the new one, so only the current
                // adapter's changes reach this view.
                if (oldAdapter != null) {
                    oldAdapter.unregisterDataSetObserver(dataSetObserver);
                }
                if (newAdapter != null) {
                    newAdapter.registerDataSetObserver(dataSetObserver);
                }
                dataSetObserver.onChanged();
            }
        });
        // An adapter set before this call gets no adapter-change callback, so it is registered
        // here directly.
        if (viewPager.getAdapter() != null) {
            viewPager.getAdapter().registerDataSetObserver(dataSetObserver);
        }
        dataSetObserver.onChanged();
    }

    private int getPageCount() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    private float getDotsWidth(int count) {
        // Each dot takes 2·radius, and gaps sit only between dots. With 3 pages, radius 4 and
        // spacing 8, the row is 3·8 + 2·8 = 40 wide.
        return count == 0 ? 0 : count * 2 * radius + (count - 1) * spacing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rounds the fractional width up so the last dot is not clipped. resolveSize then yields
        // to an exact or maximum size from the parent.
        int width = (int) Math.ceil(getDotsWidth(getPageCount())) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        int current = viewPager.getCurrentItem();
        // Centers the row. With a width of 60 and a dots width of 40, the first center is at 10 +
        // 4 = 14, and the next ones are at 30 and 46, each 2·radius + spacing further on.
        float x = (getWidth() - getDotsWidth(count)) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? SELECTED_COLOR : UNSELECTED_COLOR);
            canvas.drawCircle(x, y, radius, paint);
            x += 2 * radius + spacing;
        }
    }
}
