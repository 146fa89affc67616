/*
 * Carries the display data for one trip event card and builds it through the self-typed
 * BuildableTimelineItemBuilder. Setters store one value each and return getThis(), so a chain
 * keeps the concrete builder type. build() passes the builder to the protected constructor, which
 * copies all 17 fields into final fields. Besides those fields, an item inherits the sticky header
 * from TransitEventItem, which stays settable after build. The receipt button handler is the one
 * value converted on the way in: an ImageErrorAction becomes a View.OnClickListener.
 */
package com.pelratra.android.trips.details.timeline;

import android.view.View;

import com.pelratra.android.core.functions.ImageErrorAction;
import com.pelratra.android.trips.models.details.events.EventFragment;
import com.pelratra.android.trips.models.details.events.Place;
import com.pelratra.android.trips.models.details.events.ProcessingState;

/**
 * Timeline card of one trip event fragment: its texts, the place and phone of the event, the
 * booking receipt and the tap handlers. Items are immutable and made through a builder.
 */
public class TripEventItem extends TransitEventItem {

    /**
     * Self-typed builder: T is the concrete builder, so the setters inherited by a subclass
     * builder return that subclass and its own setters stay callable in the chain.
     */
    public static class BuildableTimelineItemBuilder<T extends BuildableTimelineItemBuilder<T>> {
        /**
         * Unset fields keep Java defaults: 0 for the id, false for isViewOnly, and null for every
         * other field, both listeners included.
         */
        private int tripEventId;
        private CharSequence eventTitle;
        private CharSequence eventSubTitle;
        private CharSequence eventAction;
        private CharSequence eventStatus;
        private CharSequence eventFormattedTime;
        private String arrivalLabel;
        private String confirmationNumber;
        private ProcessingState processingState;
        private EventFragment eventFragment;
        private Place eventPlace;
        private String eventPlacePhoneNumber;
        private String eventBookingReceipt;
        private String bookingMerchantName;
        private boolean isViewOnly;
        private View.OnClickListener clickListener;
        private View.OnClickListener bookingReceiptButtonClickListener;

        /**
         * Setter names do not always match their fields: eventId stores tripEventId, which is read
         * back through getTripEventId(). A second call replaces the earlier value.
         */
        public T eventId(int tripEventId) {
            this.tripEventId = tripEventId;
            return getThis();
        }

        public T eventTitle(CharSequence eventTitle) {
            this.eventTitle = eventTitle;
            return getThis();
        }

        public T eventSubTitle(CharSequence eventSubTitle) {
            this.eventSubTitle = eventSubTitle;
            return getThis();
        }

        public T eventAction(CharSequence eventAction) {
            this.eventAction = eventAction;
            return getThis();
        }

        public T eventStatus(CharSequence eventStatus) {
            this.eventStatus = eventStatus;
            return getThis();
        }

        public T eventFormattedTime(CharSequence eventFormattedTime) {
            this.eventFormattedTime = eventFormattedTime;
            return getThis();
        }

        public T arrivalLabel(String arrivalLabel) {
            this.arrivalLabel = arrivalLabel;
            return getThis();
        }

        public T confirmationNumber(String confirmationNumber) {
            this.confirmationNumber = confirmationNumber;
            return getThis();
        }

        public T processingState(ProcessingState processingState) {
            this.processingState = processingState;
            return getThis();
        }

        public T eventFragment(EventFragment eventFragment) {
            this.eventFragment = eventFragment;
            return getThis();
        }

        public T eventPlace(Place eventPlace) {
            this.eventPlace = eventPlace;
            return getThis();
        }

        public T eventPlacePhoneNumber(String eventPlacePhoneNumber) {
            this.eventPlacePhoneNumber = eventPlacePhoneNumber;
            return getThis();
        }

        public T eventBookingReceipt(String eventBookingReceipt) {
            this.eventBookingReceipt = eventBookingReceipt;
            return getThis();
        }

        public T bookingMerchantName(String bookingMerchantName) {
            this.bookingMerchantName = bookingMerchantName;
            return getThis();
        }

        /**
         * Takes the same name as the item's accessor; here it sets the flag and returns the
         * builder for chaining.
         */
        public T isViewOnly(boolean isViewOnly) {
            this.isViewOnly = isViewOnly;
            return getThis();
        }

        public T clickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
            return getThis();
        }

