/*
 * Resolves the filter names found in a search response to FilterType values and turns filter item
 * entities into display filter items, with the conversion chosen by that type. getFilterType looks
 * each name up in a fixed table and hands any name outside it to mappingError. The two list
 * extensions take the type that was already resolved. Composite entities become date-tagged range
 * items, plain range items or value items. Flat entities become airline items, flex-date items or
 * base items.
 */
package com.pelratra.android.flights.search.mapping

import app.error.mappingError
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.filter.entity.ComparisonFilterEntity
import com.pelratra.android.filter.entity.FilterItemEntity
import com.pelratra.android.filter.mapper.BaseFilterMapper
import com.pelratra.android.filter.item.Filter2
import com.pelratra.android.filter.item.FilterItem
import com.pelratra.android.flights.generic.FilterType
import com.pelratra.android.flights.search.mapping.SearchConstants.FILTER_TYPE_AIRLINES
import com.pelratra.android.flights.search.mapping.SearchConstants.FILTER_TYPE_AIRPORTS
import com.pelratra.android.flights.search.mapping.SearchConstants.FILTER_TYPE_ARRIVAL
import com.pelratra.android.flights.search.mapping.SearchConstants.FILTER_TYPE_CABIN_CLASS
import com.pelratra.android.flights.search.mapping.SearchConstants.FILTER_TYPE_DEPARTURE
import com.pelratra.android.flights.search.mapping.SearchConstants.FILTER_TYPE_EQUIPMENT
import com.pelratra.android.flights.search.mapping.SearchConstants.FILTER_TYPE_FLEX_DATES
import com.pelratra.android.flights.search.mapping.SearchConstants.FILTER_TYPE_LAYOVER
import com.pelratra.android.flights.search.mapping.SearchConstants.FILTER_TYPE_LEG_LENGTH
import com.pelratra.android.flights.search.mapping.SearchConstants.FILTER_TYPE_PRICE
import com.pelratra.android.flights.search.mapping.SearchConstants.FILTER_TYPE_QUALITY
import com.pelratra.android.flights.search.mapping.SearchConstants.FILTER_TYPE_SITES
import com.pelratra.android.flights.search.mapping.SearchConstants.FILTER_TYPE_STOPS
import com.pelratra.android.flights.search.mapping.SearchConstants.FILTER_TYPE_STOPS_PER_LEG
import com.pelratra.android.filters.flexdate.AirlineFilterItem
import com.pelratra.android.filters.flexdate.DateValueCompositeFilterItem
import com.pelratra.android.filters.flexdate.FlexDateFilterItem
import java.time.LocalDate
import java.time.format.DateTimeParseException

internal class FilterTypeMapper : BaseFilterMapper<FilterType>() {

    companion object {
        /**
         * The table holds fourteen entries, one for each FILTER_TYPE constant. These are the same
         * names that FilterMapAdapter accepts, so any filter name it reads also resolves here.
         */
        private val filterMapping = mapOf(
            FILTER_TYPE_AIRLINES to FilterType.AIRLINES,
            FILTER_TYPE_AIRPORTS to FilterType.AIRPORTS,
            FILTER_TYPE_ARRIVAL to FilterType.ARRIVAL,
            FILTER_TYPE_CABIN_CLASS to FilterType.CABIN_CLASS,
            FILTER_TYPE_DEPARTURE to FilterType.DEPARTURE,
            FILTER_TYPE_EQUIPMENT to FilterType.EQUIPMENT,
            FILTER_TYPE_FLEX_DATES to FilterType.FLEX_DATES,
            FILTER_TYPE_LAYOVER to FilterType.LAYOVER,
            FILTER_TYPE_LEG_LENGTH to FilterType.LEG_LENGTH,
            FILTER_TYPE_PRICE to FilterType.PRICE,
            FILTER_TYPE_QUALITY to FilterType.QUALITY,
            FILTER_TYPE_SITES to FilterType.SITES,
            FILTER_TYPE_STOPS to FilterType.STOPS,
            FILTER_TYPE_STOPS_PER_LEG to FilterType.STOPS_PER_LEG
        )
    }

    /**
     * The lookup is exact and case-sensitive. For example, "legLength" gives LEG_LENGTH, while
     * "leglength" or an empty name falls through to mappingError.
     */
    override fun getFilterType(value: String): FilterType =
        filterMapping[value] ?: mappingError("Unknown filter type $value")

    /**
     * Only DEPARTURE, ARRIVAL, LAYOVER, LEG_LENGTH, AIRPORTS and STOPS_PER_LEG count as composite
     * here. Any other type reaches mappingError on the first item. An empty list never enters the
     * when, so it returns an empty list even for a non-composite type.
     */
    override fun List<ComparisonFilterEntity.CompositeFilterItemEntity>.toCompositeFilterItem(
        filterType: FilterType
    ): List<Filter2> = map { item ->
        when (filterType) {
            // Departure and arrival items carry a date in ISO form, such as yyyy-MM-dd. A date
            // that fails to parse is only reported at debug level, and that item's date becomes
            // null, so one bad date does not fail the list.
            FilterType.DEPARTURE,
            FilterType.ARRIVAL -> DateValueCompositeFilterItem(
                item = item.toRangeCompositeFilterItem(),
                date = try {
                    LocalDate.parse(item.date)
                } catch (dtpe: DateTimeParseException) {
                    CrashReporter.debug("IRIS", dtpe.message)
                    null
                }
            )

            // Layover and leg-length items are plain ranges with no date attached.
            FilterType.LAYOVER,
            FilterType.LEG_LENGTH -> item.toRangeCompositeFilterItem()

            // Airports and stops-per-leg items are value sets rather than ranges.
            FilterType.AIRPORTS,
            FilterType.STOPS_PER_LEG -> item.toValueCompositeFilterItem()

            else -> mappingError("This is not a composite filter $filterType")
        }
    }

    /**
     * Unlike the composite mapping, no filter type is rejected here. Types without a special case
     * get the base item from toFilterItem, and an empty list maps to an empty list.
     */
    override fun List<FilterItemEntity>.toFilterItems(
        filterType: FilterType,
    ): List<FilterItem> =
        map { item ->
            val filterItem: FilterItem = when (filterType) {
                // A missing multi flag is treated as false, so the airline item is built as
                // single-choice unless the entity says otherwise.
                FilterType.AIRLINES ->
                    AirlineFilterItem(
                        item.toFilterItem(),
                        item.multi ?: false
                    )
                // A missing color becomes an empty string, so the flex-date item always receives a
                // non-null color.
                FilterType.FLEX_DATES ->
                    FlexDateFilterItem(
                        item.toFilterItem(),
                        item.color ?: ""
                    )
                else -> item.toFilterItem()
            }
            // The explicit FilterItem type on filterItem lets the three branches, which build
            // different subclasses, unify into one list element type.
            filterItem
        }
}
