/*
 * Compares two flight filter snapshots and reports each user-visible difference to the tracking
 * service as a batch of FlightsFilterChange events. The public processFlightsFilterChange calls
 * one private process* helper per filter family. Option lists go through processOptionListChanges,
 * range sliders through processRangeFilterChanges, stop options through processRangedChanges and
 * flexible dates through the flex-date helpers. A null previous snapshot is read as nothing
 * selected and every slider index at zero. The class keeps no state between calls, so the caller
 * must supply the previous snapshot each time.
 */
package com.pelratra.android.cars.filter

import com.pelratra.android.appbase.tracking.SearchFilterTracking
import com.pelratra.android.appbase.tracking.SearchFilterTracking.FilterAction
import com.pelratra.android.appbase.tracking.SearchFilterTracking.FlightFilter
import com.pelratra.android.appbase.tracking.SearchFilterTracking.FlightPriceMode
import com.pelratra.android.appbase.tracking.SearchFilterTracking.FlightsFilterChange
import com.pelratra.android.core.util.DateParser
import com.pelratra.android.preferences.FlightsPriceOption
import com.pelratra.android.preferences.PreferenceAccess
import com.pelratra.android.search.filters.model.CategoryFilter
import com.pelratra.android.search.filters.model.OptionFilter
import com.pelratra.android.search.filters.model.RangeFilter
import com.pelratra.android.streamingsearch.model.flight.FlightFilterData
import java.time.LocalDate
import java.time.temporal.ChronoUnit

/**
 * Relies on splitOptionFilterList and toFilterAction from OptionFilterSupport to sort option lists
 * into the two buckets that the change rules below inspect.
 */
class FlightFilterTracker(private val tracker: SearchFilterTracking) : OptionFilterSupport() {

    companion object {
        private const val CONTEXT_FLIGHTS_DEPARTURE = "departure"
        private const val CONTEXT_FLIGHTS_ARRIVAL = "arrival"
        private const val CONTEXT_FLIGHTS_LAYOVER = "stopover"
        private const val CONTEXT_FLIGHTS_SELECT = "select"
        private const val CONTEXT_FLIGHTS_UNSELECT = "unselect"
        /**
         * Raw stop values as they appear in the ranged stop options; FLIGHT_STOPS_VALUE_MAPPING
         * turns them into the tracking values below.
         */
        private const val FILTER_VALUE_STOPS_DIRECT = "0;0"
        private const val FILTER_VALUE_STOPS_ONE = "0;1"
        private const val FILTER_VALUE_STOPS_ANY = "0;"

        private const val VALUE_FLIGHTS_STOPS_ANY = "any"
        private const val VALUE_FLIGHTS_STOPS_DIRECT = "0"
        private const val VALUE_FLIGHTS_STOPS_MAX_ONE = "0-1"
        private const val VALUE_FLIGHTS_WIFI = "wifi"
        private const val VALUE_FLIGHTS_RED_EYE = "redeye"
        private const val VALUE_FLIGHTS_CODE_SHARE = "codeshare"
        private const val VALUE_FLIGHTS_BAD_ITINERARY = "baditin"
        private const val VALUE_FLIGHTS_HACKER_FARES = "split"
        private const val VALUE_FLIGHTS_MULTIPLE_AIRLINES = "multipleairlines"

        /**
         * Translates a raw stop option value into its tracking value, for example "0;1" becomes
         * "0-1" and "0;" becomes "any"; null or any other value becomes an empty string.
         */
        private val FLIGHT_STOPS_VALUE_MAPPING: (String?) -> String = { value ->
            when (value) {
                FILTER_VALUE_STOPS_DIRECT -> VALUE_FLIGHTS_STOPS_DIRECT
                FILTER_VALUE_STOPS_ONE -> VALUE_FLIGHTS_STOPS_MAX_ONE
                FILTER_VALUE_STOPS_ANY -> VALUE_FLIGHTS_STOPS_ANY
                else -> ""
            }
        }
    }

