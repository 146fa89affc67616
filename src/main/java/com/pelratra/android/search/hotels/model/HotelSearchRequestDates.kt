/*
 * Exposes parcelable check-in and check-out dates with two derived values: the day count between
 * them, and whether check-in falls after today.
 */
package com.pelratra.android.search.hotels.model

import android.os.Parcelable
import java.time.LocalDate
import java.time.temporal.ChronoUnit

interface HotelSearchRequestDates : Parcelable {
    val checkIn: LocalDate
    val checkOut: LocalDate

    val dayCount: Int
        get() = ChronoUnit.DAYS.between(checkIn, checkOut).toInt()

    val isCheckInInTheFuture: Boolean
        get() = checkIn.isAfter(LocalDate.now())
}
