/*
 * Filters, sorts and reconciles hotel search results. Hotels are referred to by their position in
 * hotelIdList, and every filter bucket is an array of such positions. applyFilterSelections folds
 * the user's filter entries into a copy of the filter data, and mergeFilters carries those choices
 * onto a newer response filter, remapping range indices and recomputing name buckets. applyFilters
 * then keeps the positions that pass every range and value-set filter, while applySorting and
 * combineFilteredAndSorted turn a server sort order into an ordered, filtered ID list.
 * isFilterSelectionListSelected checks whether a list of selections is already reflected in the
 * filter data.
 */
package com.pelratra.android.hotels.collation.inline

import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.util.PriceUtils
import com.pelratra.android.hotels.collation.SearchResultsFilter
import com.pelratra.android.search.common.model.HotelResultItem
import com.pelratra.android.search.filters.model.NameFilter
import com.pelratra.android.search.filters.model.ResultSource
import com.pelratra.android.search.filters.model.SelectionType
import com.pelratra.android.search.filters.model.filterselection.FilterSelection
import com.pelratra.android.search.filters.model.filterselection.FilterSelectionType
import com.pelratra.android.search.hotels.filters.model.HotelFilterOption
import com.pelratra.android.search.hotels.model.HotelSearchRequest
import com.pelratra.android.search.hotels.model.StayResult
import com.pelratra.android.search.iris.v1.hotels.model.HotelSortOption
import com.pelratra.android.search.iris.v1.hotels.model.IrisHotelSearchLatLon
import com.pelratra.android.search.iris.v1.hotels.model.filter.CombinationMethod
import com.pelratra.android.search.iris.v1.hotels.model.filter.HotelFilterSet
import com.pelratra.android.search.iris.v1.hotels.model.filter.IrisHotelSearchFilterData
import com.pelratra.android.search.iris.v1.hotels.model.filter.IrisHotelSearchRangeFilter
import com.pelratra.android.search.iris.v1.hotels.model.filter.IrisHotelSearchValueSetFilter
import com.pelratra.android.search.iris.v1.hotels.model.filter.ItemType
import com.pelratra.android.search.iris.v1.hotels.model.filter.ValueSetFilterItem
import com.pelratra.android.search.iris.v1.hotels.model.filter.VisibilityStrategy
import com.pelratra.android.smarty.model.SmartyResultDeserializer
import com.pelratra.android.streamingsearch.model.StreamingPollYourFiltersEntry

/**
 * Keeps no state besides the settings read by the debug filter. Every other method works only on
 * its arguments and builds new filter objects through copy or constructors instead of changing
 * them.
 */
internal class HotelFilterProcessor(private val applicationSettings: ApplicationSettings) : SearchResultsFilter {

    /**
     * Returns the positions a hotel-name or brand selection admits. For a hotel, this is its
     * single position: with hotelIdList [a, b, c] and id b the result is [1], and an ID not in the
     * list gives an empty array. For a brand or brand group, the bucket of the brands item with
     * the same id is reused.
     */
    private fun generateNamesFilterBuckets(
        selectionItemType: ItemType,
        hotelIdList: List<String>,
        id: String,
        brands: IrisHotelSearchValueSetFilter?,
    ): IntArray {
        if (selectionItemType == ItemType.HOTEL) {
            val hotelIndex = hotelIdList.indexOf(id)
            return if (hotelIndex < 0) intArrayOf() else intArrayOf(hotelIndex)
        }

        if (brands != null) {
            // Gives -1 both when no item has the id and when the brands filter has no items, so
            // either case ends in an empty bucket.
            val index = brands.items?.indexOfFirst { it.id == id } ?: -1
            val buckets = if (index < 0) intArrayOf() else brands.buckets?.get(index)
            // A brands filter with no buckets falls through to the empty array below.
            if (buckets != null) return buckets
        }

        return intArrayOf()
    }

    /**
     * Classifies a selected value by its prefix, the location-type key followed by a hyphen. The
     * brand-group prefix is tested first, so a value matching both prefixes counts as a brand
     * group. A null value or one with no known prefix counts as a single hotel.
     */
    private fun getItemType(selection: FilterSelection): ItemType {
        val selectedValue = selection.selectedValue.orEmpty()
        return when {
            selectedValue.startsWith("${SmartyResultDeserializer.LocationType.HOTEL_BRAND_GROUP.locationTypeApiKey}-") -> ItemType.BRAND_GROUP
            selectedValue.startsWith("${SmartyResultDeserializer.LocationType.HOTEL_BRAND.locationTypeApiKey}-") -> ItemType.BRAND
            else -> ItemType.HOTEL
        }
    }