    /**
     * Emits a QUALITY event only when the selected flag flips, reading a missing filter as
     * unselected. For example, previous null and new selected gives SELECT, while both null gives
     * no event.
     */
    private fun processCategoryFilterChange(
        previous: CategoryFilter?,
        new: CategoryFilter?,
        filterValue: String
    ): FlightsFilterChange? {
        val wasSelected = previous?.isSelected ?: false
        val isSelected = new?.isSelected ?: false

        return if (wasSelected != isSelected) {
            val filterAction = if (isSelected) FilterAction.SELECT else FilterAction.UNSELECT
            FlightsFilterChange(FlightFilter.QUALITY, filterValue, filterAction)
        } else {
            null
        }
    }

    /**
     * Airline options use the default null context and keep their raw values.
     */
    private fun processAirlineChanges(
        previousState: FlightFilterData?,
        newState: FlightFilterData
    ): List<FlightsFilterChange> {
        return processOptionListChanges(previousState?.airlines, newState.airlines, FlightFilter.AIRLINES)
    }

    /**
     * Reports airport changes leg by leg, splitting each leg's airports into departure, arrival
     * and layover groups so each group gets its own context. Only legs present in the new state
     * are visited, so airports of extra legs in the previous state are never compared.
     */
    private fun processAirportChanges(
        previousState: FlightFilterData?,
        newState: FlightFilterData
    ): List<FlightsFilterChange> {
        val newLegAirports = newState.departureAirports ?: emptyList()
        val newLegDestinations = newState.destinationAirports ?: emptyList()

        // Previous airports are matched to new legs by list position alone.
        val airportsWithUnknownLegs = previousState?.airports
        val airportsPerLeg = newState.airports

        val airportChanges = ArrayList<FlightsFilterChange>()
        // For leg index 0 the contexts become "leg1departure", "leg1landing" and "leg1", so a
        // maintainer renaming these strings changes the tracked keys.
        airportsPerLeg.forEachIndexed { legIndex, newAirports: List<OptionFilter> ->
            val legOldAirports = airportsWithUnknownLegs?.getOrNull(legIndex) ?: emptyList()

            val legStart = newLegAirports.getOrNull(legIndex) ?: emptyList()
            val legEnd = newLegDestinations.getOrNull(legIndex) ?: emptyList()

            // Old and new airports are both classified against the new state's departure and
            // destination lists, so an airport keeps the same group on both sides. Departure wins
            // when an airport appears in both lists.
            fun determineContext(airport: OptionFilter): String {
                val airportId = airport.value
                return when {
                    legStart.contains(airportId) -> CONTEXT_FLIGHTS_DEPARTURE
                    legEnd.contains(airportId) -> CONTEXT_FLIGHTS_ARRIVAL
                    else -> CONTEXT_FLIGHTS_LAYOVER
                }
            }

            // Group and context the leg airports to their departure/arrival/layover categories
            val newLegAirportsClassified = newAirports.groupBy { determineContext(it) }

            // Group and context the previous leg airports to their departure/arrival/layover categories
            val oldLegAirportsClassified = legOldAirports.groupBy { determineContext(it) }

            // Missing groups become empty lists, so a group that exists on only one side is still
            // compared and can produce "none" or "all".
            val oldAirportsForDepartureClassified = oldLegAirportsClassified[CONTEXT_FLIGHTS_DEPARTURE] ?: emptyList()
            val newAirportsForDepartureClassified = newLegAirportsClassified[CONTEXT_FLIGHTS_DEPARTURE] ?: emptyList()
            airportChanges.addAll(
                processOptionListChanges(
                    oldAirportsForDepartureClassified,
                    newAirportsForDepartureClassified,
                    FlightFilter.AIRPORTS
                ) { "leg${legIndex + 1}departure" }
            )

            val oldAirportsForArrivalClassified = oldLegAirportsClassified[CONTEXT_FLIGHTS_ARRIVAL] ?: emptyList()
            val newAirportsForArrivalClassified = newLegAirportsClassified[CONTEXT_FLIGHTS_ARRIVAL] ?: emptyList()
            airportChanges.addAll(
                processOptionListChanges(
                    oldAirportsForArrivalClassified,
                    newAirportsForArrivalClassified,
                    FlightFilter.AIRPORTS
                ) { "leg${legIndex + 1}landing" }
            )

            // Airports that are neither departure nor arrival for the leg are reported under
            // LAYOVER rather than AIRPORTS.
            val oldAirportsForLayoverClassified = oldLegAirportsClassified[CONTEXT_FLIGHTS_LAYOVER] ?: emptyList()
            val newAirportsForLayoverClassified = newLegAirportsClassified[CONTEXT_FLIGHTS_LAYOVER] ?: emptyList()
            airportChanges.addAll(
                processOptionListChanges(
                    oldAirportsForLayoverClassified,
                    newAirportsForLayoverClassified,
                    FlightFilter.LAYOVER
                ) { "leg${legIndex + 1}" }
            )
        }
        return airportChanges
    }

