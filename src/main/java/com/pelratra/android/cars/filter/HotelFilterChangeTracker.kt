/*
 * Compares two snapshots of hotel filter data and reports what the user changed to the search
 * filter tracker. processHotelsFilterChange is the public entry point. It runs a fixed series of
 * per-filter comparisons, appends their results in order to one list, and sends that list once
 * with the search id. When the previous state is null, toggles count as off, sliders as index 0
 * and lists as empty, so any filter that differs from those defaults is reported. Apart from the
 * two snapshots, the only state read is the selected price option in the application settings, and
 * only when the price range moved.
 */
package com.pelratra.android.cars.filter

import com.pelratra.android.appbase.tracking.SearchFilterTracking
import com.pelratra.android.appbase.tracking.SearchFilterTracking.FilterAction
import com.pelratra.android.appbase.tracking.SearchFilterTracking.HotelFilter
import com.pelratra.android.appbase.tracking.SearchFilterTracking.HotelPriceMode
import com.pelratra.android.appbase.tracking.SearchFilterTracking.HotelsFilterChange
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.search.filters.model.CategoryFilter
import com.pelratra.android.search.filters.model.NameFilter
import com.pelratra.android.search.filters.model.OptionFilter
import com.pelratra.android.search.hotels.filters.model.HotelFilterData
import com.pelratra.android.search.hotels.model.HotelPriceOption

/**
 * The tracker receives the collected change list, and applicationSettings supplies the price
 * display mode for price changes.
 */
class HotelFilterChangeTracker(private val tracker: SearchFilterTracking, private val applicationSettings: ApplicationSettings) : OptionFilterSupport() {

    companion object {
        /**
         * Raw option values as stored in the star filter data, each ending in a semicolon; the
         * mappers below match them exactly.
         */
        private const val FILTER_VALUE_STARS_ANY = "0;"
        private const val FILTER_VALUE_STARS_TWO = "2;"
        private const val FILTER_VALUE_STARS_THREE = "3;"
        private const val FILTER_VALUE_STARS_FOUR = "4;"
        private const val FILTER_VALUE_STARS_FIVE = "5;"

        /**
         * Raw review option values; "0;" shares its text with the stars "any" value but is matched
         * only by ReviewsValueMapper.
         */
        private const val FILTER_VALUE_REVIEWS_ANY = "0;"
        private const val FILTER_VALUE_REVIEWS_FOUR = "4;"
        private const val FILTER_VALUE_REVIEWS_SIX = "6;"
        private const val FILTER_VALUE_REVIEWS_EIGHT = "8;"

        /**
         * Tracking labels for star and review levels; the mappers below write the same literals
         * inline rather than referring to these constants.
         */
        private const val VALUE_HOTELS_STARS_ANY = "any"
        private const val VALUE_HOTELS_STARS_TWO = "2+"
        private const val VALUE_HOTELS_STARS_THREE = "3+"
        private const val VALUE_HOTELS_STARS_FOUR = "4+"
        private const val VALUE_HOTELS_STARS_FIVE = "5"

        private const val VALUE_HOTELS_REVIEWS_ANY = "any"
        private const val VALUE_HOTELS_REVIEWS_FOUR = "4+"
        private const val VALUE_HOTELS_REVIEWS_SIX = "6+"
        private const val VALUE_HOTELS_REVIEWS_EIGHT = "8+"

        /**
         * Fixed tracking values for on/off filters, passed as the change value to
         * processCategoryFilterChange.
         */
        private const val VALUE_HOTELS_CITY_ONLY = "cityonly"
        private const val VALUE_HOTELS_DEALS_ONLY = "gooddeals"
        private const val VALUE_HOTELS_BREAKFAST = "breakfast"
        private const val VALUE_HOTELS_INTERNET = "internet"
        private const val VALUE_HOTELS_CANCEL = "cancellation"
        private const val VALUE_HOTELS_PARKING = "parking"
        private const val VALUE_HOTELS_SHUTTLE = "shuttle"
        private const val VALUE_HOTELS_NO_PRICE = "noprices"
        private const val VALUE_HOTELS_NO_PHOTO = "nophotos"
        /**
         * Prefix removed from ambiance option values before they are tracked.
         */
        private const val VALUE_PREFIX_HOTELS_AMBIANCE = "ha:"

        /**
         * Typed as plain functions so processRangedChanges can take either mapper as its
         * valueMapping argument.
         */
        private val HOTELS_STARS_VALUE_MAPPING: (String?) -> String = StarsValueMapper
        private val HOTELS_REVIEWS_VALUE_MAPPING: (String?) -> String = ReviewsValueMapper
    }

