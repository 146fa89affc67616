/*
 * Describes a flight search as immutable data. A SearchRequest holds the passenger, cabin, bag,
 * price, currency and payment settings, and a list of Leg2 entries. Each leg has an origin
 * Location, a destination Location, a departure date and a flex mode.
 */
package com.pelratra.android.flights.generic

import com.pelratra.android.core.iris.CabinClass
import java.time.LocalDate

/**
 * Callers may omit searchId, the bag counts, lastRevision, the sort orders and the filters. By
 * default, four sort orders and fourteen filter types are offered.
 */
data class SearchRequest(
    val searchId: String = "",
    val passengerCount: IrisPassengerCount,
    val cabinClass: CabinClass,
    val checkedBagCount: Int = 0,
    val carryOnBagCount: Int = 0,
    val priceMode: PriceMode,
    val lastRevision: Long? = null,
    val availableSorting: Set<ResultSortOrder> = setOf(
        ResultSortOrder.PRICE,
        ResultSortOrder.VALUE,
        ResultSortOrder.DURATION,
        ResultSortOrder.DEPARTURE
    ),
    val availableFilters: Set<FilterType> = setOf(
        FilterType.AIRLINES,
        FilterType.AIRPORTS,
        FilterType.ARRIVAL,
        FilterType.CABIN_CLASS,
        FilterType.DEPARTURE,
        FilterType.EQUIPMENT,
        FilterType.FLEX_DATES,
        FilterType.LAYOVER,
        FilterType.LEG_LENGTH,
        FilterType.PRICE,
        FilterType.QUALITY,
        FilterType.SITES,
        FilterType.STOPS,
        FilterType.STOPS_PER_LEG
    ),
    val paymentMethods: Set<String>,
    val currencyCode: String,
    val legs: List<Leg2>,
    val serializedFilters: String,
    val bookingOptionFilters: Map<String, List<String>>
) {

    data class Leg2(
        val origin: Location,
        val destination: Location,
        val departureDate: LocalDate,
        val flexSearchMode: FlexSearchMode
    ) {

        /**
         * The type tells whether code names an airport, a region or a free region, and isNearby is
         * a flag carried with it.
         */
        data class Location(
            val type: LocationType,
            val code: String,
            val isNearby: Boolean
        ) {
            enum class LocationType {
                AIRPORT,
                REGION,
                FREE_REGION
            }
        }
    }
}