    private fun processCabinChanges(
        previousState: FlightFilterData?,
        newState: FlightFilterData
    ): List<FlightsFilterChange> {
        return processOptionListChanges(previousState?.cabins, newState.cabins, FlightFilter.CABIN)
    }

    /**
     * Leg-length and layover sliders are compared per leg index against the previous state. Each
     * changed slider adds one DURATION event, with contexts such as "leg2flightleg" or
     * "leg2stopover".
     */
    private fun processDurationChanges(
        previousState: FlightFilterData?,
        newState: FlightFilterData
    ): List<FlightsFilterChange> {
        val durationFilters = ArrayList<FlightsFilterChange>()
        val flightLegs = newState.legLength
        val stopoverLegs = newState.layover

        // Legs missing from the previous state compare against a null filter, whose indices count
        // as zero.
        flightLegs.forEachIndexed { index, newFilter ->
            val oldFilter = previousState?.legLength?.getOrNull(index)
            processRangeFilterChanges(oldFilter, newFilter, FlightFilter.DURATION, "leg${index + 1}flightleg")?.let {
                durationFilters.add(it)
            }
        }

        stopoverLegs.forEachIndexed { index, newFilter ->
            val oldFilter = previousState?.layover?.getOrNull(index)
            processRangeFilterChanges(oldFilter, newFilter, FlightFilter.DURATION, "leg${index + 1}stopover")?.let {
                durationFilters.add(it)
            }
        }

        return durationFilters
    }

    private fun processEquipmentChanges(
        previousState: FlightFilterData?,
        newState: FlightFilterData
    ): List<FlightsFilterChange> {
        return processOptionListChanges(previousState?.equipment, newState.equipment, FlightFilter.AIRCRAFT)
    }

    /**
     * Walks the departure and return lists in step and emits one FLEX_DATE event per pair, padding
     * the shorter list with null, which toFlexDateValue renders as "all". For example, departures
     * [a, b] and returns [c] give "a,c" and then "b,all".
     */
    private fun processFlexDatesBySelectStateChanges(
        oldSpinners: List<OptionFilter>,
        newSpinners: List<OptionFilter>,
        contextValue: String,
        departureDate: LocalDate?,
        returnDate: LocalDate?
    ): List<FlightsFilterChange> {
        var oldDepartureIterator = oldSpinners.iterator()
        var newReturnIterator = newSpinners.iterator()
        val result = ArrayList<FlightsFilterChange>()
        do {
            val oldDeparture = if (oldDepartureIterator.hasNext()) oldDepartureIterator.next() else null
            val newReturn = if (newReturnIterator.hasNext()) newReturnIterator.next() else null
            // Stops only once both lists are exhausted, so the event count equals the longer
            // list's size.
            if (oldDeparture == null && newReturn == null) {
                break
            }
            val oldFlexDeparture = oldDeparture.toFlexDateValue(departureDate)
            val newFlexReturn = newReturn.toFlexDateValue(returnDate)
            // The value is always "departure,return", and the context passed in carries the select
            // or unselect direction instead of a FilterAction.
            FlightsFilterChange(FlightFilter.FLEX_DATE, "$oldFlexDeparture,$newFlexReturn", null, contextValue).also { result.add(it) }
        } while (true)
        return result
    }

