/*
 * Compares two snapshots of car search filter state and reports each detected change to
 * SearchFilterTracking as CarsFilterChange records. processCarsFilterChange is the entry point: it
 * runs one comparison per filter group (locations, agencies, car classes, features, policies,
 * eco-friendly options, sites, passengers, bags, price and four fees) and collects the results in
 * that order. It then drops nulls and sends the batch under the search id only when something
 * changed. Option lists are compared by keying entries on their value text, range filters by their
 * selected minimum and maximum indices, and fee filters by their selected flag. A null previous
 * state counts as empty lists, zero indices and unselected fees.
 */
package com.pelratra.android.cars.filter

import com.pelratra.android.appbase.tracking.SearchFilterTracking
import com.pelratra.android.appbase.tracking.SearchFilterTracking.CarFilter
import com.pelratra.android.appbase.tracking.SearchFilterTracking.CarFilter.AGENCY
import com.pelratra.android.appbase.tracking.SearchFilterTracking.CarFilter.BAGS
import com.pelratra.android.appbase.tracking.SearchFilterTracking.CarFilter.ECO_FRIENDLY
import com.pelratra.android.appbase.tracking.SearchFilterTracking.CarFilter.KNOWN_FEES
import com.pelratra.android.appbase.tracking.SearchFilterTracking.CarFilter.LOCATION
import com.pelratra.android.appbase.tracking.SearchFilterTracking.CarFilter.OPTIONS
import com.pelratra.android.appbase.tracking.SearchFilterTracking.CarFilter.PASSENGERS
import com.pelratra.android.appbase.tracking.SearchFilterTracking.CarFilter.POLICIES
import com.pelratra.android.appbase.tracking.SearchFilterTracking.CarFilter.PRICE
import com.pelratra.android.appbase.tracking.SearchFilterTracking.CarFilter.PROVIDER
import com.pelratra.android.appbase.tracking.SearchFilterTracking.CarFilter.TYPE
import com.pelratra.android.appbase.tracking.SearchFilterTracking.CarPriceMode
import com.pelratra.android.appbase.tracking.SearchFilterTracking.CarsDropOffType
import com.pelratra.android.appbase.tracking.SearchFilterTracking.CarsFilterChange
import com.pelratra.android.appbase.tracking.SearchFilterTracking.FilterAction
import com.pelratra.android.preferences.CarsPriceOption
import com.pelratra.android.preferences.PreferenceAccess
import com.pelratra.android.search.filters.model.CategoryFilter
import com.pelratra.android.search.filters.model.OptionFilter
import com.pelratra.android.search.filters.model.RangeFilter
import com.pelratra.android.streamingsearch.model.car.CarFilterData

/**
 * Keeps no fields beyond the tracker; each call works from the two snapshots passed in plus the
 * current price preference, with option-list splitting and toFilterAction taken from
 * OptionFilterSupport.
 */
class CarsFilterChangeTracker(private val tracker: SearchFilterTracking) : OptionFilterSupport() {

    companion object {
        /**
         * Context strings attached to location events so airport entries can be told apart from
         * non-airport ones.
         */
        private const val CONTEXT_AIRPORT = "airport"
        private const val CONTEXT_NON_AIRPORT = "nonairport"

        /**
         * Prefixes stripped from location values before tracking; see getLocationValue.
         */
        private const val VALUE_PREFIX_AIRPORT = "AT_AIRPORT_"
        private const val VALUE_PREFIX_NON_AIRPORT = "NON_AIRPORT_"
        /**
         * Fixed values sent with KNOWN_FEES events, one for each fee toggle compared in
         * processFeeChanges.
         */
        private const val VALUE_CARS_YOUNG_DRIVER_FEE = "young-driver-fee"
        private const val VALUE_CARS_SENIOR_DRIVER_FEE = "senior-driver-fee"
        private const val VALUE_CARS_ONE_WAY_FEE = "one-way-fee"
        private const val VALUE_CARS_OUT_OF_HOURS_FEE = "out-of-hours-fee"
    }

    /**
     * Removes a leading airport or non-airport prefix, so "AT_AIRPORT_XYZ" becomes "XYZ". A value
     * with neither prefix comes back unchanged, and a null value comes back as an empty string.
     */
    private fun getLocationValue(filter: OptionFilter): String {
        val value: String = filter.value.orEmpty()
        return when {
            value.startsWith(VALUE_PREFIX_AIRPORT) -> value.substring(VALUE_PREFIX_AIRPORT.length)
            value.startsWith(VALUE_PREFIX_NON_AIRPORT) -> value.substring(VALUE_PREFIX_NON_AIRPORT.length)
            else -> filter.value.orEmpty()
        }
    }

