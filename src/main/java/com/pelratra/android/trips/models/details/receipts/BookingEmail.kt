package com.pelratra.android.trips.models.details.receipts

import com.google.gson.annotations.SerializedName

/**
 * A booking email found for an event: who sent it, when, its subject, the files it is stored as
 * (HTML, plain text...) and its attachments.
 */
data class BookingEmail(
    @SerializedName("from")
    val from: String? = null,
    @SerializedName("subject")
    val subject: String? = null,
    @SerializedName("receivedTimestamp")
    val receivedTimestamp: Long = 0,
    @SerializedName("representations")
    val representations: List<BookingAttachment> = emptyList(),
    @SerializedName("attachments")
    val attachments: List<BookingAttachment> = emptyList()
) {

    /**
     * The attachments, PDFs first, then by name.
     */
    val sortedAttachments: List<BookingAttachment>
        get() = attachments.sortedWith(compareBy<BookingAttachment> { !it.isPdf }.thenBy { it.displayName ?: it.fileName })
}
