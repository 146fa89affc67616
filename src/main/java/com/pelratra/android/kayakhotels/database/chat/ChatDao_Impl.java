/*
 * Stores and reads chat data in a Room database across four tables: received messages
 * (chatMessages) with their attachments, and outgoing messages waiting to be sent
 * (chatMessagesSendQueue) with their queued attachments. Every write goes through an insertion
 * adapter, update adapter or shared statement built once in the constructor, and runs inside its
 * own transaction. The composite operations inherited from ChatMessageDao are wrapped so that all
 * their steps commit or roll back together. Reads of messages with attachments walk one cursor
 * twice: the first pass collects each row's key, then the child rows are loaded with an IN query
 * of at most 999 keys at a time, and the second pass builds each message with its list. List
 * queries return LiveData that reruns when either table changes, while single lookups run at once
 * and return null when no row matches.
 */
package com.pelratra.android.kayakhotels.database.chat;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelratra.android.kayakhotels.chat.timestamp.TimestampFormats;
import com.pelratra.android.kayakhotels.chat2.ChatAttachment;
import com.pelratra.android.kayakhotels.chat2.ChatAuthor;
import com.pelratra.android.kayakhotels.chat2.ChatMessage;
import com.pelratra.android.kayakhotels.chat2.ChatMessageBody;
import com.pelratra.android.kayakhotels.chat2.QueuedAttachment;
import com.pelratra.android.kayakhotels.chat2.QueuedAttachmentStatus;
import com.pelratra.android.kayakhotels.chat2.QueuedMessage;
import com.pelratra.android.kayakhotels.chat2.QueuedMessageBody;
import com.pelratra.android.kayakhotels.chat2.QueuedMessageStatus;
import com.pelratra.android.kayakhotels.chat.model.ChatAuthorType;

import java.time.ZonedDateTime;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Implements the queries declared by ChatMessageDao against one database. Its inherited composite
 * methods are overridden only to add a surrounding transaction.
 */