    /**
     * Agency and site lists use the default NullToEmptyMapper, so their values are tracked
     * unchanged, while car class, feature, policy and eco-friendly values are lowercased by their
     * mappers.
     */
    private fun processAgencyChanges(previousState: CarFilterData?, newState: CarFilterData) = processOptionListChanges(
            previousFilters = previousState?.agency,
            newFilters = newState.agency,
            filterName = AGENCY
    )

    /**
     * Bags and passengers are range filters, and each yields at most one event or null.
     */
    private fun processBagChanges(previousState: CarFilterData?, newState: CarFilterData) = processIncrementDecrementChanges(
            previousFilter = previousState?.bags,
            newFilter = newState.bags,
            filterName = BAGS
    )

    private fun processEcoFriendlyChanges(previousState: CarFilterData?, newState: CarFilterData) = processOptionListChanges(
            previousFilters = previousState?.ecoFriendly,
            newFilters = newState.ecoFriendly,
            filterName = ECO_FRIENDLY,
            valueMapping = EcoFriendlyMapper
    )

    private fun processFeatureChanges(previousState: CarFilterData?, newState: CarFilterData) = processOptionListChanges(
            previousFilters = previousState?.features,
            newFilters = newState.features,
            filterName = OPTIONS,
            valueMapping = FeatureMapper
    )

    /**
     * Each of the four fee toggles is compared on its own, so one call can report up to four
     * KNOWN_FEES events. Unchanged toggles add null, which is removed before returning.
     */
    private fun processFeeChanges(previousState: CarFilterData?, newState: CarFilterData): List<CarsFilterChange?> {
        val changesList: MutableList<CarsFilterChange?> = ArrayList<CarsFilterChange?>()

        changesList.add(processKnownFeesFilterChange(
                previousFilter = previousState?.youngDriverFee,
                newFilter = newState.youngDriverFee,
                filterValue = VALUE_CARS_YOUNG_DRIVER_FEE
        ))

        changesList.add(processKnownFeesFilterChange(
                previousFilter = previousState?.seniorDriverFee,
                newFilter = newState.seniorDriverFee,
                filterValue = VALUE_CARS_SENIOR_DRIVER_FEE
        ))

        changesList.add(processKnownFeesFilterChange(
                previousFilter = previousState?.oneWayFee,
                newFilter = newState.oneWayFee,
                filterValue = VALUE_CARS_ONE_WAY_FEE
        ))

        changesList.add(processKnownFeesFilterChange(
                previousFilter = previousState?.afterHoursFee,
                newFilter = newState.afterHoursFee,
                filterValue = VALUE_CARS_OUT_OF_HOURS_FEE
        ))

        return changesList.filterNotNull()
    }

    /**
     * Reads the selected minimum and maximum as indices, with a missing filter counting as 0 for
     * both. A change in either one yields one event. The direction comes only from the minimum: a
     * larger minimum is INCREMENT, and every other change is DECREMENT, including one that only
     * moves the maximum.
     */
    private fun processIncrementDecrementChanges(previousFilter: RangeFilter?, newFilter: RangeFilter?, filterName: CarFilter): CarsFilterChange? {
        val previousMin: Int = previousFilter?.selectedMinimum ?: 0
        val previousMax: Int = previousFilter?.selectedMaximum ?: 0
        val newMin: Int = newFilter?.selectedMinimum ?: 0
        val newMax: Int = newFilter?.selectedMaximum ?: 0

        if (previousMin != newMin || previousMax != newMax) {
            val action: FilterAction = if (previousMin < newMin) FilterAction.INCREMENT else FilterAction.DECREMENT
            // The tracked value is the entry at the new minimum index. For example, values [1, 2,
            // 3, 4] with a minimum moving from 0 to 2 give INCREMENT with "3". An index outside
            // the list gives an empty string.
            val changedValue = newFilter?.values?.toList()?.getOrNull(newMin)?.toString().orEmpty()
            return CarsFilterChange(
                    filter = filterName,
                    value = changedValue,
                    action = action
            )
        }

        return null
    }

    /**
     * A null filter counts as unselected, so a fee that appears already selected reports SELECT,
     * and one that vanishes while selected reports UNSELECT.
     */
    private fun processKnownFeesFilterChange(previousFilter: CategoryFilter?, newFilter: CategoryFilter?, filterValue: String): CarsFilterChange? {
        val previouslySelected = previousFilter?.isSelected ?: false
        val newlySelected = newFilter?.isSelected ?: false

        if (previouslySelected != newlySelected) {
            val action = if (newlySelected) FilterAction.SELECT else FilterAction.UNSELECT
            return CarsFilterChange(
                    filter = KNOWN_FEES,
                    value = filterValue,
                    action = action
            )
        }

        return null
    }

