package com.pelratra.android.dateselector.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.core.settings.RtlSupport;
import com.pelratra.android.core.util.ViewUtils;
import com.pelratra.android.swoodoo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView where the ends of a selected range can be dragged by their handles. The adapter
 * must be a RangeSelectAdapter that also implements DragCallback. Dragging near the top or bottom
 * edge scrolls the list, and dragging near the left or right edge selects one item further.
 */
public class DragSelectRecyclerView extends RecyclerView {

    /**
     * Delay between two auto scroll steps while the pointer is above
     * or below the configured boundaries.
     */
    public static final int AUTO_SCROLL_DELAY_MILLIS = 25;

    /**
     * Scrolls vertically by autoScrollVelocity and reposts itself every 25 ms while a flag stays
     * set. Once both flags are false, the chain ends.
     */
    public class AutoScrollRunnable implements Runnable {

        @Override
        public void run() {
            final DragSelectRecyclerView recycler = DragSelectRecyclerView.this;
            if (recycler.autoScrollHandler == null) {
                return;
            }

            if (recycler.inAutoScrollTopArea) {
                recycler.scrollBy(0, -recycler.autoScrollVelocity);
                recycler.autoScrollHandler.postDelayed(this, AUTO_SCROLL_DELAY_MILLIS);
            } else if (recycler.inAutoScrollBottomArea) {
                recycler.scrollBy(0, recycler.autoScrollVelocity);
                recycler.autoScrollHandler.postDelayed(this, AUTO_SCROLL_DELAY_MILLIS);
            }
        }
    }

    /**
     * Decoration for the handles on the ends of the selected range; subclasses draw them.
     * It also implements the callback to respond to press and release events.
     */
    public static class ItemHandlesDecoration extends ItemDecoration implements DragCallback {

        /**
         * false until set, so nothing is drawn and handleDrag skips hit-testing the handles.
         */
        private boolean visible;
        private PressedHandle currentPressedHandle = PressedHandle.NONE;

        private boolean isEventInsideRect(MotionEvent event, Rect rect) {
            // Event coordinates are truncated to int. A null rect, meaning the end item is not
            // laid out, never counts as touched.
            return rect != null && rect.contains((int) event.getX(), (int) event.getY());
        }

        @Override
        public void handleDragged(PressedHandle handle) {
            this.currentPressedHandle = handle;
        }

        @Override
        public void handleReleased(PressedHandle handle) {
            this.currentPressedHandle = PressedHandle.NONE;
        }

        public boolean isLeftHandleTouched(Rect leftHandleRect, MotionEvent event) {
            return isEventInsideRect(event, leftHandleRect);
        }

        public boolean isRightHandleTouched(Rect rightHandleRect, MotionEvent event) {
            return isEventInsideRect(event, rightHandleRect);
        }

        public boolean isVisible() {
            return visible;
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, State state) {
            super.onDrawOver(c, parent, state);

            if (!visible) {
                return;
            }

            final RangeSelectAdapter adapter = (RangeSelectAdapter) parent.getAdapter();
            // When the lookup reports RTL, the on-screen left handle sits at the last range
            // position.
            final boolean shouldSwapHandles = org.koin.java.KoinJavaComponent.<RtlSupport>get(RtlSupport.class).isRTL();
            final int leftHandlePosition = (shouldSwapHandles ? adapter.getLastRangePosition() : adapter.getFirstRangePosition());
            final int rightHandlePosition = (shouldSwapHandles ? adapter.getFirstRangePosition() : adapter.getLastRangePosition());

            // null when the end item is not attached (scrolled away); its handle is then not
            // drawn.
            final Rect leftHandleRect = getItemHitRect(parent, leftHandlePosition);
            if (leftHandleRect != null) {
                drawLeftHandle(c, leftHandleRect, currentPressedHandle == PressedHandle.LEFT);
            }

            final Rect rightHandleRect = getItemHitRect(parent, rightHandlePosition);
            if (rightHandleRect != null) {
                drawRightHandle(c, rightHandleRect, currentPressedHandle == PressedHandle.RIGHT);
            }
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }

        /**
         * Draw handle for left end for the range selection.
         *
         * @param canvas Canvas to draw on.
         * @param rect   ItemView hit rect of the item in left end of the range. It should be used for
         *               positioning handle.
         * @param drawn  Determines whether the handle should be drawn as pressed. The view should draw handle as pressed
         *               when user is touching the view on handle's position.
         */
        protected void drawLeftHandle(Canvas canvas, Rect rect, boolean drawn) { }

