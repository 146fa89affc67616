/*
 * The sending states of a queued message, with attachment and acknowledgement failures kept apart
 * from the general ERROR.
 */
package com.pelratra.android.kayakhotels.chat2

enum class QueuedMessageStatus {
    QUEUED,
    SENDING,
    SENT,
    ATTACHMENTS_SENDING,
    ATTACHMENTS_ERROR,
    ERROR,
    ACKNOWLEDGEMENT_ERROR,
    ACKNOWLEDGED,
}
