/*
 * Gson model of a message's content, holding optional text and an optional attachment list.
 */
package com.pelratra.android.kayakhotels.chat.model

import com.google.gson.annotations.SerializedName

data class ChatBody(
    @SerializedName("text") val text: String? = null,
    @SerializedName("attachments") val attachments: List<ChatAttachment>? = emptyList()
)