    /**
     * Decides whether flexible-date changes are reported as one bulk "all,all" event or as paired
     * individual events. Options are keyed by value, with a null value keyed as an empty string;
     * options with equal keys collapse, and associateBy keeps the last one.
     */
    private fun processFlexDatesFilterChanges(
        previousState: FlightFilterData?,
        newState: FlightFilterData
    ): List<FlightsFilterChange> {
        val oldFlexDeparture = previousState?.flexDepart
            ?.associateBy { it.value ?: "" }
            ?: emptyMap()
        val flexDepartsByValue = newState.flexDepart
            ?.associateBy { it.value ?: "" }
            ?: emptyMap()

        val oldFlexReturn = previousState?.flexReturn
            ?.associateBy { it.value ?: "" }
            ?: emptyMap()
        val flexReturnsByValue = newState.flexReturn
            ?.associateBy { it.value ?: "" }
            ?: emptyMap()

        // With no flexible options in the new state nothing is reported, even if the previous
        // state had some.
        val allFlexOptionsDeselectedOrNotProvided = flexDepartsByValue.isEmpty() && flexReturnsByValue.isEmpty()
        if (allFlexOptionsDeselectedOrNotProvided) {
            return emptyList()
        }
        val fullyUnselectedDepartures = ArrayList<OptionFilter>()
        val departuresWithSelectionStateChanges = ArrayList<OptionFilter>()
        val fullyUnselectedReturns = ArrayList<OptionFilter>()
        val returnsWithSelectionStateChanges = ArrayList<OptionFilter>()

        // Departures and returns are split separately, each against its own previous map.
        splitOptionFilterList(fullyUnselectedDepartures, departuresWithSelectionStateChanges, oldFlexDeparture, flexDepartsByValue)
        splitOptionFilterList(fullyUnselectedReturns, returnsWithSelectionStateChanges, oldFlexReturn, flexReturnsByValue)

        // The bulk cases below need more than one change in total, so a single toggled date is
        // always reported individually.
        val selectionChangesCount = departuresWithSelectionStateChanges.size + returnsWithSelectionStateChanges.size
        val allFlexOptionsUnselected = fullyUnselectedDepartures.isEmpty() &&
            fullyUnselectedReturns.isEmpty() &&
            selectionChangesCount > 1
        // This case applies when every new option on both sides lands in the first bucket of
        // splitOptionFilterList.
        val allFlexOptionsSelected = fullyUnselectedDepartures.size == flexDepartsByValue.size &&
            fullyUnselectedReturns.size == flexReturnsByValue.size &&
            selectionChangesCount > 1

        val hasIndividualSelectionChanges = selectionChangesCount > 0

        val departureDate = newState.searchDepartureDate
        val returnDate = newState.searchReturnDate

        // The unselect bulk case is checked first and wins if both bulk conditions hold.
        return when {
            allFlexOptionsUnselected -> listOf(FlightsFilterChange(FlightFilter.FLEX_DATE, "all,all", null, CONTEXT_FLIGHTS_UNSELECT))
            allFlexOptionsSelected -> listOf(FlightsFilterChange(FlightFilter.FLEX_DATE, "all,all", null, CONTEXT_FLIGHTS_SELECT))
            hasIndividualSelectionChanges -> processFlexDatesIndividualChanges(departuresWithSelectionStateChanges, returnsWithSelectionStateChanges, departureDate, returnDate)
            else -> emptyList()
        }
    }

    /**
     * Groups the changed departures and returns by their current selection. Newly selected dates
     * are paired and reported under "select" first, then unselected dates under "unselect". For
     * example, one selected departure and two selected returns produce two "select" events, the
     * second with "all" as its departure.
     */
    private fun processFlexDatesIndividualChanges(
        departuresWithSelectionStateChanges: List<OptionFilter>,
        returnsWithSelectionStateChanges: List<OptionFilter>,
        departureDate: LocalDate?,
        returnDate: LocalDate?
    ): List<FlightsFilterChange> {
        val oldSpinnersBySelectionState = departuresWithSelectionStateChanges.groupBy { it.isSelected }
        val newSpinnersBySelectionState = returnsWithSelectionStateChanges.groupBy { it.isSelected }

        val result = ArrayList<FlightsFilterChange>()
        result.addAll(
            processFlexDatesBySelectStateChanges(oldSpinnersBySelectionState[true] ?: emptyList(), newSpinnersBySelectionState[true] ?: emptyList(), CONTEXT_FLIGHTS_SELECT, departureDate, returnDate)
        )
        result.addAll(
            processFlexDatesBySelectStateChanges(oldSpinnersBySelectionState[false] ?: emptyList(), newSpinnersBySelectionState[false] ?: emptyList(), CONTEXT_FLIGHTS_UNSELECT, departureDate, returnDate)
        )
        return result
    }

