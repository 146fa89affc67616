package com.pelratra.android.trips.details;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.details.viewholders.TimelineDayHeaderViewHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws the day header of the timeline over the first row of each day, and keeps the header of
 * the topmost day pinned at the top until the next day's header pushes it out.
 */
public class TripHeadersDecoration extends RecyclerView.ItemDecoration {

    private final StickyHeaderAdapter adapter;
    private final int headerHeight;
    private final Map<Long, TimelineDayHeaderViewHolder> headersCache = new HashMap<>();

    TripHeadersDecoration(Context context, StickyHeaderAdapter adapter) {
        this.adapter = adapter;
        headerHeight = context.getResources().getDimensionPixelSize(R.dimen.tripTimelineDayHeaderHeight);
    }

    /**
     * Headers are built once per header id; after the timeline is bound again they must be rebuilt.
     */
    void clearHeadersCache() {
        headersCache.clear();
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            long headerId = adapter.getHeaderId(position);
            if (headerId == -1) {
                continue;
            }
            boolean firstOfDay = position == 0 || adapter.getHeaderId(position - 1) != headerId;
            // The topmost row draws its day's header even when that day started above the screen.
            if (i != 0 && !firstOfDay) {
                continue;
            }
            View header = getHeader(parent, position).getItemView();
            int top = i == 0 ? Math.max(0, child.getTop()) : child.getTop();
            if (i == 0) {
                top = Math.min(top, getNextDayTop(parent, headerId) - header.getHeight());
            }
            canvas.save();
            canvas.translate(0, top);
            header.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * @return the top of the first visible row of a later day, or the bottom of the list when there
     * is none
     */
    private int getNextDayTop(RecyclerView parent, long headerId) {
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION) {
                long childHeaderId = adapter.getHeaderId(position);
                if (childHeaderId != -1 && childHeaderId != headerId) {
                    return child.getTop();
                }
            }
        }
        return parent.getHeight() + headerHeight;
    }

    private TimelineDayHeaderViewHolder getHeader(RecyclerView parent, int position) {
        long headerId = adapter.getHeaderId(position);
        TimelineDayHeaderViewHolder holder = headersCache.get(headerId);
        if (holder == null) {
            holder = adapter.onCreateHeaderViewHolder(parent);
            adapter.onBindHeaderViewHolder(holder, position);
            View header = holder.getItemView();
            int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
            ViewGroup.LayoutParams layoutParams = header.getLayoutParams();
            int childWidth = ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(),
                    layoutParams == null ? ViewGroup.LayoutParams.MATCH_PARENT : layoutParams.width);
            int childHeight = ViewGroup.getChildMeasureSpec(heightSpec, parent.getPaddingTop() + parent.getPaddingBottom(),
                    layoutParams == null ? ViewGroup.LayoutParams.WRAP_CONTENT : layoutParams.height);
            header.measure(childWidth, childHeight);
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            headersCache.put(headerId, holder);
        }
        return holder;
    }
}
