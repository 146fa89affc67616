/*
 * Implements the debugging-event DAO over Room for the vestigoDebuggingEvent table, whose rows
 * carry an id, a timeStamp stored as a Long, an eventType and an event string. The constructor
 * builds one insert adapter and one delete-by-id adapter against the shared RoomDatabase. Every
 * write method runs its adapter between beginTransaction, setTransactionSuccessful and
 * endTransaction, so a failure part way through rolls the whole call back. The read methods
 * acquire a pooled RoomSQLiteQuery, bind its parameter, map each cursor row back into a
 * VestigoDebuggingEventHolder through LocalDateTimeConverters, and then close the cursor and
 * release the statement.
 */
package com.pelratra.android.core.vestigo.batch.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelratra.android.core.persistence.converters.LocalDateTimeConverters;

import java.time.LocalDateTime;

import java.util.ArrayList;
import java.util.List;

public final class RoomVestigoDebuggingEventsDao extends VestigoDebuggingEventsDao {
    /**
     * Deletes by matching the holder's id alone, so the other fields of a holder are ignored, and
     * a holder whose id is not in the table deletes nothing.
     */
    private final EntityDeletionOrUpdateAdapter<VestigoDebuggingEventHolder> __deletionAdapterOfVestigoDebuggingEventHolder;
    private final EntityInsertionAdapter<VestigoDebuggingEventHolder> __insertionAdapterOfVestigoDebuggingEventHolder;
    /**
     * Shared with both adapters; every transaction and query in this class runs on this one
     * database.
     */
    private final RoomDatabase __db;

