/*
 * Declares the chat data operations, keyed by trip event id: reading messages, suggestions and the
 * place name, queueing, sending or dropping outgoing messages, and checking unread state and
 * whether sending is allowed. Reads come back as RxJava Single or Maybe, and a few of them wrap
 * LiveData so callers can keep observing later changes.
 */
package com.pelratra.android.kayakhotels.chat2

import androidx.lifecycle.LiveData
import com.pelratra.android.kayakhotels.chat.model.SuggestedMessage
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.Maybe

interface ChatRepository {

    /**
     * Items are typed as ChatItem, so the list can hold both ChatMessage and QueuedMessage
     * entries.
     */
    fun loadMessages(eventId: String): Single<LiveData<List<ChatItem>>>

    fun loadSuggestedMessages(eventId: String?): Single<List<SuggestedMessage>>

    fun loadEventPlaceName(tripEventId: String): Maybe<String>

    fun refreshEventMessagesFromServer(tripEventId: String)

    fun markTripEventsMessagesAsRead(ids: List<String>)

    fun addMessageToQueue(message: QueuedMessage)

    /**
     * Queued messages are addressed by their local Long id, not by the string messageId.
     */
    fun sendQueuedMessage(queuedMessageId: Long)

    fun dropQueuedMessage(queuedMessageId: Long)

    fun isThereUnreadChatMessages(): Single<Boolean>

    fun isMessageSendingWindowOpen(tripEventId: String): Single<Boolean>

    fun getUnreadChatMessagesInfo(tripEventId: String): Single<LiveData<Pair<Int, ChatMessage?>>>

    fun updateChatPing(tripEventId: String?)

    fun isChatAliveForTripEventId(tripEventId: String): Boolean

    fun kayakHotelsChatMessageSilentNotification(eventId: String, isSuccessful: Boolean?, messageId: String?)
}