    /**
     * Rebuilds the hotel-name filter. The existing item with the selected id is dropped together
     * with its bucket, and a fresh user item is appended only when selecting without reset, so a
     * deselect or reset simply removes it. A null input filter starts from an empty list. The
     * result is always a UNION filter.
     */
    private fun applyNamesFilterSelection(filter: IrisHotelSearchValueSetFilter?, selection: FilterSelection, isSelect: Boolean, isReset: Boolean, hotelIdList: List<String>, brands: IrisHotelSearchValueSetFilter?, label: String): IrisHotelSearchValueSetFilter {
        val buckets = filter?.buckets ?: arrayOf()
        val items = filter?.items ?: listOf()

        val resultBuckets = ArrayList<IntArray>()
        val resultItems = ArrayList<ValueSetFilterItem>()

        // Items and buckets are copied in step so that item n keeps bucket n. isIncluded treats
        // lists of different lengths as a non-matching group, which would exclude every hotel
        // under UNION.
        items.forEachIndexed { index, valueSetFilterItem ->
            if (valueSetFilterItem.id != selection.selectedValue) {
                resultItems.add(valueSetFilterItem)
                resultBuckets.add(buckets[index])
            }
        }

        if (!isReset && isSelect) {
            val selectionItemType = getItemType(selection)
            val selectedValue = selection.selectedValue ?: ""

            // The new item is labelled with the filter entry's label and marked as a user value.
            // It is checked as VISIBLE_IF_IN_BUCKET and unchecked as NOT_VISIBLE.
            resultItems.add(
                ValueSetFilterItem(
                    displayValue = label,
                    id = selectedValue,
                    valueFromServer = false,
                    disabled = false,
                    checked = VisibilityStrategy.VISIBLE_IF_IN_BUCKET,
                    unchecked = VisibilityStrategy.NOT_VISIBLE,
                    userValue = true,
                    itemType = selectionItemType,
                ),
            )
            resultBuckets.add(generateNamesFilterBuckets(selectionItemType, hotelIdList, selectedValue, brands))
        }

        return IrisHotelSearchValueSetFilter(
            combinationMethod = CombinationMethod.UNION,
            items = resultItems,
            buckets = resultBuckets.toTypedArray(),
        )
    }

    /**
     * Single-choice selection, used for stars and reviews. On select, only the item whose id
     * equals the selected value gets userValue true and every other item gets false. On deselect
     * or reset, every item goes back to null with SERVER_DEFAULT. A null filter stays null.
     */
    private fun applyRangedFilterSelection(filter: IrisHotelSearchValueSetFilter?, selection: FilterSelection, isSelect: Boolean, isReset: Boolean) =
        filter?.copy(
            items = filter.items?.map { it.copy(userValue = if (!isReset && isSelect) it.id == selection.selectedValue else null, selectionType = if (!isReset && isSelect) SelectionType.USER else SelectionType.SERVER_DEFAULT) },
        )

    /**
     * Multi-choice selection: only the matching item changes, except that SELECT_ONLY also turns
     * the other items off.
     */
    private fun applyFilterSelection(filter: IrisHotelSearchValueSetFilter?, selection: FilterSelection, isSelect: Boolean, isReset: Boolean) =
        filter?.copy(
            items = filter.items?.map {
                // Case order matters. A reset of the matching item wins over any action.
                // FILTER_UNSELECTED inverts isSelect, so selecting an "unselected" choice sets
                // userValue false. SELECT_ONLY with isSelect sets every non-matching item to
                // false. All other items keep their current userValue.
                val userValue = when {
                    it.id == selection.selectedValue && isReset -> null
                    it.id == selection.selectedValue && selection.action == FilterSelectionType.FILTER_UNSELECTED -> !isSelect
                    it.id == selection.selectedValue -> isSelect
                    it.id != selection.selectedValue && selection.action == FilterSelectionType.SELECT_ONLY && isSelect -> false
                    else -> it.userValue
                }
                // selectionType follows userValue: a cleared value returns the item to
                // SERVER_DEFAULT, and any explicit true or false marks it as USER.
                it.copy(
                    userValue = userValue,
                    selectionType = if (userValue == null) SelectionType.SERVER_DEFAULT else SelectionType.USER,
                )
            },
        )

    /**
     * Ignores the selected value and sets every item at once, to isSelect normally or to null on
     * reset.
     */
    private fun applyCityOnlyFilterSelection(filter: IrisHotelSearchValueSetFilter?, isSelect: Boolean, isReset: Boolean) =
        filter?.copy(
            items = filter.items?.map { it.copy(userValue = if (isReset) null else isSelect, selectionType = if (isReset) SelectionType.SERVER_DEFAULT else SelectionType.USER) },
        )

    /**
     * Only FILTER_SELECTED changes the point. Selecting with a point builds a new one with missing
     * coordinates set to 0.0. A deselect, a reset or a missing point clears it. Every other action
     * keeps the current location.
     */
    private fun applyFilterSelection(location: IrisHotelSearchLatLon?, selection: FilterSelection, isSelect: Boolean, isReset: Boolean): IrisHotelSearchLatLon? =
        when (selection.action) {
            FilterSelectionType.FILTER_SELECTED -> if (!isReset && isSelect && selection.point != null) IrisHotelSearchLatLon(
                name = selection.point!!.name,
                latitude = selection.point!!.latitude ?: 0.0,
                longitude = selection.point!!.longitude ?: 0.0,
            ) else null
            else -> location
        }

