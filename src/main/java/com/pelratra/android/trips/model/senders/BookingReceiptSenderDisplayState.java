package com.pelratra.android.trips.model.senders;

import androidx.annotation.StringRes;

import com.pelratra.android.swoodoo.R;

/**
 * The label shown for each state of an address allowed to send bookings to the trips inbox. The
 * constants carry the names of BookingReceiptSenderState.
 */
public enum BookingReceiptSenderDisplayState {
    PENDING(R.string.TRIPS_BOOKING_RECEIPT_SENDER_STATE_PENDING),
    ACTIVE(R.string.TRIPS_BOOKING_RECEIPT_SENDER_STATE_ACTIVE);

    @StringRes
    private final int nameResId;

    BookingReceiptSenderDisplayState(@StringRes int nameResId) {
        this.nameResId = nameResId;
    }

    @StringRes
    public int getNameResId() {
        return nameResId;
    }
}
