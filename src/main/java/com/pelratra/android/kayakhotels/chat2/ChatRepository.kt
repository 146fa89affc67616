package com.pelratra.android.kayakhotels.chat2

import androidx.lifecycle.LiveData
import com.pelratra.android.kayakhotels.chat.model.SuggestedMessage
import j.b.m.b.b0
import j.b.m.b.l_2

interface ChatRepository {

    fun loadMessages(eventId: String): b0<LiveData<List<ChatItem>>>

    fun loadSuggestedMessages(eventId: String): b0<List<SuggestedMessage>>

    fun loadEventPlaceName(tripEventId: String): l_2<String>

    fun refreshEventMessagesFromServer(tripEventId: String)

    fun markTripEventsMessagesAsRead(ids: List<String>)

    fun addMessageToQueue(message: KayakHotelsChatQueuedMessage)

    /**
     * Queued messages are addressed by their Long local id, not the String messageId.
     */
    fun sendQueuedMessage(queuedMessageId: Long)

    fun dropQueuedMessage(queuedMessageId: Long)

    fun isThereUnreadChatMessages(): b0<Boolean>

    fun isMessageSendingWindowOpen(tripEventId: String): b0<Boolean>

    fun getUnreadChatMessagesInfo(tripEventId: String): b0<LiveData<Pair<Int, KayakHotelsChatMessage>>>

    fun updateChatPing(tripEventId: String)

    /**
     * Returns a plain Boolean right away, unlike the other checks here.
     */
    fun isChatAliveForTripEventId(tripEventId: String): Boolean

    /**
     * isSuccessful is nullable, so callers may pass no outcome.
     */
    fun kayakHotelsChatMessageSilentNotification(eventId: String, isSuccessful: Boolean?, messageId: String)
}