public final class ChatDao_Impl extends ChatMessageDao {
    /**
     * Database that every statement, transaction and LiveData invalidation tracker in this class
     * comes from.
     */
    private final RoomDatabase __db;
    /**
     * Entity adapters are created once in the constructor and reused on every call. Each one maps
     * its entity's getters to numbered bind positions in a fixed SQL string, so the positions in
     * bind must follow the column order in createQuery.
     */
    private final EntityInsertionAdapter<ChatMessageBody> __insertionAdapterOfKayakHotelsChatMessageBody;
    private final EntityInsertionAdapter<ChatAttachment> __insertionAdapterOfKayakHotelsChatAttachment;
    private final EntityInsertionAdapter<QueuedMessageBody> __insertionAdapterOfKayakHotelsChatQueuedMessageBody;
    private final EntityInsertionAdapter<QueuedAttachment> __insertionAdapterOfKayakHotelsChatQueuedAttachment;
    private final EntityDeletionOrUpdateAdapter<QueuedMessageBody> __updateAdapterOfKayakHotelsChatQueuedMessageBody;
    private final EntityDeletionOrUpdateAdapter<QueuedAttachment> __updateAdapterOfKayakHotelsChatQueuedAttachment;
    /**
     * Each shared statement holds one compiled SQL string. A method takes it with acquire, binds
     * its arguments, executes it and hands it back with release in a finally block, so that the
     * next caller can reuse it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteChatQueuedMessage;
    private final SharedSQLiteStatement __preparedStmtOfUpdateChatMessageBodyReadState;
    private final SharedSQLiteStatement __preparedStmtOfClearQueuedAttachments;
    private final SharedSQLiteStatement __preparedStmtOfDeleteQueuedMessageById;
    private final SharedSQLiteStatement __preparedStmtOfClearQueuedMessages;
    private final SharedSQLiteStatement __preparedStmtOfClearAttachments;
    private final SharedSQLiteStatement __preparedStmtOfClearMessages;
    private final SharedSQLiteStatement __preparedStmtOfUpdateQueuedMessageToAcknowledgmentError;
    private final SharedSQLiteStatement __preparedStmtOfUpdateQueuedMessageToAcknowledged;

    /**
     * Only builds the SQL holders; no SQL runs here. Each createQuery string is compiled when its
     * adapter or statement is first used.
     */
    public ChatDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfKayakHotelsChatMessageBody = new EntityInsertionAdapter<ChatMessageBody>(__db) {
            @Override
            public String createQuery() {
                // Columns are listed in the same order as bind positions 1 to 7. messageId is
                // bound directly as a caller-supplied string, with no nullif as in the id-keyed
                // tables. With OR ABORT, a constraint conflict throws, and the surrounding
                // transaction then ends without being marked successful, so it rolls back.
                return "INSERT OR ABORT INTO `chatMessages` (`messageId`,`created_at`,`eventId`,`message`,`messageRead`,`author_name`,`author_type`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ChatMessageBody value) {
                // Each nullable string is routed to bindNull, because the platform's bindString
                // rejects a null value with an exception.
                if (value.getMessageId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getMessageId());
                }
                // The timestamp is stored as text produced by TimestampFormats. Every ORDER BY
                // created_at in this class compares that stored text, not a parsed time.
                final String _tmp = TimestampFormats.fromZonedDateTime(value.getCreatedAt());
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, _tmp);
                }
                if (value.getTripEventId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getTripEventId());
                }
                if (value.getMessageText() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getMessageText());
                }
                // The boolean is stored as 1 or 0. Reads turn it back with a non-zero test, so any
                // non-zero value stored in messageRead counts as read.
                final int _tmp_1 = value.isRead() ? 1 : 0;
                statement.bindLong(5, _tmp_1);
                // The author is flattened into two columns. A null author writes NULL to both, and
                // the read path turns two NULL columns back into a null author. An author whose
                // name is null, and whose type the converter turns into null, is therefore also
                // read back as a null author.
                final ChatAuthor _tmpAuthor = value.getAuthor();
                if (_tmpAuthor != null) {
                    if (_tmpAuthor.getName() == null) {
                        statement.bindNull(6);
                    } else {
                        statement.bindString(6, _tmpAuthor.getName());
                    }
                    final String _tmp_2 = ChatAuthorTypeConverters.fromChatAuthorType(_tmpAuthor.getType());
                    if (_tmp_2 == null) {
                        statement.bindNull(7);
                    } else {
                        statement.bindString(7, _tmp_2);
                    }
                } else {
                    statement.bindNull(6);
                    statement.bindNull(7);
                }
            }
        };
        this.__insertionAdapterOfKayakHotelsChatAttachment = new EntityInsertionAdapter<ChatAttachment>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) stores NULL in place of an id of 0, so an attachment not yet given
                // an id is keyed by the database rather than stored with id 0. For example, id 0
                // is inserted as NULL, while id 5 is stored as 5.
                return "INSERT OR ABORT INTO `attachments` (`id`,`messageBodyId`,`mimeType`,`url`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ChatAttachment value) {
                // The id is a primitive long, so it is always bound; the value 0 is what the
                // nullif above treats as having no id.
                statement.bindLong(1, value.getId());
                // messageBodyId is the link to chatMessages.messageId. The attachment loader
                // matches on it, so an attachment stored with a null or unknown messageBodyId is
                // never returned with any message.
                if (value.getMessageBodyId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getMessageBodyId());
                }
                if (value.getMimeType() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getMimeType());
                }
                if (value.getUrl() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getUrl());
                }
            }
        };
        this.__insertionAdapterOfKayakHotelsChatQueuedMessageBody = new EntityInsertionAdapter<QueuedMessageBody>(__db) {
            @Override
            public String createQuery() {
                // The send queue uses the same nullif(?, 0) id rule. insertChatQueuedMessageBody
                // reads back the row id this insert produced.
                return "INSERT OR ABORT INTO `chatMessagesSendQueue` (`id`,`created_at`,`eventId`,`message`,`messageId`,`status`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, QueuedMessageBody value) {
                statement.bindLong(1, value.getId());
                final String _tmp = TimestampFormats.fromZonedDateTime(value.getCreatedAt());
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, _tmp);
                }
                if (value.getTripEventId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getTripEventId());
                }
                if (value.getMessageText() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getMessageText());
                }
                if (value.getMessageId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getMessageId());
                }
                // The queued message status goes through ChatBodyStatusConverters. The two
                // acknowledgement statements below write literal strings into the same column, so
                // those strings must be ones that ChatBodyStatusConverters.toStatus can read back.
                final String _tmp_1 = ChatBodyStatusConverters.fromStatus(value.getStatus());
                if (_tmp_1 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, _tmp_1);
                }
            }
        };
        this.__insertionAdapterOfKayakHotelsChatQueuedAttachment = new EntityInsertionAdapter<QueuedAttachment>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `queuedAttachments` (`id`,`queuedMessageBodyId`,`mimeType`,`uri`,`url`,`status`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, QueuedAttachment value) {
                statement.bindLong(1, value.getId());
                // queuedMessageBodyId is a primitive long matched against chatMessagesSendQueue.id
                // when queued messages are read. A queued attachment whose body id equals no
                // queued row's id is never returned by these reads.
                statement.bindLong(2, value.getQueuedMessageBodyId());
                if (value.getMimeType() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getMimeType());
                }
                if (value.getUri() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getUri());
                }
                if (value.getUrl() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getUrl());
                }
                // The queued attachment status uses ChatMessageStatusConverters, not the converter
                // used for the queued message body's status.
                final String _tmp = ChatMessageStatusConverters.fromStatus(value.getStatus());
                if (_tmp == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, _tmp);
                }
            }
        };
        this.__updateAdapterOfKayakHotelsChatQueuedMessageBody = new EntityDeletionOrUpdateAdapter<QueuedMessageBody>(__db) {
            @Override
            public String createQuery() {
                // Every column, including id, is rewritten, and the WHERE clause picks the row by
                // the same id bound at position 7, so the key never changes. An entity whose id
                // matches no row updates nothing and raises no error.
                return "UPDATE OR ABORT `chatMessagesSendQueue` SET `id` = ?,`created_at` = ?,`eventId` = ?,`message` = ?,`messageId` = ?,`status` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, QueuedMessageBody value) {
                statement.bindLong(1, value.getId());
                final String _tmp = TimestampFormats.fromZonedDateTime(value.getCreatedAt());
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, _tmp);
                }
                if (value.getTripEventId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getTripEventId());
                }
                if (value.getMessageText() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getMessageText());
                }
                if (value.getMessageId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getMessageId());
                }
                final String _tmp_1 = ChatBodyStatusConverters.fromStatus(value.getStatus());
                if (_tmp_1 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, _tmp_1);
                }
                // Position 7 is the WHERE id; it repeats position 1 so that the row is found and
                // keeps its key.
                statement.bindLong(7, value.getId());
            }
        };
        this.__updateAdapterOfKayakHotelsChatQueuedAttachment = new EntityDeletionOrUpdateAdapter<QueuedAttachment>(__db) {
            @Override
            public String createQuery() {
                // Follows the same full-row rewrite as the queued message update: all six columns
                // are set, and the row is found by its unchanged id.
                return "UPDATE OR ABORT `queuedAttachments` SET `id` = ?,`queuedMessageBodyId` = ?,`mimeType` = ?,`uri` = ?,`url` = ?,`status` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, QueuedAttachment value) {
                statement.bindLong(1, value.getId());
                statement.bindLong(2, value.getQueuedMessageBodyId());
                if (value.getMimeType() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getMimeType());
                }
                if (value.getUri() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getUri());
                }
                if (value.getUrl() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getUrl());
                }
                final String _tmp = ChatMessageStatusConverters.fromStatus(value.getStatus());
                if (_tmp == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, _tmp);
                }
                statement.bindLong(7, value.getId());
            }
        };
        this.__preparedStmtOfDeleteChatQueuedMessage = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes queued rows by their string messageId. A null argument binds NULL, and
                // messageId = NULL is never true in SQL, so nothing is deleted.
                return "DELETE FROM chatMessagesSendQueue WHERE messageId = ?";
            }
        };
        this.__preparedStmtOfUpdateChatMessageBodyReadState = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The messageRead = 0 condition limits the update to unread rows. Calling it for a
                // message that is already read changes no row.
                return "UPDATE chatMessages SET messageRead = 1 WHERE messageId = ? and messageRead = 0";
            }
        };
        this.__preparedStmtOfClearQueuedAttachments = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // This statement and the other clear statements below have no WHERE clause, so
                // each empties its whole table. clearDatabase in the parent class is the composite
                // that wraps such calls in one transaction.
                return "DELETE FROM queuedAttachments";
            }
        };
        this.__preparedStmtOfDeleteQueuedMessageById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Deletes by the numeric key, unlike deleteChatQueuedMessage, which matches the
                // string messageId column.
                return "DELETE FROM chatMessagesSendQueue WHERE id = ?";
            }
        };
        this.__preparedStmtOfClearQueuedMessages = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM chatMessagesSendQueue";
            }
        };
        this.__preparedStmtOfClearAttachments = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM attachments";
            }
        };
        this.__preparedStmtOfClearMessages = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM chatMessages";
            }
        };
        this.__preparedStmtOfUpdateQueuedMessageToAcknowledgmentError = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Sets the literal status only when both eventId and messageId match. A null for
                // either argument matches no row, because = NULL is never true in SQL.
                return "UPDATE chatMessagesSendQueue SET status = 'ACKNOWLEDGEMENT_ERROR' WHERE eventId = ? AND messageId = ?";
            }
        };
        this.__preparedStmtOfUpdateQueuedMessageToAcknowledged = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Same matching rules as the acknowledgement error update, but the status written
                // is the literal ACKNOWLEDGED.
                return "UPDATE chatMessagesSendQueue SET status = 'ACKNOWLEDGED' WHERE eventId = ? AND messageId = ?";
            }
        };
    }

    @Override
    public void insertChatMessageBody(final ChatMessageBody chatMessageBody) {
        // Guards against calling this blocking method while a suspending transaction is in
        // progress. The explicit transaction then makes the insert roll back if it throws.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // If the insert throws, for example on a conflicting messageId,
            // setTransactionSuccessful is skipped and endTransaction rolls the write back before
            // the exception leaves the method.
            __insertionAdapterOfKayakHotelsChatMessageBody.insert(chatMessageBody);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertChatAttachments(final List<ChatAttachment> chatAttachments) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The whole list is inserted inside one transaction, so it is all or nothing. With
            // three attachments where the second conflicts, the first is rolled back too and none
            // of them are stored.
            __insertionAdapterOfKayakHotelsChatAttachment.insert(chatAttachments);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public long insertChatQueuedMessageBody(final QueuedMessageBody queuedMessage) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // insertAndReturnId returns the row id of the new row, which with an id of 0 is the
            // key the database chose. The success mark is set before the return, and the finally
            // block then commits.
            long _result = __insertionAdapterOfKayakHotelsChatQueuedMessageBody.insertAndReturnId(queuedMessage);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertChatQueuedAttachments(final List<QueuedAttachment> attachments) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfKayakHotelsChatQueuedAttachment.insert(attachments);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateChatQueuedMessageBody(final QueuedMessageBody queuedMessage) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle runs the UPDATE for this single entity's id. A missing row is not an error;
            // it simply updates zero rows.
            __updateAdapterOfKayakHotelsChatQueuedMessageBody.handle(queuedMessage);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateChatQueuedAttachments(final List<QueuedAttachment> attachments) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handleMultiple runs one UPDATE per attachment inside this transaction, so either
            // every update in the list takes effect or, if one throws, none do.
            __updateAdapterOfKayakHotelsChatQueuedAttachment.handleMultiple(attachments);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteChatQueuedMessage(final String messageId) {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired and bound before the transaction starts. Binding writes only
        // to the statement, not the database, so the order is harmless.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteChatQueuedMessage.acquire();
        int _argIndex = 1;
        if (messageId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, messageId);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // release runs after endTransaction in the same finally block, so the statement goes
            // back for reuse even when executeUpdateDelete throws.
            __preparedStmtOfDeleteChatQueuedMessage.release(_stmt);
        }
    }

    @Override
    public void updateChatMessageBodyReadState(final String messageId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateChatMessageBodyReadState.acquire();
        int _argIndex = 1;
        if (messageId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, messageId);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateChatMessageBodyReadState.release(_stmt);
        }
    }

    @Override
    public void clearQueuedAttachments() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearQueuedAttachments.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClearQueuedAttachments.release(_stmt);
        }
    }

    @Override
    public void deleteQueuedMessageById(final long id) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteQueuedMessageById.acquire();
        int _argIndex = 1;
        // The primitive id is always bound. An id that no row has deletes nothing.
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteQueuedMessageById.release(_stmt);
        }
    }

    @Override
    public void clearQueuedMessages() {
        // Takes no arguments, so the statement is executed exactly as compiled and then released.
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearQueuedMessages.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClearQueuedMessages.release(_stmt);
        }
    }

    @Override
    public void clearAttachments() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearAttachments.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClearAttachments.release(_stmt);
        }
    }

    @Override
    public void clearMessages() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearMessages.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClearMessages.release(_stmt);
        }
    }

    @Override
    public void updateQueuedMessageToAcknowledgmentError(final String tripEventId,
            final String chatMessageId) {
        // Binds tripEventId at position 1 and chatMessageId at position 2, in the order of the two
        // placeholders in the SQL string.
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateQueuedMessageToAcknowledgmentError.acquire();
        int _argIndex = 1;
        if (tripEventId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, tripEventId);
        }
        _argIndex = 2;
        if (chatMessageId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, chatMessageId);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateQueuedMessageToAcknowledgmentError.release(_stmt);
        }
    }

    @Override
    public void updateQueuedMessageToAcknowledged(final String tripEventId,
            final String chatMessageId) {
        // Mirrors updateQueuedMessageToAcknowledgmentError; only the literal status in the SQL
        // differs.
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateQueuedMessageToAcknowledged.acquire();
        int _argIndex = 1;
        if (tripEventId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, tripEventId);
        }
        _argIndex = 2;
        if (chatMessageId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, chatMessageId);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateQueuedMessageToAcknowledged.release(_stmt);
        }
    }

    @Override
    public LiveData<List<ChatMessage>> getChatMessagesForTripEvents(
            final List<String> tripEventsIds) {
        // The IN list is sized to the input at call time, so the SQL string and its argument count
        // are built per call rather than held in a shared statement.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT ");
        _stringBuilder.append("*");
        _stringBuilder.append(" FROM chatMessages WHERE eventId IN (");
        final int _inputSize = tripEventsIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // One argument per event id. For example, three ids give "IN (?,?,?)" and bind positions 1
        // to 3.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : tripEventsIds) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // The LiveData watches both attachments and chatMessages, so a change to either table
        // reruns the callable and emits a fresh list. The true flag asks Room to run the callable
        // inside a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"attachments","chatMessages"}, true, new Callable<List<ChatMessage>>() {
            @Override
            public List<ChatMessage> call() throws Exception {
                // Both the message query and the attachment query run in one transaction, so the
                // attachments are read from the same state as the messages.
                __db.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
                    try {
                        final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
                        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
                        final int _cursorIndexOfTripEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
                        final int _cursorIndexOfMessageText = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
                        final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "messageRead");
                        final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author_name");
                        final int _cursorIndexOfAuthorType = CursorUtil.getColumnIndexOrThrow(_cursor, "author_type");
                        // First pass: each row's messageId becomes a key with an empty list, and
                        // repeated ids share one list. This builds the key set for the single
                        // attachment query.
                        final ArrayMap<String, ArrayList<ChatAttachment>> _collectionAttachments = new ArrayMap<String, ArrayList<ChatAttachment>>();
                        while (_cursor.moveToNext()) {
                            final String _tmpKey;
                            _tmpKey = _cursor.getString(_cursorIndexOfMessageId);
                            ArrayList<ChatAttachment> _tmpAttachmentsCollection = _collectionAttachments.get(_tmpKey);
                            if (_tmpAttachmentsCollection == null) {
                                _tmpAttachmentsCollection = new ArrayList<ChatAttachment>();
                                _collectionAttachments.put(_tmpKey, _tmpAttachmentsCollection);
                            }
                        }
                        // Rewinds the cursor to before its first row so that the second pass can
                        // start again with moveToNext.
                        _cursor.moveToPosition(-1);
                        // Fills each list in place with the attachments whose messageBodyId equals
                        // its key, in batches of up to 999 keys.
                        __fetchRelationshipattachmentsAscomKayakAndroidKayakhotelsModelChatKayakHotelsChatAttachment(_collectionAttachments);
                        final List<ChatMessage> _result = new ArrayList<ChatMessage>(_cursor.getCount());
                        while(_cursor.moveToNext()) {
                            ChatMessageBody chatMessageBody;
                            // A row whose seven columns are all NULL yields a null body instead of
                            // a body with every field empty. The message is still added, with that
                            // null body.
                            if (_cursor.isNull(_cursorIndexOfMessageId) && _cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfTripEventId) && _cursor.isNull(_cursorIndexOfMessageText) && _cursor.isNull(_cursorIndexOfIsRead) && _cursor.isNull(_cursorIndexOfAuthor) && _cursor.isNull(_cursorIndexOfAuthorType)) {
                                chatMessageBody = null;
                            } else {
                                final String _tmpMessageId;
                                _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
                                final ZonedDateTime _tmpCreatedAt;
                                _tmpCreatedAt = TimestampFormats.toZonedDateTime(_cursor.getString(_cursorIndexOfCreatedAt));
                                final String _tmpTripEventId;
                                _tmpTripEventId = _cursor.getString(_cursorIndexOfTripEventId);
                                final String _tmpMessageText;
                                _tmpMessageText = _cursor.getString(_cursorIndexOfMessageText);
                                final boolean _tmpIsRead;
                                final int _tmp;
                                _tmp = _cursor.getInt(_cursorIndexOfIsRead);
                                _tmpIsRead = _tmp != 0;
                                final ChatAuthor _tmpAuthor;
                                // The same two-column NULL test that the insert uses for a null
                                // author, so a null author survives a save and reload.
                                if (_cursor.isNull(_cursorIndexOfAuthor) && _cursor.isNull(_cursorIndexOfAuthorType)) {
                                    _tmpAuthor = null;
                                } else {
                                    final String _tmpAuthor_1;
                                    _tmpAuthor_1 = _cursor.getString(_cursorIndexOfAuthor);
                                    final ChatAuthorType _tmpAuthorType;
                                    _tmpAuthorType = ChatAuthorTypeConverters.toChatAuthorType(_cursor.getString(_cursorIndexOfAuthorType));
                                    _tmpAuthor = new ChatAuthor(_tmpAuthor_1,_tmpAuthorType);
                                }
                                chatMessageBody = new ChatMessageBody(_tmpMessageId,_tmpCreatedAt,_tmpTripEventId,_tmpAuthor,_tmpMessageText,_tmpIsRead);
                            }
                            // The lists are looked up by the same messageId key gathered in the
                            // first pass. If a lookup returns nothing, an empty list is used, so a
                            // message never carries a null attachment list.
                            ArrayList<ChatAttachment> _tmpAttachmentsCollection_1 = null;
                            final String _tmpKey_1;
                            _tmpKey_1 = _cursor.getString(_cursorIndexOfMessageId);
                            _tmpAttachmentsCollection_1 = _collectionAttachments.get(_tmpKey_1);
                            if (_tmpAttachmentsCollection_1 == null) {
                                _tmpAttachmentsCollection_1 = new ArrayList<ChatAttachment>();
                            }
                            final ChatMessage _item_1;
                            _item_1 = new ChatMessage(chatMessageBody,_tmpAttachmentsCollection_1);
                            _result.add(_item_1);
                        }
                        __db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    __db.endTransaction();
                }
            }

            // The statement stays bound for as long as the LiveData may rerun its callable. It is
            // released only when that callable object is finalized.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<List<ChatMessage>> getLatestUnreadChatMessages(final List<String> tripEventsIds) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT ");
        _stringBuilder.append("*");
        // Only unread rows are selected, newest first by the stored created_at text. The
        // attachment loading and message building then follow the same two passes as
        // getChatMessagesForTripEvents.
        _stringBuilder.append(" FROM chatMessages WHERE messageRead = 0 AND eventId IN (");
        final int _inputSize = tripEventsIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") ORDER BY created_at DESC");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : tripEventsIds) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // This list is watched on the same two tables as the unfiltered message list, so marking a
        // message read reruns it and drops that message from the result.
        return __db.getInvalidationTracker().createLiveData(new String[]{"attachments","chatMessages"}, true, new Callable<List<ChatMessage>>() {
            @Override
            public List<ChatMessage> call() throws Exception {
                __db.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
                    try {
                        final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
                        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
                        final int _cursorIndexOfTripEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
                        final int _cursorIndexOfMessageText = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
                        final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "messageRead");
                        final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author_name");
                        final int _cursorIndexOfAuthorType = CursorUtil.getColumnIndexOrThrow(_cursor, "author_type");
                        final ArrayMap<String, ArrayList<ChatAttachment>> _collectionAttachments = new ArrayMap<String, ArrayList<ChatAttachment>>();
                        while (_cursor.moveToNext()) {
                            final String _tmpKey;
                            _tmpKey = _cursor.getString(_cursorIndexOfMessageId);
                            ArrayList<ChatAttachment> _tmpAttachmentsCollection = _collectionAttachments.get(_tmpKey);
                            if (_tmpAttachmentsCollection == null) {
                                _tmpAttachmentsCollection = new ArrayList<ChatAttachment>();
                                _collectionAttachments.put(_tmpKey, _tmpAttachmentsCollection);
                            }
                        }
                        _cursor.moveToPosition(-1);
                        __fetchRelationshipattachmentsAscomKayakAndroidKayakhotelsModelChatKayakHotelsChatAttachment(_collectionAttachments);
                        final List<ChatMessage> _result = new ArrayList<ChatMessage>(_cursor.getCount());
                        while(_cursor.moveToNext()) {
                            ChatMessageBody chatMessageBody;
                            if (_cursor.isNull(_cursorIndexOfMessageId) && _cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfTripEventId) && _cursor.isNull(_cursorIndexOfMessageText) && _cursor.isNull(_cursorIndexOfIsRead) && _cursor.isNull(_cursorIndexOfAuthor) && _cursor.isNull(_cursorIndexOfAuthorType)) {
                                chatMessageBody = null;
                            } else {
                                final String _tmpMessageId;
                                _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
                                final ZonedDateTime _tmpCreatedAt;
                                _tmpCreatedAt = TimestampFormats.toZonedDateTime(_cursor.getString(_cursorIndexOfCreatedAt));
                                final String _tmpTripEventId;
                                _tmpTripEventId = _cursor.getString(_cursorIndexOfTripEventId);
                                final String _tmpMessageText;
                                _tmpMessageText = _cursor.getString(_cursorIndexOfMessageText);
                                final boolean _tmpIsRead;
                                final int _tmp;
                                _tmp = _cursor.getInt(_cursorIndexOfIsRead);
                                _tmpIsRead = _tmp != 0;
                                final ChatAuthor _tmpAuthor;
                                if (_cursor.isNull(_cursorIndexOfAuthor) && _cursor.isNull(_cursorIndexOfAuthorType)) {
                                    _tmpAuthor = null;
                                } else {
                                    final String _tmpAuthor_1;
                                    _tmpAuthor_1 = _cursor.getString(_cursorIndexOfAuthor);
                                    final ChatAuthorType _tmpAuthorType;
                                    _tmpAuthorType = ChatAuthorTypeConverters.toChatAuthorType(_cursor.getString(_cursorIndexOfAuthorType));
                                    _tmpAuthor = new ChatAuthor(_tmpAuthor_1,_tmpAuthorType);
                                }
                                chatMessageBody = new ChatMessageBody(_tmpMessageId,_tmpCreatedAt,_tmpTripEventId,_tmpAuthor,_tmpMessageText,_tmpIsRead);
                            }
                            ArrayList<ChatAttachment> _tmpAttachmentsCollection_1 = null;
                            final String _tmpKey_1;
                            _tmpKey_1 = _cursor.getString(_cursorIndexOfMessageId);
                            _tmpAttachmentsCollection_1 = _collectionAttachments.get(_tmpKey_1);
                            if (_tmpAttachmentsCollection_1 == null) {
                                _tmpAttachmentsCollection_1 = new ArrayList<ChatAttachment>();
                            }
                            final ChatMessage _item_1;
                            _item_1 = new ChatMessage(chatMessageBody,_tmpAttachmentsCollection_1);
                            _result.add(_item_1);
                        }
                        __db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    __db.endTransaction();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<List<QueuedMessage>> getChatMessagesQueueForTripEvents(
            final List<String> tripEventsIds) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT ");
        _stringBuilder.append("*");
        // Reads queued outgoing messages for the given events. Attachments are linked by the
        // numeric queue id rather than by messageId.
        _stringBuilder.append(" FROM chatMessagesSendQueue WHERE eventId IN (");
        final int _inputSize = tripEventsIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : tripEventsIds) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // Watches queuedAttachments and chatMessagesSendQueue, so status updates to either table
        // reemit the list.
        return __db.getInvalidationTracker().createLiveData(new String[]{"queuedAttachments","chatMessagesSendQueue"}, true, new Callable<List<QueuedMessage>>() {
            @Override
            public List<QueuedMessage> call() throws Exception {
                __db.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
                    try {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
                        final int _cursorIndexOfTripEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
                        final int _cursorIndexOfMessageText = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
                        final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
                        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                        // Keyed by the long row id. In the first pass, a row whose id column is
                        // NULL gives the key 0 through getLong.
                        final LongSparseArray<ArrayList<QueuedAttachment>> _collectionQueuedAttachments = new LongSparseArray<ArrayList<QueuedAttachment>>();
                        while (_cursor.moveToNext()) {
                            final long _tmpKey;
                            _tmpKey = _cursor.getLong(_cursorIndexOfId);
                            ArrayList<QueuedAttachment> _tmpQueuedAttachmentsCollection = _collectionQueuedAttachments.get(_tmpKey);
                            if (_tmpQueuedAttachmentsCollection == null) {
                                _tmpQueuedAttachmentsCollection = new ArrayList<QueuedAttachment>();
                                _collectionQueuedAttachments.put(_tmpKey, _tmpQueuedAttachmentsCollection);
                            }
                        }
                        _cursor.moveToPosition(-1);
                        // Loads queued attachments for the collected ids; each one is added to the
                        // list whose key equals its queuedMessageBodyId.
                        __fetchRelationshipqueuedAttachmentsAscomKayakAndroidKayakhotelsModelChatKayakHotelsChatQueuedAttachment(_collectionQueuedAttachments);
                        final List<QueuedMessage> _result = new ArrayList<QueuedMessage>(_cursor.getCount());
                        while(_cursor.moveToNext()) {
                            QueuedMessageBody queuedMessageBody;
                            // A row with all six columns NULL becomes a null body inside a
                            // QueuedMessage that still has an attachment list.
                            if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfTripEventId) && _cursor.isNull(_cursorIndexOfMessageText) && _cursor.isNull(_cursorIndexOfMessageId) && _cursor.isNull(_cursorIndexOfStatus)) {
                                queuedMessageBody = null;
                            } else {
                                final long _tmpId;
                                _tmpId = _cursor.getLong(_cursorIndexOfId);
                                final ZonedDateTime _tmpCreatedAt;
                                _tmpCreatedAt = TimestampFormats.toZonedDateTime(_cursor.getString(_cursorIndexOfCreatedAt));
                                final String _tmpTripEventId;
                                _tmpTripEventId = _cursor.getString(_cursorIndexOfTripEventId);
                                final String _tmpMessageText;
                                _tmpMessageText = _cursor.getString(_cursorIndexOfMessageText);
                                final String _tmpChatMessageId;
                                _tmpChatMessageId = _cursor.getString(_cursorIndexOfMessageId);
                                final QueuedMessageStatus _tmpStatus;
                                // The status text is turned back through
                                // ChatBodyStatusConverters.toStatus, the same converter the insert
                                // and update adapters write with.
                                _tmpStatus = ChatBodyStatusConverters.toStatus(_cursor.getString(_cursorIndexOfStatus));
                                queuedMessageBody = new QueuedMessageBody(_tmpId,_tmpCreatedAt,_tmpTripEventId,_tmpMessageText,_tmpChatMessageId,_tmpStatus);
                            }
                            ArrayList<QueuedAttachment> _tmpQueuedAttachmentsCollection_1 = null;
                            final long _tmpKey_1;
                            _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                            _tmpQueuedAttachmentsCollection_1 = _collectionQueuedAttachments.get(_tmpKey_1);
                            if (_tmpQueuedAttachmentsCollection_1 == null) {
                                _tmpQueuedAttachmentsCollection_1 = new ArrayList<QueuedAttachment>();
                            }
                            final QueuedMessage _item_1;
                            _item_1 = new QueuedMessage(queuedMessageBody,_tmpQueuedAttachmentsCollection_1);
                            _result.add(_item_1);
                        }
                        __db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    __db.endTransaction();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public long countUnreadChatMessages() {
        // A single synchronous aggregate read, with no transaction and no attachment loading. If
        // the cursor has no row, the count falls back to 0.
        final String _sql = "SELECT COUNT(*) FROM chatMessages WHERE messageRead = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // The false flag asks DBUtil.query not to copy the cursor; only one long is read from it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final long _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getLong(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public QueuedMessage getQueuedMessage(final long id) {
        // Looks up one queued message by its key. The two-pass pattern is kept even though at most
        // one row is expected.
        final String _sql = "SELECT * FROM chatMessagesSendQueue WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
            try {
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
                final int _cursorIndexOfTripEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
                final int _cursorIndexOfMessageText = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
                final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
                final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                final LongSparseArray<ArrayList<QueuedAttachment>> _collectionQueuedAttachments = new LongSparseArray<ArrayList<QueuedAttachment>>();
                // Collects the id of each returned row so that its attachments can be fetched
                // before the message is built.
                while (_cursor.moveToNext()) {
                    final long _tmpKey;
                    _tmpKey = _cursor.getLong(_cursorIndexOfId);
                    ArrayList<QueuedAttachment> _tmpQueuedAttachmentsCollection = _collectionQueuedAttachments.get(_tmpKey);
                    if (_tmpQueuedAttachmentsCollection == null) {
                        _tmpQueuedAttachmentsCollection = new ArrayList<QueuedAttachment>();
                        _collectionQueuedAttachments.put(_tmpKey, _tmpQueuedAttachmentsCollection);
                    }
                }
                _cursor.moveToPosition(-1);
                __fetchRelationshipqueuedAttachmentsAscomKayakAndroidKayakhotelsModelChatKayakHotelsChatQueuedAttachment(_collectionQueuedAttachments);
                final QueuedMessage _result;
                // Only the first row is turned into a result. When no row matches, the result is
                // null; it is not an empty message.
                if (_cursor.moveToFirst()) {
                    QueuedMessageBody queuedMessageBody;
                    if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfTripEventId) && _cursor.isNull(_cursorIndexOfMessageText) && _cursor.isNull(_cursorIndexOfMessageId) && _cursor.isNull(_cursorIndexOfStatus)) {
                        queuedMessageBody = null;
                    } else {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final ZonedDateTime _tmpCreatedAt;
                        _tmpCreatedAt = TimestampFormats.toZonedDateTime(_cursor.getString(_cursorIndexOfCreatedAt));
                        final String _tmpTripEventId;
                        _tmpTripEventId = _cursor.getString(_cursorIndexOfTripEventId);
                        final String _tmpMessageText;
                        _tmpMessageText = _cursor.getString(_cursorIndexOfMessageText);
                        final String _tmpChatMessageId;
                        _tmpChatMessageId = _cursor.getString(_cursorIndexOfMessageId);
                        final QueuedMessageStatus _tmpStatus;
                        _tmpStatus = ChatBodyStatusConverters.toStatus(_cursor.getString(_cursorIndexOfStatus));
                        queuedMessageBody = new QueuedMessageBody(_tmpId,_tmpCreatedAt,_tmpTripEventId,_tmpMessageText,_tmpChatMessageId,_tmpStatus);
                    }
                    ArrayList<QueuedAttachment> _tmpQueuedAttachmentsCollection_1 = null;
                    final long _tmpKey_1;
                    _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                    _tmpQueuedAttachmentsCollection_1 = _collectionQueuedAttachments.get(_tmpKey_1);
                    if (_tmpQueuedAttachmentsCollection_1 == null) {
                        _tmpQueuedAttachmentsCollection_1 = new ArrayList<QueuedAttachment>();
                    }
                    _result = new QueuedMessage(queuedMessageBody,_tmpQueuedAttachmentsCollection_1);
                } else {
                    _result = null;
                }
                // The transaction is marked successful for this read so that it ends normally. The
                // result is returned after the cursor and statement are released in the finally
                // block.
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public QueuedMessage getNextQueuedMessage() {
        // Picks one row whose status is the literal QUEUED, the one with the greatest created_at
        // text. That literal must equal what ChatBodyStatusConverters writes for the queued
        // status, or no row is ever found.
        final String _sql = "SELECT * FROM chatMessagesSendQueue WHERE status = 'QUEUED' ORDER BY created_at DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
            try {
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
                final int _cursorIndexOfTripEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
                final int _cursorIndexOfMessageText = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
                final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
                final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                final LongSparseArray<ArrayList<QueuedAttachment>> _collectionQueuedAttachments = new LongSparseArray<ArrayList<QueuedAttachment>>();
                while (_cursor.moveToNext()) {
                    final long _tmpKey;
                    _tmpKey = _cursor.getLong(_cursorIndexOfId);
                    ArrayList<QueuedAttachment> _tmpQueuedAttachmentsCollection = _collectionQueuedAttachments.get(_tmpKey);
                    if (_tmpQueuedAttachmentsCollection == null) {
                        _tmpQueuedAttachmentsCollection = new ArrayList<QueuedAttachment>();
                        _collectionQueuedAttachments.put(_tmpKey, _tmpQueuedAttachmentsCollection);
                    }
                }
                _cursor.moveToPosition(-1);
                __fetchRelationshipqueuedAttachmentsAscomKayakAndroidKayakhotelsModelChatKayakHotelsChatQueuedAttachment(_collectionQueuedAttachments);
                final QueuedMessage _result;
                // Returns null when no queued row exists, which tells the caller that the queue is
                // empty.
                if (_cursor.moveToFirst()) {
                    QueuedMessageBody queuedMessageBody;
                    if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfTripEventId) && _cursor.isNull(_cursorIndexOfMessageText) && _cursor.isNull(_cursorIndexOfMessageId) && _cursor.isNull(_cursorIndexOfStatus)) {
                        queuedMessageBody = null;
                    } else {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final ZonedDateTime _tmpCreatedAt;
                        _tmpCreatedAt = TimestampFormats.toZonedDateTime(_cursor.getString(_cursorIndexOfCreatedAt));
                        final String _tmpTripEventId;
                        _tmpTripEventId = _cursor.getString(_cursorIndexOfTripEventId);
                        final String _tmpMessageText;
                        _tmpMessageText = _cursor.getString(_cursorIndexOfMessageText);
                        final String _tmpChatMessageId;
                        _tmpChatMessageId = _cursor.getString(_cursorIndexOfMessageId);
                        final QueuedMessageStatus _tmpStatus;
                        _tmpStatus = ChatBodyStatusConverters.toStatus(_cursor.getString(_cursorIndexOfStatus));
                        queuedMessageBody = new QueuedMessageBody(_tmpId,_tmpCreatedAt,_tmpTripEventId,_tmpMessageText,_tmpChatMessageId,_tmpStatus);
                    }
                    ArrayList<QueuedAttachment> _tmpQueuedAttachmentsCollection_1 = null;
                    final long _tmpKey_1;
                    _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                    _tmpQueuedAttachmentsCollection_1 = _collectionQueuedAttachments.get(_tmpKey_1);
                    if (_tmpQueuedAttachmentsCollection_1 == null) {
                        _tmpQueuedAttachmentsCollection_1 = new ArrayList<QueuedAttachment>();
                    }
                    _result = new QueuedMessage(queuedMessageBody,_tmpQueuedAttachmentsCollection_1);
                } else {
                    _result = null;
                }
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public String getLastCachedMessageId(final List<String> eventIds) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Selects only messageId, so column 0 of the cursor is that id.
        _stringBuilder.append("SELECT messageId FROM chatMessages WHERE eventId IN (");
        final int _inputSize = eventIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // Sorting by created_at text in descending order with LIMIT 1 keeps the newest message
        // across all the given events.
        _stringBuilder.append(") ORDER BY created_at DESC LIMIT 1");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : eventIds) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final String _result;
            // Returns null both when no message exists for the events and when the newest row's
            // messageId is NULL.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getString(0);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteChatQueuedMessages(final List<String> updatedMessagesId) {
        // Runs the inherited implementation inside one transaction, so its database calls commit
        // together. If it throws, setTransactionSuccessful is skipped and endTransaction rolls
        // back every change it made.
        __db.beginTransaction();
        try {
            super.deleteChatQueuedMessages(updatedMessagesId);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void clearDatabase() {
        // Wraps the inherited clear in one transaction, so the tables it empties are either all
        // cleared or all left as they were.
        __db.beginTransaction();
        try {
            super.clearDatabase();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertChatMessage(final ChatMessage chatMessage) {
        // A message body and its attachments written by the inherited method either both land or
        // neither does.
        __db.beginTransaction();
        try {
            super.insertChatMessage(chatMessage);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertChatQueuedMessages(final List<QueuedMessage> chatMessages) {
        // Every queued message in the list, with whatever rows the inherited method writes for it,
        // is committed as one unit.
        __db.beginTransaction();
        try {
            super.insertChatQueuedMessages(chatMessages);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void markMessagesAsRead(final List<String> messagesIds) {
        // Each per-message read-state change made by the inherited method becomes visible at once,
        // when this transaction commits.
        __db.beginTransaction();
        try {
            super.markMessagesAsRead(messagesIds);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Fills the lists already placed in _map, keyed by messageBodyId, with matching attachment
     * rows. It returns nothing, and callers read the lists they put in the map.
     */
    private void __fetchRelationshipattachmentsAscomKayakAndroidKayakhotelsModelChatKayakHotelsChatAttachment(
            final ArrayMap<String, ArrayList<ChatAttachment>> _map) {
        final Set<String> __mapKeySet = _map.keySet();
        if (__mapKeySet.isEmpty()) {
            return;
        }
        // SQLite limits the number of bound arguments, so large key sets are fetched in chunks of 999
        if (_map.size() > 999) {
            // Splits the keys into consecutive batches and recurses on each batch. For example,
            // 2500 keys give calls with 999, 999 and 502 keys, and each recursive call is small
            // enough to skip this branch.
            ArrayMap<String, ArrayList<ChatAttachment>> _tmpInnerMap = new ArrayMap<String, ArrayList<ChatAttachment>>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            boolean _done = false;
            while (!_done) {
                if (_mapIndex < _map.size()) {
                    // The inner map holds the same list objects as the outer map, so attachments
                    // added during a recursive call land in the caller's lists.
                    _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                    _mapIndex++;
                    _tmpIndex++;
                    if (_tmpIndex == 999) {
                        __fetchRelationshipattachmentsAscomKayakAndroidKayakhotelsModelChatKayakHotelsChatAttachment(_tmpInnerMap);
                        _tmpInnerMap = new ArrayMap<String, ArrayList<ChatAttachment>>(999);
                        _tmpIndex = 0;
                    }
                } else {
                    // Flushes the last partial batch. When the size is an exact multiple of 999,
                    // _tmpIndex is already 0 and no empty query is sent.
                    if (_tmpIndex > 0) {
                        __fetchRelationshipattachmentsAscomKayakAndroidKayakhotelsModelChatKayakHotelsChatAttachment(_tmpInnerMap);
                    }
                    _done = true;
                }
            }
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The selected columns match ChatAttachment's constructor fields, and the IN list carries
        // one placeholder per key in this batch.
        _stringBuilder.append("SELECT `id`,`messageBodyId`,`mimeType`,`url` FROM `attachments` WHERE `messageBodyId` IN (");
        final int _inputSize = __mapKeySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : __mapKeySet) {
            // A null key binds NULL. messageBodyId IN (NULL) matches no row, so a message with a
            // null messageId keeps an empty list.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            // getColumnIndex returns -1 for a missing column. Without the key column no row can be
            // placed, so the method returns and leaves every list as it was.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "messageBodyId");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
            final int _cursorIndexOfMessageBodyId = CursorUtil.getColumnIndex(_cursor, "messageBodyId");
            final int _cursorIndexOfMimeType = CursorUtil.getColumnIndex(_cursor, "mimeType");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndex(_cursor, "url");
            while (_cursor.moveToNext()) {
                final String _tmpKey;
                _tmpKey = _cursor.getString(_itemKeyIndex);
                // A row is added only when its key is present in this map. An unknown key is
                // skipped rather than creating a new list.
                final ArrayList<ChatAttachment> _tmpRelation = _map.get(_tmpKey);
                if (_tmpRelation != null) {
                    final ChatAttachment _item_1;
                    final long _tmpId;
                    // A missing column yields a default, 0 for ids and null for strings, instead
                    // of throwing as getColumnIndexOrThrow would.
                    if (_cursorIndexOfId == -1) {
                        _tmpId = 0;
                    } else {
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                    }
                    final String _tmpMessageBodyId;
                    if (_cursorIndexOfMessageBodyId == -1) {
                        _tmpMessageBodyId = null;
                    } else {
                        _tmpMessageBodyId = _cursor.getString(_cursorIndexOfMessageBodyId);
                    }
                    final String _tmpMimeType;
                    if (_cursorIndexOfMimeType == -1) {
                        _tmpMimeType = null;
                    } else {
                        _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                    }
                    final String _tmpUrl;
                    if (_cursorIndexOfUrl == -1) {
                        _tmpUrl = null;
                    } else {
                        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                    }
                    _item_1 = new ChatAttachment(_tmpId,_tmpMessageBodyId,_tmpMimeType,_tmpUrl);
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * The numeric-key counterpart of the attachment loader: it fills each queued message's list
     * from queuedAttachments, keyed by queuedMessageBodyId.
     */
    private void __fetchRelationshipqueuedAttachmentsAscomKayakAndroidKayakhotelsModelChatKayakHotelsChatQueuedAttachment(
            final LongSparseArray<ArrayList<QueuedAttachment>> _map) {
        if (_map.isEmpty()) {
            return;
        }
        // SQLite limits the number of bound arguments, so large key sets are fetched in chunks of 999
        if (_map.size() > 999) {
            // Uses the same 999-key batching as the attachment loader. The inner arrays again
            // share the outer lists, so recursive calls fill the caller's lists.
            LongSparseArray<ArrayList<QueuedAttachment>> _tmpInnerMap = new LongSparseArray<ArrayList<QueuedAttachment>>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            boolean _done = false;
            while (!_done) {
                if (_mapIndex < _map.size()) {
                    _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                    _mapIndex++;
                    _tmpIndex++;
                    if (_tmpIndex == 999) {
                        __fetchRelationshipqueuedAttachmentsAscomKayakAndroidKayakhotelsModelChatKayakHotelsChatQueuedAttachment(_tmpInnerMap);
                        _tmpInnerMap = new LongSparseArray<ArrayList<QueuedAttachment>>(999);
                        _tmpIndex = 0;
                    }
                } else {
                    if (_tmpIndex > 0) {
                        __fetchRelationshipqueuedAttachmentsAscomKayakAndroidKayakhotelsModelChatKayakHotelsChatQueuedAttachment(_tmpInnerMap);
                    }
                    _done = true;
                }
            }
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT `id`,`queuedMessageBodyId`,`mimeType`,`uri`,`url`,`status` FROM `queuedAttachments` WHERE `queuedMessageBodyId` IN (");
        final int _inputSize = _map.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Keys are bound by index in the order the LongSparseArray holds them, which matches the
        // order of the placeholders.
        for (int _i = 0; _i < _map.size(); _i++) {
            _stmt.bindLong(_argIndex, _map.keyAt(_i));
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "queuedMessageBodyId");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
            final int _cursorIndexOfQueuedMessageBodyId = CursorUtil.getColumnIndex(_cursor, "queuedMessageBodyId");
            final int _cursorIndexOfMimeType = CursorUtil.getColumnIndex(_cursor, "mimeType");
            final int _cursorIndexOfUri = CursorUtil.getColumnIndex(_cursor, "uri");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndex(_cursor, "url");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "status");
            while (_cursor.moveToNext()) {
                final long _tmpKey;
                // getLong on a NULL key returns 0, so such a row would be attached to a queued
                // message whose id key is 0, if the map has one.
                _tmpKey = _cursor.getLong(_itemKeyIndex);
                final ArrayList<QueuedAttachment> _tmpRelation = _map.get(_tmpKey);
                if (_tmpRelation != null) {
                    final QueuedAttachment _item;
                    final long _tmpId;
                    if (_cursorIndexOfId == -1) {
                        _tmpId = 0;
                    } else {
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                    }
                    final long _tmpQueuedMessageBodyId;
                    if (_cursorIndexOfQueuedMessageBodyId == -1) {
                        // A missing column defaults to 0, the same value the insert adapter turns
                        // into NULL for the id column.
                        _tmpQueuedMessageBodyId = 0;
                    } else {
                        _tmpQueuedMessageBodyId = _cursor.getLong(_cursorIndexOfQueuedMessageBodyId);
                    }
                    final String _tmpMimeType;
                    if (_cursorIndexOfMimeType == -1) {
                        _tmpMimeType = null;
                    } else {
                        _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                    }
                    final String _tmpUri;
                    if (_cursorIndexOfUri == -1) {
                        _tmpUri = null;
                    } else {
                        _tmpUri = _cursor.getString(_cursorIndexOfUri);
                    }
                    final String _tmpUrl;
                    if (_cursorIndexOfUrl == -1) {
                        _tmpUrl = null;
                    } else {
                        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                    }
                    final QueuedAttachmentStatus _tmpStatus;
                    if (_cursorIndexOfStatus == -1) {
                        _tmpStatus = null;
                    } else {
                        // Attachment status is read back with
                        // ChatMessageStatusConverters.toStatus, the converter the queued
                        // attachment adapters write with.
                        _tmpStatus = ChatMessageStatusConverters.toStatus(_cursor.getString(_cursorIndexOfStatus));
                    }
                    _item = new QueuedAttachment(_tmpId,_tmpQueuedMessageBodyId,_tmpMimeType,_tmpUri,_tmpUrl,_tmpStatus);
                    _tmpRelation.add(_item);
                }
            }
        } finally {
            _cursor.close();
        }
    }
}
