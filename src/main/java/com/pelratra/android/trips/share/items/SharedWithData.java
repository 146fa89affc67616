/*
 * Holds row data for the shared-with summary: the trip name, the text naming who the trip is
 * shared with, two display flags and a weakly held listener.
 */
package com.pelratra.android.trips.share.items;

import com.pelratra.android.trips.share.listeners.TripShareListener;

import java.lang.ref.WeakReference;

public class SharedWithData {

    private final String tripName;
    private final String sharedWithText;
    /**
     * When true and the text is non-empty, SharedWithViewHolder adds a triangle icon and sends
     * taps to onSharedWithTextViewPressed.
     */
    private final boolean isSharedWithExpandable;
    /**
     * Besides the divider's visibility, this flag also chooses which of the two triangle icons an
     * expandable row shows.
     */
    private final boolean showDivider;
    private final WeakReference<TripShareListener> listener;

    public SharedWithData(String tripName, String sharedWithText, boolean isSharedWithExpandable, boolean showDivider, TripShareListener listener) {
        this.tripName = tripName;
        this.sharedWithText = sharedWithText;
        this.isSharedWithExpandable = isSharedWithExpandable;
        this.showDivider = showDivider;
        this.listener = new WeakReference<>(listener);
    }

    public TripShareListener getListener() {
        return listener.get();
    }

    public String getSharedWithText() {
        return sharedWithText;
    }

    public String getTripName() {
        return tripName;
    }

    public boolean isSharedWithExpandable() {
        return isSharedWithExpandable;
    }

    public boolean shouldShowDivider() {
        return showDivider;
    }
}
