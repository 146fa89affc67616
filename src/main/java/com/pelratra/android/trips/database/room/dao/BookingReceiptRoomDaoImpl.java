/*
 * Saves and reads the receipt metadata of booked events through Room. A save runs a prebuilt
 * insertion adapter inside a transaction. A read runs a one-parameter query and maps the first
 * row, if there is one, to a BookingReceipt.
 */
package com.pelratra.android.trips.database.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelratra.android.trips.models.details.receipts.BookingReceipt;

/**
 * Room data access for the booking_receipts table: the receipts metadata JSON of each booked
 * event, keyed by the event id. Every method blocks the calling thread.
 */
public final class BookingReceiptRoomDaoImpl implements BookingReceiptRoomDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<BookingReceipt> __insertionAdapterOfBookingReceipt;

    public BookingReceiptRoomDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // The adapter is built once, together with the database handle, and reused for every save.
        // Its bind fills the two placeholders of the insert in order: eventId at 1, then metadata
        // at 2.
        this.__insertionAdapterOfBookingReceipt = new EntityInsertionAdapter<BookingReceipt>(__db) {
            @Override
            public String createQuery() {
                // A new download for the same event replaces the stored metadata.
                return "INSERT OR REPLACE INTO `booking_receipts` (`eventId`,`metadata`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, BookingReceipt value) {
                statement.bindLong(1, value.getEventId());
                // Metadata gets no bindNull branch, unlike the nullable columns of the flight
                // table, so a receipt must carry a non-null metadata string.
                statement.bindString(2, value.getMetadata());
            }
        };
    }

    /**
     * If the insert throws, setTransactionSuccessful is skipped, so endTransaction rolls the write
     * back before the exception reaches the caller.
     */
    @Override
    public void saveBookingReceipt(BookingReceipt bookingReceipt) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfBookingReceipt.insert(bookingReceipt);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public BookingReceipt getBookingsReceipts(int eventId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM booking_receipts WHERE eventId = ?", 1);
        _statement.bindLong(1, eventId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
            final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
            // With no row for this event id the method returns null; otherwise it maps only the
            // first row.
            if (_cursor.moveToFirst()) {
                return new BookingReceipt(_cursor.getInt(_cursorIndexOfEventId), _cursor.getString(_cursorIndexOfMetadata));
            }
            return null;
        } finally {
            // Closing the cursor and returning the pooled query in finally happens on the return
            // path and on the exception path alike.
            _cursor.close();
            _statement.release();
        }
    }
}