    /**
     * Handles both kinds of change on a range filter. A MIN or MAX change moves one user bound,
     * stored as an index into values. A FILTER_SELECTED with a point sets or clears locationName.
     * Any other action, a MIN or MAX change whose value is not an integer, or a FILTER_SELECTED
     * without a point returns the filter unchanged.
     */
    private fun applyFilterSelection(filter: IrisHotelSearchRangeFilter?, selection: FilterSelection, isSelect: Boolean, isReset: Boolean): IrisHotelSearchRangeFilter? {
        val selectionServerValue = selection.selectedValue?.toIntOrNull()
        val shouldSkip = when (selection.action) {
            FilterSelectionType.MINIMUM_CHANGED_IN_RANGE,
            FilterSelectionType.MAXIMUM_CHANGED_IN_RANGE,
            -> selectionServerValue == null
            FilterSelectionType.FILTER_SELECTED -> selection.point == null
            else -> true
        }

        return if (filter == null) {
            null
        } else if (shouldSkip) {
            filter
        } else if (selection.action == FilterSelectionType.MAXIMUM_CHANGED_IN_RANGE || selection.action == FilterSelectionType.MINIMUM_CHANGED_IN_RANGE) {
            val isMax = selection.action == FilterSelectionType.MAXIMUM_CHANGED_IN_RANGE
            // On reset, only the bound named by the action is cleared; the other bound is carried
            // over from the filter.
            var minUserValue = if (isReset && !isMax) null else filter.minUserValue
            var maxUserValue = if (isReset && isMax) null else filter.maxUserValue

            if (!isReset) {
                if (isMax) {
                    // selectionServerValue is non-null here because shouldSkip already returned
                    // for null. With values [0, 50, 100, 200], a max of 120 picks index 3 and a
                    // max of 100 picks index 2. A deselect or a value above every entry picks the
                    // last index. The result is never below minValue.
                    val targetMax = if (isSelect) filter.values.indexOfFirst { it >= selectionServerValue!! } else -1
                    maxUserValue = (if (targetMax >= 0) targetMax else filter.values.lastIndex).coerceAtLeast(filter.minValue)
                } else if (selection.action == FilterSelectionType.MINIMUM_CHANGED_IN_RANGE) {
                    // Mirrors the max case: with the same values, a min of 120 picks index 2, the
                    // last value not above it. A deselect or a value below every entry picks 0,
                    // and the result is never above maxValue.
                    val targetMin = if (isSelect) filter.values.indexOfLast { it <= selectionServerValue!! } else -1
                    minUserValue = (if (targetMin >= 0) targetMin else 0).coerceAtMost(filter.maxValue)
                }
            }

            filter.copy(
                minUserValue = minUserValue,
                maxUserValue = maxUserValue,
                selectionType = SelectionType.USER,
            )
        } else {
            // FILTER_SELECTED with a point: the location name is set when selecting without reset
            // and cleared otherwise. The bounds are left untouched.
            filter.copy(
                locationName = if (isSelect && !isReset) selection.point!!.name else null,
            )
        }
    }

    /**
     * Builds filter data whose structure (values, items and buckets) comes from filter and whose
     * user choices come from from. For each field, a filter missing from the response yields null,
     * and a missing from yields a plain copy of the response field.
     */
    private fun applyFromOtherFilter(filter: IrisHotelSearchFilterData, from: IrisHotelSearchFilterData?, hotelIdList: List<String>): IrisHotelSearchFilterData {
        val distance = applyActiveRangeFilter(from?.distance, filter.distance)
        val price = applyActiveRangeFilter(from?.price, filter.price)
        val amenities = applyActiveValueSetFilter(from?.amenities, filter.amenities)
        val ambiance = applyActiveValueSetFilter(from?.ambiance, filter.ambiance)
        val bookingSites = applyActiveValueSetFilter(from?.bookingSites, filter.bookingSites)
        val hotelType = applyActiveValueSetFilter(from?.hotelType, filter.hotelType)
        val neighborhood = applyActiveValueSetFilter(from?.neighborhood, filter.neighborhood)
        val cities = applyActiveValueSetFilter(from?.cities, filter.cities)
        val stars = applyActiveValueSetFilter(from?.stars, filter.stars)
        val reviews = applyActiveValueSetFilter(from?.reviews, filter.reviews)
        val freebies = applyActiveValueSetFilter(from?.freebies, filter.freebies)
        val cityOnly = applyActiveValueSetFilter(from?.cityOnly, filter.cityOnly)
        val other = applyActiveValueSetFilter(from?.other, filter.other)
        // Hotel names are rebuilt only from from's items. Their buckets are recomputed against the
        // response's brands and hotelIdList, so they point at current positions, and the
        // response's own hotelNames is not used.
        val hotelNames = applyActiveHotelNames(from?.hotelNames, filter.brands, hotelIdList)
        val brands = applyActiveValueSetFilter(from?.brands, filter.brands)
        val badge = applyActiveValueSetFilter(from?.badge, filter.badge)
        val internalBookingSites = applyActiveValueSetFilter(from?.internalBookingSites, filter.internalBookingSites)
        // When from exists, its location is taken even if it is null.
        val source = if (from == null) filter.location else from.location
        val lastChangeSource = from?.lastChangeSource ?: ResultSource.OTHER

        return IrisHotelSearchFilterData(
            price = price,
            distance = distance,
            amenities = amenities,
            ambiance = ambiance,
            badge = badge,
            bookingSites = bookingSites,
            brands = brands,
            stars = stars,
            reviews = reviews,
            hotelType = hotelType,
            freebies = freebies,
            neighborhood = neighborhood,
            cities = cities,
            cityOnly = cityOnly,
            other = other,
            hotelNames = hotelNames,
            location = source,
            lastChangeSource = lastChangeSource,
            internalBookingSites = internalBookingSites,
        )
    }

