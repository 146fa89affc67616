/*
 * Shows prices as a horizontal bar chart: a RecyclerView with a centering horizontal layout
 * manager, bound to a PriceCalendarViewModel. The view model must be set before the list's first
 * layout that has height. On that layout it installs the view model's item decorations, works out
 * the maximum bar height, starts sending a bottom-line Y position on every later layout and
 * replays a scroll requested before the view had width. The view model calls back through
 * viewCallback to get the layout manager and to ask for scrolling. The view can also shrink
 * vertically into a header mode and animate back.
 */
package com.pelratra.android.dateselector.pricecalendar;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.common.ui.tools.CenterScrollLayoutManager;
import com.pelratra.android.core.util.ViewLayoutListener;
import com.pelratra.android.core.util.ViewUtils;
import com.pelratra.android.databinding.PriceCalendarViewBinding;
import com.pelratra.android.swoodoo.R;

import java.util.List;

public class PriceCalendarView extends LinearLayout {

    private static final int TOGGLE_HEADER_MODE_SPEED_MS = 200;
    private static final int HEADER_MODE_BOTTOM_OFFSET_DP = 4;

    private PriceCalendarViewBinding binding;
    private CenterScrollLayoutManager horizontalLayoutManager;
    /**
     * Horizontal offset passed to scrollToPositionWithOffset to centre a bar; 0 means it has not
     * been computed yet.
     */
    private int yScrollOffset;
    /**
     * Scroll request stored while the view has no width; 0 together with pendingScrollings false
     * means nothing is pending.
     */
    private int pendingScrollingToPosition;
    private boolean pendingScrollings;
    private int barInfoHeight;
    private int barMaxPaddingSize;
    @Nullable
    private PriceCalendarViewModel viewModel;

    public PriceCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PriceCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Half the view width minus half a bar width, so the target bar lands in the centre; for
     * example a 1000px width and a 40px bar give 480. It is computed lazily because the width is 0
     * before layout, and the first non-zero result is kept.
     */
    private int getYScrollOffset() {
        if (yScrollOffset == 0) {
            yScrollOffset = getWidth() / 2 - getContext().getResources().getDimensionPixelSize(R.dimen.calendar_price_graph_bar_width) / 2;
        }

        return yScrollOffset;
    }

    private void init(Context context) {
        Resources resources = context.getResources();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with attachToRoot true, so the layout becomes this LinearLayout's content.
        binding = DataBindingUtil.inflate(inflater, R.layout.view_price_calendar, this, true);

        horizontalLayoutManager = new CenterScrollLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        binding.recyclerView.setLayoutManager(horizontalLayoutManager);

        // Vertical space for the bar info row and for the bar padding; both are subtracted from
        // the list height to size the bars.
        barInfoHeight = resources.getDimensionPixelOffset(R.dimen.calendar_price_graph_bar_info_height);
        barMaxPaddingSize = resources.getDimensionPixelOffset(R.dimen.calendar_price_graph_bar_max_padding);
        initLayoutListener();
        binding.executePendingBindings();
    }

