package com.pelratra.android.trips.common;

/**
 * A screen that opens the provider's page to manage a booking.
 */
public interface OnManageBookingButtonListener {

    void onManageBookingButtonPressed(String url, String providerCode);
}
