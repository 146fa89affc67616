/*
 * Stores and loads boarding passes, their flight segments and per-segment trip data in three
 * SQLite tables through Room, turning each model object into a row and back. Writes go through
 * adapters built once in the constructor; each pairs a fixed SQL statement with a bind method that
 * fills its numbered placeholders from the object's getters. Each public write wraps a single
 * adapter call in its own transaction, so a throw before setTransactionSuccessful leaves nothing
 * committed. Reads bind their arguments into a pooled query, look up columns by name, rebuild
 * model objects from the cursor, and release the cursor and query in a finally block. All adapters
 * and methods share the one database handle, and no method needs another to have run first.
 */
package com.pelratra.android.trips.database.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelratra.android.trips.models.boardingpass.BoardingPass;
import com.pelratra.android.trips.models.boardingpass.BoardingPassSegment;
import com.pelratra.android.trips.models.boardingpass.BoardingPassTripData;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements BoardingPassRoomDao; its only state is the database handle and the statement
 * adapters, all final and set in the constructor, so nothing carries over from one call to the
 * next.
 */
@SuppressWarnings("unchecked")
public final class BoardingPassDaoImpl implements BoardingPassRoomDao {
  /**
   * Handle that every adapter and query runs against; its beginTransaction and endTransaction
   * calls bracket each write method below.
   */
  private final RoomDatabase __db;

  /**
   * Upsert for boarding_pass rows, used by saveBoardingPass.
   */
  private final EntityInsertionAdapter<BoardingPass> __insertionAdapterOfBoardingPass;

  /**
   * Upsert for segment rows; its insertAndReturnId supplies the result of saveBoardingPassSegment.
   */
  private final EntityInsertionAdapter<BoardingPassSegment> __insertionAdapterOfBoardingPassSegment;

  /**
   * Upsert for trip data rows, used by saveBoardingPassTripData.
   */
  private final EntityInsertionAdapter<BoardingPassTripData> __insertionAdapterOfBoardingPassTripData;

  /**
   * Deletes one trip data row matched on its id alone; every other field of the passed object is
   * ignored.
   */
  private final EntityDeletionOrUpdateAdapter<BoardingPassTripData> __deletionAdapterOfBoardingPassTripData;

  /**
   * Rewrites every column of the boarding_pass row whose encodedId equals the object's encodedId.
   */
  private final EntityDeletionOrUpdateAdapter<BoardingPass> __updateAdapterOfBoardingPass;

  /**
   * Rewrites every column of the segment row whose id equals the object's id.
   */
  private final EntityDeletionOrUpdateAdapter<BoardingPassSegment> __updateAdapterOfBoardingPassSegment;

  /**
   * Rewrites every column of the trip data row whose id equals the object's id.
   */
  private final EntityDeletionOrUpdateAdapter<BoardingPassTripData> __updateAdapterOfBoardingPassTripData;

