/*
 * Reserves space above, and draws, a text header over each list row that begins a new section,
 * using the header text a subclass supplies for each adapter position. The constructor resolves
 * the text size, color and paddings once and derives a fixed header height. getItemOffsets and
 * onDraw both ask startsSection, so the same test decides where the gap opens and where text is
 * painted. startsSection compares a row's header with that of the previous position, so
 * getItemHeader is called for positions that need not be on screen.
 */
package com.pelratra.android.trips.summaries.adapters.decorations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a section header above the first row of each section of a list. A row starts a section
 * when its header text is not empty and differs from the header of the row before it.
 */
public abstract class HeaderItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint textPaint;
    private final int verticalPadding;
    private final int paddingLeft;
    private final int headerHeight;

    public HeaderItemDecoration(Context context, @DimenRes int textSizeResId, @DimenRes int verticalPaddingResId,
                                @DimenRes int paddingLeftResId, @ColorRes int textColorResId) {
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(context.getResources().getDimension(textSizeResId));
        textPaint.setColor(ContextCompat.getColor(context, textColorResId));
        verticalPadding = context.getResources().getDimensionPixelSize(verticalPaddingResId);
        paddingLeft = context.getResources().getDimensionPixelSize(paddingLeftResId);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // The header height is the text's line height rounded up, plus the vertical padding above
        // and below it; ascent is negative, so descent minus ascent is the full line height. For
        // example, ascent -28.5, descent 7.2 and padding 8 give ceil(35.7) + 16 = 52 px.
        headerHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent) + 2 * verticalPadding;
    }

    /**
     * @return the header text of the row at the position, or null or empty for none
     */
    public abstract String getItemHeader(RecyclerView recyclerView, int position);

    private boolean startsSection(RecyclerView recyclerView, int position) {
        // A view being removed, or not yet bound to the adapter, reports NO_POSITION and gets no
        // header.
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        String header = getItemHeader(recyclerView, position);
        // Position 0 has no row before it, so a non-empty header there always starts a section.
        // Later rows start one only when their text differs from the row above. header is known to
        // be non-null once the isEmpty check passes.
        return !TextUtils.isEmpty(header) && (position == 0 || !header.equals(getItemHeader(recyclerView, position - 1)));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (startsSection(parent, parent.getChildAdapterPosition(view))) {
            // Only the top offset is set, and it leaves exactly the gap that onDraw paints the
            // header into.
            outRect.top = headerHeight;
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (startsSection(parent, position)) {
                // The baseline sits verticalPadding above the row's top edge and is raised by the
                // descent, so descenders stay inside the gap. Adding translationY keeps the header
                // with its row while the row animates.
                float baseline = child.getTop() + child.getTranslationY() - verticalPadding - fontMetrics.descent;
                canvas.drawText(getItemHeader(parent, position), parent.getPaddingLeft() + paddingLeft, baseline, textPaint);
            }
        }
    }
}
