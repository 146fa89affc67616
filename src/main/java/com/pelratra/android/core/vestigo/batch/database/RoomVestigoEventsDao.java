/*
 * Implements the event DAO over Room for the vestigoEvent table of id, timeStamp and event
 * columns. Inserts and deletes run through adapters built once in the constructor, each wrapped in
 * a transaction that rolls the whole call back on failure. Reads acquire a pooled statement and
 * map cursor rows into VestigoEventHolder through LocalDateTimeConverters. One read returns
 * LiveData, which the database's invalidation tracker re-queries after writes to vestigoEvent.
 * getVestigoEventsToProcess wraps the base class's logic in a transaction.
 */
package com.pelratra.android.core.vestigo.batch.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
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
import java.util.concurrent.Callable;

public final class RoomVestigoEventsDao extends VestigoEventsDao {
    private final EntityDeletionOrUpdateAdapter<VestigoEventHolder> __deletionAdapterOfVestigoEventHolder;
    private final EntityInsertionAdapter<VestigoEventHolder> __insertionAdapterOfVestigoEventHolder;
    private final RoomDatabase __db;

    public RoomVestigoEventsDao(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfVestigoEventHolder = new EntityInsertionAdapter<VestigoEventHolder>(database) {
            @Override
            public String createQuery() {
                // A holder id of 0 becomes NULL through nullif, so SQLite assigns a new id; a
                // nonzero id is stored as given, and OR ABORT throws if that id is already taken.
                return "INSERT OR ABORT INTO `vestigoEvent` (`id`,`timeStamp`,`event`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, VestigoEventHolder value) {
                statement.bindLong(1, value.getId());
                // A null converted timestamp binds NULL, and the NOT NULL column then rejects the
                // insert.
                Long timeStamp = LocalDateTimeConverters.fromLocalDateTime(value.getTimeStamp());
                if (timeStamp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, timeStamp);
                }
                // event is NOT NULL in the table, so a null event aborts the insert.
                if (value.getEvent() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getEvent());
                }
            }
        };
        this.__deletionAdapterOfVestigoEventHolder = new EntityDeletionOrUpdateAdapter<VestigoEventHolder>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `vestigoEvent` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, VestigoEventHolder value) {
                // Rows are matched on id only.
                statement.bindLong(1, value.getId());
            }
        };
    }

    @Override // com.pelratra.android.core.vestigo.batch.database.VestigoEventsDao
    public void insertVestigoEvents(VestigoEventHolder... events) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // One insert runs per element inside a single transaction. If the fourth of five
            // events aborts, the exception skips setTransactionSuccessful, and the first three are
            // rolled back as well.
            this.__insertionAdapterOfVestigoEventHolder.insert(events);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // com.pelratra.android.core.vestigo.batch.database.VestigoEventsDao
    public void removeVestigoEvents(List<VestigoEventHolder> eventsToRemove) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // An empty list deletes nothing. Ids missing from the table are skipped without error.
            this.__deletionAdapterOfVestigoEventHolder.handleMultiple(eventsToRemove);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // com.pelratra.android.core.vestigo.batch.database.VestigoEventsDao
    public List<String> getVestigoEventsToProcess(LocalDateTime dateTime) {
        // the base implementation runs inside a single transaction
        this.__db.beginTransaction();
        try {
            // If the base method throws, nothing is returned and endTransaction rolls back any
            // writes the base method made.
            List<String> _result = super.getVestigoEventsToProcess(dateTime);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // com.pelratra.android.core.vestigo.batch.database.VestigoEventsDao
    public List<VestigoEventHolder> getVestigoEventsToDiscard(LocalDateTime discardBeforeDate) {
        // The comparison is strict: a row stamped exactly at the cutoff is kept. A null cutoff
        // binds NULL, which no comparison matches, so the result is an empty list.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM vestigoEvent WHERE timeStamp < ?", 1);
        Long discardBeforeTimeStamp = LocalDateTimeConverters.fromLocalDateTime(discardBeforeDate);
        if (discardBeforeTimeStamp == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindLong(1, discardBeforeTimeStamp);
        }
        this.__db.assertNotSuspendingTransaction();
        // A single select, run without a transaction.
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
            int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
            List<VestigoEventHolder> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // A NULL timeStamp reaches the converter as null. The id is read with getInt.
                VestigoEventHolder _item = new VestigoEventHolder(_cursor.getInt(_cursorIndexOfId), LocalDateTimeConverters.toLocalDateTime(_cursor.isNull(_cursorIndexOfTimeStamp) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfTimeStamp))), _cursor.getString(_cursorIndexOfEvent));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override // com.pelratra.android.core.vestigo.batch.database.VestigoEventsDao
    public LiveData<List<VestigoEventHolder>> getAllVestigoEventsLive() {
        // Acquired once and reused on every re-run of the callable below, so it is not released
        // after each query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM vestigoEvent ORDER BY timeStamp DESC", 0);
        // The table array tells the invalidation tracker which changes re-run the callable. false
        // means each run is not wrapped in a transaction. LiveData runs the query only while it
        // has active observers.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"vestigoEvent"}, false, new Callable<List<VestigoEventHolder>>() {
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override // java.util.concurrent.Callable
            public List<VestigoEventHolder> call() throws Exception {
                // Runs on Room's query executor again after each change to vestigoEvent, building
                // a fresh list each time.
                Cursor _cursor = DBUtil.query(RoomVestigoEventsDao.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
                    int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
                    List<VestigoEventHolder> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        VestigoEventHolder _item = new VestigoEventHolder(_cursor.getInt(_cursorIndexOfId), LocalDateTimeConverters.toLocalDateTime(_cursor.isNull(_cursorIndexOfTimeStamp) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfTimeStamp))), _cursor.getString(_cursorIndexOfEvent));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here, and the statement stays acquired for the
                    // next run.
                    _cursor.close();
                }
            }
        });
    }

    @Override // com.pelratra.android.core.vestigo.batch.database.VestigoEventsDao
    public List<VestigoEventHolder> getAllVestigoEvents() {
        // Unlike the live query, there is no ORDER BY here, so rows come back in whatever order
        // SQLite yields.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM vestigoEvent", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
            int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
            List<VestigoEventHolder> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                VestigoEventHolder _item = new VestigoEventHolder(_cursor.getInt(_cursorIndexOfId), LocalDateTimeConverters.toLocalDateTime(_cursor.isNull(_cursorIndexOfTimeStamp) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfTimeStamp))), _cursor.getString(_cursorIndexOfEvent));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