    private void initLayoutListener() {
        binding.recyclerView.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Until the list has height and a view model is set, the listener stays registered
                // and tries again on each layout.
                if (v.getHeight() > 0 && binding.recyclerView.getHeight() > 0 && viewModel != null) {
                    // One-shot: removed first, so the decorations and the bottom-line listener are
                    // attached only once.
                    binding.recyclerView.removeOnLayoutChangeListener(this);
                    setupItemDecorations(viewModel.getItemDecorations());
                    // Because addOnLayoutChangeListener is overridden, this listener goes on the
                    // RecyclerView rather than on this layout.
                    addOnLayoutChangeListener(onLayoutChangeListener);
                    int maxHeightAreaSize = barMaxPaddingSize * 2;
                    // For example, a 300px list with a 40px info row and 10px padding gives 300 -
                    // 40 - 20 = 240px as the tallest bar.
                    int itemMaxHeight = binding.recyclerView.getHeight() - barInfoHeight - maxHeightAreaSize;
                    viewModel.updateItemMaxHeight(itemMaxHeight);
                    // A stored position of 0 is not replayed here, because 0 also marks that no
                    // scroll is pending.
                    if (pendingScrollings && pendingScrollingToPosition != 0) {
                        processScrolling(pendingScrollingToPosition);
                        pendingScrollings = false;
                        pendingScrollingToPosition = 0;
                    }
                }
            }
        });
    }

    private OnLayoutChangeListener onLayoutChangeListener = new OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if (viewModel != null) {
                // Bottom line Y, measured from the list's top: for example 300 - 40 - 10 - 2 =
                // 248.
                viewModel.setBottomLineYPosition(bottom - top - barInfoHeight - barMaxPaddingSize - 2);
            }
        }
    };

    /**
     * Only completely visible items count, so a partly visible target still triggers a scroll.
     * When no item is completely visible both bounds are -1, and any non-negative position counts
     * as not visible.
     */
    private boolean isPositionNotVisible(int position, LinearLayoutManager layoutManager) {
        int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
        int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        return position < firstVisibleItemPosition || position > lastVisibleItemPosition;
    }

    /**
     * Its signature matches OnLayoutChangeListener so it can be passed as a method reference; it
     * reveals the list that enableEnterAnimation hid.
     */
    private void showRecyclerView(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        binding.recyclerView.setVisibility(VISIBLE);
    }

    private void processScrolling(int pendingScrollingToPosition) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) binding.recyclerView.getLayoutManager();
        if (isPositionNotVisible(pendingScrollingToPosition, layoutManager)) {
            layoutManager.scrollToPositionWithOffset(pendingScrollingToPosition, getYScrollOffset());
        }

    }

    /**
     * Redirects to the RecyclerView, so callers react to the list's bounds rather than this
     * container's.
     */
    @Override
    public void addOnLayoutChangeListener(OnLayoutChangeListener listener) {
        binding.recyclerView.addOnLayoutChangeListener(listener);
    }

    public void animateFromHeaderMode() {
        animate()
                .setDuration(TOGGLE_HEADER_MODE_SPEED_MS)
                .translationY(0)
                .scaleY(1f);

    }

    public void animateToHeaderMode(int scrollValue) {
        // Scale is the scroll value over the bar area; for example 120 over 240 gives 0.5.
        float scaleY = (float) scrollValue / (binding.recyclerView.getHeight() - barInfoHeight - barMaxPaddingSize);
        // Vertical distance for the shrunken chart to move up, accounting for its own Y and a
        // small dp gap; it is negated below so the view moves up.
        int translationY = (int) (scaleY * (getHeight() - barInfoHeight - barMaxPaddingSize) - scrollValue + getY() - ViewUtils.dpToPx(HEADER_MODE_BOTTOM_OFFSET_DP));
        // A pivot at the top edge makes scaleY shrink the chart toward its top.
        setPivotY(0);
        animate()
                .setDuration(TOGGLE_HEADER_MODE_SPEED_MS)
                .translationY(-translationY)
                .scaleY(scaleY);
    }

    /**
     * Keeps the list invisible until it has laid out and the adapter has refreshed its layout.
     * setViewModel must have been called first, because the view model is used here without a null
     * check.
     */
    public void enableEnterAnimation() {
        binding.recyclerView.setVisibility(INVISIBLE);
        binding.recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewLayoutListener<View>(binding.recyclerView) {
            @Override
            protected void onLayout() {
                viewModel.getRecyclerViewAdapter().refreshLayout();
            }
        });
        binding.recyclerView.addOnLayoutChangeListener(this::showRecyclerView);
    }

    /**
     * A width of 0 means the view has not been laid out yet; only the latest request is kept and
     * replayed by the one-shot layout listener.
     */
    public void scrollToPosition(int position) {
        if (getWidth() > 0) {
            processScrolling(position);
        } else {
            pendingScrollings = true;
            pendingScrollingToPosition = position;
        }
    }

    public void setViewModel(PriceCalendarViewModel viewModel) {
        // The callback is set before binding, so the adapter already has the layout manager when
        // the list gets it.
        this.viewModel = viewModel;
        viewModel.setViewCallback(viewCallback);
        binding.setViewModel(viewModel);
    }

    /**
     * Removing each decoration before adding it keeps it attached only once, even if this is
     * called repeatedly.
     */
    public void setupItemDecorations(List<RecyclerView.ItemDecoration> itemDecorations) {
        for (RecyclerView.ItemDecoration itemDecoration : itemDecorations) {
            binding.recyclerView.removeItemDecoration(itemDecoration);
            binding.recyclerView.addItemDecoration(itemDecoration);
        }
    }

    /**
     * Gives the view model the layout manager and a way to scroll without holding the view itself.
     */
    private PriceCalendarViewModel.ViewCallback viewCallback = new PriceCalendarViewModel.ViewCallback() {
        @Override
        public CenterScrollLayoutManager getLayoutManager() {
            return horizontalLayoutManager;
        }

        @Override
        public void onScrollToPositionIfNotVisible(int position) {
            scrollToPosition(position);
        }
    };

}
