/*
 * Gson model of one file stored with a booking email, with a PDF test used when sorting.
 */
package com.pelratra.android.trips.models.details.receipts

import com.google.gson.annotations.SerializedName

/**
 * A file of a booking email in the receipts archive.
 */
data class BookingAttachment(
    @SerializedName("fileName")
    val fileName: String? = null,
    @SerializedName("displayName")
    val displayName: String? = null,
    @SerializedName("mimeType")
    val mimeType: String? = null
) {

    /**
     * True for the exact PDF MIME type, or else for a name ending in .pdf in any case, such as
     * Ticket.PDF; a null name does not count.
     */
    val isPdf: Boolean
        get() = mimeType == PDF_MIME_TYPE || fileName?.endsWith(PDF_EXTENSION, ignoreCase = true) == true

    companion object {
        private const val PDF_MIME_TYPE = "application/pdf"
        private const val PDF_EXTENSION = ".pdf"
    }
}
