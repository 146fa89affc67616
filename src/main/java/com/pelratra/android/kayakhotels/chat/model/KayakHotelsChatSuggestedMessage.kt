/*
 * Gson model of a suggested reply, pairing a label string with a message string.
 */
package com.pelratra.android.kayakhotels.chat.model

import com.google.gson.annotations.SerializedName

data class SuggestedMessage(
    @SerializedName("label") val label: String = "",
    @SerializedName("message") val message: String = ""
)