    /**
     * Works like processOptionListChanges, but over four lists at once: airport and non-airport
     * pick-ups and drop-offs. Each list is keyed by value text, so a repeated value keeps only its
     * last entry.
     */
    private fun processLocationChanges(previousState: CarFilterData?, newState: CarFilterData): List<CarsFilterChange?> {

        val previousLocationAirportPickUps: Map<String, OptionFilter> = previousState?.pickUpAirport.orEmpty().associateBy { it.value.orEmpty() }
        val previousLocationAirportDropOffs: Map<String, OptionFilter> = previousState?.dropOffAirport.orEmpty().associateBy { it.value.orEmpty() }
        val previousLocationNonAirportPickUps: Map<String, OptionFilter> = previousState?.pickUpNonAirport.orEmpty().associateBy { it.value.orEmpty() }
        val previousLocationNonAirportDropOffs: Map<String, OptionFilter> = previousState?.dropOffNonAirport.orEmpty().associateBy { it.value.orEmpty() }

        val newLocationAirportPickUps: Map<String, OptionFilter> = newState.pickUpAirport.orEmpty().associateBy { it.value.orEmpty() }
        val newLocationAirportDropOffs: Map<String, OptionFilter> = newState.dropOffAirport.orEmpty().associateBy { it.value.orEmpty() }
        val newLocationNonAirportPickUps: Map<String, OptionFilter> = newState.pickUpNonAirport.orEmpty().associateBy { it.value.orEmpty() }
        val newLocationNonAirportDropOffs: Map<String, OptionFilter> = newState.dropOffNonAirport.orEmpty().associateBy { it.value.orEmpty() }

        // drop-off locations only count separately when they differ from the pick-up locations
        val hasSeparatePickAndDropLocations: Boolean = newLocationAirportPickUps.keys != newLocationAirportDropOffs.keys ||
                newLocationNonAirportPickUps.keys != newLocationNonAirportDropOffs.keys

        // Drop-off entries add to the total only when the two sides differ. For example, airport
        // pick-ups {A, B} and drop-offs {A, B}, with non-airport {C} on both sides, give 3. If
        // airport drop-offs were just {A}, the sets would differ and the total would become 2 + 1
        // + 1 + 1 = 5.
        val totalLocations: Int = newLocationAirportPickUps.size +
                newLocationNonAirportPickUps.size +
                if (hasSeparatePickAndDropLocations) newLocationAirportDropOffs.size + newLocationNonAirportDropOffs.size else 0

        // When the new state has no locations, nothing is reported, even if the previous state had
        // some.
        if (totalLocations == 0) {
            return emptyList()
        }

        val newlySelectedAirportPickUps: MutableList<OptionFilter> = ArrayList<OptionFilter>()
        val newlySelectedAirportDropOffs: MutableList<OptionFilter> = ArrayList<OptionFilter>()
        val newlySelectedNonAirportPickUps: MutableList<OptionFilter> = ArrayList<OptionFilter>()
        val newlySelectedNonAirportDropOffs: MutableList<OptionFilter> = ArrayList<OptionFilter>()
        val newlyDeselectedAirportPickUps: MutableList<OptionFilter> = ArrayList<OptionFilter>()
        val newlyDeselectedAirportDropOffs: MutableList<OptionFilter> = ArrayList<OptionFilter>()
        val newlyDeselectedNonAirportPickUps: MutableList<OptionFilter> = ArrayList<OptionFilter>()
        val newlyDeselectedNonAirportDropOffs: MutableList<OptionFilter> = ArrayList<OptionFilter>()

        // splitOptionFilterList takes the deselected and selected lists first and the previous and
        // new maps after. The drop-off lists stay empty when the pick-up and drop-off sets match,
        // so matching drop-offs never produce events.
        splitOptionFilterList(newlyDeselectedAirportPickUps, newlySelectedAirportPickUps, previousLocationAirportPickUps, newLocationAirportPickUps)
        if (hasSeparatePickAndDropLocations) {
            splitOptionFilterList(newlyDeselectedAirportDropOffs, newlySelectedAirportDropOffs, previousLocationAirportDropOffs, newLocationAirportDropOffs)
        }
        splitOptionFilterList(newlyDeselectedNonAirportPickUps, newlySelectedNonAirportPickUps, previousLocationNonAirportPickUps, newLocationNonAirportPickUps)
        if (hasSeparatePickAndDropLocations) {
            splitOptionFilterList(newlyDeselectedNonAirportDropOffs, newlySelectedNonAirportDropOffs, previousLocationNonAirportDropOffs, newLocationNonAirportDropOffs)
        }

        // These counts include drop-off lists only when the two sides differ, because those lists
        // are otherwise never filled.
        val newSelectedCount = newlySelectedAirportPickUps.size + newlySelectedAirportDropOffs.size + newlySelectedNonAirportPickUps.size + newlySelectedNonAirportDropOffs.size
        val newDeselectedCount = newlyDeselectedAirportPickUps.size + newlyDeselectedAirportDropOffs.size + newlyDeselectedNonAirportPickUps.size + newlyDeselectedNonAirportDropOffs.size
        // Branch order matters: a batch with no deselections and several selections is summarized
        // as "none" before the "all" test is reached. Deselections alone fall through to the empty
        // list, since events are built only from selected entries.
        return when {
            newDeselectedCount == 0 && newSelectedCount > 1 -> listOf(CarsFilterChange(
                    filter = LOCATION,
                    value = "none"
            ))
            // Reached when every counted location was deselected together with more than one
            // selection. The counts mix pick-ups and, when separate, drop-offs, the same way
            // totalLocations does.
            newDeselectedCount == totalLocations && newSelectedCount > 1 -> listOf(CarsFilterChange(
                    filter = LOCATION,
                    value = "all"
            ))
            // Emits one event per selected entry, in the order airport pick-up, airport drop-off,
            // non-airport pick-up, non-airport drop-off. differentDropOff is set only when the two
            // sides differ.
            newSelectedCount > 0 -> {
                val changes: MutableList<CarsFilterChange?> = ArrayList<CarsFilterChange?>()
                changes.addAll(newlySelectedAirportPickUps.map { filter ->
                    CarsFilterChange(
                            filter = LOCATION,
                            value = getLocationValue(filter),
                            action = filter.toFilterAction(),
                            context = CONTEXT_AIRPORT,
                            differentDropOff = if (hasSeparatePickAndDropLocations) CarsDropOffType.PICKUP else null
                    )
                })
                changes.addAll(newlySelectedAirportDropOffs.map { filter ->
                    CarsFilterChange(
                            filter = LOCATION,
                            value = getLocationValue(filter),
                            action = filter.toFilterAction(),
                            context = CONTEXT_AIRPORT,
                            differentDropOff = if (hasSeparatePickAndDropLocations) CarsDropOffType.DROP_OFF else null
                    )
                })
                changes.addAll(newlySelectedNonAirportPickUps.map { filter ->
                    CarsFilterChange(
                            filter = LOCATION,
                            value = getLocationValue(filter),
                            action = filter.toFilterAction(),
                            context = CONTEXT_NON_AIRPORT,
                            differentDropOff = if (hasSeparatePickAndDropLocations) CarsDropOffType.PICKUP else null
                    )
                })
                changes.addAll(newlySelectedNonAirportDropOffs.map { filter ->
                    CarsFilterChange(
                            filter = LOCATION,
                            value = getLocationValue(filter),
                            action = filter.toFilterAction(),
                            context = CONTEXT_NON_AIRPORT,
                            differentDropOff = if (hasSeparatePickAndDropLocations) CarsDropOffType.DROP_OFF else null
                    )
                })
                changes.filterNotNull()
            }
            else -> emptyList<CarsFilterChange?>()
        }
    }