  /**
   * Reusable DELETE for the whole boarding_pass table, acquired and released around each
   * deleteAllBoardingPasses call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllBoardingPasses;

  /**
   * Builds every adapter against the given database. The SQL is handed over only through
   * createQuery, so the table and column names in these strings must match the Room schema or the
   * statements fail when they run.
   */
  public BoardingPassDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBoardingPass = new EntityInsertionAdapter<BoardingPass>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means saving a pass that clashes with an existing key overwrites the
        // old row instead of failing. The nine placeholders are filled by position in bind below,
        // so column order here and bind index order must stay in step.
        return "INSERT OR REPLACE INTO `boarding_pass` (`encodedId`,`creationDateTime`,`imageData`,`mimeType`,`originalImage`,`originalBarcodeFormat`,`actualBarcodeFormat`,`firstName`,`lastName`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BoardingPass value) {
        // A null field is bound as SQL NULL rather than passed to bindString; each nullable string
        // column below repeats this check.
        if (value.getEncodedId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getEncodedId());
        }
        // creationDateTime is a primitive long, so it is bound directly with no null case.
        stmt.bindLong(2, value.getCreationDateTime());
        if (value.getImageData() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImageData());
        }
        if (value.getMimeType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMimeType());
        }
        final int _tmp;
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false;
        // getBoardingPass reads it back with != 0.
        _tmp = value.isOriginalImage() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        if (value.getOriginalBarcodeFormat() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getOriginalBarcodeFormat());
        }
        if (value.getActualBarcodeFormat() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getActualBarcodeFormat());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLastName());
        }
      }
    };
    this.__insertionAdapterOfBoardingPassSegment = new EntityInsertionAdapter<BoardingPassSegment>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL. For an INTEGER PRIMARY KEY column SQLite then
        // assigns a new rowid, so an unsaved segment with id 0 gets a fresh key. A nonzero id such
        // as 42 is written as 42 and, through OR REPLACE, overwrites any row already holding it.
        return "INSERT OR REPLACE INTO `boarding_pass_segment` (`id`,`confirmationNumber`,`departureCityName`,`departureAirportCode`,`departureTimezoneId`,`arrivalCityName`,`arrivalAirportCode`,`airlineCode`,`airlineName`,`flightNumber`,`dateOfFlight`,`dateOfFlightTimestamp`,`seatNumber`,`tsaPrecheck`,`cabinClassName`,`boardingPassId`,`flightStatusId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BoardingPassSegment value) {
        // Reads the public id field directly; a value of 0 here is what triggers the nullif above.
        stmt.bindLong(1, value.id);
        if (value.getConfirmationNumber() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getConfirmationNumber());
        }
        if (value.getDepartureCityName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDepartureCityName());
        }
        if (value.getDepartureAirportCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDepartureAirportCode());
        }
        if (value.getDepartureTimezoneId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDepartureTimezoneId());
        }
        if (value.getArrivalCityName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getArrivalCityName());
        }
        if (value.getArrivalAirportCode() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getArrivalAirportCode());
        }
        if (value.getAirlineCode() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAirlineCode());
        }
        if (value.getAirlineName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAirlineName());
        }
        if (value.getFlightNumber() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getFlightNumber());
        }
        if (value.getDateOfFlight() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDateOfFlight());
        }
        // dateOfFlightTimestamp is a boxed Long, unlike the other numeric fields, so it needs the
        // same null check as the strings before bindLong unboxes it.
        if (value.getDateOfFlightTimestamp() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getDateOfFlightTimestamp());
        }
        if (value.getSeatNumber() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSeatNumber());
        }
        final int _tmp;
        // Same 1/0 encoding as originalImage; the segment queries read it back with != 0.
        _tmp = value.isTsaPrecheck() ? 1 : 0;
        stmt.bindLong(14, _tmp);
        if (value.getCabinClassName() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCabinClassName());
        }
        // boardingPassId is the text column that links a segment to its pass, and the column that
        // both segment queries filter on.
        if (value.getBoardingPassId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getBoardingPassId());
        }
        if (value.getFlightStatusId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getFlightStatusId());
        }
      }
    };
    this.__insertionAdapterOfBoardingPassTripData = new EntityInsertionAdapter<BoardingPassTripData>(__db) {
      @Override
      public String createQuery() {
        // Same nullif(?, 0) rule as for segments: id 0 goes in as NULL so a new key can be
        // assigned, and a nonzero id replaces the row holding that id.
        return "INSERT OR REPLACE INTO `boarding_pass_trip_data` (`id`,`departureTimestamp`,`departureTimezoneId`,`boardingPassSegmentId`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BoardingPassTripData value) {
        // id, departureTimestamp and boardingPassSegmentId come from primitive longs, so only the
        // timezone string can be bound as NULL.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getDepartureTimestamp());
        if (value.getDepartureTimezoneId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDepartureTimezoneId());
        }
        // Links the row to a segment; getBoardingPassTripDataFor finds trip data by this value.
        stmt.bindLong(4, value.getBoardingPassSegmentId());
      }
    };
    this.__deletionAdapterOfBoardingPassTripData = new EntityDeletionOrUpdateAdapter<BoardingPassTripData>(__db) {
      @Override
      public String createQuery() {
        // The match is on id alone, so an object that carries only the right id is enough to
        // delete its row; an id that matches nothing deletes nothing.
        return "DELETE FROM `boarding_pass_trip_data` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BoardingPassTripData value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfBoardingPass = new EntityDeletionOrUpdateAdapter<BoardingPass>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation stop the statement and throw, which leaves
        // updateBoardingPass before its transaction is marked successful. encodedId is both set
        // and matched from the same field, so an update can never change a pass's key.
        return "UPDATE OR ABORT `boarding_pass` SET `encodedId` = ?,`creationDateTime` = ?,`imageData` = ?,`mimeType` = ?,`originalImage` = ?,`originalBarcodeFormat` = ?,`actualBarcodeFormat` = ?,`firstName` = ?,`lastName` = ? WHERE `encodedId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BoardingPass value) {
        if (value.getEncodedId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getEncodedId());
        }
        stmt.bindLong(2, value.getCreationDateTime());
        if (value.getImageData() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImageData());
        }
        if (value.getMimeType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMimeType());
        }
        final int _tmp;
        _tmp = value.isOriginalImage() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        if (value.getOriginalBarcodeFormat() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getOriginalBarcodeFormat());
        }
        if (value.getActualBarcodeFormat() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getActualBarcodeFormat());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLastName());
        }
        // The tenth placeholder repeats encodedId for the WHERE clause. If it is null, encodedId =
        // NULL is never true in SQL, so no row changes and no error is raised.
        if (value.getEncodedId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getEncodedId());
        }
      }
    };
    this.__updateAdapterOfBoardingPassSegment = new EntityDeletionOrUpdateAdapter<BoardingPassSegment>(__db) {
      @Override
      public String createQuery() {
        // id is both set and matched, bound from the same field at positions 1 and 18, so it never
        // changes. If no row has that id, the update touches nothing.
        return "UPDATE OR ABORT `boarding_pass_segment` SET `id` = ?,`confirmationNumber` = ?,`departureCityName` = ?,`departureAirportCode` = ?,`departureTimezoneId` = ?,`arrivalCityName` = ?,`arrivalAirportCode` = ?,`airlineCode` = ?,`airlineName` = ?,`flightNumber` = ?,`dateOfFlight` = ?,`dateOfFlightTimestamp` = ?,`seatNumber` = ?,`tsaPrecheck` = ?,`cabinClassName` = ?,`boardingPassId` = ?,`flightStatusId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BoardingPassSegment value) {
        stmt.bindLong(1, value.id);
        if (value.getConfirmationNumber() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getConfirmationNumber());
        }
        if (value.getDepartureCityName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDepartureCityName());
        }
        if (value.getDepartureAirportCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDepartureAirportCode());
        }
        if (value.getDepartureTimezoneId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDepartureTimezoneId());
        }
        if (value.getArrivalCityName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getArrivalCityName());
        }
        if (value.getArrivalAirportCode() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getArrivalAirportCode());
        }
        if (value.getAirlineCode() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAirlineCode());
        }
        if (value.getAirlineName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAirlineName());
        }
        if (value.getFlightNumber() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getFlightNumber());
        }
        if (value.getDateOfFlight() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDateOfFlight());
        }
        if (value.getDateOfFlightTimestamp() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getDateOfFlightTimestamp());
        }
        if (value.getSeatNumber() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSeatNumber());
        }
        final int _tmp;
        _tmp = value.isTsaPrecheck() ? 1 : 0;
        stmt.bindLong(14, _tmp);
        if (value.getCabinClassName() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCabinClassName());
        }
        if (value.getBoardingPassId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getBoardingPassId());
        }
        if (value.getFlightStatusId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getFlightStatusId());
        }
        // WHERE placeholder, carrying the same id that was bound at position 1.
        stmt.bindLong(18, value.id);
      }
    };
    this.__updateAdapterOfBoardingPassTripData = new EntityDeletionOrUpdateAdapter<BoardingPassTripData>(__db) {
      @Override
      public String createQuery() {
        // Same pattern as the segment update: id at positions 1 and 5 from the same getter, so the
        // key itself is never changed.
        return "UPDATE OR ABORT `boarding_pass_trip_data` SET `id` = ?,`departureTimestamp` = ?,`departureTimezoneId` = ?,`boardingPassSegmentId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BoardingPassTripData value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getDepartureTimestamp());
        if (value.getDepartureTimezoneId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDepartureTimezoneId());
        }
        stmt.bindLong(4, value.getBoardingPassSegmentId());
        // WHERE placeholder; a trip data object whose id matches no row updates nothing.
        stmt.bindLong(5, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAllBoardingPasses = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every boarding_pass row is removed; the segment and trip data tables
        // are not named in this statement.
        final String _query = "DELETE FROM boarding_pass";
        return _query;
      }
    };
  }

  /**
   * Inserts or overwrites one pass in its own transaction. setTransactionSuccessful runs only
   * after insert returns, so if the insert throws, endTransaction in finally rolls the change
   * back.
   */
  @Override
  public void saveBoardingPass(BoardingPass boardingPass) {
    // Room check run before any transaction is opened; every public method in this class starts
    // with it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBoardingPass.insert(boardingPass);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the rowid SQLite reports for the inserted row, which is how a caller learns the key
   * that was assigned to a segment saved with id 0.
   */
  @Override
  public long saveBoardingPassSegment(BoardingPassSegment boardingPassSegment) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfBoardingPassSegment.insertAndReturnId(boardingPassSegment);
      __db.setTransactionSuccessful();
      // Returning inside try still runs finally, so endTransaction commits after _result has been
      // read.
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same transaction pattern as saveBoardingPass. No id is returned, so the key given to trip data
   * saved with id 0 is only visible by reading it back, for example through
   * getBoardingPassTripDataFor.
   */
  @Override
  public void saveBoardingPassTripData(BoardingPassTripData boardingPassTripData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBoardingPassTripData.insert(boardingPassTripData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row with the object's id in a single transaction; missing rows are not an error.
   */
  @Override
  public void deleteTripData(BoardingPassTripData tripData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the DELETE once, binding this object's id.
      __deletionAdapterOfBoardingPassTripData.handle(tripData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites the pass row keyed by encodedId; a pass with no stored row changes nothing.
   */
  @Override
  public void updateBoardingPass(BoardingPass boardingPass) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfBoardingPass.handle(boardingPass);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites the segment row keyed by id, with the same abort-and-roll-back behaviour on a
   * constraint failure.
   */
  @Override
  public void updateBoardingPassSegment(BoardingPassSegment boardingPassSegment) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfBoardingPassSegment.handle(boardingPassSegment);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites the trip data row keyed by id inside its own transaction.
   */
  @Override
  public void updateBoardingPassTripData(BoardingPassTripData boardingPassTripData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfBoardingPassTripData.handle(boardingPassTripData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The shared statement is acquired before the transaction and released after endTransaction
   * inside finally, so it goes back for reuse even when the delete throws.
   */
  @Override
  public void deleteAllBoardingPasses() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllBoardingPasses.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed, but that count is dropped here.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllBoardingPasses.release(_stmt);
    }
  }

  /**
   * Looks a pass up with LIKE, not =, so % and _ in encodedId act as wildcards, and SQLite's
   * default LIKE ignores ASCII case: "abc" also matches a stored "ABC". Only the first result row
   * is used. The method returns null when nothing matches or when encodedId is null, since LIKE
   * NULL is never true.
   */
  @Override
  public BoardingPass getBoardingPass(String encodedId) {
    final String _sql = "SELECT * FROM boarding_pass WHERE encodedId LIKE ?";
    // Takes a pooled query with one placeholder; it is released in finally after the cursor
    // closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (encodedId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, encodedId);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the query right away; the returned cursor must be closed, which the finally block does.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved by name once, before reading, so the column order of SELECT *
      // does not matter; a missing column throws here.
      final int _cursorIndexOfEncodedId = CursorUtil.getColumnIndexOrThrow(_cursor, "encodedId");
      final int _cursorIndexOfCreationDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creationDateTime");
      final int _cursorIndexOfImageData = CursorUtil.getColumnIndexOrThrow(_cursor, "imageData");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
      final int _cursorIndexOfOriginalImage = CursorUtil.getColumnIndexOrThrow(_cursor, "originalImage");
      final int _cursorIndexOfOriginalBarcodeFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "originalBarcodeFormat");
      final int _cursorIndexOfActualBarcodeFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "actualBarcodeFormat");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
      final BoardingPass _result;
      // moveToFirst is false on an empty result, which leads to the null return; any extra
      // matching rows are ignored.
      if(_cursor.moveToFirst()) {
        final String _tmpEncodedId;
        _tmpEncodedId = _cursor.getString(_cursorIndexOfEncodedId);
        final long _tmpCreationDateTime;
        _tmpCreationDateTime = _cursor.getLong(_cursorIndexOfCreationDateTime);
        final String _tmpImageData;
        _tmpImageData = _cursor.getString(_cursorIndexOfImageData);
        final String _tmpMimeType;
        _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
        final boolean _tmpOriginalImage;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfOriginalImage);
        // Any nonzero stored value reads as true, so a 2 in the column still yields true.
        _tmpOriginalImage = _tmp != 0;
        final String _tmpOriginalBarcodeFormat;
        _tmpOriginalBarcodeFormat = _cursor.getString(_cursorIndexOfOriginalBarcodeFormat);
        final String _tmpActualBarcodeFormat;
        _tmpActualBarcodeFormat = _cursor.getString(_cursorIndexOfActualBarcodeFormat);
        final String _tmpFirstName;
        _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        final String _tmpLastName;
        _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        // Constructor arguments follow the table's column order for this entity.
        _result = new BoardingPass(_tmpEncodedId,_tmpCreationDateTime,_tmpImageData,_tmpMimeType,_tmpOriginalImage,_tmpOriginalBarcodeFormat,_tmpActualBarcodeFormat,_tmpFirstName,_tmpLastName);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same LIKE matching as getBoardingPass, so wildcards and ASCII case-folding apply to
   * boardingPassId. Returns every match in no fixed order, since the query has no ORDER BY, and an
   * empty list, never null, when nothing matches.
   */
  @Override
  public List<BoardingPassSegment> getBoardingPassSegments(String boardingPassId) {
    final String _sql = "SELECT * FROM boarding_pass_segment WHERE boardingPassId LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (boardingPassId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, boardingPassId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfConfirmationNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "confirmationNumber");
      final int _cursorIndexOfDepartureCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "departureCityName");
      final int _cursorIndexOfDepartureAirportCode = CursorUtil.getColumnIndexOrThrow(_cursor, "departureAirportCode");
      final int _cursorIndexOfDepartureTimezoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "departureTimezoneId");
      final int _cursorIndexOfArrivalCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalCityName");
      final int _cursorIndexOfArrivalAirportCode = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalAirportCode");
      final int _cursorIndexOfAirlineCode = CursorUtil.getColumnIndexOrThrow(_cursor, "airlineCode");
      final int _cursorIndexOfAirlineName = CursorUtil.getColumnIndexOrThrow(_cursor, "airlineName");
      final int _cursorIndexOfFlightNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "flightNumber");
      final int _cursorIndexOfDateOfFlight = CursorUtil.getColumnIndexOrThrow(_cursor, "dateOfFlight");
      final int _cursorIndexOfDateOfFlightTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "dateOfFlightTimestamp");
      final int _cursorIndexOfSeatNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seatNumber");
      final int _cursorIndexOfTsaPrecheck = CursorUtil.getColumnIndexOrThrow(_cursor, "tsaPrecheck");
      final int _cursorIndexOfCabinClassName = CursorUtil.getColumnIndexOrThrow(_cursor, "cabinClassName");
      final int _cursorIndexOfBoardingPassId = CursorUtil.getColumnIndexOrThrow(_cursor, "boardingPassId");
      final int _cursorIndexOfFlightStatusId = CursorUtil.getColumnIndexOrThrow(_cursor, "flightStatusId");
      // Sized to the row count so adding the rows never needs to grow the list.
      final List<BoardingPassSegment> _result = new ArrayList<BoardingPassSegment>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row once and the loop
      // body never runs on an empty result.
      while(_cursor.moveToNext()) {
        final BoardingPassSegment _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpBoardingPassId;
        _tmpBoardingPassId = _cursor.getString(_cursorIndexOfBoardingPassId);
        final String _tmpConfirmationNumber;
        _tmpConfirmationNumber = _cursor.getString(_cursorIndexOfConfirmationNumber);
        final String _tmpDepartureCityName;
        _tmpDepartureCityName = _cursor.getString(_cursorIndexOfDepartureCityName);
        final String _tmpDepartureAirportCode;
        _tmpDepartureAirportCode = _cursor.getString(_cursorIndexOfDepartureAirportCode);
        final String _tmpDepartureTimezoneId;
        _tmpDepartureTimezoneId = _cursor.getString(_cursorIndexOfDepartureTimezoneId);
        final String _tmpArrivalCityName;
        _tmpArrivalCityName = _cursor.getString(_cursorIndexOfArrivalCityName);
        final String _tmpArrivalAirportCode;
        _tmpArrivalAirportCode = _cursor.getString(_cursorIndexOfArrivalAirportCode);
        final String _tmpAirlineCode;
        _tmpAirlineCode = _cursor.getString(_cursorIndexOfAirlineCode);
        final String _tmpAirlineName;
        _tmpAirlineName = _cursor.getString(_cursorIndexOfAirlineName);
        final String _tmpFlightNumber;
        _tmpFlightNumber = _cursor.getString(_cursorIndexOfFlightNumber);
        final String _tmpDateOfFlight;
        _tmpDateOfFlight = _cursor.getString(_cursorIndexOfDateOfFlight);
        final Long _tmpDateOfFlightTimestamp;
        // Checked with isNull so a NULL column stays null in the boxed Long instead of becoming a
        // number.
        if (_cursor.isNull(_cursorIndexOfDateOfFlightTimestamp)) {
          _tmpDateOfFlightTimestamp = null;
        } else {
          _tmpDateOfFlightTimestamp = _cursor.getLong(_cursorIndexOfDateOfFlightTimestamp);
        }
        final String _tmpSeatNumber;
        _tmpSeatNumber = _cursor.getString(_cursorIndexOfSeatNumber);
        final boolean _tmpTsaPrecheck;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfTsaPrecheck);
        _tmpTsaPrecheck = _tmp != 0;
        final String _tmpCabinClassName;
        _tmpCabinClassName = _cursor.getString(_cursorIndexOfCabinClassName);
        final String _tmpFlightStatusId;
        _tmpFlightStatusId = _cursor.getString(_cursorIndexOfFlightStatusId);
        // boardingPassId is passed second, right after id, which differs from the table's column
        // order; the arguments must follow the constructor's own order.
        _item = new BoardingPassSegment(_tmpId,_tmpBoardingPassId,_tmpConfirmationNumber,_tmpDepartureCityName,_tmpDepartureAirportCode,_tmpDepartureTimezoneId,_tmpArrivalCityName,_tmpArrivalAirportCode,_tmpAirlineCode,_tmpAirlineName,_tmpFlightNumber,_tmpDateOfFlight,_tmpDateOfFlightTimestamp,_tmpSeatNumber,_tmpTsaPrecheck,_tmpCabinClassName,_tmpFlightStatusId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Uses exact = on all three values, unlike getBoardingPassSegments: no wildcards, case-sensitive
   * under SQLite's default BINARY collation, and a null argument matches nothing because = NULL is
   * never true. For example ("P1","JFK","LAX") returns only the P1 segments from JFK to LAX, which
   * may be more than one.
   */
  @Override
  public List<BoardingPassSegment> getBoardingPassSegmentsForSegment(String boardingPassId,
      String departureAirportCode, String arrivalAirportCode) {
    final String _sql = "SELECT * FROM boarding_pass_segment WHERE boardingPassId = ? AND departureAirportCode = ? AND arrivalAirportCode = ?";
    // Three placeholders, bound at positions 1 to 3 in the order they appear in the WHERE clause.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (boardingPassId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, boardingPassId);
    }
    _argIndex = 2;
    if (departureAirportCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, departureAirportCode);
    }
    _argIndex = 3;
    if (arrivalAirportCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, arrivalAirportCode);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfConfirmationNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "confirmationNumber");
      final int _cursorIndexOfDepartureCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "departureCityName");
      final int _cursorIndexOfDepartureAirportCode = CursorUtil.getColumnIndexOrThrow(_cursor, "departureAirportCode");
      final int _cursorIndexOfDepartureTimezoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "departureTimezoneId");
      final int _cursorIndexOfArrivalCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalCityName");
      final int _cursorIndexOfArrivalAirportCode = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalAirportCode");
      final int _cursorIndexOfAirlineCode = CursorUtil.getColumnIndexOrThrow(_cursor, "airlineCode");
      final int _cursorIndexOfAirlineName = CursorUtil.getColumnIndexOrThrow(_cursor, "airlineName");
      final int _cursorIndexOfFlightNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "flightNumber");
      final int _cursorIndexOfDateOfFlight = CursorUtil.getColumnIndexOrThrow(_cursor, "dateOfFlight");
      final int _cursorIndexOfDateOfFlightTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "dateOfFlightTimestamp");
      final int _cursorIndexOfSeatNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seatNumber");
      final int _cursorIndexOfTsaPrecheck = CursorUtil.getColumnIndexOrThrow(_cursor, "tsaPrecheck");
      final int _cursorIndexOfCabinClassName = CursorUtil.getColumnIndexOrThrow(_cursor, "cabinClassName");
      final int _cursorIndexOfBoardingPassId = CursorUtil.getColumnIndexOrThrow(_cursor, "boardingPassId");
      final int _cursorIndexOfFlightStatusId = CursorUtil.getColumnIndexOrThrow(_cursor, "flightStatusId");
      // Same row-to-object mapping as getBoardingPassSegments; an empty result gives an empty
      // list.
      final List<BoardingPassSegment> _result = new ArrayList<BoardingPassSegment>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BoardingPassSegment _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpBoardingPassId;
        _tmpBoardingPassId = _cursor.getString(_cursorIndexOfBoardingPassId);
        final String _tmpConfirmationNumber;
        _tmpConfirmationNumber = _cursor.getString(_cursorIndexOfConfirmationNumber);
        final String _tmpDepartureCityName;
        _tmpDepartureCityName = _cursor.getString(_cursorIndexOfDepartureCityName);
        final String _tmpDepartureAirportCode;
        _tmpDepartureAirportCode = _cursor.getString(_cursorIndexOfDepartureAirportCode);
        final String _tmpDepartureTimezoneId;
        _tmpDepartureTimezoneId = _cursor.getString(_cursorIndexOfDepartureTimezoneId);
        final String _tmpArrivalCityName;
        _tmpArrivalCityName = _cursor.getString(_cursorIndexOfArrivalCityName);
        final String _tmpArrivalAirportCode;
        _tmpArrivalAirportCode = _cursor.getString(_cursorIndexOfArrivalAirportCode);
        final String _tmpAirlineCode;
        _tmpAirlineCode = _cursor.getString(_cursorIndexOfAirlineCode);
        final String _tmpAirlineName;
        _tmpAirlineName = _cursor.getString(_cursorIndexOfAirlineName);
        final String _tmpFlightNumber;
        _tmpFlightNumber = _cursor.getString(_cursorIndexOfFlightNumber);
        final String _tmpDateOfFlight;
        _tmpDateOfFlight = _cursor.getString(_cursorIndexOfDateOfFlight);
        final Long _tmpDateOfFlightTimestamp;
        if (_cursor.isNull(_cursorIndexOfDateOfFlightTimestamp)) {
          _tmpDateOfFlightTimestamp = null;
        } else {
          _tmpDateOfFlightTimestamp = _cursor.getLong(_cursorIndexOfDateOfFlightTimestamp);
        }
        final String _tmpSeatNumber;
        _tmpSeatNumber = _cursor.getString(_cursorIndexOfSeatNumber);
        final boolean _tmpTsaPrecheck;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfTsaPrecheck);
        _tmpTsaPrecheck = _tmp != 0;
        final String _tmpCabinClassName;
        _tmpCabinClassName = _cursor.getString(_cursorIndexOfCabinClassName);
        final String _tmpFlightStatusId;
        _tmpFlightStatusId = _cursor.getString(_cursorIndexOfFlightStatusId);
        // Same constructor order as above, with boardingPassId second.
        _item = new BoardingPassSegment(_tmpId,_tmpBoardingPassId,_tmpConfirmationNumber,_tmpDepartureCityName,_tmpDepartureAirportCode,_tmpDepartureTimezoneId,_tmpArrivalCityName,_tmpArrivalAirportCode,_tmpAirlineCode,_tmpAirlineName,_tmpFlightNumber,_tmpDateOfFlight,_tmpDateOfFlightTimestamp,_tmpSeatNumber,_tmpTsaPrecheck,_tmpCabinClassName,_tmpFlightStatusId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the first trip data row whose boardingPassSegmentId equals segmentId, or null if there
   * is none. If several rows share that segment, the query does not fix which one comes first.
   */
  @Override
  public BoardingPassTripData getBoardingPassTripDataFor(long segmentId) {
    final String _sql = "SELECT * FROM boarding_pass_trip_data WHERE boardingPassSegmentId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // segmentId is a primitive long, so unlike the string lookups there is no null branch.
    _statement.bindLong(_argIndex, segmentId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDepartureTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "departureTimestamp");
      final int _cursorIndexOfDepartureTimezoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "departureTimezoneId");
      final int _cursorIndexOfBoardingPassSegmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "boardingPassSegmentId");
      final BoardingPassTripData _result;
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpDepartureTimestamp;
        _tmpDepartureTimestamp = _cursor.getLong(_cursorIndexOfDepartureTimestamp);
        final String _tmpDepartureTimezoneId;
        _tmpDepartureTimezoneId = _cursor.getString(_cursorIndexOfDepartureTimezoneId);
        final long _tmpBoardingPassSegmentId;
        _tmpBoardingPassSegmentId = _cursor.getLong(_cursorIndexOfBoardingPassSegmentId);
        // The constructor takes the segment id second, ahead of the departure fields, which
        // differs from the table's column order.
        _result = new BoardingPassTripData(_tmpId,_tmpBoardingPassSegmentId,_tmpDepartureTimestamp,_tmpDepartureTimezoneId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