    /**
     * Shared diff for plain option lists. It collapses a multi-option change into a single "none"
     * or "all" event and otherwise emits one event per changed option. contextMapping receives
     * null for the collapsed events and the option itself otherwise. No caller in this class
     * overrides valueMapping, so option values pass through unchanged.
     */
    private fun processOptionListChanges(
        previousFilters: List<OptionFilter>?,
        newFilters: List<OptionFilter>?,
        filterName: FlightFilter,
        contextMapping: (OptionFilter?) -> String? = { null },
        valueMapping: (String) -> String = { it }
    ): List<FlightsFilterChange> {
        val previousFiltersByValue = previousFilters.orEmpty()
            .associateBy { it.value ?: "" }
        val filtersByIdValue = newFilters.orEmpty()
            .associateBy { it.value ?: "" }

        // An empty or null new list yields nothing, so options that disappear entirely are not
        // reported.
        if (filtersByIdValue.isEmpty()) {
            return emptyList()
        }

        val unselectedFilters = ArrayList<OptionFilter>()
        val changedFilterSelections = ArrayList<OptionFilter>()
        splitOptionFilterList(unselectedFilters, changedFilterSelections, previousFiltersByValue, filtersByIdValue)

        // A change to exactly one option never triggers the collapsed "none" or "all" forms; it
        // always falls through to the per-option branch.
        val anySelectedFilters = unselectedFilters.isEmpty() && changedFilterSelections.size > 1
        val allSelectedFilters = unselectedFilters.size == filtersByIdValue.size && changedFilterSelections.size > 1
        return when {
            anySelectedFilters -> {
                listOf(FlightsFilterChange(filterName, "none", null, contextMapping(null)))
            }

            allSelectedFilters -> {
                listOf(FlightsFilterChange(filterName, "all", null, contextMapping(null)))
            }

            changedFilterSelections.isNotEmpty() -> {
                // Each event's action comes from the option's own toFilterAction, and a null
                // option value is sent as an empty string.
                changedFilterSelections.map {
                    FlightsFilterChange(filterName, valueMapping(it.value ?: ""), it.toFilterAction(), contextMapping(it))
                }
            }

            else -> emptyList()
        }
    }

    /**
     * The selected minimum and maximum are indices into the price values, not prices, and a
     * missing filter counts as index 0. An event is built only when either index moves. The
     * context carries the user's current price display mode, read from preferences at call time.
     */
    private fun processPriceChanges(
        previousState: FlightFilterData?,
        newState: FlightFilterData
    ): FlightsFilterChange? {
        val oldMinPrice = previousState?.prices?.selectedMinimum ?: 0
        val oldMaxPrice = previousState?.prices?.selectedMaximum ?: 0
        val newMinPrice = newState.prices?.selectedMinimum ?: 0
        val newMaxPrice = newState.prices?.selectedMaximum ?: 0
        return if (oldMinPrice != newMinPrice || oldMaxPrice != newMaxPrice) {
            val currentMode = if (PreferenceAccess.getFlightsPriceOption() == FlightsPriceOption.PERSON_TAXES) {
                FlightPriceMode.PER_PERSON_PLUS_TAXES.trackingKey
            } else {
                FlightPriceMode.TOTAL_PLUS_TAXES.trackingKey
            }
            // Indices are resolved against the new state's values. For example, values [100, 150,
            // 200] with indices 0 and 2 give "100,200". An index out of range yields null, which
            // the string template writes as "null".
            val values = newState.prices?.values?.toList().orEmpty()
            val minPrice = values.getOrNull(newMinPrice)
            val maxPrice = values.getOrNull(newMaxPrice)
            FlightsFilterChange(FlightFilter.PRICE, "$minPrice,$maxPrice", null, currentMode)
        } else {
            null
        }
    }