    /**
     * Shared comparison for single option lists. Entries are keyed by value text, so duplicates
     * collapse to the last one. valueMapping shapes the reported value and defaults to
     * NullToEmptyMapper.
     */
    private fun processOptionListChanges(previousFilters: List<OptionFilter>?, newFilters: List<OptionFilter>?, filterName: CarFilter, valueMapping: (String?) -> String = NullToEmptyMapper): List<CarsFilterChange> {
        val previousValuesMap = previousFilters.orEmpty().associateBy { it.value.orEmpty() }
        val newValuesMap = newFilters.orEmpty().associateBy { it.value.orEmpty() }

        // An empty new list ends the comparison early, so clearing a whole group is not reported.
        if (newValuesMap.isEmpty()) {
            return emptyList()
        }

        val newlySelectedValues: MutableList<OptionFilter> = ArrayList<OptionFilter>()
        val newlyDeselectedValues: MutableList<OptionFilter> = ArrayList<OptionFilter>()
        splitOptionFilterList(newlyDeselectedValues, newlySelectedValues, previousValuesMap, newValuesMap)
        // Uses the same summary rules as locations. No deselections with more than one selection
        // reports "none", and every new entry deselected with more than one selection reports
        // "all". Otherwise, each selected entry becomes its own event carrying the mapped value.
        return when {
            newlyDeselectedValues.isEmpty() && newlySelectedValues.size > 1 -> listOf(CarsFilterChange(
                    filter = filterName,
                    value = "none"
            ))
            newlyDeselectedValues.size == newValuesMap.size && newlySelectedValues.size > 1 -> listOf(CarsFilterChange(
                    filter = filterName,
                    value = "all"
            ))
            newlySelectedValues.isNotEmpty() -> newlySelectedValues.map { filter ->
                CarsFilterChange(
                        filter = filterName,
                        value = valueMapping(filter.value),
                        action = filter.toFilterAction()
                )
            }
            else -> emptyList()
        }
    }