    private object StarsValueMapper : (String?) -> String {
        /**
         * Only exact matches translate, so "3;" becomes "3+", while null, "3" or any other
         * unlisted value becomes an empty string, which is still sent as the tracked value.
         */
        override fun invoke(value: String?): String = when (value) {
            FILTER_VALUE_STARS_ANY -> "any"
            FILTER_VALUE_STARS_TWO -> "2+"
            FILTER_VALUE_STARS_THREE -> "3+"
            FILTER_VALUE_STARS_FOUR -> "4+"
            FILTER_VALUE_STARS_FIVE -> "5"
            else -> ""
        }
    }

    private object ReviewsValueMapper : (String?) -> String {
        /**
         * Same exact-match rule as the star mapper: "6;" becomes "6+", and anything else becomes
         * an empty string.
         */
        override fun invoke(value: String?): String = when (value) {
            FILTER_VALUE_REVIEWS_ANY -> "any"
            FILTER_VALUE_REVIEWS_FOUR -> "4+"
            FILTER_VALUE_REVIEWS_SIX -> "6+"
            FILTER_VALUE_REVIEWS_EIGHT -> "8+"
            else -> ""
        }
    }

    /**
     * Uses a custom mapping so the tracked value has the "ha:" prefix removed, e.g. "ha:quiet" is
     * sent as "quiet"; values without the prefix pass through, and a null value becomes an empty
     * string.
     */
    private fun processAmbianceChanges(previousState: HotelFilterData?, newState: HotelFilterData): List<HotelsFilterChange> = processOptionListChanges(previousState?.ambience, newState.ambience, HotelFilter.STYLE) {
        val value = if (it.value.orEmpty().startsWith(VALUE_PREFIX_HOTELS_AMBIANCE)) {
            it.value.orEmpty().substring(VALUE_PREFIX_HOTELS_AMBIANCE.length)
        } else {
            it.value.orEmpty()
        }
        HotelsFilterChange(HotelFilter.STYLE, value, it.toFilterAction())
    }

    /**
     * Uses the default mapping of processOptionListChanges, which tracks the raw option value.
     */
    private fun processAmenityChanges(previousState: HotelFilterData?, newState: HotelFilterData): List<HotelsFilterChange> = processOptionListChanges(previousState?.amenities, newState.amenities, HotelFilter.AMENITIES)

    /**
     * A missing filter on either side counts as unselected, so a filter absent before and selected
     * now yields SELECT. A change is returned only when the selection flipped; otherwise the
     * result is null.
     */
    private fun processCategoryFilterChange(previousFilter: CategoryFilter?, newFilter: CategoryFilter?, filterName: HotelFilter, filterValue: String): HotelsFilterChange? {
        val wasSelectedBefore = previousFilter?.isSelected ?: false
        val isSelectedNow = newFilter?.isSelected ?: false
        return if (wasSelectedBefore != isSelectedNow) {
            val action = if (isSelectedNow) FilterAction.SELECT else FilterAction.UNSELECT
            HotelsFilterChange(filterName, filterValue, action)
        } else null
    }

    /**
     * Cities are tracked by their display label, and the option value goes separately into ctid; a
     * missing label becomes an empty string.
     */
    private fun processCityChanges(previousState: HotelFilterData?, newState: HotelFilterData): List<HotelsFilterChange> = processOptionListChanges(previousState?.cities, newState.cities, HotelFilter.CITIES) {
        HotelsFilterChange(HotelFilter.CITIES, it.label.orEmpty(), it.toFilterAction(), ctid = it.value)
    }