    /**
     * Carries the user's bounds over through mergeMinValue and mergeMaxValue, because the two
     * filters' value lists can differ. The location name and selection type come from the active
     * filter, falling back to the response's name when the active one has none.
     */
    private fun applyActiveRangeFilter(active: IrisHotelSearchRangeFilter?, response: IrisHotelSearchRangeFilter?): IrisHotelSearchRangeFilter? =
        when {
            response == null -> null
            active == null -> response.copy()
            else -> {
                val minUserValue = response.mergeMinValue(active, active.minUserValue)
                val maxUserValue = response.mergeMaxValue(active, active.maxUserValue)
                response.copy(
                    locationName = active.locationName ?: response.locationName,
                    minUserValue = minUserValue,
                    maxUserValue = maxUserValue,
                    selectionType = active.selectionType,
                )
            }
        }

    /**
     * Keeps the response's items, in their order and with their buckets, and copies user values
     * from matching active items. Active items with no counterpart in the response are dropped.
     */
    private fun applyActiveValueSetFilter(active: IrisHotelSearchValueSetFilter?, response: IrisHotelSearchValueSetFilter?): IrisHotelSearchValueSetFilter? =
        when {
            response == null -> null
            active == null -> response.copy()
            else -> {
                val items = response.items.orEmpty()
                val activeItems = active.items.orEmpty()
                response.copy(
                    items = items.mergeValueSetItems(activeItems),
                )
            }
        }

    private fun applyActiveHotelNames(active: IrisHotelSearchValueSetFilter?, brands: IrisHotelSearchValueSetFilter?, hotelIdList: List<String>): IrisHotelSearchValueSetFilter {
        val activeItems = active?.items
        return when {
            // With no active names, the result is an empty UNION filter. isIncluded finds no
            // selected item in it and admits every hotel.
            activeItems.isNullOrEmpty() -> IrisHotelSearchValueSetFilter(
                combinationMethod = CombinationMethod.UNION,
                items = listOf(),
                buckets = arrayOf(),
            )
            else -> applyActiveHotelNamesInternal(activeItems, hotelIdList, brands)
        }
    }

    /**
     * Turns each stored name into a selected user item and recomputes its bucket. Hotels are
     * looked up by their position in hotelIdList; a hotel that is no longer listed gets an empty
     * bucket.
     */
    private fun applyActiveHotelNamesInternal(activeItems: List<ValueSetFilterItem>, hotelIdList: List<String>, brands: IrisHotelSearchValueSetFilter?): IrisHotelSearchValueSetFilter {
        val items = activeItems.map {
            ValueSetFilterItem(
                displayValue = it.displayValue,
                id = it.id,
                valueFromServer = false,
                disabled = false,
                checked = VisibilityStrategy.VISIBLE_IF_IN_BUCKET,
                unchecked = VisibilityStrategy.NOT_VISIBLE,
                userValue = true,
                itemType = it.itemType,
                selectionType = SelectionType.USER,
            )
        }
        val buckets = activeItems.map {
            return@map when {
                it.itemType == ItemType.HOTEL -> {
                    val index = hotelIdList.indexOf(it.id)
                    if (index < 0) return@map intArrayOf()
                    intArrayOf(index)
                }
                brands != null -> {
                    val id = when (it.itemType) {
                        // Stored brand ids carry no prefix, so the brand prefix is added here
                        // before the lookup in brands. Any item type other than BRAND gets the
                        // brand-group prefix.
                        ItemType.BRAND -> "${NameFilter.NameType.BRAND.smartyTypeKey}-${it.id}"
                        else -> "${NameFilter.NameType.BRAND_GROUP.smartyTypeKey}-${it.id}"
                    }
                    // The inner it is the brands item, not the active item.
                    val index = brands.items?.indexOfFirst { it.id == id } ?: -1
                    // A brand that is missing, or a brands filter without buckets, gives an empty
                    // bucket, so that item admits no hotel.
                    if (index < 0) intArrayOf() else brands.buckets?.get(index) ?: intArrayOf()
                }
                else -> intArrayOf()
            }
        }

        return IrisHotelSearchValueSetFilter(
            combinationMethod = CombinationMethod.UNION,
            items = items,
            buckets = buckets.toTypedArray(),
        )
    }

    /**
     * Moves a user minimum from the source's value scale onto this response's scale, since the two
     * lists can differ. With source values [0, 50, 100, 200] and index 2 (value 100), and this
     * filter's values [0, 75, 150], the result is index 1, the last value not above 100. A minimum
     * still at the source default, or below every value here, maps to this filter's default. A
     * null or out-of-range index clears the bound.
     */
    private fun IrisHotelSearchRangeFilter.mergeMinValue(source: IrisHotelSearchRangeFilter, fromMinIndex: Int?): Int? =
        when {
            fromMinIndex == null || fromMinIndex > source.values.lastIndex || fromMinIndex < 0 -> null
            fromMinIndex == source.defaultMinValue -> defaultMinValue
            else -> source.values[fromMinIndex].let {
                val newIndex = this.values.indexOfLast { value -> value <= it }
                if (newIndex >= 0) {
                    newIndex
                } else {
                    defaultMinValue
                }
            }
        }

