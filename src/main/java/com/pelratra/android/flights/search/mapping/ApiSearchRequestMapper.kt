/*
 * Builds the PollRequest sent to the server from a generic SearchRequest, turning each enum into
 * its fixed wire string. mapToSearchRequest fills the whole request in one pass. It hands legs,
 * passengers, enums and filters to private extension helpers, and locations go to
 * toSearchLocation. Two application settings decide whether the optional "v1" version fields are
 * sent. An unmapped filter or ARRIVAL sorting throws while the request is being built, so no
 * PollRequest is returned for it.
 */
package com.pelratra.android.flights.search.mapping

import app.error.mappingError
import com.pelratra.android.core.iris.CabinClass
import com.pelratra.android.core.iris.IrisFlightSearchRequestLeg
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.flights.generic.FilterType
import com.pelratra.android.flights.generic.FlexSearchMode
import com.pelratra.android.flights.generic.IrisPassengerCount
import com.pelratra.android.flights.generic.PriceMode
import com.pelratra.android.flights.generic.ResultSortOrder
import com.pelratra.android.flights.generic.SearchRequest
import com.pelratra.android.flights.generic.SearchRequest.Leg2
import com.pelratra.android.flights.search.poll.request.PollRequest

internal class ApiSearchRequestMapper(
    private val applicationSettings: ApplicationSettings,
) : SearchRequestMapper {
    override fun mapToSearchRequest(search: SearchRequest): PollRequest {
        return PollRequest(
            searchId = search.searchId.takeUnless { it.isEmpty() },
            priceMode = search.priceMode.toApiString(),
            legs = search.legs.map { it.toApiLeg() },
            passengers = search.passengerCount.toApiPassengerList(),
            cabinClass = search.cabinClass.toApiString(),
            filterParameters = PollRequest.FilterParameters(
                includedFilters = search.availableFilters.map { it.toApiString() }.toSet(),
                serializedFilters = search.serializedFilters,
                bookingOptionFilter = search.bookingOptionFilters,
            ),
            includedSorting = search.availableSorting
                .map { it.toApiString() }
                .toSet(),
            paymentMethods = search.paymentMethods,
            inlineAdDataVersion = "v1",
            airportsVersion = "v1",
            revision = search.lastRevision,
            checkedBagsCount = search.checkedBagCount,
            carryOnBagsCount = search.carryOnBagCount,
            displayMessages = "v1".takeIf { applicationSettings.isDisplayMessagesFetchAllowed },
            covidBadge = "v1".takeIf { applicationSettings.isFlightCovidHealthEnabled },
            modalDialogParams = "v1".takeIf { applicationSettings.isFlightCovidHealthEnabled }
                ?.let { PollRequest.ModalDialogParameters(it) },
        )
    }

    /**
     * Origin and destination go through toSearchLocation, while the departure date passes through
     * unchanged.
     */
    private fun Leg2.toApiLeg() = IrisFlightSearchRequestLeg(
        origin = origin.toSearchLocation(),
        destination = destination.toSearchLocation(),
        departureDate = departureDate,
        flexMode = flexSearchMode.toApiString(),
    )

    // One passenger type code per traveler, grouped by type
    private fun IrisPassengerCount.toApiPassengerList(): List<String> {
        // Codes come in a fixed order, adults first and lap infants last: adultCount 2 and
        // childCount 1 give ["ADT", "ADT", "CHD"]. A negative count makes take throw
        // IllegalArgumentException.
        return (generateSequence { "ADT" }.take(adultCount) +
                generateSequence { "STD" }.take(studentCount) +
                generateSequence { "SNR" }.take(seniorCount) +
                generateSequence { "YTH" }.take(youthCount) +
                generateSequence { "CHD" }.take(childCount) +
                generateSequence { "INS" }.take(infantInSeatCount) +
                generateSequence { "INL" }.take(infantInLapCount)).toList()
    }

    /**
     * These when expressions cover every enum constant, so adding a constant stops compilation
     * until it gets a string here.
     */
    private fun PriceMode.toApiString(): String {
        return when (this) {
            PriceMode.PER_PERSON -> "per-person"
            PriceMode.TOTAL -> "total"
        }
    }

    private fun FlexSearchMode.toApiString(): String {
        return when (this) {
            FlexSearchMode.EXACT -> "exact"
            FlexSearchMode.PLUS_ONE -> "plusone"
            FlexSearchMode.MINUS_ONE -> "minusone"
            FlexSearchMode.PLUS_MINUS_ONE -> "plusminusone"
            FlexSearchMode.PLUS_MINUS_TWO -> "plusminustwo"
            FlexSearchMode.PLUS_MINUS_THREE -> "plusminusthree"
        }
    }

    private fun CabinClass.toApiString(): String {
        return when (this) {
            CabinClass.ECONOMY -> "economy"
            CabinClass.PREMIUM_ECONOMY -> "premium-economy"
            CabinClass.BUSINESS -> "business"
            CabinClass.FIRST -> "first"
        }
    }

    private fun FilterType.toApiString(): String {
        // Unlike the exhaustive when mappers, a FilterType missing from filterMapping is caught
        // only at runtime, through mappingError.
        return filterMapping[this]
            ?: mappingError("Don't know how to map filter $this")
    }

    private fun ResultSortOrder.toApiString(): String {
        return when (this) {
            ResultSortOrder.ARRIVAL -> error("Sorting by arrival time is not supported on the server")
            // "earliest" is the string that SortTypeMapper2.toSortType maps back to DEPARTURE.
            ResultSortOrder.DEPARTURE -> "earliest"
            ResultSortOrder.DURATION -> "duration"
            ResultSortOrder.PRICE -> "price"
            ResultSortOrder.VALUE -> "bestValue"
        }
    }

    companion object {
        /**
         * Each FilterType maps to exactly one server string, and a type with no entry here cannot
         * be sent.
         */
        private val filterMapping = mapOf(
            FilterType.AIRLINES to "airlines",
            FilterType.PRICE to "price",
            FilterType.STOPS to "stops",
            FilterType.STOPS_PER_LEG to "stopsPerLeg",
            FilterType.EQUIPMENT to "equipment",
            FilterType.FLEX_DATES to "flexDates",
            FilterType.DEPARTURE to "departure",
            FilterType.LEG_LENGTH to "legLength",
            FilterType.SITES to "sites",
            FilterType.ARRIVAL to "arrival",
            FilterType.LAYOVER to "layover",
            FilterType.AIRPORTS to "airports",
            FilterType.QUALITY to "quality",
            FilterType.CABIN_CLASS to "cabinClass",
        )
    }
}
