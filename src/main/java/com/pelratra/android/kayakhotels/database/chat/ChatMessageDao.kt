/*
 * Room DAO for the chat cache, covering received messages, the outgoing queue, their attachments,
 * read state and acknowledgement status. The open @Transaction methods loop over the generated
 * queries so that each batch commits or rolls back as a whole. Messages are tied to trips through
 * chat_events, where eventId equals the message id.
 */
package com.pelratra.android.kayakhotels.database.chat

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.pelratra.android.kayakhotels.chat2.ChatAttachment
import com.pelratra.android.kayakhotels.chat2.ChatMessage
import com.pelratra.android.kayakhotels.chat2.ChatMessageBody
import com.pelratra.android.kayakhotels.chat2.QueuedAttachment
import com.pelratra.android.kayakhotels.chat2.QueuedMessage
import com.pelratra.android.kayakhotels.chat2.QueuedMessageBody

@Dao
internal abstract class ChatMessageDao {

    /**
     * Each body is inserted first so that its generated row id can be copied onto its attachments.
     * For example, a body stored as row 7 gives every one of its attachments queuedMessageBodyId
     * 7. An empty list does nothing.
     */
    @Transaction
    open fun insertChatQueuedMessages(queuedMessages: List<QueuedMessage>) {
        for ((body, attachments) in queuedMessages) {
            val queuedMessageBodyId = insertChatQueuedMessageBody(body)
            insertChatQueuedAttachments(attachments
                    .map { it.copy(queuedMessageBodyId = queuedMessageBodyId) })
        }
    }

    @Transaction
    open fun deleteChatQueuedMessages(messageIds: List<String>) {
        for (messageId in messageIds) {
            deleteChatQueuedMessage(messageId)
        }
    }

    /**
     * Attachments are keyed by the body's messageId rather than a row id, and REPLACE lets a
     * repeated message overwrite its body.
     */
    @Transaction
    open fun insertChatMessage(message: ChatMessage) {
        insertChatMessageBody(message.body)
        insertChatAttachments(message.attachments
                .map { it.copy(messageBodyId = message.body.messageId) })
    }

    /**
     * Runs one update per id inside one transaction; ids with no matching row change nothing.
     */
    @Transaction
    open fun markMessagesAsRead(ids: List<String>) {
        for (id in ids) {
            updateChatMessageBodyReadState(id)
        }
    }

    /**
     * Empties all four tables in one transaction, clearing the attachment tables before the
     * message tables, so observers never see a half-cleared cache.
     */
    @Transaction
    open fun clearDatabase() {
        clearQueuedAttachments()
        clearQueuedMessages()
        clearAttachments()
        clearMessages()
    }

    /**
     * These lookups return null when nothing matches; the next queued message is the one with the
     * lowest id.
     */
    @Query("Select * from chat_queued_messages where id = :id")
    abstract fun getQueuedMessage(id: Long): QueuedMessage?

    @Query("Select * from chat_queued_messages order by id asc limit 1")
    abstract fun getNextQueuedMessage(): QueuedMessage?

    @Query("Delete from chat_queued_messages where id = :id")
    abstract fun deleteQueuedMessageById(id: Long)

    /**
     * Newest first; the left join keeps messages that have no attachments, and the returned
     * LiveData re-emits whenever these tables change.
     */
    @Query("Select * from chat_messages inner join chat_events ON " +
            " chat_messages.id = chat_events.eventId " +
            "left join chat_attachments on " +
            "chat_messages.id = chat_attachments.messageId where tripEventId in(:tripEventIds) AND [type] = 'ChatMessage' order by createdAt desc")
    abstract fun getChatMessagesForTripEvents(tripEventIds: List<String>): LiveData<List<ChatMessage>>

    /**
     * Runs the same join for the outgoing queue, oldest first by clientCreateTime.
     */
    @Query("Select * from chat_queued_messages inner join chat_events ON " +
            " chat_queued_messages.id = chat_events.eventId " +
            "left join chat_queued_attachments on " +
            "chat_queued_messages.id = chat_queued_attachments.queuedMessageId where tripEventId in (:tripEventIds) AND [type] = 'ChatMessage' order by clientCreateTime asc")
    abstract fun getChatMessagesQueueForTripEvents(tripEventIds: List<String>): LiveData<List<QueuedMessage>>

    /**
     * Returns only unread USER messages, oldest first; 'USER' must match the enum name stored by
     * ChatAuthorTypeConverters.
     */
    @Query("SELECT chat_messages.* FROM chat_messages " +
            "INNER JOIN chat_events on chat_messages.id = chat_events.eventId " +
            "left join chat_attachments on chat_messages.id = chat_attachments.messageId " +
            "where tripEventId in (:tripEventIds) AND " +
            "read = 0 AND " +
            "authorType = 'USER' AND " +
            "chat_events.[type] = 'ChatMessage' " +
            "order by createdAt")
    abstract fun getLatestUnreadChatMessages(tripEventIds: List<String>): LiveData<List<ChatMessage>>

    /**
     * Counts across all trips without a trip filter; because it is synchronous, Room rejects the
     * call on the main thread by default.
     */
    @Query("SELECT COUNT(*) FROM chat_messages " +
            "WHERE read = 0 AND " +
            "authorType = 'USER'")
    abstract fun countUnreadChatMessages(): Long

    /**
     * Returns the createdAt value of the newest cached message for the given trip events, or null
     * when there is none.
     */
    @Query("SELECT createdAt FROM chat_messages " +
            "INNER JOIN chat_events on chat_messages.id = chat_events.eventId " +
            "WHERE tripEventId in(:tripEventIds) " +
            "order by createdAt desc limit 1")
    abstract fun getLastCachedMessageId(tripEventIds: List<String>): String?

    @Query("Update chat_queued_messages set status = 'ACKNOWLEDGED', messageId = :messageId where id = :eventId")
    abstract fun updateQueuedMessageToAcknowledged(eventId: String, messageId: String)

    /**
     * Like the acknowledged update above, this sets the status and stores the server messageId on
     * the queue row whose id matches.
     */
    @Query("Update chat_queued_messages set status = 'ACKNOWLEDGMENTERROR', messageId = :messageId where id = :eventId")
    abstract fun updateQueuedMessageToAcknowledgmentError(eventId: String, messageId: String)

    @Query("Delete from chat_queued_messages where id = :messageId")
    abstract fun deleteChatQueuedMessage(messageId: String)

    /**
     * REPLACE deletes any conflicting row before inserting, so only the latest copy of a message
     * is kept.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertChatMessageBody(body: ChatMessageBody)

    @Query("Update chat_messages set read = 1 where id = :messageId")
    abstract fun updateChatMessageBodyReadState(messageId: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertChatAttachments(attachments: List<ChatAttachment>)

    /**
     * Returns the new row id, which insertChatQueuedMessages copies onto that body's attachments.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertChatQueuedMessageBody(body: QueuedMessageBody): Long

    /**
     * Updates rows matched by primary key and skips entities that have no existing row.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract fun updateChatQueuedMessageBody(body: QueuedMessageBody)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertChatQueuedAttachments(attachments: List<QueuedAttachment>)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract fun updateChatQueuedAttachments(attachments: List<QueuedAttachment>)

    @Query("DELETE FROM chat_queued_attachments")
    abstract fun clearQueuedAttachments()

    @Query("DELETE FROM chat_queued_messages")
    abstract fun clearQueuedMessages()

    @Query("DELETE FROM chat_messages")
    abstract fun clearMessages()

    @Query("DELETE FROM chat_attachments")
    abstract fun clearAttachments()
}
