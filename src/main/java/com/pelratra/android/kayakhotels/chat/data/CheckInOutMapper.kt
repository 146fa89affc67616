/*
 * Rx mapping function that turns hotel details into a pair, check-in date first and check-out date
 * second.
 */
package com.pelratra.android.kayakhotels.chat.data

import com.pelratra.android.trips.models.details.events.HotelDetails
import io.reactivex.rxjava3.functions.Function
import java.time.LocalDate

internal object CheckInOutMapper : Function<HotelDetails, Pair<LocalDate, LocalDate>> {
    override fun apply(details: HotelDetails) = Pair(details.checkinDate, details.checkoutDate)
}