        /**
         * A null action leaves the receipt button without a handler.
         */
        public T bookingReceiptButtonClickListener(ImageErrorAction<View> bookingReceiptAction) {
            // The method reference binds the given action object now and forwards each click, with
            // the clicked View, to its call method. The null check comes first because binding a
            // method reference on null throws NullPointerException as soon as the reference is
            // created.
            this.bookingReceiptButtonClickListener = bookingReceiptAction == null ? null : bookingReceiptAction::call;
            return getThis();
        }

        /**
         * Each call creates a new item from the builder's current state.
         */
        public TripEventItem build() {
            // The declared return type is TripEventItem, so even on a subclass builder this call
            // yields a plain TripEventItem unless that builder overrides build.
            return new TripEventItem(this);
        }

        /**
         * The suppression covers only the cast in getThis: with T bound to
         * BuildableTimelineItemBuilder<T>, the compiler cannot prove that this is a T.
         */
        @SuppressWarnings("unchecked")
        protected T getThis() {
            // Unchecked cast. It holds only while every subclass declares itself as its own T.
            return (T) this;
        }
    }

    /**
     * Final fields are set once in the constructor. The objects they point to, such as the
     * CharSequence texts, the listeners and the event fragment, are shared with the builder, not
     * copied.
     */
    private final int tripEventId;
    private final CharSequence eventTitle;
    private final CharSequence eventSubTitle;
    private final CharSequence eventAction;
    private final CharSequence eventStatus;
    private final CharSequence eventFormattedTime;
    private final String arrivalLabel;
    private final String confirmationNumber;
    private final ProcessingState processingState;
    private final EventFragment eventFragment;
    private final Place eventPlace;
    private final String eventPlacePhoneNumber;
    private final String eventBookingReceipt;
    private final String bookingMerchantName;
    private final boolean isViewOnly;
    private final View.OnClickListener clickListener;
    private final View.OnClickListener bookingReceiptButtonClickListener;

    /**
     * Takes the raw builder type so any builder subclass can produce this item.
     */
    protected TripEventItem(BuildableTimelineItemBuilder builder) {
        // Reads the builder's private fields directly, which Java allows because the builder is
        // nested in this class. The raw parameter type means the builder's generic T plays no part
        // here.
        tripEventId = builder.tripEventId;
        eventTitle = builder.eventTitle;
        eventSubTitle = builder.eventSubTitle;
        eventAction = builder.eventAction;
        eventStatus = builder.eventStatus;
        eventFormattedTime = builder.eventFormattedTime;
        arrivalLabel = builder.arrivalLabel;
        confirmationNumber = builder.confirmationNumber;
        processingState = builder.processingState;
        eventFragment = builder.eventFragment;
        eventPlace = builder.eventPlace;
        eventPlacePhoneNumber = builder.eventPlacePhoneNumber;
        eventBookingReceipt = builder.eventBookingReceipt;
        bookingMerchantName = builder.bookingMerchantName;
        isViewOnly = builder.isViewOnly;
        // Both listeners are stored as given, so a null from the builder leaves the item without
        // that handler.
        clickListener = builder.clickListener;
        bookingReceiptButtonClickListener = builder.bookingReceiptButtonClickListener;
    }

    public int getTripEventId() {
        return tripEventId;
    }

    public CharSequence getEventTitle() {
        return eventTitle;
    }

    public CharSequence getEventSubTitle() {
        return eventSubTitle;
    }

    public CharSequence getEventAction() {
        return eventAction;
    }

    public CharSequence getEventStatus() {
        return eventStatus;
    }

    public CharSequence getEventFormattedTime() {
        return eventFormattedTime;
    }

    public String getArrivalLabel() {
        return arrivalLabel;
    }

    public String getConfirmationNumber() {
        return confirmationNumber;
    }

    public ProcessingState getProcessingState() {
        return processingState;
    }

    public EventFragment getEventFragment() {
        return eventFragment;
    }

    public Place getEventPlace() {
        return eventPlace;
    }

    public String getEventPlacePhoneNumber() {
        return eventPlacePhoneNumber;
    }

    public String getEventBookingReceipt() {
        return eventBookingReceipt;
    }

    public String getBookingMerchantName() {
        return bookingMerchantName;
    }

    public boolean isViewOnly() {
        return isViewOnly;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    /**
     * Returns the listener adapted in the builder, not the original ImageErrorAction, or null when
     * no action was given.
     */
    public View.OnClickListener getBookingReceiptButtonClickListener() {
        return bookingReceiptButtonClickListener;
    }
}
