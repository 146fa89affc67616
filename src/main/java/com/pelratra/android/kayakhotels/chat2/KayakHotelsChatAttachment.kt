/*
 * An attachment on a delivered message, linked to it through the messageBodyId string.
 */
package com.pelratra.android.kayakhotels.chat2

data class ChatAttachment(
    val id: Long = 0,
    val messageBodyId: String = "",
    val mimeType: String = "",
    val url: String = "",
)
