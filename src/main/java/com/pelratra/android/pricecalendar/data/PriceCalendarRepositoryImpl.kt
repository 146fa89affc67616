/*
 * Turns price calendar requests into backend calls and maps the raw responses into domain values.
 * getPrices flattens a PriceCalendarRequest into a string map, calls the API and converts each
 * price entry to a DatePrice. checkDirectFlightFilterSupported reduces the support response to a
 * plain Boolean. Each call gets a fresh service from ServiceFactory, and no state is shared
 * between calls.
 */
package com.pelratra.android.pricecalendar.data

import app.error.mappingError
import com.pelratra.android.core.net.ServiceFactory
import com.pelratra.android.core.util.DateParser
import com.pelratra.android.dateselector.flights.pricecalendar.api.PriceCalendarApi
import com.pelratra.android.pricecalendar.model.DatePrice
import io.reactivex.rxjava3.core.Single

class PriceCalendarRepositoryImpl : PriceCalendarRepository {

    private fun toPredictions(resultEntity: PriceCalendarResultEntity, isDirectFlightOnly: Boolean): List<DatePrice> {
        // A null prices list, or any entry without a date or price, goes to mappingError instead
        // of yielding a partial list; an empty list yields no entries.
        return (resultEntity.prices ?: mappingError("Missing prices"))
            .map { DatePrice(it.date ?: mappingError("Missing date"), it.price ?: mappingError("Missing price"), isDirectFlightOnly) }
    }

    private fun toRequestMap(request: PriceCalendarRequest): Map<String, String> {
        return with(request) {
            // Booleans are sent as "true" or "false", and dates in DateParser's canonical form.
            val requestMap = hashMapOf(
                "origin" to origin,
                "destination" to destination,
                "nonstop" to nonstop.toString(),
                "oneWay" to oneWay.toString(),
                "returning" to returning.toString(),
                "beginDate" to DateParser.toString(beginDate),
                "endDate" to DateParser.toString(endDate),
                "departureDate" to DateParser.toString(departureDate)
            )
            // Optional fields are added only when set, so a null returnDate or currency omits the
            // key rather than sending "null".
            request.returnDate?.let { requestMap["returnDate"] = DateParser.toString(it) }
            request.currency?.let { requestMap["currency"] = it }

            requestMap
        }
    }

    override fun getPrices(request: PriceCalendarRequest, isDirectFlightOnly: Boolean): Single<List<DatePrice>> {
        return ServiceFactory.newService(PriceCalendarApi::class.java)
            .run {
                // Inside run, this resolves to the API's getPrices taking a map, not this
                // override, because the lambda receiver is searched first.
                getPrices(toRequestMap(request))
                    .map { toPredictions(it, isDirectFlightOnly) }
            }
    }

    /**
     * A null isDirectFlightPossible maps to false, the same as an explicit false.
     */
    override fun checkDirectFlightFilterSupported(originIata: String, destinationIata: String): Single<Boolean> {
        return ServiceFactory.newService(PriceCalendarApi::class.java)
            .isDirectFlightFilterSupported(originIata, destinationIata)
            .map { it.isDirectFlightPossible == true }
    }
}
