package com.pelratra.android.trips.models.details.receipts

/**
 * The stored receipts of one booked event: the metadata JSON of the receipts archive downloaded
 * for it.
 */
data class BookingReceipt(val eventId: Int, val metadata: String)
