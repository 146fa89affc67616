/*
 * Rx mapping function that unwraps a ChatResponse into its chatMessages list after fetchMessages.
 */
package com.pelratra.android.kayakhotels.chat.data

import com.pelratra.android.kayakhotels.chat.model.ChatMessage
import com.pelratra.android.kayakhotels.chat.model.ChatResponse
import io.reactivex.rxjava3.functions.Function

internal object ChatMessagesMapper : Function<ChatResponse, List<ChatMessage>> {
    override fun apply(response: ChatResponse) = response.chatMessages
}