    /**
     * Checks the five freebie toggles in a fixed order under the FREEBIES filter, and each flipped
     * toggle adds one entry.
     */
    private fun processFreebieChanges(previousState: HotelFilterData?, newState: HotelFilterData): List<HotelsFilterChange> {
        val changes = ArrayList<HotelsFilterChange>()

        val breakfastChanged = processCategoryFilterChange(previousState?.breakfast, newState.breakfast, HotelFilter.FREEBIES, VALUE_HOTELS_BREAKFAST)
        breakfastChanged?.let { changes.add(it) }

        val internetChanged = processCategoryFilterChange(previousState?.internet, newState.internet, HotelFilter.FREEBIES, VALUE_HOTELS_INTERNET)
        internetChanged?.let { changes.add(it) }

        val cancellationChanged = processCategoryFilterChange(previousState?.freeCancel, newState.freeCancel, HotelFilter.FREEBIES, VALUE_HOTELS_CANCEL)
        cancellationChanged?.let { changes.add(it) }

        val parkingChanged = processCategoryFilterChange(previousState?.parking, newState.parking, HotelFilter.FREEBIES, VALUE_HOTELS_PARKING)
        parkingChanged?.let { changes.add(it) }

        val shuttleChanged = processCategoryFilterChange(previousState?.shuttle, newState.shuttle, HotelFilter.FREEBIES, VALUE_HOTELS_SHUTTLE)
        shuttleChanged?.let { changes.add(it) }

        return changes
    }

    /**
     * Min and max are slider indexes, and missing ones default to 0. A change in either index or
     * in the selected location point triggers a report.
     */
    private fun processLocationChanges(previousState: HotelFilterData?, newState: HotelFilterData): HotelsFilterChange? {
        val previousMin = previousState?.location?.selectedMinimum ?: 0
        val previousMax = previousState?.location?.selectedMaximum ?: 0
        val newMin = newState.location?.selectedMinimum ?: 0
        val newMax = newState.location?.selectedMaximum ?: 0

        val previousSelectedLocation = previousState?.location?.selectedLocation
        val newSelectedLocation = newState.location?.selectedLocation

        return if (previousMin != newMin || previousMax != newMax || previousSelectedLocation != newSelectedLocation) {
            val values = newState.location?.values?.toList().orEmpty()
            // Indexes are turned into the values at those positions. For example, with values [1,
            // 2, 5, 10], min 1 and max 3 give "2,10"; an index outside the list prints "null" for
            // that end.
            val locationInfo = "${values.getOrNull(newMin)},${values.getOrNull(newMax)}"
            // No select or unselect action applies to a slider, so the action is null and the new
            // selected location travels in the fourth field.
            HotelsFilterChange(HotelFilter.LOCATION, locationInfo, null, newSelectedLocation)
        } else {
            null
        }
    }

    /**
     * Names are compared as sets, so duplicates collapse, and an entry counts as unchanged only
     * when it equals an entry in the other state.
     */
    private fun processNameChanges(previousState: HotelFilterData?, newState: HotelFilterData): List<HotelsFilterChange> {
        val previousNames = previousState?.names?.names.orEmpty()
        val newNames = newState.names.names
        val addedNames = newNames.toMutableSet().apply { removeAll(previousNames) }
        val removedNames = previousNames.toMutableSet().apply { removeAll(newNames) }

        val changes = ArrayList<HotelsFilterChange>()

        // Hotel entries go under HOTEL_NAME with their id in the fifth field, while every other
        // type goes under HOTEL_CHAIN with the id in the sixth; added names are listed before
        // removed ones.
        changes.addAll(addedNames.map {
            val isHotelName = it.type == NameFilter.NameType.HOTEL
            HotelsFilterChange(
                if (isHotelName) HotelFilter.HOTEL_NAME else HotelFilter.HOTEL_CHAIN,
                it.label,
                FilterAction.SELECT,
                null,
                if (isHotelName) it.id else null,
                if (!isHotelName) it.id else null)
        })
        changes.addAll(removedNames.map {
            val isHotelName = it.type == NameFilter.NameType.HOTEL
            HotelsFilterChange(
                if (isHotelName) HotelFilter.HOTEL_NAME else HotelFilter.HOTEL_CHAIN,
                it.label,
                FilterAction.UNSELECT,
                null,
                if (isHotelName) it.id else null,
                if (!isHotelName) it.id else null)
        })

        return changes
    }

    /**
     * Neighborhoods are tracked by label, and the option value is passed as nhid.
     */
    private fun processNeighborhoodChanges(previousState: HotelFilterData?, newState: HotelFilterData): List<HotelsFilterChange> = processOptionListChanges(previousState?.neighborhoods, newState.neighborhoods, HotelFilter.NEIGHBORHOOD) {
        HotelsFilterChange(HotelFilter.NEIGHBORHOOD, it.label.orEmpty(), it.toFilterAction(), nhid = it.value)
    }

