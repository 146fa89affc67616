/*
 * Gson model of one chat message, combining body and author, with its three date fields parsed
 * through TimestampTypeAdapter rather than Gson's default handling.
 */
package com.pelratra.android.kayakhotels.chat.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.pelratra.android.kayakhotels.chat.timestamp.TimestampTypeAdapter
import java.time.ZonedDateTime

/**
 * When built without a timestamp, the message takes the current time; startDate and endDate stay
 * null unless given.
 */
data class ChatMessage(
    @SerializedName("chatId") val chatId: String = "",
    @SerializedName("message") val message: ChatBody = ChatBody(),
    @SerializedName("author") val author: ChatAuthor = ChatAuthor(),
    @SerializedName("timestamp")
    @JsonAdapter(TimestampTypeAdapter::class)
    val timestamp: ZonedDateTime = ZonedDateTime.now(),
    @SerializedName("eventId") val eventId: String? = null,
    @SerializedName("startDate")
    @JsonAdapter(TimestampTypeAdapter::class)
    val startDate: ZonedDateTime? = null,
    @SerializedName("endDate")
    @JsonAdapter(TimestampTypeAdapter::class)
    val endDate: ZonedDateTime? = null
)
