/*
 * Carries one saved trip event through the watchlist together with the trip it came from and the
 * progress of its price update. The trip id, trip name, event and editor flag are fixed at
 * construction. The update state and the poll response are the only mutable fields, and they
 * change through their setters while an update runs. The wrapper is Parcelable: writeToParcel and
 * the private Parcel constructor handle the same six fields in the same order.
 */
package com.pelratra.android.pricealerts;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.streamingsearch.model.StreamingPollResponse;
import com.pelratra.android.trips.models.details.events.EventDetails;

/**
 * A saved event of one of the user's trips, as the watchlist shows it: the event, the trip it
 * belongs to, and the state of its latest price update with the poll response that brought it.
 */
public class SavedEventWrapper<EVENT extends EventDetails> implements Parcelable {

    /**
     * A new wrapper starts at NONE. The other three states are set through setPriceUpdateState.
     */
    public enum PriceUpdateState {
        NONE,
        UPDATING,
        UPDATED,
        UPDATED_WITH_NO_DATA
    }

    private final String encodedTripId;
    private final String tripName;
    private final EVENT event;
    private final boolean editor;
    private PriceUpdateState priceUpdateState = PriceUpdateState.NONE;
    /**
     * Null until setPollResponse is called. writeParcelable and readParcelable carry a null value
     * through a parcel unchanged.
     */
    private StreamingPollResponse pollResponse;

    public SavedEventWrapper(String encodedTripId, String tripName, EVENT event, boolean editor) {
        this.encodedTripId = encodedTripId;
        this.tripName = tripName;
        this.event = event;
        this.editor = editor;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so swapping any two would
     * misread every later field. The cast to EVENT is unchecked: the event comes back as whatever
     * EventDetails subclass was written.
     */
    @SuppressWarnings("unchecked")
    private SavedEventWrapper(Parcel in) {
        encodedTripId = in.readString();
        tripName = in.readString();
        event = (EVENT) in.readParcelable(EventDetails.class.getClassLoader());
        editor = ParcelUtils.readBoolean(in);
        priceUpdateState = ParcelUtils.readEnum(in, PriceUpdateState.class);
        pollResponse = in.readParcelable(StreamingPollResponse.class.getClassLoader());
    }

    public String getEncodedTripId() {
        return encodedTripId;
    }

    public String getTripName() {
        return tripName;
    }

    public EVENT getEvent() {
        return event;
    }

    public boolean isEditor() {
        return editor;
    }

    public boolean isExpired() {
        return event.isExpired();
    }

    /**
     * Either flag of the event is enough, so an event that is booked but not yet expired also
     * counts.
     */
    public boolean isExpiredOrBooked() {
        return event.isExpired() || event.isBooked();
    }

    public PriceUpdateState getPriceUpdateState() {
        return priceUpdateState;
    }

    public void setPriceUpdateState(PriceUpdateState priceUpdateState) {
        this.priceUpdateState = priceUpdateState;
    }

    public StreamingPollResponse getPollResponse() {
        return pollResponse;
    }

    public void setPollResponse(StreamingPollResponse pollResponse) {
        this.pollResponse = pollResponse;
    }

    /**
     * The search results of the latest price update, null until one arrives.
     */
    public StreamingPollResponse getResponse() {
        return pollResponse;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(encodedTripId);
        dest.writeString(tripName);
        dest.writeParcelable(event, flags);
        ParcelUtils.writeBoolean(dest, editor);
        ParcelUtils.writeEnum(dest, priceUpdateState);
        dest.writeParcelable(pollResponse, flags);
    }

    /**
     * Creates wrappers with a wildcard type, because the parcel does not record EVENT. A wrapper
     * read from a parcel has no event type known beyond EventDetails.
     */
    public static final Creator<SavedEventWrapper<?>> CREATOR = new Creator<SavedEventWrapper<?>>() {
        @Override
        public SavedEventWrapper<?> createFromParcel(Parcel source) {
            return new SavedEventWrapper<>(source);
        }

        @Override
        public SavedEventWrapper<?>[] newArray(int size) {
            return new SavedEventWrapper<?>[size];
        }
    };
}