    /**
     * Both lists are keyed by option value with null read as empty; if two options share a value,
     * the later one replaces the earlier in the map. splitOptionFilterList, inherited from
     * OptionFilterSupport, fills the two output lists from the maps.
     */
    private fun processOptionListChanges(previousFilters: List<OptionFilter>?, newFilters: List<OptionFilter>?, filterName: HotelFilter, filterMapping: (OptionFilter) -> HotelsFilterChange = { HotelsFilterChange(filterName, it.value.orEmpty(), it.toFilterAction()) }): List<HotelsFilterChange> {
        val previousFiltersMap = previousFilters.orEmpty().associateBy { it.value.orEmpty() }
        val nonNullNewFiltersMap = newFilters.orEmpty().associateBy { it.value.orEmpty() }

        // An empty or null new list yields no changes, even if the previous list had options.
        if (nonNullNewFiltersMap.isEmpty()) {
            return emptyList()
        }

        val unselectedFilters = ArrayList<OptionFilter>()
        val changedFilters = ArrayList<OptionFilter>()
        splitOptionFilterList(unselectedFilters, changedFilters, previousFiltersMap, nonNullNewFiltersMap)

        // Several options changed at once are reported as a single "none" or "all" change
        return when {
            // The two aggregate branches cannot both match, because the new map is non-empty here
            // and the unselected list cannot be both empty and equal to its size. Summaries are
            // used only when more than one option changed.
            unselectedFilters.isEmpty() && changedFilters.size > 1 -> {
                listOf(HotelsFilterChange(filterName, "none"))
            }
            unselectedFilters.size == nonNullNewFiltersMap.size && changedFilters.size > 1 -> {
                listOf(HotelsFilterChange(filterName, "all"))
            }
            changedFilters.isNotEmpty() -> {
                // A single changed option, or several that fit neither aggregate branch, is
                // reported one entry per option through filterMapping.
                changedFilters.map(filterMapping)
            }
            else -> emptyList()
        }
    }

    /**
     * Handles the remaining toggles under the OTHER filter in a fixed order: no price, no photos,
     * deals only.
     */
    private fun processOtherChanges(previousState: HotelFilterData?, newState: HotelFilterData): List<HotelsFilterChange> {
        val changes = ArrayList<HotelsFilterChange>()

        val priceChanged = processCategoryFilterChange(previousState?.noPrice, newState.noPrice, HotelFilter.OTHER, VALUE_HOTELS_NO_PRICE)
        priceChanged?.let { changes.add(it) }

        val photosChanged = processCategoryFilterChange(previousState?.noPhotos, newState.noPhotos, HotelFilter.OTHER, VALUE_HOTELS_NO_PHOTO)
        photosChanged?.let { changes.add(it) }

        val dealsChanged = processCategoryFilterChange(previousState?.dealsOnly, newState.dealsOnly, HotelFilter.OTHER, VALUE_HOTELS_DEALS_ONLY)
        dealsChanged?.let { changes.add(it) }

        return changes
    }

    /**
     * Uses the same index comparison as location, with missing indexes defaulting to 0, but has no
     * selected-location point.
     */
    private fun processPriceChanges(previousState: HotelFilterData?, newState: HotelFilterData): HotelsFilterChange? {
        val previousMin = previousState?.prices?.selectedMinimum ?: 0
        val previousMax = previousState?.prices?.selectedMaximum ?: 0
        val newMin = newState.prices?.selectedMinimum ?: 0
        val newMax = newState.prices?.selectedMaximum ?: 0

        return if (previousMin != newMin || previousMax != newMax) {
            // The stored setting is compared with the enum constant names, so null or any
            // unrecognized string falls back to the per-night mode.
            val priceModeValue = when (applicationSettings.getSelectedHotelsPriceOption()) {
                HotelPriceOption.TOTAL_TAXES.name -> HotelPriceMode.TOTAL_PLUS_TAXES.trackingKey
                HotelPriceOption.NIGHTLY_TAXES.name -> HotelPriceMode.PER_NIGHT_PLUS_TAXES.trackingKey
                else -> HotelPriceMode.PER_NIGHT.trackingKey
            }

            val values = newState.prices?.values?.toList().orEmpty()
            // Builds the same "min,max" text from the new price values list as the location check
            // does, using the new indexes.
            val priceInfo = "${values.getOrNull(newMin)},${values.getOrNull(newMax)}"
            HotelsFilterChange(HotelFilter.PRICE, priceInfo, null, priceModeValue)
        } else {
            null
        }
    }

