/*
 * Room database implementation backed by a single table, currency, which the CurrencyRepository
 * DAO reads and writes. createOpenHelper builds the SQLite helper around a version-1 delegate that
 * creates, drops, validates and opens the schema, passing lifecycle events on to any registered
 * callbacks. The invalidation tracker watches the currency table so that observers hear of
 * changes, and clearAllTables empties it inside a transaction. The DAO is built lazily once and
 * then shared by all callers.
 */
package com.pelratra.android.preferences.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.pelratra.android.preferences.currency.dao.CurrencyRepository;
import com.pelratra.android.preferences.currency.dao.RoomCurrencyDao;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class PreferencesRoomDatabase_Impl extends PreferencesRoomDatabase {
  /**
   * Volatile so that the unsynchronized first read in currencyDao sees a fully built DAO published
   * by another thread.
   */
  private volatile CurrencyRepository _currencyRoomDao;

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables or views are mapped; "currency" is the only table whose changes are
    // reported.
    return new InvalidationTracker(this, shadowTablesMap, _viewTables, "currency");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, since the delete, checkpoint and VACUUM all block on
    // disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `currency`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs after the transaction has ended so the deletion is flushed from the
      // write-ahead log into the main file before space is reclaimed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so it is skipped whenever an outer transaction
      // is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 1; the two strings passed after the delegate are the identity hashes the
    // helper checks against the row written into room_master_table.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `currency` (`code` TEXT NOT NULL, `displayName` TEXT, `symbol` TEXT NOT NULL, `is_top` INTEGER NOT NULL, `last_update` INTEGER NOT NULL, PRIMARY KEY(`code`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one row for that id even if table creation runs again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9083cd4c9760c02492107fb710cf7f4d')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `currency`");
        // mCallbacks may be null when no callbacks were registered, so each loop below is guarded.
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
        // mDatabase must be set before the tracker is initialised and before callbacks run,
        // because both may issue queries through the database.
        mDatabase = _db;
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
        final HashMap<String, TableInfo.Column> _columnsCurrency = new HashMap<String, TableInfo.Column>(5);
        // Arguments are name, type, not-null flag and primary-key position; code is the only key
        // column (position 1), and displayName is the only nullable column.
        _columnsCurrency.put("code", new TableInfo.Column("code", "TEXT", true, 1, null, 1));
        _columnsCurrency.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0, null, 1));
        _columnsCurrency.put("symbol", new TableInfo.Column("symbol", "TEXT", true, 0, null, 1));
        _columnsCurrency.put("is_top", new TableInfo.Column("is_top", "INTEGER", true, 0, null, 1));
        _columnsCurrency.put("last_update", new TableInfo.Column("last_update", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCurrency = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCurrency = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCurrency = new TableInfo("currency", _columnsCurrency, _foreignKeysCurrency, _indicesCurrency);
        final TableInfo _existingCurrency = TableInfo.read(_db, "currency");
        // Any difference in columns, keys or indices fails validation, and the message shows both
        // the expected and the found table so the mismatch can be read.
        if (! _infoCurrency.equals(_existingCurrency)) {
          return new RoomOpenHelper.ValidationResult(false, "currency(com.pelratra.android.preferences.currency.model.CurrencyItem).\n"
                  + " Expected:\n" + _infoCurrency + "\n"
                  + " Found:\n" + _existingCurrency);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "9083cd4c9760c02492107fb710cf7f4d", "0e62c6f52026eead7746e02edad070fc");
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _sqliteConfigBuilder.name(configuration.name);
    _sqliteConfigBuilder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    // The configured factory decides which concrete SQLite helper is used; this method only
    // supplies its name and callback.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public CurrencyRepository currencyDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // check under the lock stops two threads from each building one.
    if (_currencyRoomDao != null) {
      return _currencyRoomDao;
    } else {
      synchronized(this) {
        if(_currencyRoomDao == null) {
          _currencyRoomDao = new RoomCurrencyDao(this);
        }
        return _currencyRoomDao;
      }
    }
  }
}
