/*
 * Base for trip summary rows that exposes content, remove-overlay and share-overlay views for
 * subclasses to supply, and stores whether an animation is running.
 */
package com.pelratra.android.trips.summaries.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class TripSummaryBaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Kept per holder and changed only through its setter; it defaults to false.
     */
    private boolean animationRunning;

    TripSummaryBaseViewHolder(View itemView) {
        super(itemView);
    }

    public boolean isAnimationRunning() {
        return animationRunning;
    }

    public void setAnimationRunning(boolean animationRunning) {
        this.animationRunning = animationRunning;
    }

    public abstract View getContentView();

    public abstract View getRemoveOverlayView();

    public abstract View getShareOverlayView();

}
