package com.pelratra.android.trips.models.details.receipts

import com.google.gson.annotations.SerializedName

/**
 * What a receipts archive holds: the booking emails found for an event, with their attachments.
 */
data class BookingReceiptsMetadata(
    @SerializedName("emails")
    val emails: List<BookingEmail> = emptyList()
)