    private fun processPropertyTypeChanges(previousState: HotelFilterData?, newState: HotelFilterData): List<HotelsFilterChange> = processOptionListChanges(previousState?.propertyTypes, newState.propertyTypes, HotelFilter.PROPERTY_TYPE)

    /**
     * Keys here are the nullable raw values, so they match the exact strings the mappers expect.
     */
    private fun processRangedChanges(previousFilters: List<OptionFilter>?, newFilters: List<OptionFilter>?, filterName: HotelFilter, valueMapping: (String?) -> String): List<HotelsFilterChange> {
        val previousFiltersMap = previousFilters.orEmpty().associateBy { it.value }
        val nonNullNewFiltersMap = newFilters.orEmpty().associateBy { it.value }

        if (nonNullNewFiltersMap.isEmpty()) {
            return emptyList()
        }

        val changedFilters = ArrayList<OptionFilter>()
        nonNullNewFiltersMap.forEach {
            val previousFilter = previousFiltersMap[it.key]
            // Only options that are selected now and were not selected before are reported,
            // including ones missing from the previous list. A deselection alone produces nothing;
            // moving from "3;" to "4;" yields a single entry, "4+".
            if (previousFilter?.isSelected != it.value.isSelected && it.value.isSelected) {
                changedFilters.add(it.value)
            }
        }

        return changedFilters.map {
            // No action is passed, so the entry carries only the filter and its mapped level.
            HotelsFilterChange(filterName, valueMapping(it.value))
        }
    }

    private fun processReviewChanges(previousState: HotelFilterData?, newState: HotelFilterData): List<HotelsFilterChange> = processRangedChanges(previousState?.rangedReviews, newState.rangedReviews, HotelFilter.REVIEWS, HOTELS_REVIEWS_VALUE_MAPPING)

    private fun processSiteChanges(previousState: HotelFilterData?, newState: HotelFilterData): List<HotelsFilterChange> = processOptionListChanges(previousState?.sites, newState.sites, HotelFilter.PROVIDER)

    private fun processStarChanges(previousState: HotelFilterData?, newState: HotelFilterData): List<HotelsFilterChange> = processRangedChanges(previousState?.rangedStars, newState.rangedStars, HotelFilter.STARS, HOTELS_STARS_VALUE_MAPPING)

    /**
     * The order of these calls fixes the order of entries in the tracked list. City-only is
     * reported as a LOCATION toggle before the location slider itself.
     */
    fun processHotelsFilterChange(previousState: HotelFilterData?, newState: HotelFilterData, searchId: String) {
        val changes = ArrayList<HotelsFilterChange>()

        val priceChanged = processPriceChanges(previousState, newState)
        priceChanged?.let { changes.add(it) }

        changes.addAll(processFreebieChanges(previousState, newState))
        changes.addAll(processOtherChanges(previousState, newState))

        val cityOnlyChanged = processCategoryFilterChange(previousState?.onlyHotelsInCity, newState.onlyHotelsInCity, HotelFilter.LOCATION, VALUE_HOTELS_CITY_ONLY)
        cityOnlyChanged?.let { changes.add(it) }

        val locationChanged = processLocationChanges(previousState, newState)
        locationChanged?.let { changes.add(it) }

        changes.addAll(processNameChanges(previousState, newState))
        changes.addAll(processStarChanges(previousState, newState))
        changes.addAll(processReviewChanges(previousState, newState))
        changes.addAll(processAmenityChanges(previousState, newState))
        changes.addAll(processAmbianceChanges(previousState, newState))
        changes.addAll(processPropertyTypeChanges(previousState, newState))
        changes.addAll(processSiteChanges(previousState, newState))
        changes.addAll(processNeighborhoodChanges(previousState, newState))
        changes.addAll(processCityChanges(previousState, newState))

        // The tracker is called only when at least one difference was found, so identical states
        // send nothing.
        if (changes.isNotEmpty()) {
            tracker.trackHotelsFilterChanges(searchId, changes)
        }
    }
}