    /**
     * Counterpart of mergeMinValue, choosing the first value here that is not below the source
     * value. Source values [0, 50, 100, 200] at index 2 (100), mapped onto [0, 75, 150], give
     * index 2. A source value above every value here maps to this filter's default maximum.
     */
    private fun IrisHotelSearchRangeFilter.mergeMaxValue(source: IrisHotelSearchRangeFilter, fromMaxIndex: Int?): Int? =
        when {
            fromMaxIndex == null || fromMaxIndex > source.values.lastIndex || fromMaxIndex < 0 -> null
            fromMaxIndex == source.defaultMaxValue -> defaultMaxValue
            else -> source.values[fromMaxIndex].let {
                val newIndex = this.values.indexOfFirst { value -> value >= it }
                if (newIndex >= 0) {
                    newIndex
                } else {
                    defaultMaxValue
                }
            }
        }

    /**
     * For each response item, the first source item that matches supplies userValue and
     * selectionType. Unmatched items are copied unchanged.
     */
    private fun List<ValueSetFilterItem>.mergeValueSetItems(source: List<ValueSetFilterItem>) =
        map { item ->
            val matchingItems = source.firstOrNull { item.matches(it) }
            if (matchingItems == null) {
                item.copy()
            } else {
                item.copy(userValue = matchingItems.userValue, selectionType = matchingItems.selectionType)
            }
        }

    /**
     * Items match by id. Only when this item has no id are display values compared instead.
     */
    private fun ValueSetFilterItem.matches(other: ValueSetFilterItem) =
        if (id == null) {
            displayValue == other.displayValue
        } else {
            id == other.id
        }

    /**
     * Reports whether a range selection already holds. For a max change: with values [0, 50, 100,
     * 200] and maxValue 2, the value 100 is compared with the selection, so 120 gives true. An
     * out-of-range index falls back to the default bound. A FILTER_SELECTED holds when
     * locationName equals the point's name. Any other action, a missing filter, an empty values
     * list or a non-integer value gives false.
     */
    private fun isFilterSelectionSelected(filter: IrisHotelSearchRangeFilter?, selection: FilterSelection): Boolean =
        when (selection.action) {
            FilterSelectionType.MAXIMUM_CHANGED_IN_RANGE, FilterSelectionType.MINIMUM_CHANGED_IN_RANGE -> {
                val selectionServerValue = selection.selectedValue?.toIntOrNull()
                when {
                    filter == null || selectionServerValue == null || filter.values.isEmpty() -> false

                    selection.action == FilterSelectionType.MAXIMUM_CHANGED_IN_RANGE -> {
                        val index = filter.maxValue.let { if (it < 0 || it > filter.values.lastIndex) filter.defaultMaxValue else it }
                        filter.values[index] <= selectionServerValue
                    }

                    else -> {
                        val index = filter.minValue.let { if (it < 0 || it > filter.values.lastIndex) filter.defaultMinValue else it }
                        filter.values[index] >= selectionServerValue
                    }
                }
            }
            FilterSelectionType.FILTER_SELECTED -> {
                val pointName = selection.point?.name
                when {
                    filter == null || pointName == null -> false
                    else -> filter.locationName == pointName
                }
            }
            else -> false
        }

    private fun isFilterSelectionSelected(filter: IrisHotelSearchValueSetFilter?, selection: FilterSelection): Boolean {
        if (filter == null) return false

        val items = filter.items ?: listOf()

        return when (selection.action) {
            // SELECT_ONLY holds if a matching item is selected, and FILTER_UNSELECTED holds if a
            // matching item is not selected. FILTER_SELECTED is stricter: every item's selected
            // state must equal whether its id matches, so any other selected item makes it false.
            FilterSelectionType.SELECT_ONLY -> items.any { it.id == selection.selectedValue && it.isSelected }
            FilterSelectionType.FILTER_UNSELECTED -> items.any { it.id == selection.selectedValue && !it.isSelected }
            FilterSelectionType.FILTER_SELECTED -> items.all { (it.id == selection.selectedValue) == it.isSelected }
            else -> false
        }
    }

    /**
     * Routes a selection to the filter named by filterName. Unknown names give false, which makes
     * isFilterSelectionListSelected false for the whole list.
     */
    private fun isFilterSelectionSelected(filter: IrisHotelSearchFilterData?, selection: FilterSelection): Boolean =
        if (filter == null) {
            false
        } else {
            when (selection.filterName) {
                FILTER_NAME_PRICE -> isFilterSelectionSelected(filter.price, selection)
                FILTER_NAME_LOCATION -> isFilterSelectionSelected(filter.distance, selection)
                FILTER_NAME_AMENITY -> isFilterSelectionSelected(filter.amenities, selection)
                FILTER_NAME_AMBIANCE -> isFilterSelectionSelected(filter.ambiance, selection)
                FILTER_NAME_BOOKING_SITE -> isFilterSelectionSelected(filter.bookingSites, selection)
                FILTER_NAME_PROPERTY_NAME_OR_BRAND -> isFilterSelectionSelected(filter.hotelNames, selection)
                FILTER_NAME_NUMBER_OF_STARS -> isFilterSelectionSelected(filter.stars, selection)
                FILTER_NAME_REVIEW_SCORE -> isFilterSelectionSelected(filter.reviews, selection)
                FILTER_NAME_PROPERTY_TYPE -> isFilterSelectionSelected(filter.hotelType, selection)
                FILTER_NAME_FREEBIES -> isFilterSelectionSelected(filter.freebies, selection)
                FILTER_NAME_NEIGHBORHOOD -> isFilterSelectionSelected(filter.neighborhood, selection)
                FILTER_NAME_CITY -> isFilterSelectionSelected(filter.cities, selection)
                // The city-only check ignores the selected value and holds when any item is
                // selected.
                FILTER_NAME_PROPERTY_IN_MAIN_CITY -> filter.cityOnly?.items?.any { it.isSelected } ?: false
                FILTER_NAME_OTHER -> isFilterSelectionSelected(filter.other, selection)
                else -> false
            }
        }

