/*
 * Gson model of one chat attachment; the JSON key contentType fills mimeType.
 */
package com.pelratra.android.kayakhotels.chat.model

import com.google.gson.annotations.SerializedName

data class ChatAttachment(
    @SerializedName("url") val url: String = "",
    @SerializedName("contentType") val mimeType: String = ""
)
