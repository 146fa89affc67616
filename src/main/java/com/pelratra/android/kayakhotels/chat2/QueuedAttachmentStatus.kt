/*
 * The upload states of a queued attachment, which starts at QUEUED by default.
 */
package com.pelratra.android.kayakhotels.chat2

enum class QueuedAttachmentStatus {
    QUEUED, SENDING, SENT, ERROR
}