    private fun processPassengerChanges(previousState: CarFilterData?, newState: CarFilterData) = processIncrementDecrementChanges(
            previousFilter = previousState?.passengers,
            newFilter = newState.passengers,
            filterName = PASSENGERS
    )

    private fun processPolicyChanges(previousState: CarFilterData?, newState: CarFilterData) = processOptionListChanges(
            previousFilters = previousState?.policies,
            newFilters = newState.policies,
            filterName = POLICIES,
            valueMapping = PolicyMapper
    )

    /**
     * Compares price bounds like the range filters do. Unlike them, it always reports both bounds,
     * sets no action, and uses the price display preference as context.
     */
    private fun processPriceChanges(previousState: CarFilterData?, newState: CarFilterData): CarsFilterChange? {
        val previousMin: Int = previousState?.prices?.selectedMinimum ?: 0
        val previousMax: Int = previousState?.prices?.selectedMaximum ?: 0
        val newMin: Int = newState.prices?.selectedMinimum ?: 0
        val newMax: Int = newState.prices?.selectedMaximum ?: 0

        if (previousMin != newMin || previousMax != newMax) {
            // Only the DAILY_TAXES preference maps to per-day pricing; any other setting is
            // tracked as total plus taxes.
            val priceMode = if (PreferenceAccess.getCarsPriceOption() == CarsPriceOption.DAILY_TAXES) {
                CarPriceMode.PER_DAY_PLUS_TAXES
            } else {
                CarPriceMode.TOTAL_PLUS_TAXES
            }.trackingKey
            val priceValuesList: List<Int> = newState.prices?.values?.toList().orEmpty()
            // The bounds are indices into the price values. For example, values [0, 50, 100, 200]
            // with min 1 and max 3 give "50,200". An index outside the list is written as the text
            // null by string interpolation.
            val minMaxValue = "${priceValuesList.getOrNull(newMin)},${priceValuesList.getOrNull(newMax)}"
            return CarsFilterChange(
                    filter = PRICE,
                    value = minMaxValue,
                    action = null,
                    context = priceMode
            )
        }

        return null
    }

    private fun processSiteChanges(previousState: CarFilterData?, newState: CarFilterData) = processOptionListChanges(
            previousFilters = previousState?.sites,
            newFilters = newState.sites,
            filterName = PROVIDER
    )

    private fun processTypeChanges(previousState: CarFilterData?, newState: CarFilterData) = processOptionListChanges(
            previousFilters = previousState?.carClass,
            newFilters = newState.carClass,
            filterName = TYPE,
            valueMapping = TypeMapper
    )

    /**
     * The order of these calls sets the order of events in the tracked batch. List results are
     * appended whole, while the range, price and fee comparisons may add null. filterNotNull
     * removes those nulls, and the tracker is called only for a non-empty batch.
     */
    fun processCarsFilterChange(previousState: CarFilterData?, newState: CarFilterData, searchId: String) {
        val changes: MutableList<CarsFilterChange?> = ArrayList<CarsFilterChange?>()
        changes.addAll(processLocationChanges(previousState, newState))
        changes.addAll(processAgencyChanges(previousState, newState))
        changes.addAll(processTypeChanges(previousState, newState))
        changes.addAll(processFeatureChanges(previousState, newState))
        changes.addAll(processPolicyChanges(previousState, newState))
        changes.addAll(processEcoFriendlyChanges(previousState, newState))
        changes.addAll(processSiteChanges(previousState, newState))
        changes.add(processPassengerChanges(previousState, newState))
        changes.add(processBagChanges(previousState, newState))
        changes.add(processPriceChanges(previousState, newState))
        changes.addAll(processFeeChanges(previousState, newState))
        val filteredChanges: List<CarsFilterChange> = changes.filterNotNull()
        if (filteredChanges.isNotEmpty()) {
            tracker.trackCarsFilterChanges(searchId, filteredChanges)
        }
    }
}
