/*
 * Defines the Room database that holds the vestigoEvent and vestigoDebuggingEvent tables at schema
 * version 3. The open helper creates, drops and validates these tables, and runs any registered
 * RoomDatabase callbacks at create, open and destructive migration. The invalidation tracker
 * watches both tables, which is what lets the events DAO's LiveData refresh after writes.
 * clearAllTables empties both tables in one transaction, then checkpoints and compacts the file.
 * Each DAO is created lazily once per database instance and cached in a volatile field.
 */
package com.pelratra.android.core.vestigo.batch.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class VestigoEventsRoomDatabase_Impl extends VestigoEventsRoomDatabase {
    /**
     * volatile makes a DAO written under the lock visible to threads that read it on the unlocked
     * fast path.
     */
    private volatile VestigoDebuggingEventsDao _vestigoDebuggingEventsDao;
    private volatile VestigoEventsDao _vestigoEventsDao;

    @Override // androidx.room.RoomDatabase
    protected InvalidationTracker createInvalidationTracker() {
        // The two empty maps declare no shadow tables and no views. Only the two named tables are
        // tracked, so writes to them notify observers such as the events LiveData.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "vestigoEvent", "vestigoDebuggingEvent");
    }

    @Override // androidx.room.RoomDatabase
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(3) declares schema version 3. The two hash strings are handed to
        // RoomOpenHelper, which compares them with the hash stored in room_master_table when it
        // opens an existing file.
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onCreate(SupportSQLiteDatabase db) {
                // Registered callbacks run only after createAllTables, so each callback sees both
                // tables already in place.
                List list = VestigoEventsRoomDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) VestigoEventsRoomDatabase_Impl.this.mCallbacks.get(i)).onCreate(db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase db) {
                // With AUTOINCREMENT, ids of deleted rows are never handed out again. The DAOs'
                // nullif(?, 0) relies on this column to generate ids.
                db.execSQL("CREATE TABLE IF NOT EXISTS `vestigoEvent` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timeStamp` INTEGER NOT NULL, `event` TEXT NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `vestigoDebuggingEvent` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timeStamp` INTEGER NOT NULL, `eventType` TEXT NOT NULL, `event` TEXT NOT NULL)");
                // room_master_table keeps a single fixed-id row holding the schema identity
                // string, which RoomOpenHelper reads back on later opens.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c7c776ae06728bee3a7df934ba6cca8c')");
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Both tables are dropped before callbacks are told about the destructive
                // migration.
                db.execSQL("DROP TABLE IF EXISTS `vestigoEvent`");
                db.execSQL("DROP TABLE IF EXISTS `vestigoDebuggingEvent`");
                if (VestigoEventsRoomDatabase_Impl.this.mCallbacks != null) {
                    int size = VestigoEventsRoomDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) VestigoEventsRoomDatabase_Impl.this.mCallbacks.get(i)).onDestructiveMigration(db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase db) {
                // The open database is stored, and the invalidation tracker is set up on it,
                // before any user callback runs, so those callbacks work against a fully
                // initialised database.
                VestigoEventsRoomDatabase_Impl.this.mDatabase = db;
                VestigoEventsRoomDatabase_Impl.this.internalInitInvalidationTracker(db);
                List list = VestigoEventsRoomDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) VestigoEventsRoomDatabase_Impl.this.mCallbacks.get(i)).onOpen(db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes full-text-search sync triggers before migrations; neither table here
                // declares any.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                HashMap eventColumns = new HashMap(3);
                // The arguments are name, declared type, not-null, primary-key position, default
                // value and creation source. Only id has primary-key position 1, and the other
                // columns have 0.
                eventColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                eventColumns.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, 1));
                eventColumns.put("event", new TableInfo.Column("event", "TEXT", true, 0, null, 1));
                HashSet eventForeignKeys = new HashSet(0);
                HashSet eventIndices = new HashSet(0);
                TableInfo expectedEventInfo = new TableInfo("vestigoEvent", eventColumns, eventForeignKeys, eventIndices);
                TableInfo existingEventInfo = TableInfo.read(db, "vestigoEvent");
                // Compares columns, foreign keys and indices against what is actually in the file.
                // A mismatch returns false with Expected and Found dumps, and RoomOpenHelper then
                // refuses to open the database.
                if (!expectedEventInfo.equals(existingEventInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "vestigoEvent(com.pelratra.android.core.vestigo.batch.database.VestigoEventHolder).\n Expected:\n" + expectedEventInfo + "\n Found:\n" + existingEventInfo);
                }
                HashMap debuggingEventColumns = new HashMap(4);
                debuggingEventColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                debuggingEventColumns.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, 1));
                debuggingEventColumns.put("eventType", new TableInfo.Column("eventType", "TEXT", true, 0, null, 1));
                debuggingEventColumns.put("event", new TableInfo.Column("event", "TEXT", true, 0, null, 1));
                HashSet debuggingEventForeignKeys = new HashSet(0);
                HashSet debuggingEventIndices = new HashSet(0);
                TableInfo expectedDebuggingEventInfo = new TableInfo("vestigoDebuggingEvent", debuggingEventColumns, debuggingEventForeignKeys, debuggingEventIndices);
                TableInfo existingDebuggingEventInfo = TableInfo.read(db, "vestigoDebuggingEvent");
                // This table is checked only after vestigoEvent has matched, so at most one
                // mismatch is reported per open.
                if (!expectedDebuggingEventInfo.equals(existingDebuggingEventInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "vestigoDebuggingEvent(com.pelratra.android.core.vestigo.batch.database.VestigoDebuggingEventHolder).\n Expected:\n" + expectedDebuggingEventInfo + "\n Found:\n" + existingDebuggingEventInfo);
                }
                // Reached only when both tables match their declared shape.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "c7c776ae06728bee3a7df934ba6cca8c", "0161fa2a7859ce5137c414f62cd8e832")).build());
    }

    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // Throws if called on the main thread, because the deletes, the checkpoint and VACUUM all
        // block.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction, so neither table is emptied unless both succeed.
            super.beginTransaction();
            db.execSQL("DELETE FROM `vestigoEvent`");
            db.execSQL("DELETE FROM `vestigoDebuggingEvent`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs even if a delete failed. The checkpoint writes WAL contents back into the main
            // file. VACUUM, which SQLite cannot run inside a transaction, is skipped when the
            // caller still holds an outer transaction.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override // com.pelratra.android.core.vestigo.batch.database.VestigoEventsRoomDatabase
    public VestigoEventsDao vestigoEventsDao() {
        VestigoEventsDao vestigoEventsDao;
        // Fast path without locking, once the DAO exists.
        if (this._vestigoEventsDao != null) {
            return this._vestigoEventsDao;
        }
        // Re-checked under the lock so that two racing first callers still create only one DAO.
        synchronized (this) {
            if (this._vestigoEventsDao == null) {
                this._vestigoEventsDao = new RoomVestigoEventsDao(this);
            }
            vestigoEventsDao = this._vestigoEventsDao;
        }
        return vestigoEventsDao;
    }

    @Override // com.pelratra.android.core.vestigo.batch.database.VestigoEventsRoomDatabase
    public VestigoDebuggingEventsDao vestigoDebuggingEventsDao() {
        VestigoDebuggingEventsDao vestigoDebuggingEventsDao;
        // The same double-checked creation as vestigoEventsDao, guarded by the same lock on this
        // database.
        if (this._vestigoDebuggingEventsDao != null) {
            return this._vestigoDebuggingEventsDao;
        }
        synchronized (this) {
            if (this._vestigoDebuggingEventsDao == null) {
                this._vestigoDebuggingEventsDao = new RoomVestigoDebuggingEventsDao(this);
            }
            vestigoDebuggingEventsDao = this._vestigoDebuggingEventsDao;
        }
        return vestigoDebuggingEventsDao;
    }
}