        /**
         * Draw handle for right end of the range selection.
         *
         * @param canvas Canvas to draw on.
         * @param rect   ItemView hit rect of the item in right end of the range. It should be used for positioning handle.
         * @param drawn  Determines whether the handle should be drawn as pressed. The view should draw handle as pressed
         *               when user is touching the view on handle's position.
         */
        protected void drawRightHandle(Canvas canvas, Rect rect, boolean drawn) { }
    }

    public enum PressedHandle {
        NONE,
        LEFT,
        RIGHT
    }

    public interface DragCallback {
        /**
         * Handle one of the ends of the range was pressed. The view should redraw
         * one of the handles as pressed.
         *
         * @param handle Handle that was pressed.
         */
        void handleDragged(PressedHandle handle);

        /**
         * Handle was released. The view should redraw handles to normal state.
         *
         * @param handle Handle that was released.
         */
        void handleReleased(PressedHandle handle);
    }

    private List<DragCallback> dragCallbacks;
    private ItemHandlesDecoration itemHandles;

    private PressedHandle currentPressedHandle = PressedHandle.NONE;

    /**
     * Last selected item position during touch event processing.
     */
    private int lastSelectedPosition = -1;

    /**
     * Position of the range end that stays fixed while a handle is dragged.
     */
    private int initialSelectedPosition = -1;

    /**
     * Both bounds are recomputed in onMeasure from selectNextAreaWidth.
     */
    private int selectNextLeftAreaBound;
    private int selectNextRightAreaBound;
    private Handler autoScrollHandler;
    private AutoScrollRunnable autoScrollRunnable;
    private boolean inAutoScrollTopArea;
    private boolean inAutoScrollBottomArea;
    /**
     * Pixels moved per 25 ms step; set from the distance past the auto-scroll bound.
     */
    private int autoScrollVelocity;
    /**
     * -1 disables auto scroll. init replaces it with the resource value.
     */
    private int autoScrollAreaHeight = -1;
    private int autoScrollTopAreaBound;
    private int autoScrollBottomAreaBound;
    private int selectNextAreaWidth = -1;

    private boolean isInDragMode;

    public DragSelectRecyclerView(Context context) {
        super(context);
        init();
    }

    public DragSelectRecyclerView(Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }

