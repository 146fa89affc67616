package com.pelratra.android.dateselector.widgets;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Tracks one selected range of adapter positions, where -1 means nothing is selected, and shows
 * the drag handles on the attached DragSelectRecyclerView only while both ends are set.
 */
public abstract class RangeSelectAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> implements DragSelectRecyclerView.DragCallback {

    /**
     * Both ends are written together by selectRange. After that call, either both are -1 or last
     * is at least set.
     */
    private int firstRangePosition = -1;
    private int lastRangePosition = -1;

    protected DragSelectRecyclerView.PressedHandle currentPressedHandle = DragSelectRecyclerView.PressedHandle.NONE;
    private DragSelectRecyclerView recyclerView;

    /**
     * Handles show only when both positions are set, so a half-set range such as (-1, 7) keeps
     * them hidden. Does nothing until setRecyclerView has been called.
     */
    private void toggleItemHandles(int startPosition, int endPosition) {
        DragSelectRecyclerView mRecyclerView = recyclerView;
        if (mRecyclerView != null) {
            mRecyclerView.showHandles(startPosition != -1 && endPosition != -1);
        }
    }

    /**
     * Gets the pressed item drag handle. Will be {@link DragSelectRecyclerView.PressedHandle#NONE}
     * if no handle is being dragged.
     *
     * @return Currently pressed handle type, defaults to {@link DragSelectRecyclerView.PressedHandle#NONE}.
     */
    public DragSelectRecyclerView.PressedHandle getCurrentPressedHandle() {
        return currentPressedHandle;
    }

    /**
     * Gets the first (start) position of the current range.
     *
     * @return Position of the first item in the selected range, -1 if no items are selected.
     */
    public int getFirstRangePosition() {
        return firstRangePosition;
    }

    /**
     * Gets the last (end) position of the current range.
     *
     * @return Position of the last item in the selected range, -1 if no items are selected.
     */
    public int getLastRangePosition() {
        return lastRangePosition;
    }

    /**
     * Called when one of the item handles is being dragged; stores it as the pressed handle.
     *
     * @param handle The handle being dragged.
     */
    @Override
    public void handleDragged(DragSelectRecyclerView.PressedHandle handle) {
        currentPressedHandle = handle;
    }

    /**
     * Called when the item handles are no longer being dragged; resets the pressed handle
     * and refreshes the list.
     *
     * @param handle The handle being released.
     */
    @Override
    public void handleReleased(DragSelectRecyclerView.PressedHandle handle) {
        currentPressedHandle = DragSelectRecyclerView.PressedHandle.NONE;
        // Rebinds every item so that rows drawn while a handle was pressed are redrawn with the
        // handle now NONE.
        notifyDataSetChanged();
    }

    /**
     * Refreshes the current range's UI. After your activity loads, if you want to set an initial
     * range, call {@link #selectRange(int, int)} with the appropriate indices and then call this
     * method.
     *
     * You must set the range before calling {@code refreshHandles}, otherwise the handles will
     * remain hidden if you call this first. If you need to toggle the handles show/hide,
     * call {@link DragSelectRecyclerView#showHandles(boolean)} directly.
     */
    public void refreshHandles() {
        // Re-applies the stored range, so an initial range set before the list was ready gets
        // rebound and its handles are shown.
        selectRange(firstRangePosition, lastRangePosition);
        toggleItemHandles(firstRangePosition, lastRangePosition);
    }

    /**
     * Sets the range of selected items in the list.
     *
     * @param first The index of the initial selection, -1 if no items should be selected. This is
     *              required, otherwise the handle will remain hidden.
     * @param last  The index of the last selection. If you want to set only one selected item, pass
     *              the same index as {@code first}. If passed index is -1, it will use {@code first}.
     */
    public void selectRange(int first, int last) {
        firstRangePosition = first;
        // A missing end collapses to a one-item range. For example, (4, -1) is stored as 4..4,
        // while (-1, -1) clears the range and hides the handles.
        if (last == -1 && first != -1) last = first;
        lastRangePosition = last;
        toggleItemHandles(first, last);
        // Full refresh, because any item may have entered or left the range.
        notifyDataSetChanged();
    }

    /**
     * Sets the DragSelectRecyclerView attached to this adapter. This reference is necessary
     * for the adapter to communicate with the {@link DragSelectRecyclerView}.
     *
     * @param recyclerView The attached RecyclerView.
     */
    public void setRecyclerView(DragSelectRecyclerView recyclerView) {
        // Until this is called, the handle show/hide calls are skipped.
        this.recyclerView = recyclerView;
    }

}
