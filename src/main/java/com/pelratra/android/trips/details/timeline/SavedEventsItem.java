/*
 * Holds one day's group of saved events for the trip timeline, along with the price-update state
 * for those events. The event list, editor flag and day timestamp are fixed at construction. The
 * expanded flag and the price status/responses pair can change later through their setters.
 */
package com.pelratra.android.trips.details.timeline;

import com.pelratra.android.streamingsearch.model.StreamingPollResponse;
import com.pelratra.android.trips.details.TripTimelineAdapter;
import com.pelratra.android.trips.models.details.events.EventDetails;

import java.util.List;
import java.util.Map;

public class SavedEventsItem extends TransitEventItem {

    private final List<EventDetails> savedEvents;
    /**
     * Replaced together with priceUpdateStatus by setPriceUpdate, so the two fields describe the
     * same update.
     */
    private Map<Integer, StreamingPollResponse> priceUpdateResponses;
    private final boolean isEditor;
    private boolean expanded;
    private final long dateTimestamp;
    private TripTimelineAdapter.PriceUpdateStatus priceUpdateStatus;

    public SavedEventsItem(List<EventDetails> savedEvents, Map<Integer, StreamingPollResponse> priceUpdateResponses,
                           TripTimelineAdapter.PriceUpdateStatus priceUpdateStatus, boolean isEditor, long dateTimestamp) {
        // The list reference is stored as passed, so later changes the caller makes to that list
        // show through getSavedEvents.
        this.savedEvents = savedEvents;
        this.priceUpdateResponses = priceUpdateResponses;
        this.priceUpdateStatus = priceUpdateStatus;
        this.isEditor = isEditor;
        this.dateTimestamp = dateTimestamp;
        // Every new item starts expanded; only setExpanded changes it afterwards.
        expanded = true;
    }

    public long getDateTimestamp() {
        return dateTimestamp;
    }

    public Map<Integer, StreamingPollResponse> getPriceUpdateResponses() {
        return priceUpdateResponses;
    }

    public TripTimelineAdapter.PriceUpdateStatus getPriceUpdateStatus() {
        return priceUpdateStatus;
    }

    public List<EventDetails> getSavedEvents() {
        return savedEvents;
    }

    public boolean isEditor() {
        return isEditor;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * Replaces both price fields in one call so the status and its responses stay in step; neither
     * argument is checked for null.
     */
    public void setPriceUpdate(TripTimelineAdapter.PriceUpdateStatus priceUpdateStatus, Map<Integer, StreamingPollResponse> priceUpdateResponses) {
        this.priceUpdateStatus = priceUpdateStatus;
        this.priceUpdateResponses = priceUpdateResponses;
    }
}