    /**
     * A hotel position passes only if every range filter and every value-set filter admits it.
     * Empty filter lists admit everything.
     */
    private fun isIncluded(filterData: HotelFilterSet, index: Int): Boolean =
        filterData.rangeFilters.all { isIncluded(it, index) } && filterData.valueSetFilters.all { isIncluded(it, index) }

    /**
     * Admits a position found in any bucket from minValue up to maxValue - 1, clamped to the
     * bucket array. For example, 4 buckets with minValue 1 and maxValue 3 check buckets 1 and 2. A
     * slice covering every bucket, or a filter with no buckets, imposes no restriction.
     */
    private fun isIncluded(rangeFilter: IrisHotelSearchRangeFilter?, index: Int): Boolean =
        if (rangeFilter == null) {
            true
        } else {
            val minIndex = rangeFilter.minValue
            val maxIndex = rangeFilter.maxValue
            val slice = rangeFilter.buckets?.let { it.slice(minIndex.coerceAtLeast(0)..(maxIndex - 1).coerceAtMost(it.size - 1)) }
            if (slice?.size == rangeFilter.buckets?.size) {
                true
            } else {
                slice?.any { index in it } ?: true
            }
        }

    /**
     * For UNION, a position is included when some enabled item admits it, or when no enabled item
     * is selected. For INTERSECTION, the group check looks for an enabled item that rejects the
     * position, and the result is negated, so every enabled item must admit it. When items or
     * buckets are null or differ in length, UNION excludes the position and INTERSECTION includes
     * it.
     */
    private fun isIncluded(valueSetFilter: IrisHotelSearchValueSetFilter?, index: Int): Boolean {
        return if (valueSetFilter == null) {
            true
        } else {
            val items = valueSetFilter.items
            val buckets = valueSetFilter.buckets

            val isGroupMatching = if (items == null || buckets == null || items.size != buckets.size) {
                false
            } else if (valueSetFilter.combinationMethod == CombinationMethod.UNION && items.none { !it.isDisabled && it.isSelected }) {
                // in case of a UNION, we want to avoid filtering the included hotel IDs when no filter is selected
                true
            } else {
                items.withIndex().any { (itemIndex, item) ->
                    if (item.isDisabled) {
                        false
                    } else {
                        val filterResultIndexes = buckets[itemIndex]
                        val isIncluded = isIncluded(item, filterResultIndexes, index)
                        // Returns true for an item that admits the position under UNION and for an
                        // item that rejects it under INTERSECTION. The final expression turns this
                        // into the two rules above.
                        valueSetFilter.combinationMethod == CombinationMethod.UNION && isIncluded ||
                            valueSetFilter.combinationMethod == CombinationMethod.INTERSECTION && !isIncluded
                    }
                }
            }

            valueSetFilter.combinationMethod == CombinationMethod.UNION && isGroupMatching ||
                valueSetFilter.combinationMethod == CombinationMethod.INTERSECTION && !isGroupMatching
        }
    }

    /**
     * Chooses the item's strategy by its selected state. For example, an item with
     * VISIBLE_IF_IN_BUCKET and bucket [1] admits only position 1 while that strategy applies.
     */
    private fun isIncluded(valueSetFilterItem: ValueSetFilterItem, bucket: IntArray, index: Int): Boolean {
        val visibilityStrategy = if (valueSetFilterItem.isSelected) {
            valueSetFilterItem.strategyWhenSelected
        } else {
            valueSetFilterItem.strategyWhenUnselected
        }

        return when (visibilityStrategy) {
            VisibilityStrategy.VISIBLE -> true
            VisibilityStrategy.NOT_VISIBLE -> false
            VisibilityStrategy.VISIBLE_IF_IN_BUCKET -> index in bucket
            VisibilityStrategy.VISIBLE_IF_NOT_IN_BUCKET -> index !in bucket
        }
    }

    override fun applyHotelsDebugFilters(originalResultsMap: Map<String, HotelResultItem>): Map<String, HotelResultItem> {
        // With no recognised debug option in the settings, the results are returned as they are.
        val filterOption = HotelFilterOption.fromPreferencesName(applicationSettings.selectedDebugResultsFilter) ?: return originalResultsMap

        // Only StayResult entries that the option keeps remain, keyed by hotel id. Results sharing
        // an id, including those with none, collapse into one entry, the last one winning.
        return filterOption
            .filter(originalResultsMap.values.filterIsInstance<StayResult>())
            .associateBy { it.hotelId.orEmpty() }
    }

