/*
 * Defines parcelable search inputs, and every variant must expose a calendarEvent page type.
 * Flight holds optional origin and destination airports, passengers, cabin, stop and multi-city
 * flags, and an optional earliest selectable date.
 */
package com.pelratra.android.datepicker

import android.os.Parcelable
import com.pelratra.android.search.cabin.CabinClass
import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams
import com.pelratra.android.tracking.pagetypes.VsPageType
import java.time.LocalDate
import kotlinx.parcelize.Parcelize

sealed interface SearchParameters : Parcelable {
    val calendarEvent: VsPageType

    @Parcelize
    data class Flight(
        val origin: FlightSearchAirportParams?,
        val destination: FlightSearchAirportParams?,
        val passengerCount: Int,
        val cabinClass: CabinClass,
        val isNonStopOnly: Boolean,
        val isMultiCity: Boolean,
        val minSelectableDate: LocalDate?,
        override val calendarEvent: VsPageType
    ) : SearchParameters {
        /**
         * This runs on every construction, including when Parcelize rebuilds the object from a
         * parcel. A count of 0 throws IllegalArgumentException with this message.
         */
        init {
            require(passengerCount > 0) { "Passenger count must be positive" }
        }
    }
}
