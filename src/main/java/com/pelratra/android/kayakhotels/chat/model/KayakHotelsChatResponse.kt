/*
 * Gson wrapper that reads the chatMessages array into a list.
 */
package com.pelratra.android.kayakhotels.chat.model

import com.google.gson.annotations.SerializedName

data class ChatResponse(
    @SerializedName("chatMessages") val chatMessages: List<ChatMessage> = emptyList()
)