    public DragSelectRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        dragCallbacks = new ArrayList<>();
        // The no-argument Handler uses the looper of the thread that builds the view.
        autoScrollHandler = new Handler();
        autoScrollRunnable = new AutoScrollRunnable();
        autoScrollAreaHeight = getResources().getDimensionPixelSize(R.dimen.drag_select_recyclerview_auto_scroll_area_height);
        selectNextAreaWidth = getResources().getDimensionPixelSize(R.dimen.drag_select_recyclerview_select_next_area_width);
    }

    public void addHandleDragCallback(DragCallback callback) {
        dragCallbacks.add(callback);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Drag handling starts only after setItemHandles. Auto-scroll state is updated before the
        // drag step, which returns early for consumed events.
        if (itemHandles != null) {
            handleAutoScroll(event);
            int offset = getNextOffset(event);
            boolean dragHandled = handleDrag(event, offset);
            if (dragHandled) {
                return true;
            }
        }

        return super.dispatchTouchEvent(event);
    }

    /**
     * Notifies all callbacks that one of the handles was pressed.
     *
     * @param handle Handle that was pressed.
     */
    private void fireHandleDragged(PressedHandle handle) {
        for (DragCallback callback : dragCallbacks) {
            callback.handleDragged(handle);
        }
    }

    /**
     * Notifies all callbacks that one of the handles was released.
     *
     * @param handle Handle that was released.
     */
    private void fireHandleReleased(PressedHandle handle) {
        for (DragCallback callback : dragCallbacks) {
            callback.handleReleased(handle);
        }
    }

    /**
     * Retrieves adapter position of the {@link View} which is underneath the event.
     *
     * @param event MotionEvent fired from touch detector.
     * @return Adapter position of the item that is underneath the event or -1 if not found.
     */
    private int getChildAdapterPosition(MotionEvent event) {
        View child = findChildViewUnder(event.getX(), event.getY());
        return (child != null ? getChildAdapterPosition(child) : -1);
    }

    /**
     * Retrieves hit rectangle of the item at the given position.
     *
     * @param recycler {@link RecyclerView} that contains the item.
     * @param position Adapter position of the item to retrieve the hit rectangle.
     * @return {@link Rect} that represent the hit rect of the item at the position or null if the item wasn't found.
     */
    private static Rect getItemHitRect(RecyclerView recycler, int position) {
        Rect hitRect = null;
        ViewHolder viewHolder = recycler.findViewHolderForAdapterPosition(position);
        if (viewHolder != null) {
            hitRect = new Rect();
            viewHolder.itemView.getHitRect(hitRect);
        }

        return hitRect;
    }

    private boolean handleDrag(MotionEvent event, int offset) {
        final RangeSelectAdapter adapter = (RangeSelectAdapter) getAdapter();

        // If one of the handles is touched, enter dragging mode anchored at the other end of the range.
        if (itemHandles.isVisible()) {
            // Checked on every event, not only ACTION_DOWN. Each event over a handle item
            // re-anchors at the other end and notifies the callbacks again.
            if (itemHandles.isLeftHandleTouched(getItemHitRect(this, adapter.getFirstRangePosition()), event)) {
                onHandleDragged(PressedHandle.LEFT, adapter.getLastRangePosition());
            } else if (itemHandles.isRightHandleTouched(getItemHitRect(this, adapter.getLastRangePosition()), event)) {
                onHandleDragged(PressedHandle.RIGHT, adapter.getFirstRangePosition());
            }
        }

        if (isInDragMode) {
            // While in the range selection mode handle the move event.
            if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN) {
                // The offset moves the target one item when the pointer is near a side edge. The
                // miss stays -1 and the clamp keeps position 0 with offset -1 at -1; both are then ignored.
                int childPosition = getChildAdapterPosition(event);
                int selectedPosition = (childPosition == -1 ? -1 : Math.max(childPosition + offset, -1));
                if (selectedPosition != lastSelectedPosition && selectedPosition != -1) {
                    // selectRange always gets the lower position first. For example, with anchor
                    // 10 and the pointer on 7, selectRange(7, 10) is called.
                    if (selectedPosition < initialSelectedPosition) {
                        adapter.selectRange(selectedPosition, initialSelectedPosition);
                    } else {
                        adapter.selectRange(initialSelectedPosition, selectedPosition);
                    }

                    lastSelectedPosition = selectedPosition;
                }

                // Mark the event as consumed.
                return true;

            } else {
                // Any other action ends the drag and confirms the selected range.
                onHandleReleased();
                autoScrollHandler.removeCallbacks(autoScrollRunnable);
                inAutoScrollTopArea = false;
                inAutoScrollBottomArea = false;
                // Every item is rebound once the drag ends. The method then returns false so the
                // event still reaches super.
                adapter.notifyDataSetChanged();
            }
        }

        return false;
    }

    /**
     * Handle auto scroll for the selection range.
     *
     * @param event Touch event dispatched to the {@link View}
     */
    private void handleAutoScroll(MotionEvent event) {
        // No auto scrolling if it is disabled or the view is not in drag mode.
        if (autoScrollAreaHeight == -1 || !isInDragMode) {
            return;
        }

        // Lifting or cancelling the pointer stops any pending scroll step.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            autoScrollHandler.removeCallbacks(autoScrollRunnable);
            inAutoScrollBottomArea = false;
            inAutoScrollTopArea = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (event.getY() < autoScrollTopAreaBound) {
                inAutoScrollBottomArea = false;
                // The runnable is posted only on entering an area, after removing any pending
                // post, so only one repost chain runs.
                if (!inAutoScrollTopArea) {
                    autoScrollHandler.removeCallbacks(autoScrollRunnable);
                    inAutoScrollTopArea = true;
                    autoScrollHandler.postDelayed(autoScrollRunnable, AUTO_SCROLL_DELAY_MILLIS);
                }

                // Speed is half the distance past the bound. For example, bound 100 and y 40 give
                // 30 px per step, about 1200 px/s.
                autoScrollVelocity = (int)(autoScrollTopAreaBound - event.getY()) / 2;
            } else if (event.getY() > autoScrollBottomAreaBound) {
                inAutoScrollTopArea = false;
                if (!inAutoScrollBottomArea) {
                    autoScrollHandler.removeCallbacks(autoScrollRunnable);
                    inAutoScrollBottomArea = true;
                    autoScrollHandler.postDelayed(autoScrollRunnable, AUTO_SCROLL_DELAY_MILLIS);
                }

                autoScrollVelocity = (int)(event.getY() - autoScrollBottomAreaBound) / 2;
            } else if (inAutoScrollBottomArea || inAutoScrollTopArea) {
                autoScrollHandler.removeCallbacks(autoScrollRunnable);
                inAutoScrollBottomArea = false;
                inAutoScrollTopArea = false;
            }
        }
    }

    private int getNextOffset(MotionEvent event) {
        // While dragging near the left or right edge, the neighbouring item is selected.
        int result = 0;
        // A nonzero offset is returned only for ACTION_MOVE while dragging.
        if (!isInDragMode || event.getAction() != MotionEvent.ACTION_MOVE) {
            return result;
        }

        if (event.getX() < selectNextLeftAreaBound) {
            result = -1;
        } else if (event.getX() > selectNextRightAreaBound) {
            result = 1;
        }

        return result;
    }

    protected void onHandleDragged(PressedHandle handle, int initialSelectedPosition) {
        // initialSelectedPosition is the range end that stays fixed; the dragged end follows the
        // pointer.
        this.initialSelectedPosition = initialSelectedPosition;
        this.isInDragMode = true;
        this.currentPressedHandle = handle;
        fireHandleDragged(handle);
    }

    protected void onHandleReleased() {
        isInDragMode = false;
        // The release is reported with the stored handle before it is reset to NONE.
        fireHandleReleased(currentPressedHandle);
        currentPressedHandle = PressedHandle.NONE;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);

        // Bounds update only here, so setAutoScrollAreaHeightDp takes effect at the next measure.
        if (autoScrollAreaHeight != -1) {
            autoScrollTopAreaBound = autoScrollAreaHeight;
            autoScrollBottomAreaBound = getMeasuredHeight() - autoScrollAreaHeight;
        }
        selectNextLeftAreaBound = selectNextAreaWidth;
        selectNextRightAreaBound = getMeasuredWidth() - selectNextAreaWidth;
    }

    public void removeHandleDragCallback(DragCallback callback) {
        dragCallbacks.remove(callback);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        if (adapter != null && !(adapter instanceof RangeSelectAdapter)) {
            throw new IllegalArgumentException("Adapter must extend DragSelectRecyclerViewAdapter");
        }

        final RecyclerView.Adapter previousAdapter = getAdapter();
        if (previousAdapter instanceof DragCallback) {
            removeHandleDragCallback((DragCallback) previousAdapter);
        }

        final RangeSelectAdapter rangeAdapter = (RangeSelectAdapter) adapter;
        if (rangeAdapter != null) {
            // the adapter is notified when a handle is dragged or released
            addHandleDragCallback(rangeAdapter);
            // lets the adapter know the RecyclerView it is attached to
            rangeAdapter.setRecyclerView(this);
        } else {
            // null detaches the adapter; with no range left the handles are not drawn
            showHandles(false);
        }

        // itemHandles may still be null here, so visibility is applied again in setItemHandles.
        toggleHandlesVisibility(rangeAdapter, itemHandles);

        // finally the super implementation of the set adapter is called
        super.setAdapter(adapter);
    }

    private void toggleHandlesVisibility(RangeSelectAdapter adapter, ItemHandlesDecoration handleDecoration) {
        if (adapter != null && handleDecoration != null) {
            // A range counts as selected only when both end positions differ from -1.
            final boolean isRangeSelected = adapter.getFirstRangePosition() != -1 && adapter.getLastRangePosition() != -1;

            handleDecoration.setVisible(isRangeSelected);
        }
    }

    public void setAutoScrollAreaHeightDp(int autoScrollHeightDp) {
        autoScrollAreaHeight = (int)ViewUtils.dpToPx(autoScrollHeightDp);
    }

    public void setItemHandles(ItemHandlesDecoration itemHandles) {
        // The decoration is used both to draw and as a drag callback, so it tracks which handle is
        // pressed.
        this.itemHandles = itemHandles;
        addItemDecoration(itemHandles);
        addHandleDragCallback(itemHandles);
        // With no adapter set yet, toggleHandlesVisibility does nothing and setAdapter applies it
        // later.
        toggleHandlesVisibility((RangeSelectAdapter) getAdapter(), itemHandles);
    }

    /**
     * Sets visibility of the images used to move the start and end date selectors.
     * @param value whether the handles are shown
     */
    public void showHandles(boolean value) {
        // Has no effect before setItemHandles.
        if (itemHandles != null) {
            itemHandles.setVisible(value);
        }
    }

}
