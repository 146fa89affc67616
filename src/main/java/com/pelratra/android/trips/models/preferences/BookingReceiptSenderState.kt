package com.pelratra.android.trips.models.preferences

/**
 * Whether the trips inbox accepts bookings from a sender address yet: once the owner of the
 * address confirmed it, it is active.
 */
enum class BookingReceiptSenderState {
    PENDING,
    ACTIVE
}
