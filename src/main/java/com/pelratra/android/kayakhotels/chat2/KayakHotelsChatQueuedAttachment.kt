/*
 * An outgoing attachment held locally by uri. Its mutable mimeType, url and status record upload
 * progress.
 */
package com.pelratra.android.kayakhotels.chat2

data class QueuedAttachment(
    val id: Long = 0,
    val queuedMessageBodyId: Long = 0,
    var mimeType: String = "",
    val uri: String = "",
    var url: String? = null,
    var status: QueuedAttachmentStatus = QueuedAttachmentStatus.QUEUED
)