    /**
     * For each sort key, picks the first hotel in that sort order that is in filteredIds and whose
     * generated price PriceUtils does not report as an info price. The pinned hotel is skipped
     * unless the sort is featured-descending.
     */
    override fun findBestResultPerSort(hotelIdList: List<String>, sortMap: Map<String, List<Int>>?, filteredIds: Set<String>, allResultsMap: Map<String, StayResult>, request: HotelSearchRequest?): Map<HotelSortOption, String> {
        // The pinned hotel is the request's pinnedResultId, or else the hotel id of the request
        // location.
        val pinnedHotelId = request?.let { it.pinnedResultId ?: it.location?.hotelId }
        val result = HashMap<HotelSortOption, String>()
        (sortMap ?: HashMap()).forEach { (key, indexes) ->
            val id = indexes.find { hotelIdList[it]?.let { id -> filteredIds.contains(id) && (HotelSortOption.fromSortKey(key) == HotelSortOption.FEATURED_DESCENDING || id != pinnedHotelId) && !PriceUtils.isInfoPrice(allResultsMap[id]?.generatePrice(1, 1)) } ?: false }
            // A key that fromSortKey cannot map throws here once a matching hotel has been found.
            id?.let { result[HotelSortOption.fromSortKey(key)!!] = hotelIdList[it] }
        }
        return result
    }

    /**
     * Returns positions in hotelIdList, not IDs. A null filter set keeps every position.
     */
    override fun applyFilters(hotelIdList: List<String>, filterData: HotelFilterSet?) = hotelIdList.indices.filter { filterData == null || isIncluded(filterData, it) }

    /**
     * Maps the sort's index list to IDs: ids [a, b, c] with indices [2, 0, 1] become [c, a, b]. A
     * missing sort, sort map or key returns a copy in the original order.
     */
    override fun applySorting(hotelIdList: List<String>, sortMap: Map<String, List<Int>>?, irisHotelSort: HotelSortOption?): List<String> {
        val indices = if (irisHotelSort == null || sortMap == null) null else sortMap[irisHotelSort.sortKey]
        return indices?.map { hotelIdList[it] } ?: hotelIdList.map { it }
    }

    /**
     * Keeps the sorted order and drops IDs that did not pass filtering.
     */
    override fun combineFilteredAndSorted(filteredIds: Set<String>, sortedIds: List<String>): List<String> =
        sortedIds.filter { filteredIds.contains(it) }

    /**
     * The specific-location sort is used when the location has a base address or a landmark id, or
     * is a target location. Otherwise, including when there is no location, the default sort is
     * used.
     */
    override fun getDefaultSorting(request: HotelSearchRequest) =
        if (request.location?.let { !(it.baseAddress == null && it.landmarkId == null && !it.isTargetLocation) } == true) {
            HotelSortOption.SPECIFIC_LOCATION_DEFAULT_SORT_OPTION
        } else {
            HotelSortOption.DEFAULT_SORT_OPTION
        }

    /**
     * Structure comes from the search-data filter and choices from the user filter. No search-data
     * filter gives null.
     */
    override fun mergeFilters(userFilter: IrisHotelSearchFilterData?, searchDataFilter: IrisHotelSearchFilterData?, hotelIdList: List<String>): IrisHotelSearchFilterData? =
        searchDataFilter?.let { applyFromOtherFilter(it, userFilter, hotelIdList) }

    /**
     * Runs two passes: first the search data's choices go onto the response, then the transfer
     * filter's choices go onto that result. Wherever the transfer filter carries the same filter
     * or item, its values replace those from the first pass. A null response gives null.
     */
    override fun mergeFilters(searchDataFilter: IrisHotelSearchFilterData?, filterForTransfer: IrisHotelSearchFilterData?, responseFilter: IrisHotelSearchFilterData?, hotelIdList: List<String>): IrisHotelSearchFilterData? =
        responseFilter?.let {
            val filter = applyFromOtherFilter(it, searchDataFilter, hotelIdList)
            filterForTransfer?.let { applyFromOtherFilter(filter, it, hotelIdList) } ?: filter
        }