    public RoomVestigoDebuggingEventsDao(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfVestigoDebuggingEventHolder = new EntityInsertionAdapter<VestigoDebuggingEventHolder>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, which makes SQLite assign the next id;
                // any other id is inserted as given. For example, a holder with id 0 gets a fresh
                // id, while one with id 7 is stored as 7, and OR ABORT throws if row 7 already
                // exists.
                return "INSERT OR ABORT INTO `vestigoDebuggingEvent` (`id`,`timeStamp`,`eventType`,`event`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, VestigoDebuggingEventHolder value) {
                statement.bindLong(1, value.getId());
                // A null converted timestamp is bound as NULL, but the table declares timeStamp
                // NOT NULL, so that insert fails with a constraint error instead of storing an
                // empty time.
                Long timeStamp = LocalDateTimeConverters.fromLocalDateTime(value.getTimeStamp());
                if (timeStamp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, timeStamp);
                }
                // eventType and event are NOT NULL columns too, so a null in either is bound as
                // NULL and aborts the insert in the same way.
                if (value.getEventType() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getEventType());
                }
                if (value.getEvent() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getEvent());
                }
            }
        };
        this.__deletionAdapterOfVestigoDebuggingEventHolder = new EntityDeletionOrUpdateAdapter<VestigoDebuggingEventHolder>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `vestigoDebuggingEvent` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, VestigoDebuggingEventHolder value) {
                // Only the id is bound, matching the single placeholder in the delete statement.
                statement.bindLong(1, value.getId());
            }
        };
    }

    @Override // com.pelratra.android.core.vestigo.batch.database.VestigoDebuggingEventsDao
    public void flushAllVestigoDebuggingEvents() {
        // the base implementation runs inside a single transaction
        this.__db.beginTransaction();
        try {
            // If the base method throws, setTransactionSuccessful is skipped and endTransaction
            // rolls back everything the base method wrote.
            super.flushAllVestigoDebuggingEvents();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // com.pelratra.android.core.vestigo.batch.database.VestigoDebuggingEventsDao
    public void flushVestigoDebuggingEvents(LocalDateTime dateTime) {
        this.__db.beginTransaction();
        try {
            // dateTime is passed to the base method unchanged; the transaction here makes the base
            // method's work commit or roll back as one unit.
            super.flushVestigoDebuggingEvents(dateTime);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // com.pelratra.android.core.vestigo.batch.database.VestigoDebuggingEventsDao
    public void insertVestigoDebuggingEvents(VestigoDebuggingEventHolder... events) {
        // Room rejects this blocking call while a coroutine-based transaction is active on the
        // database.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The adapter runs one insert per element. If any insert aborts, the exception skips
            // setTransactionSuccessful, so none of the call's rows remain. For example, with three
            // events where the second reuses an existing id, nothing is stored.
            this.__insertionAdapterOfVestigoDebuggingEventHolder.insert(events);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // com.pelratra.android.core.vestigo.batch.database.VestigoDebuggingEventsDao
    public void removeDebuggingVestigoEvents(List<VestigoDebuggingEventHolder> debuggingEvents) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The count of deleted rows that handleMultiple returns is dropped. An empty list
            // commits an empty transaction.
            this.__deletionAdapterOfVestigoDebuggingEventHolder.handleMultiple(debuggingEvents);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // com.pelratra.android.core.vestigo.batch.database.VestigoDebuggingEventsDao
    public List<VestigoDebuggingEventHolder> getVestigoDebuggingEventsToDiscard(LocalDateTime discardBeforeDate) {
        // Selects rows strictly older than the cutoff, so a row stamped exactly at
        // discardBeforeDate is kept.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM vestigoDebuggingEvent WHERE timeStamp < ?", 1);
        Long discardBeforeTimeStamp = LocalDateTimeConverters.fromLocalDateTime(discardBeforeDate);
        // A null cutoff binds NULL, and `timeStamp < NULL` is never true in SQL, so the result is
        // then an empty list.
        if (discardBeforeTimeStamp == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindLong(1, discardBeforeTimeStamp);
        }
        this.__db.assertNotSuspendingTransaction();
        // A single query run without a surrounding transaction.
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
            int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "eventType");
            int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
            // The cursor's row count presizes the list, so adding rows never has to grow it.
            List<VestigoDebuggingEventHolder> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // The id is read with getInt. A NULL timestamp is passed to the converter as null
                // rather than read as 0 by getLong.
                VestigoDebuggingEventHolder _item = new VestigoDebuggingEventHolder(_cursor.getInt(_cursorIndexOfId), LocalDateTimeConverters.toLocalDateTime(_cursor.isNull(_cursorIndexOfTimeStamp) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfTimeStamp))), _cursor.getString(_cursorIndexOfEventType), _cursor.getString(_cursorIndexOfEvent));
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the statement goes back to Room's pool. After release,
            // the statement must not be used again.
            _cursor.close();
            _statement.release();
        }
    }

    @Override // com.pelratra.android.core.vestigo.batch.database.VestigoDebuggingEventsDao
    public List<VestigoDebuggingEventHolder> getAllVestigoDebuggingEvents() {
        // Newest events come first.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM vestigoDebuggingEvent ORDER BY timeStamp DESC", 0);
        this.__db.assertNotSuspendingTransaction();
        // The read runs inside a transaction, so the query sees one consistent state of the table
        // while rows are mapped.
        this.__db.beginTransaction();
        try {
            Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
            try {
                int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
                int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "eventType");
                int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
                List<VestigoDebuggingEventHolder> _result = new ArrayList<>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    VestigoDebuggingEventHolder _item = new VestigoDebuggingEventHolder(_cursor.getInt(_cursorIndexOfId), LocalDateTimeConverters.toLocalDateTime(_cursor.isNull(_cursorIndexOfTimeStamp) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfTimeStamp))), _cursor.getString(_cursorIndexOfEventType), _cursor.getString(_cursorIndexOfEvent));
                    _result.add(_item);
                }
                // This is reached only after every row has been mapped. Because the transaction
                // only reads, committing it changes no data.
                this.__db.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            // The outer finally ends the transaction after the inner finally has already closed
            // the cursor and released the statement.
            this.__db.endTransaction();
        }
    }

    @Override // com.pelratra.android.core.vestigo.batch.database.VestigoDebuggingEventsDao
    public List<VestigoDebuggingEventHolder> getVestigoDebuggingEventsByType(String eventType) {
        // This is an exact, case-sensitive match under SQLite's default collation, with the newest
        // events first. A null eventType binds NULL, and `eventType = NULL` matches no row, so the
        // result is then empty.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM vestigoDebuggingEvent WHERE eventType = ?  ORDER BY timeStamp DESC", 1);
        if (eventType == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, eventType);
        }
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
            try {
                int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
                int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "eventType");
                int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
                List<VestigoDebuggingEventHolder> _result = new ArrayList<>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    VestigoDebuggingEventHolder _item = new VestigoDebuggingEventHolder(_cursor.getInt(_cursorIndexOfId), LocalDateTimeConverters.toLocalDateTime(_cursor.isNull(_cursorIndexOfTimeStamp) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfTimeStamp))), _cursor.getString(_cursorIndexOfEventType), _cursor.getString(_cursorIndexOfEvent));
                    _result.add(_item);
                }
                this.__db.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            this.__db.endTransaction();
        }
    }
}
