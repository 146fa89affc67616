/*
 * Defines the on-disk chat store: four tables for received messages, their attachments, queued
 * outgoing messages and their queued attachments. The open-helper delegate creates the tables,
 * turns on foreign-key enforcement on every open, and checks the live schema against the expected
 * columns and keys, failing with a message on the first table that differs. An invalidation
 * tracker watches the same four tables so observers hear about writes. clearAllTables empties them
 * in one transaction and then compacts the file. chatMessagesDAO hands every caller one lazily
 * built DAO.
 */
package com.pelratra.android.kayakhotels.database;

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

public final class KayakHotelsRoomDatabase_Impl extends KayakHotelsRoomDatabase {
  /**
   * Null until chatMessagesDAO first runs. It is volatile so that the unlocked first read in that
   * method sees a fully built DAO published by another thread.
   */
  private volatile com.pelratra.android.kayakhotels.database.chat.ChatMessageDao _kayakHotelsChatMessagesDAO;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 given to the delegate is the schema version. The two identity strings passed at the
    // end of this call are compared against what an existing file holds, to decide whether its
    // schema matches.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS makes a repeat run harmless. Each parent table is created before the child
        // that references it: chatMessages before attachments, and the send queue before
        // queuedAttachments.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `chatMessages` (`messageId` TEXT NOT NULL, `created_at` TEXT NOT NULL, `eventId` TEXT NOT NULL, `message` TEXT NOT NULL, `messageRead` INTEGER NOT NULL, `author_name` TEXT NOT NULL, `author_type` TEXT NOT NULL, PRIMARY KEY(`messageId`))");
        // ON DELETE NO ACTION means that, while foreign keys are on, a chat message cannot be
        // deleted while attachment rows still point at it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `attachments` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `messageBodyId` TEXT NOT NULL, `mimeType` TEXT NOT NULL, `url` TEXT NOT NULL, FOREIGN KEY(`messageBodyId`) REFERENCES `chatMessages`(`messageId`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `chatMessagesSendQueue` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `created_at` TEXT NOT NULL, `eventId` TEXT NOT NULL, `message` TEXT, `messageId` TEXT, `status` TEXT NOT NULL)");
        // ON DELETE CASCADE removes a queued message's attachments together with the queued
        // message.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `queuedAttachments` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `queuedMessageBodyId` INTEGER NOT NULL, `mimeType` TEXT NOT NULL, `uri` TEXT NOT NULL, `url` TEXT, `status` TEXT NOT NULL, FOREIGN KEY(`queuedMessageBodyId`) REFERENCES `chatMessagesSendQueue`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps exactly one row, which holds the schema identity
        // that later opens compare against.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bf1db3310af065f21748c064e7a460f2')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `chatMessages`");
        _db.execSQL("DROP TABLE IF EXISTS `attachments`");
        _db.execSQL("DROP TABLE IF EXISTS `chatMessagesSendQueue`");
        _db.execSQL("DROP TABLE IF EXISTS `queuedAttachments`");
        // mCallbacks is null when no callbacks were registered, so each loop is guarded. Listeners
        // hear about the destructive migration only after every table has been dropped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored before the invalidation tracker and the callbacks run, so they
        // all work on the opened connection.
        mDatabase = _db;
        // SQLite enables foreign keys per connection and leaves them off by default, so the
        // FOREIGN KEY clauses are only enforced if this runs on every open.
        _db.execSQL("PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The Column arguments are the name, the type, whether the column is NOT NULL, and its
        // position in the primary key. Position 1 marks messageId as the only key column, and 0
        // means the column is not part of the key.
        final HashMap<String, TableInfo.Column> _columnsChatMessages = new HashMap<String, TableInfo.Column>(7);
        _columnsChatMessages.put("messageId", new TableInfo.Column("messageId", "TEXT", true, 1, null, 1));
        _columnsChatMessages.put("created_at", new TableInfo.Column("created_at", "TEXT", true, 0, null, 1));
        _columnsChatMessages.put("eventId", new TableInfo.Column("eventId", "TEXT", true, 0, null, 1));
        _columnsChatMessages.put("message", new TableInfo.Column("message", "TEXT", true, 0, null, 1));
        _columnsChatMessages.put("messageRead", new TableInfo.Column("messageRead", "INTEGER", true, 0, null, 1));
        _columnsChatMessages.put("author_name", new TableInfo.Column("author_name", "TEXT", true, 0, null, 1));
        _columnsChatMessages.put("author_type", new TableInfo.Column("author_type", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatMessages = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChatMessages = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChatMessages = new TableInfo("chatMessages", _columnsChatMessages, _foreignKeysChatMessages, _indicesChatMessages);
        final TableInfo _existingChatMessages = TableInfo.read(_db, "chatMessages");
        // The method returns at the first table that differs, so only that table appears in the
        // failure message, with its expected and found layouts side by side.
        if (!_infoChatMessages.equals(_existingChatMessages)) {
          return new RoomOpenHelper.ValidationResult(false, "chatMessages(com.pelratra.android.kayakhotels.model.chat.KayakHotelsChatMessageBody).\n"
                  + " Expected:\n" + _infoChatMessages + "\n"
                  + " Found:\n" + _existingChatMessages);
        }
        final HashMap<String, TableInfo.Column> _columnsAttachments = new HashMap<String, TableInfo.Column>(4);
        _columnsAttachments.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsAttachments.put("messageBodyId", new TableInfo.Column("messageBodyId", "TEXT", true, 0, null, 1));
        _columnsAttachments.put("mimeType", new TableInfo.Column("mimeType", "TEXT", true, 0, null, 1));
        _columnsAttachments.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAttachments = new HashSet<TableInfo.ForeignKey>(1);
        // This single foreign key must match the one in the CREATE statement, down to the NO
        // ACTION actions; if it differs, validation fails.
        _foreignKeysAttachments.add(new TableInfo.ForeignKey("chatMessages", "NO ACTION", "NO ACTION", Arrays.asList("messageBodyId"), Arrays.asList("messageId")));
        final HashSet<TableInfo.Index> _indicesAttachments = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAttachments = new TableInfo("attachments", _columnsAttachments, _foreignKeysAttachments, _indicesAttachments);
        final TableInfo _existingAttachments = TableInfo.read(_db, "attachments");
        if (!_infoAttachments.equals(_existingAttachments)) {
          return new RoomOpenHelper.ValidationResult(false, "attachments(com.pelratra.android.kayakhotels.model.chat.KayakHotelsChatAttachment).\n"
                  + " Expected:\n" + _infoAttachments + "\n"
                  + " Found:\n" + _existingAttachments);
        }
        final HashMap<String, TableInfo.Column> _columnsChatMessagesSendQueue = new HashMap<String, TableInfo.Column>(6);
        _columnsChatMessagesSendQueue.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsChatMessagesSendQueue.put("created_at", new TableInfo.Column("created_at", "TEXT", true, 0, null, 1));
        _columnsChatMessagesSendQueue.put("eventId", new TableInfo.Column("eventId", "TEXT", true, 0, null, 1));
        // notNull is false for message and messageId because those columns have no NOT NULL in the
        // send-queue CREATE statement.
        _columnsChatMessagesSendQueue.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, 1));
        _columnsChatMessagesSendQueue.put("messageId", new TableInfo.Column("messageId", "TEXT", false, 0, null, 1));
        _columnsChatMessagesSendQueue.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatMessagesSendQueue = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChatMessagesSendQueue = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChatMessagesSendQueue = new TableInfo("chatMessagesSendQueue", _columnsChatMessagesSendQueue, _foreignKeysChatMessagesSendQueue, _indicesChatMessagesSendQueue);
        final TableInfo _existingChatMessagesSendQueue = TableInfo.read(_db, "chatMessagesSendQueue");
        if (!_infoChatMessagesSendQueue.equals(_existingChatMessagesSendQueue)) {
          return new RoomOpenHelper.ValidationResult(false, "chatMessagesSendQueue(com.pelratra.android.kayakhotels.model.chat.KayakHotelsChatQueuedMessageBody).\n"
                  + " Expected:\n" + _infoChatMessagesSendQueue + "\n"
                  + " Found:\n" + _existingChatMessagesSendQueue);
        }
        final HashMap<String, TableInfo.Column> _columnsQueuedAttachments = new HashMap<String, TableInfo.Column>(6);
        _columnsQueuedAttachments.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsQueuedAttachments.put("queuedMessageBodyId", new TableInfo.Column("queuedMessageBodyId", "INTEGER", true, 0, null, 1));
        _columnsQueuedAttachments.put("mimeType", new TableInfo.Column("mimeType", "TEXT", true, 0, null, 1));
        _columnsQueuedAttachments.put("uri", new TableInfo.Column("uri", "TEXT", true, 0, null, 1));
        _columnsQueuedAttachments.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
        _columnsQueuedAttachments.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQueuedAttachments = new HashSet<TableInfo.ForeignKey>(1);
        // The ForeignKey arguments are the referenced table, then the on-delete action, then the
        // on-update action. So "CASCADE", "NO ACTION" stands for ON DELETE CASCADE and ON UPDATE
        // NO ACTION.
        _foreignKeysQueuedAttachments.add(new TableInfo.ForeignKey("chatMessagesSendQueue", "CASCADE", "NO ACTION", Arrays.asList("queuedMessageBodyId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesQueuedAttachments = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQueuedAttachments = new TableInfo("queuedAttachments", _columnsQueuedAttachments, _foreignKeysQueuedAttachments, _indicesQueuedAttachments);
        final TableInfo _existingQueuedAttachments = TableInfo.read(_db, "queuedAttachments");
        if (!_infoQueuedAttachments.equals(_existingQueuedAttachments)) {
          return new RoomOpenHelper.ValidationResult(false, "queuedAttachments(com.pelratra.android.kayakhotels.model.chat.KayakHotelsChatQueuedAttachment).\n"
                  + " Expected:\n" + _infoQueuedAttachments + "\n"
                  + " Found:\n" + _existingQueuedAttachments);
        }
        // This point is reached only when all four tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "bf1db3310af065f21748c064e7a460f2", "220d5b1d5906d14c3c3ad9b32ee4f1dd");
    final SupportSQLiteOpenHelper.Configuration.Builder _sqBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _sqBuilder.name(configuration.name);
    _sqBuilder.callback(_openCallback);
    // The supplied factory builds the real helper from the context, the database name and the
    // callback assembled above.
    return configuration.sqliteOpenHelperFactory.create(_sqBuilder.build());
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so both maps are empty and the tracker watches just the
    // four named tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "chatMessages","attachments","chatMessagesSendQueue","queuedAttachments");
  }

  @Override
  public void clearAllTables() {
    // Deleting, checkpointing and vacuuming all do disk I/O, so calling this on the main thread is
    // rejected.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // Devices at API 21 and above defer foreign-key checks until commit. Older devices instead
    // switch enforcement off for the whole clear.
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // With checks deferred, the rows deleted in between may leave dangling references for a
        // while. Only the state at commit is checked, and by then every table is empty.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      _db.execSQL("DELETE FROM `attachments`");
      _db.execSQL("DELETE FROM `chatMessages`");
      _db.execSQL("DELETE FROM `chatMessagesSendQueue`");
      _db.execSQL("DELETE FROM `queuedAttachments`");
      // If any DELETE throws, this line is skipped and endTransaction rolls back all of the
      // deletes.
      super.setTransactionSuccessful();
    } finally {
      // The finally block always ends the transaction and turns foreign keys back on, even when a
      // DELETE failed.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // A full WAL checkpoint writes pending pages into the main file. The returned cursor is
      // closed straight away because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so compaction is skipped while an outer
      // transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public com.pelratra.android.kayakhotels.database.chat.ChatMessageDao chatMessagesDAO() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // check under the lock stops two threads from each building one.
    if (_kayakHotelsChatMessagesDAO != null) {
      return _kayakHotelsChatMessagesDAO;
    } else {
      synchronized(this) {
        if(_kayakHotelsChatMessagesDAO == null) {
          _kayakHotelsChatMessagesDAO = new com.pelratra.android.kayakhotels.database.chat.ChatDao_Impl(this);
        }
        return _kayakHotelsChatMessagesDAO;
      }
    }
  }
}