    /**
     * Each quality toggle is checked independently, and the result list follows the fixed order
     * red-eye, wifi, code share, bad itinerary, split fares, multiple airlines.
     */
    private fun processQualityChanges(
        previousState: FlightFilterData?,
        newState: FlightFilterData
    ): List<FlightsFilterChange> {
        val qualityFilters = ArrayList<FlightsFilterChange>()
        processCategoryFilterChange(previousState?.redEye, newState.redEye, VALUE_FLIGHTS_RED_EYE)?.let {
            qualityFilters.add(it)
        }
        processCategoryFilterChange(previousState?.wifi, newState.wifi, VALUE_FLIGHTS_WIFI)?.let {
            qualityFilters.add(it)
        }
        processCategoryFilterChange(previousState?.codeShare, newState.codeShare, VALUE_FLIGHTS_CODE_SHARE)?.let {
            qualityFilters.add(it)
        }
        processCategoryFilterChange(previousState?.badItin, newState.badItin, VALUE_FLIGHTS_BAD_ITINERARY)?.let {
            qualityFilters.add(it)
        }
        processCategoryFilterChange(previousState?.hackFares, newState.hackFares, VALUE_FLIGHTS_HACKER_FARES)?.let {
            qualityFilters.add(it)
        }
        processCategoryFilterChange(previousState?.multipleAirlines, newState.multipleAirlines, VALUE_FLIGHTS_MULTIPLE_AIRLINES)?.let {
            qualityFilters.add(it)
        }
        return qualityFilters
    }

    /**
     * Compares two sliders by selected indices, with null filters and null indices counting as 0,
     * and builds an event from the new filter's values. The event value is dropped to null when
     * both mapped ends are null. Because of this, callers that pass a mapping returning null
     * report only that the slider moved, through the context.
     */
    private fun processRangeFilterChanges(
        oldFilter: RangeFilter?,
        newFilter: RangeFilter?,
        filterName: FlightFilter,
        context: String? = null,
        valueMapping: (Int?) -> String? = { it?.toString() }
    ): FlightsFilterChange? {
        val oldMin = oldFilter?.selectedMinimum ?: 0
        val oldMax = oldFilter?.selectedMaximum ?: 0
        val newMin = newFilter?.selectedMinimum ?: 0
        val newMax = newFilter?.selectedMaximum ?: 0
        // Moving a slider back to where it started produces no event, since only the endpoints of
        // the two snapshots are compared.
        return if (oldMin != newMin || oldMax != newMax) {
            val values = newFilter?.values?.toList() ?: emptyList()
            val minValue = valueMapping(values.getOrNull(newMin))
            val maxValue = valueMapping(values.getOrNull(newMax))
            val filterValue = "$minValue,$maxValue"
            FlightsFilterChange(filterName, filterValue.takeIf { minValue != null || maxValue != null }, null, context)
        } else {
            null
        }
    }

    /**
     * Reports only options that became selected, either newly present or flipped from unselected;
     * deselections are never emitted. Values go through FLIGHT_STOPS_VALUE_MAPPING, so an
     * unrecognised stop value is sent as an empty string. Here options are keyed by their nullable
     * value directly, not by an empty-string fallback.
     */
    private fun processRangedChanges(
        previousFilters: List<OptionFilter>?,
        newFilters: List<OptionFilter>?,
        filterName: FlightFilter,
        context: String?
    ): List<FlightsFilterChange> {
        val previousFiltersByValue = previousFilters.orEmpty()
            .associateBy { it.value }
        val filtersByIdValue = newFilters.orEmpty()
            .associateBy { it.value }

        if (filtersByIdValue.isEmpty()) {
            return emptyList()
        }

        val changedFilterSelections = filtersByIdValue.entries
            .filter { (option, newFilter) ->
                val oldFilter = previousFiltersByValue[option]
                val isSelectedNow = newFilter.isSelected
                val wasSelectedBefore = oldFilter?.isSelected == true
                val didChangeOption = oldFilter == null || wasSelectedBefore != isSelectedNow
                didChangeOption && isSelectedNow
            }
            .map { it.value }

        return changedFilterSelections.map { FlightsFilterChange(filterName, FLIGHT_STOPS_VALUE_MAPPING(it.value), FilterAction.SELECT, context) }
    }

    private fun processSiteChanges(
        previousState: FlightFilterData?,
        newState: FlightFilterData
    ): List<FlightsFilterChange> {
        return processOptionListChanges(previousState?.sites, newState.sites, FlightFilter.PROVIDER)
    }

