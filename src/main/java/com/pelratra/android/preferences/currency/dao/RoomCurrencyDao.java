/*
 * Stores currency entries in SQLite through Room and reads them back as CurrencyItem lists. Writes
 * go through a prepared insert adapter and a shared delete statement, and each write runs in its
 * own transaction. Every read acquires a pooled query, binds its arguments and hands it to the
 * private query method, which maps the rows to CurrencyItem and returns the query to the pool.
 * Each method first checks that it isn't running inside a suspending transaction.
 */
package com.pelratra.android.preferences.currency.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelratra.android.preferences.currency.model.CurrencyItem;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO for the `currency` table of PreferencesRoomDatabase. A saved currency replaces the stored
 * one with the same code.
 */
public final class RoomCurrencyDao implements CurrencyRepository {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<CurrencyItem> __insertionAdapterOfCurrencyItem;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllCurrencies;

    public RoomCurrencyDao(RoomDatabase database) {
        this.__db = database;
        // Values are bound in the column order of the insert: code, displayName, symbol, is_top,
        // last_update.
        this.__insertionAdapterOfCurrencyItem = new EntityInsertionAdapter<CurrencyItem>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `currency` (`code`,`displayName`,`symbol`,`is_top`,`last_update`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, CurrencyItem value) {
                // Null strings are bound as SQL NULL because bindString doesn't accept null.
                if (value.getCode() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getCode());
                }
                if (value.getDisplayName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getDisplayName());
                }
                if (value.getSymbol() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getSymbol());
                }
                // The flag is stored as 1 or 0, and the read side treats any non-zero value as
                // true.
                statement.bindLong(4, value.isTop() ? 1 : 0);
                // getCurrencies filters on this timestamp.
                statement.bindLong(5, value.getLastUpdate());
            }
        };
        this.__preparedStmtOfDeleteAllCurrencies = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `currency`";
            }
        };
    }

    @Override
    public void saveCurrencies(List<CurrencyItem> currencyItemList) {
        this.__db.assertNotSuspendingTransaction();
        // One transaction covers the whole list: if any insert throws, endTransaction runs without
        // the success mark and no row of the batch is kept.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfCurrencyItem.insert(currencyItemList);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteAllCurrencies() {
        this.__db.assertNotSuspendingTransaction();
        // The shared statement is acquired before the transaction and released in the finally
        // block only after the transaction ends, so it goes back for reuse even when the delete
        // fails.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAllCurrencies.acquire();
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAllCurrencies.release(_stmt);
        }
    }

    /**
     * The currencies stored after the given point in time (ms since the epoch).
     */
    @Override
    public List<CurrencyItem> getCurrencies(long timeout) {
        // The comparison is strict: with timeout 1000, rows with last_update 1000 and 2000 give
        // only the 2000 one.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `currency` WHERE `last_update` > ?", 1);
        _statement.bindLong(1, timeout);
        return query(_statement);
    }

    /**
     * The currencies whose name or code contains the filter, ignoring case.
     */
    @Override
    public List<CurrencyItem> getCurrenciesByName(String filter) {
        // The filter is bound once per placeholder. SQLite's LIKE ignores case for ASCII, so eu
        // matches the code EUR, and a % or _ inside the filter acts as a wildcard.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `currency` WHERE `displayName` LIKE '%' || ? || '%' OR `code` LIKE '%' || ? || '%'", 2);
        _statement.bindString(1, filter);
        _statement.bindString(2, filter);
        return query(_statement);
    }

    /**
     * Null when no currency with this code is stored.
     */
    @Override
    public CurrencyItem getCurrencyByCode(String currencyCode) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `currency` WHERE `code` = ? LIMIT 1", 1);
        _statement.bindString(1, currencyCode);
        final List<CurrencyItem> _result = query(_statement);
        return _result.isEmpty() ? null : _result.get(0);
    }

    /**
     * Column positions are looked up by name once, before the loop. Closing the cursor and
     * releasing the statement in finally returns the pooled query even when mapping throws.
     */
    private List<CurrencyItem> query(RoomSQLiteQuery _statement) {
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
            final int _cursorIndexOfSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "symbol");
            final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "is_top");
            final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update");
            final List<CurrencyItem> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Of the string columns, only displayName is checked for NULL before reading;
                // is_top is turned back into a boolean.
                final CurrencyItem _item = new CurrencyItem(
                        _cursor.getString(_cursorIndexOfCode),
                        _cursor.isNull(_cursorIndexOfDisplayName) ? null : _cursor.getString(_cursorIndexOfDisplayName),
                        _cursor.getString(_cursorIndexOfSymbol),
                        _cursor.getInt(_cursorIndexOfIsTop) != 0,
                        _cursor.getLong(_cursorIndexOfLastUpdate));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
