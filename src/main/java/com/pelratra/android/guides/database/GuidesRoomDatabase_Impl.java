/*
 * Builds and checks the SQLite schema behind a Room database of guidebooks, their sections and
 * entries, and road trips, and hands out the single DAO object. Room calls createOpenHelper to get
 * a helper whose delegate creates the tables on a fresh file, checks them against the expected
 * layout on open or after migration, and turns on foreign keys on each open. The open database is
 * stored in mDatabase before the invalidation tracker is started on it, so open callbacks run with
 * both ready. The cascading foreign keys tie entries to sections and sections to guidebooks, so
 * deleting a guidebook removes its sections and their entries.
 */
package com.pelratra.android.guides.database;

import android.os.Build;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class GuidesRoomDatabase_Impl extends GuidesRoomDatabase {
    /**
     * Volatile so the unlocked first read in guidesDao sees either null or a fully constructed
     * DAO, never a half-built one.
     */
    private volatile GuidesDao _guidesRoomDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The number passed to the delegate is the schema version, 6; RoomOpenHelper calls these
        // delegate methods as it creates, opens or migrates the file.
        RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(6) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // The guidebooks and roadtrips tables share the same seventeen columns; roadtrips
                // adds lastUpdate and has no foreign keys or indices.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `guidebooks` (`guideKey` TEXT NOT NULL, `title` TEXT NOT NULL, `creationTimestamp` INTEGER NOT NULL, `modificationTimestamp` INTEGER NOT NULL, `creator` TEXT NOT NULL, `creatorDetails` TEXT, `editPermissions` TEXT NOT NULL, `location` TEXT NOT NULL, `publishable` INTEGER NOT NULL, `shareUrl` TEXT NOT NULL, `saveState` TEXT NOT NULL, `userBio` TEXT, `likesCount` INTEGER NOT NULL, `viewsCount` INTEGER NOT NULL, `savedByCurrentUser` INTEGER NOT NULL, `type` TEXT NOT NULL, `tags` TEXT, PRIMARY KEY(`guideKey`))");
                // guideKey is nullable, and SQLite skips the foreign key check for a NULL value,
                // so a section row may exist with no guidebook; with a key set, deleting or
                // rekeying the guidebook cascades here.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `guidebook_sections` (`guideKey` TEXT, `id` TEXT NOT NULL, `title` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`guideKey`) REFERENCES `guidebooks`(`guideKey`) ON UPDATE CASCADE ON DELETE CASCADE )");
                // Indexes the foreign key column so cascades and lookups by guideKey avoid a full
                // table scan; onValidateSchema expects this exact index name.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_guidebook_sections_guideKey` ON `guidebook_sections` (`guideKey`)");
                // Entries point at sections by sectionId, so a cascade from a guidebook reaches
                // entries through the section rows.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `guidebook_entries` (`sectionId` TEXT, `id` TEXT NOT NULL, `description` TEXT, `detailsUrl` TEXT, `entryType` TEXT, `title` TEXT, `placeName` TEXT, `placeType` TEXT, `placeAddress` TEXT, `placePhotos` TEXT, `placeReference` TEXT, `price` TEXT, `numStars` INTEGER, `useStars` INTEGER, `reviewRating` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`sectionId`) REFERENCES `guidebook_sections`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_guidebook_entries_sectionId` ON `guidebook_entries` (`sectionId`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `roadtrips` (`lastUpdate` INTEGER NOT NULL, `guideKey` TEXT NOT NULL, `title` TEXT NOT NULL, `creationTimestamp` INTEGER NOT NULL, `modificationTimestamp` INTEGER NOT NULL, `creator` TEXT NOT NULL, `creatorDetails` TEXT, `editPermissions` TEXT NOT NULL, `location` TEXT NOT NULL, `publishable` INTEGER NOT NULL, `shareUrl` TEXT NOT NULL, `saveState` TEXT NOT NULL, `userBio` TEXT, `likesCount` INTEGER NOT NULL, `viewsCount` INTEGER NOT NULL, `savedByCurrentUser` INTEGER NOT NULL, `type` TEXT NOT NULL, `tags` TEXT, PRIMARY KEY(`guideKey`))");
                // Room's bookkeeping table keeps the schema identity hash, which must equal the
                // first hash string passed to RoomOpenHelper below.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '91c310306f6da7b6682bd27cac9d5a95')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Drops the four data tables, then tells each registered callback that data was
                // wiped by a destructive migration.
                _db.execSQL("DROP TABLE IF EXISTS `guidebooks`");
                _db.execSQL("DROP TABLE IF EXISTS `guidebook_sections`");
                _db.execSQL("DROP TABLE IF EXISTS `guidebook_entries`");
                _db.execSQL("DROP TABLE IF EXISTS `roadtrips`");
                // mCallbacks may be null when no callbacks were registered, so every callback loop
                // is guarded.
                if (GuidesRoomDatabase_Impl.this.mCallbacks != null) {
                    int _size = GuidesRoomDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        GuidesRoomDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                // Runs only after createAllTables on a new file, letting callbacks seed data into
                // the fresh schema.
                if (GuidesRoomDatabase_Impl.this.mCallbacks != null) {
                    int _size = GuidesRoomDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        GuidesRoomDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The database is stored before the tracker starts, because the tracker and later
                // queries read it through the database object.
                GuidesRoomDatabase_Impl.this.mDatabase = _db;
                // SQLite starts each connection with foreign key enforcement off, so without this
                // the CASCADE clauses would not fire.
                _db.execSQL("PRAGMA foreign_keys = ON");
                GuidesRoomDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (GuidesRoomDatabase_Impl.this.mCallbacks != null) {
                    int _size = GuidesRoomDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        GuidesRoomDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes any FTS sync triggers before migrations run; this schema declares no FTS
                // tables.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Each table is checked by building the expected TableInfo, reading the live one
                // with TableInfo.read and comparing them; the first mismatch ends validation with
                // an Expected/Found message. Column arguments are name, type, not-null flag,
                // primary key position (0 when not part of the key), default value and origin; for
                // example guideKey is TEXT, NOT NULL and the first key column.
                HashMap<String, TableInfo.Column> _columnsGuidebooks = new HashMap<>(17);
                _columnsGuidebooks.put("guideKey", new TableInfo.Column("guideKey", "TEXT", true, 1, null, 1));
                _columnsGuidebooks.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                _columnsGuidebooks.put("creationTimestamp", new TableInfo.Column("creationTimestamp", "INTEGER", true, 0, null, 1));
                _columnsGuidebooks.put("modificationTimestamp", new TableInfo.Column("modificationTimestamp", "INTEGER", true, 0, null, 1));
                _columnsGuidebooks.put("creator", new TableInfo.Column("creator", "TEXT", true, 0, null, 1));
                _columnsGuidebooks.put("creatorDetails", new TableInfo.Column("creatorDetails", "TEXT", false, 0, null, 1));
                _columnsGuidebooks.put("editPermissions", new TableInfo.Column("editPermissions", "TEXT", true, 0, null, 1));
                _columnsGuidebooks.put("location", new TableInfo.Column("location", "TEXT", true, 0, null, 1));
                _columnsGuidebooks.put("publishable", new TableInfo.Column("publishable", "INTEGER", true, 0, null, 1));
                _columnsGuidebooks.put("shareUrl", new TableInfo.Column("shareUrl", "TEXT", true, 0, null, 1));
                _columnsGuidebooks.put("saveState", new TableInfo.Column("saveState", "TEXT", true, 0, null, 1));
                _columnsGuidebooks.put("userBio", new TableInfo.Column("userBio", "TEXT", false, 0, null, 1));
                _columnsGuidebooks.put("likesCount", new TableInfo.Column("likesCount", "INTEGER", true, 0, null, 1));
                _columnsGuidebooks.put("viewsCount", new TableInfo.Column("viewsCount", "INTEGER", true, 0, null, 1));
                _columnsGuidebooks.put("savedByCurrentUser", new TableInfo.Column("savedByCurrentUser", "INTEGER", true, 0, null, 1));
                _columnsGuidebooks.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                _columnsGuidebooks.put("tags", new TableInfo.Column("tags", "TEXT", false, 0, null, 1));
                // guidebooks has no foreign keys or indices, so empty sets are expected; any extra
                // index in the file would fail the comparison.
                HashSet<TableInfo.ForeignKey> _foreignKeysGuidebooks = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesGuidebooks = new HashSet<>(0);
                TableInfo _infoGuidebooks = new TableInfo("guidebooks", _columnsGuidebooks, _foreignKeysGuidebooks, _indicesGuidebooks);
                TableInfo _existingGuidebooks = TableInfo.read(_db, "guidebooks");
                if (!_infoGuidebooks.equals(_existingGuidebooks)) {
                    return new RoomOpenHelper.ValidationResult(false, "guidebooks(com.pelratra.android.guides.models.GuideBook).\n Expected:\n" + _infoGuidebooks + "\n Found:\n" + _existingGuidebooks);
                }
                // The HashMap capacities match the column counts, here 3 for guidebook_sections.
                HashMap<String, TableInfo.Column> _columnsGuidebookSections = new HashMap<>(3);
                _columnsGuidebookSections.put("guideKey", new TableInfo.Column("guideKey", "TEXT", false, 0, null, 1));
                _columnsGuidebookSections.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsGuidebookSections.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysGuidebookSections = new HashSet<>(1);
                // Arguments are referenced table, on-delete action, on-update action, local
                // columns and referenced columns, matching the CREATE statement above.
                _foreignKeysGuidebookSections.add(new TableInfo.ForeignKey("guidebooks", "CASCADE", "CASCADE", Arrays.asList("guideKey"), Arrays.asList("guideKey")));
                HashSet<TableInfo.Index> _indicesGuidebookSections = new HashSet<>(1);
                // Non-unique index; the false flag must match the plain CREATE INDEX above.
                _indicesGuidebookSections.add(new TableInfo.Index("index_guidebook_sections_guideKey", false, Arrays.asList("guideKey")));
                TableInfo _infoGuidebookSections = new TableInfo("guidebook_sections", _columnsGuidebookSections, _foreignKeysGuidebookSections, _indicesGuidebookSections);
                TableInfo _existingGuidebookSections = TableInfo.read(_db, "guidebook_sections");
                if (!_infoGuidebookSections.equals(_existingGuidebookSections)) {
                    return new RoomOpenHelper.ValidationResult(false, "guidebook_sections(com.pelratra.android.guides.models.GuideBookSection).\n Expected:\n" + _infoGuidebookSections + "\n Found:\n" + _existingGuidebookSections);
                }
                HashMap<String, TableInfo.Column> _columnsGuidebookEntries = new HashMap<>(15);
                _columnsGuidebookEntries.put("sectionId", new TableInfo.Column("sectionId", "TEXT", false, 0, null, 1));
                _columnsGuidebookEntries.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsGuidebookEntries.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                _columnsGuidebookEntries.put("detailsUrl", new TableInfo.Column("detailsUrl", "TEXT", false, 0, null, 1));
                _columnsGuidebookEntries.put("entryType", new TableInfo.Column("entryType", "TEXT", false, 0, null, 1));
                _columnsGuidebookEntries.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                _columnsGuidebookEntries.put("placeName", new TableInfo.Column("placeName", "TEXT", false, 0, null, 1));
                _columnsGuidebookEntries.put("placeType", new TableInfo.Column("placeType", "TEXT", false, 0, null, 1));
                _columnsGuidebookEntries.put("placeAddress", new TableInfo.Column("placeAddress", "TEXT", false, 0, null, 1));
                _columnsGuidebookEntries.put("placePhotos", new TableInfo.Column("placePhotos", "TEXT", false, 0, null, 1));
                _columnsGuidebookEntries.put("placeReference", new TableInfo.Column("placeReference", "TEXT", false, 0, null, 1));
                _columnsGuidebookEntries.put("price", new TableInfo.Column("price", "TEXT", false, 0, null, 1));
                _columnsGuidebookEntries.put("numStars", new TableInfo.Column("numStars", "INTEGER", false, 0, null, 1));
                _columnsGuidebookEntries.put("useStars", new TableInfo.Column("useStars", "INTEGER", false, 0, null, 1));
                _columnsGuidebookEntries.put("reviewRating", new TableInfo.Column("reviewRating", "TEXT", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysGuidebookEntries = new HashSet<>(1);
                _foreignKeysGuidebookEntries.add(new TableInfo.ForeignKey("guidebook_sections", "CASCADE", "CASCADE", Arrays.asList("sectionId"), Arrays.asList("id")));
                HashSet<TableInfo.Index> _indicesGuidebookEntries = new HashSet<>(1);
                _indicesGuidebookEntries.add(new TableInfo.Index("index_guidebook_entries_sectionId", false, Arrays.asList("sectionId")));
                TableInfo _infoGuidebookEntries = new TableInfo("guidebook_entries", _columnsGuidebookEntries, _foreignKeysGuidebookEntries, _indicesGuidebookEntries);
                TableInfo _existingGuidebookEntries = TableInfo.read(_db, "guidebook_entries");
                if (!_infoGuidebookEntries.equals(_existingGuidebookEntries)) {
                    return new RoomOpenHelper.ValidationResult(false, "guidebook_entries(com.pelratra.android.guides.models.GuideBookEntry).\n Expected:\n" + _infoGuidebookEntries + "\n Found:\n" + _existingGuidebookEntries);
                }
                // roadtrips expects 18 columns: lastUpdate plus the same 17 as guidebooks.
                HashMap<String, TableInfo.Column> _columnsRoadtrips = new HashMap<>(18);
                _columnsRoadtrips.put("lastUpdate", new TableInfo.Column("lastUpdate", "INTEGER", true, 0, null, 1));
                _columnsRoadtrips.put("guideKey", new TableInfo.Column("guideKey", "TEXT", true, 1, null, 1));
                _columnsRoadtrips.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                _columnsRoadtrips.put("creationTimestamp", new TableInfo.Column("creationTimestamp", "INTEGER", true, 0, null, 1));
                _columnsRoadtrips.put("modificationTimestamp", new TableInfo.Column("modificationTimestamp", "INTEGER", true, 0, null, 1));
                _columnsRoadtrips.put("creator", new TableInfo.Column("creator", "TEXT", true, 0, null, 1));
                _columnsRoadtrips.put("creatorDetails", new TableInfo.Column("creatorDetails", "TEXT", false, 0, null, 1));
                _columnsRoadtrips.put("editPermissions", new TableInfo.Column("editPermissions", "TEXT", true, 0, null, 1));
                _columnsRoadtrips.put("location", new TableInfo.Column("location", "TEXT", true, 0, null, 1));
                _columnsRoadtrips.put("publishable", new TableInfo.Column("publishable", "INTEGER", true, 0, null, 1));
                _columnsRoadtrips.put("shareUrl", new TableInfo.Column("shareUrl", "TEXT", true, 0, null, 1));
                _columnsRoadtrips.put("saveState", new TableInfo.Column("saveState", "TEXT", true, 0, null, 1));
                _columnsRoadtrips.put("userBio", new TableInfo.Column("userBio", "TEXT", false, 0, null, 1));
                _columnsRoadtrips.put("likesCount", new TableInfo.Column("likesCount", "INTEGER", true, 0, null, 1));
                _columnsRoadtrips.put("viewsCount", new TableInfo.Column("viewsCount", "INTEGER", true, 0, null, 1));
                _columnsRoadtrips.put("savedByCurrentUser", new TableInfo.Column("savedByCurrentUser", "INTEGER", true, 0, null, 1));
                _columnsRoadtrips.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                _columnsRoadtrips.put("tags", new TableInfo.Column("tags", "TEXT", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysRoadtrips = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesRoadtrips = new HashSet<>(0);
                TableInfo _infoRoadtrips = new TableInfo("roadtrips", _columnsRoadtrips, _foreignKeysRoadtrips, _indicesRoadtrips);
                TableInfo _existingRoadtrips = TableInfo.read(_db, "roadtrips");
                if (!_infoRoadtrips.equals(_existingRoadtrips)) {
                    return new RoomOpenHelper.ValidationResult(false, "roadtrips(com.pelratra.android.guides.models.RoadTrip).\n Expected:\n" + _infoRoadtrips + "\n Found:\n" + _existingRoadtrips);
                }
                // Valid only when all four tables matched in full.
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            // Nothing needs to run after migrations.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {}
        }, "91c310306f6da7b6682bd27cac9d5a95", "d2387fc56f0f329f1a2b0694a9c37ca6");
        // The helper config carries the app context, the file name from the Room configuration and
        // the callback built above; a null name gives an in-memory database.
        SupportSQLiteOpenHelper.Configuration.Builder _sqlBuilder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
        _sqlBuilder.name(config.name);
        _sqlBuilder.callback(_openCallback);
        // The configured factory creates the actual SQLite helper, so the open-helper
        // implementation can be swapped without changing this schema code.
        return config.sqliteOpenHelperFactory.create(_sqlBuilder.build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No FTS shadow tables or views exist, so both maps stay empty and only the four listed
        // tables are observed for changes.
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "guidebooks", "guidebook_sections", "guidebook_entries", "roadtrips");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, since emptying and vacuuming can block.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        // Without defer_foreign_keys support, foreign keys are switched off while the tables are emptied.
        boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        try {
            if (!_supportsDeferForeignKeys) {
                // foreign_keys cannot be changed inside a transaction, so it is switched off
                // before the transaction begins.
                _db.execSQL("PRAGMA foreign_keys = FALSE");
            }
            super.beginTransaction();
            if (_supportsDeferForeignKeys) {
                // defer_foreign_keys lasts only until the transaction ends, so it is set inside
                // it; checks then wait until commit, when all four tables are empty.
                _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            }
            // Deleting guidebooks first also cascades to their sections and entries; the later
            // deletes remove rows with no parent, such as sections with a NULL guideKey.
            _db.execSQL("DELETE FROM `guidebooks`");
            _db.execSQL("DELETE FROM `guidebook_sections`");
            _db.execSQL("DELETE FROM `guidebook_entries`");
            _db.execSQL("DELETE FROM `roadtrips`");
            // Without this mark, endTransaction rolls back and no rows are removed.
            super.setTransactionSuccessful();
        } finally {
            // Runs even when a delete throws, so the transaction is closed and, on older systems,
            // foreign keys are turned back on.
            super.endTransaction();
            if (!_supportsDeferForeignKeys) {
                _db.execSQL("PRAGMA foreign_keys = TRUE");
            }
            // Copies write-ahead log pages back into the main file so VACUUM can reclaim their
            // space; the cursor is closed at once because only the side effect matters.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM fails inside an open transaction, so it is skipped when the caller wrapped
            // this call in an outer transaction.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public GuidesDao guidesDao() {
        // Double-checked locking: the fast path returns the cached DAO without locking, and the
        // locked block builds it once if two threads race.
        GuidesDao guidesDao;
        if (this._guidesRoomDao != null) {
            return this._guidesRoomDao;
        }
        synchronized (this) {
            if (this._guidesRoomDao == null) {
                // The DAO receives this database, so every caller shares one instance bound to it.
                this._guidesRoomDao = new GuideBookDaoImpl(this);
            }
            guidesDao = this._guidesRoomDao;
        }
        return guidesDao;
    }
}
