package com.pelratra.android.pricecalendar.data

import com.pelratra.android.pricecalendar.model.DatePrice
import io.reactivex.rxjava3.core.Single

/**
 * Provides access to the price calendar backend.
 */
interface PriceCalendarRepository {

    /**
     * Return the predicted price calendar for the provided [request].
     */
    fun getPrices(request: PriceCalendarRequest, isDirectFlightOnly: Boolean): Single<List<DatePrice>>

    /**
     * Return whether the direct flight filter is supported for the given airports.
     */
    fun checkDirectFlightFilterSupported(originIata: String, destinationIata: String): Single<Boolean>
}
