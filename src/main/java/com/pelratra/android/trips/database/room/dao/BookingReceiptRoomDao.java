package com.pelratra.android.trips.database.room.dao;

import com.pelratra.android.trips.models.details.receipts.BookingReceipt;

/**
 * Room access to the stored receipts metadata, one row per booked event.
 */
public interface BookingReceiptRoomDao {

    void saveBookingReceipt(BookingReceipt bookingReceipt);

    BookingReceipt getBookingsReceipts(int eventId);

}