    /**
     * Applies the ranged stop diff per leg of the new state, with contexts "leg1", "leg2" and so
     * on. Previous legs are matched by position, and a missing leg compares against an empty list.
     */
    private fun processStopByLegChanges(
        previousState: FlightFilterData?,
        newState: FlightFilterData
    ): List<FlightsFilterChange> {
        val stopsByLegWithUnknownLegs = previousState?.rangedStopsByLeg
        val stopsByLeg = newState.rangedStopsByLeg ?: emptyList()

        val stopByLegChanges = ArrayList<FlightsFilterChange>()
        stopsByLeg.forEachIndexed { legIndex, newStopsFilters ->
            val legOldStops = stopsByLegWithUnknownLegs?.getOrNull(legIndex) ?: emptyList()
            processRangedChanges(
                legOldStops,
                newStopsFilters,
                FlightFilter.STOPS_MORE,
                "leg${legIndex + 1}"
            ).also { stopByLegChanges.addAll(it) }
        }
        return stopByLegChanges
    }

    private fun processStopChanges(
        previousState: FlightFilterData?,
        newState: FlightFilterData
    ): List<FlightsFilterChange> {
        return processRangedChanges(previousState?.rangedStops, newState.rangedStops, FlightFilter.STOPS, null)
    }

    /**
     * Takeoff and landing time sliders are compared per leg index. Each changed slider adds one
     * TIMES event.
     */
    private fun processTimeChanges(
        previousState: FlightFilterData?,
        newState: FlightFilterData
    ): List<FlightsFilterChange> {
        val timeFilters = ArrayList<FlightsFilterChange>()

        val flightLegs = newState.departures
        val stopoverLegs = newState.arrivals

        flightLegs.forEachIndexed { index, newFilter ->
            val oldFilter = previousState?.departures?.getOrNull(index)
            // The mapping returns null for both ends, so the event value is always null and only
            // the context, such as "leg1takeoff", tells which slider moved.
            processRangeFilterChanges(oldFilter, newFilter, FlightFilter.TIMES, "leg${index + 1}takeoff") { null }.let {
                if (it != null) {
                    timeFilters.add(it)
                }
            }
        }

        stopoverLegs.forEachIndexed { index, newFilter ->
            val oldFilter = previousState?.arrivals?.getOrNull(index)
            processRangeFilterChanges(oldFilter, newFilter, FlightFilter.TIMES, "leg${index + 1}landing") { null }.let {
                if (it != null) {
                    timeFilters.add(it)
                }
            }
        }

        return timeFilters
    }

    /**
     * Renders a flexible-date option for tracking. A missing option or a null value gives "all".
     * Without a search date the raw value is used as is. Otherwise the result is the whole-day
     * offset from the search date to the parsed option date, so an option two days after the
     * search date gives "2" and one day before gives "-1".
     */
    private fun OptionFilter?.toFlexDateValue(departureDate: LocalDate?): String {
        val optionValue = this?.value
        return when {
            this == null || optionValue == null -> "all"
            departureDate == null -> optionValue
            else -> ChronoUnit.DAYS.between(departureDate, DateParser.fromString(optionValue)).toString()
        }
    }

    /**
     * Entry point. It gathers events from every filter family in a fixed order and sends them in
     * one tracker call tagged with searchId. The previous state may be null for the first report,
     * and the caller should pass the snapshot just reported as previousState next time.
     */
    fun processFlightsFilterChange(previousState: FlightFilterData?, newState: FlightFilterData, searchId: String) {
        val filterChangeEvents = ArrayList<FlightsFilterChange>()
        filterChangeEvents.addAll(processStopChanges(previousState, newState))
        filterChangeEvents.addAll(processStopByLegChanges(previousState, newState))
        filterChangeEvents.addAll(processTimeChanges(previousState, newState))
        filterChangeEvents.addAll(processAirlineChanges(previousState, newState))
        filterChangeEvents.addAll(processAirportChanges(previousState, newState))
        filterChangeEvents.addAll(processDurationChanges(previousState, newState))
        processPriceChanges(previousState, newState)?.let {
            filterChangeEvents.add(it)
        }
        filterChangeEvents.addAll(processCabinChanges(previousState, newState))
        filterChangeEvents.addAll(processQualityChanges(previousState, newState))
        filterChangeEvents.addAll(processEquipmentChanges(previousState, newState))
        filterChangeEvents.addAll(processSiteChanges(previousState, newState))
        filterChangeEvents.addAll(processFlexDatesFilterChanges(previousState, newState))

        // Nothing is sent when no filter changed, so identical snapshots produce no tracking call.
        if (filterChangeEvents.isNotEmpty()) {
            tracker.trackFlightsFilterChanges(searchId, filterChangeEvents)
        }
    }
}