    /**
     * Applies every selection of every entry in order, each seeing the result of the ones before.
     * An entry's isSelected and label apply to all its selections. Selections with unknown filter
     * names are ignored. badge, brands, lastChangeSource and internalBookingSites pass through
     * unchanged. A null filter gives null.
     */
    override fun applyFilterSelections(filter: IrisHotelSearchFilterData?, yourFilters: List<StreamingPollYourFiltersEntry>, isReset: Boolean, hotelIdList: List<String>): IrisHotelSearchFilterData? =
        if (filter == null) {
            null
        } else {
            var price: IrisHotelSearchRangeFilter? = filter.price
            var distance: IrisHotelSearchRangeFilter? = filter.distance
            var amenities: IrisHotelSearchValueSetFilter? = filter.amenities
            var ambiance: IrisHotelSearchValueSetFilter? = filter.ambiance
            var bookingSites: IrisHotelSearchValueSetFilter? = filter.bookingSites
            var stars: IrisHotelSearchValueSetFilter? = filter.stars
            var reviews: IrisHotelSearchValueSetFilter? = filter.reviews
            var hotelType: IrisHotelSearchValueSetFilter? = filter.hotelType
            var freebies: IrisHotelSearchValueSetFilter? = filter.freebies
            var neighborhood: IrisHotelSearchValueSetFilter? = filter.neighborhood
            var cities: IrisHotelSearchValueSetFilter? = filter.cities
            var cityOnly: IrisHotelSearchValueSetFilter? = filter.cityOnly
            var other: IrisHotelSearchValueSetFilter? = filter.other
            var hotelNames: IrisHotelSearchValueSetFilter? = filter.hotelNames
            var location: IrisHotelSearchLatLon? = filter.location

            yourFilters.forEach { yourFiltersEntry ->
                val filterSelections = yourFiltersEntry.filterSelections
                val isSelect = yourFiltersEntry.isSelected
                val yourFilterLabel = yourFiltersEntry.label

                filterSelections.forEach {
                    when (it.filterName) {
                        FILTER_NAME_PRICE -> price = applyFilterSelection(price, it, isSelect, isReset)
                        // A location selection updates both the distance range and the point.
                        FILTER_NAME_LOCATION -> {
                            distance = applyFilterSelection(distance, it, isSelect, isReset)
                            location = applyFilterSelection(location, it, isSelect, isReset)
                        }
                        FILTER_NAME_AMENITY -> amenities = applyFilterSelection(amenities, it, isSelect, isReset)
                        FILTER_NAME_AMBIANCE -> ambiance = applyFilterSelection(ambiance, it, isSelect, isReset)
                        FILTER_NAME_BOOKING_SITE -> bookingSites = applyFilterSelection(bookingSites, it, isSelect, isReset)
                        // Name buckets are computed from the incoming filter's brands, which this
                        // method never changes.
                        FILTER_NAME_PROPERTY_NAME_OR_BRAND -> hotelNames = applyNamesFilterSelection(hotelNames, it, isSelect, isReset, hotelIdList, filter.brands, yourFilterLabel)
                        FILTER_NAME_NUMBER_OF_STARS -> stars = applyRangedFilterSelection(stars, it, isSelect, isReset)
                        FILTER_NAME_REVIEW_SCORE -> reviews = applyRangedFilterSelection(reviews, it, isSelect, isReset)
                        FILTER_NAME_PROPERTY_TYPE -> hotelType = applyFilterSelection(hotelType, it, isSelect, isReset)
                        FILTER_NAME_FREEBIES -> freebies = applyFilterSelection(freebies, it, isSelect, isReset)
                        FILTER_NAME_NEIGHBORHOOD -> neighborhood = applyFilterSelection(neighborhood, it, isSelect, isReset)
                        FILTER_NAME_CITY -> cities = applyFilterSelection(cities, it, isSelect, isReset)
                        FILTER_NAME_PROPERTY_IN_MAIN_CITY -> cityOnly = applyCityOnlyFilterSelection(cityOnly, isSelect, isReset)
                        FILTER_NAME_OTHER -> other = applyFilterSelection(other, it, isSelect, isReset)
                    }
                }
            }

            IrisHotelSearchFilterData(
                price = price,
                distance = distance,
                amenities = amenities,
                ambiance = ambiance,
                badge = filter.badge,
                bookingSites = bookingSites,
                brands = filter.brands,
                stars = stars,
                reviews = reviews,
                hotelType = hotelType,
                freebies = freebies,
                neighborhood = neighborhood,
                cities = cities,
                cityOnly = cityOnly,
                other = other,
                hotelNames = hotelNames,
                location = location,
                lastChangeSource = filter.lastChangeSource,
                internalBookingSites = filter.internalBookingSites,
            )
        }

    /**
     * Every selection must already hold. An empty list gives true.
     */
    override fun isFilterSelectionListSelected(filter: IrisHotelSearchFilterData?, selectionList: List<FilterSelection>): Boolean =
        selectionList.all {
            isFilterSelectionSelected(filter, it)
        }

    /**
     * Values matched against FilterSelection.filterName. "brands" drives the hotel-name filter,
     * and "distance" drives both distance and location.
     */
    companion object {
        private const val FILTER_NAME_LOCATION = "distance"
        private const val FILTER_NAME_PRICE = "price"
        private const val FILTER_NAME_BOOKING_SITE = "bookingSites"
        private const val FILTER_NAME_AMBIANCE = "ambiance"
        private const val FILTER_NAME_AMENITY = "amenities"
        private const val FILTER_NAME_PROPERTY_NAME_OR_BRAND = "brands"
        private const val FILTER_NAME_NUMBER_OF_STARS = "stars"
        private const val FILTER_NAME_REVIEW_SCORE = "reviews"
        private const val FILTER_NAME_PROPERTY_TYPE = "type"
        private const val FILTER_NAME_FREEBIES = "freebies"
        private const val FILTER_NAME_NEIGHBORHOOD = "neighborhood"
        private const val FILTER_NAME_CITY = "cities"
        private const val FILTER_NAME_PROPERTY_IN_MAIN_CITY = "cityOnly"
        private const val FILTER_NAME_OTHER = "other"
    }
}
