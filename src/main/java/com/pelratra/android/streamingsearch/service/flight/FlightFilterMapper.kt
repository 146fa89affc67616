/*
 * Converts flight filters in both directions between the FilterType-keyed filter map of a search
 * response and a FlightFilterData. mapIrisToV8 reads the response's filterMap entry by entry and
 * hands the converted pieces to FlightFilterData.buildFilterDataForIris. mergeV8ToIris goes the
 * other way: it copies selection state from a FlightFilterData back onto an existing filter map,
 * matching items by label against displayName or matching legs by list index. Some merges build
 * new ValueSetFilter or CompositeFilter containers. The date, range, quality and price merges
 * change the passed-in filter objects in place, so the caller's map sees those changes as well.
 */
package com.pelratra.android.streamingsearch.service.flight

import com.pelratra.android.filter.item.BaseFilterItem
import com.pelratra.android.filter.item.BaseValueSetCompositeFilterItem
import com.pelratra.android.filter.item.CompositeFilter
import com.pelratra.android.filter.item.CompositeFilterBase
import com.pelratra.android.filter.item.FilterItem
import com.pelratra.android.filter.item.GroupFilter
import com.pelratra.android.filter.item.RangeCompositeFilterItem
import com.pelratra.android.filter.item.RangeFilter2
import com.pelratra.android.filter.item.ValueSetFilter
import com.pelratra.android.filters.flexdate.AirlineFilterItem
import com.pelratra.android.filters.flexdate.DateValueCompositeFilterItem
import com.pelratra.android.filters.flexdate.SearchResponse
import com.pelratra.android.flights.generic.Airline
import com.pelratra.android.flights.generic.FilterType
import com.pelratra.android.flights.generic.FilterType.AIRLINES
import com.pelratra.android.flights.generic.FilterType.AIRPORTS
import com.pelratra.android.flights.generic.FilterType.ARRIVAL
import com.pelratra.android.flights.generic.FilterType.CABIN_CLASS
import com.pelratra.android.flights.generic.FilterType.DEPARTURE
import com.pelratra.android.flights.generic.FilterType.EQUIPMENT
import com.pelratra.android.flights.generic.FilterType.FilterSubtype
import com.pelratra.android.flights.generic.FilterType.FilterSubtype.DUPLICATE_CODESHARES
import com.pelratra.android.flights.generic.FilterType.FilterSubtype.HACKER_FARES
import com.pelratra.android.flights.generic.FilterType.FilterSubtype.LONGER_FLIGHTS
import com.pelratra.android.flights.generic.FilterType.FilterSubtype.RED_EYE
import com.pelratra.android.flights.generic.FilterType.FilterSubtype.WIFI
import com.pelratra.android.flights.generic.FilterType.LAYOVER
import com.pelratra.android.flights.generic.FilterType.LEG_LENGTH
import com.pelratra.android.flights.generic.FilterType.PRICE
import com.pelratra.android.flights.generic.FilterType.QUALITY
import com.pelratra.android.flights.generic.FilterType.SITES
import com.pelratra.android.flights.generic.FilterType.STOPS
import com.pelratra.android.flights.generic.FilterType.STOPS_PER_LEG
import com.pelratra.android.search.filters.model.CategoryFilter
import com.pelratra.android.search.filters.model.DateRangeFilter
import com.pelratra.android.search.filters.model.OptionFilter
import com.pelratra.android.search.filters.model.PriceRangeFilter
import com.pelratra.android.search.filters.model.RangeFilter
import com.pelratra.android.streamingsearch.model.flight.AirlineFilterSetting
import com.pelratra.android.streamingsearch.model.flight.AirlineOptionFilter
import com.pelratra.android.streamingsearch.model.flight.FlightFilterData
import com.pelratra.android.streamingsearch.model.flight.FlightFilterDataSettings
import java.time.LocalDate

/**
 * Holds no state of its own, so each call works only on its arguments and the objects they
 * reference.
 */
object FlightFilterMapper {

    /**
     * A null response, null searchExtras or null alliances list passes null on to
     * AirlineFilterSetting.createFromIrisData. Otherwise every alliance is converted with
     * toAllianceSetting before the settings are wrapped.
     */
    private fun createFilterDataSettingsForAlliances(irisResult: SearchResponse?): FlightFilterDataSettings {
        val alliances = irisResult?.searchExtras?.alliances
        val allianceSettings = alliances?.map { it.toAllianceSetting() }
        val airlineFilterSettings = AirlineFilterSetting.createFromIrisData(allianceSettings)
        return FlightFilterDataSettings(airlineFilterSettings)
    }

    /**
     * Every key cast here except PRICE uses a non-null type, so a non-empty filterMap must hold
     * all of them, or the cast of a missing entry throws. QUALITY is converted five times, and
     * each predicate keeps only one subtype id. AIRLINES is read twice: once as the airline option
     * list, which drops the "MULT" item, and once as a category filter that keeps only that item.
     */
    @JvmStatic
    fun mapIrisToV8(
        irisResult: SearchResponse?,
        minLocalDepartureDate: LocalDate,
        maxLocalDepartureDate: LocalDate,
    ): FlightFilterData? {
        // The return inside this let leaves mapIrisToV8 itself, not only the lambda, so a
        // non-empty map never reaches the final return.
        irisResult?.filterMap?.let { filterMap ->
            if (filterMap.isNotEmpty()) {
                // The unchecked generic casts cannot be verified at runtime, so a wrong item type
                // inside a filter only fails later, when an item is used.
                @Suppress("UNCHECKED_CAST")
                return FlightFilterData.buildFilterDataForIris(
                    (filterMap[DEPARTURE] as CompositeFilter<DateValueCompositeFilterItem>).toListDateRangeFilter(),
                    (filterMap[ARRIVAL] as CompositeFilter<DateValueCompositeFilterItem>).toListDateRangeFilter(),
                    (filterMap[AIRLINES] as ValueSetFilter<AirlineFilterItem>).toAirlineFilter(irisResult.searchExtras.airlines.orEmpty()),
                    (filterMap[PRICE] as RangeFilter2?)?.toPriceFilter(),
                    (filterMap[LAYOVER] as CompositeFilter<RangeCompositeFilterItem>).toListRangeFilter(),
                    (filterMap[LEG_LENGTH] as CompositeFilter<RangeCompositeFilterItem>).toListRangeFilter(),
                    (filterMap[QUALITY] as ValueSetFilter<FilterItem>).toCategoryFilter { it.id == RED_EYE.key },
                    (filterMap[QUALITY] as ValueSetFilter<FilterItem>).toCategoryFilter { it.id == WIFI.key },
                    (filterMap[QUALITY] as ValueSetFilter<FilterItem>).toCategoryFilter { it.id == DUPLICATE_CODESHARES.key },
                    (filterMap[QUALITY] as ValueSetFilter<FilterItem>).toCategoryFilter { it.id == LONGER_FLIGHTS.key },
                    (filterMap[QUALITY] as ValueSetFilter<FilterItem>).toCategoryFilter { it.id == HACKER_FARES.key },
                    (filterMap[EQUIPMENT] as ValueSetFilter<FilterItem>).toOptionFilter(),
                    (filterMap[AIRLINES] as ValueSetFilter<FilterItem>).toCategoryFilter { it.id == "MULT" },
                    (filterMap[SITES] as ValueSetFilter<FilterItem>).toOptionFilter(),
                    (filterMap[CABIN_CLASS] as ValueSetFilter<FilterItem>).toOptionFilter(),
                    (filterMap[STOPS] as ValueSetFilter<FilterItem>).toOptionFilter(),
                    (filterMap[STOPS_PER_LEG] as CompositeFilter<BaseValueSetCompositeFilterItem>).toListOptionFilter(),
                    createFilterDataSettingsForAlliances(irisResult),
                    minLocalDepartureDate,
                    maxLocalDepartureDate
                )
            }
        }
        // Reached when the response is null, its filterMap is null, or the map is empty.
        return null
    }

    /**
     * A null map does nothing. Otherwise every filter in the map, whatever its key, has its own
     * reset called.
     */
    @JvmStatic
    fun reset(filterMap: Map<FilterType, CompositeFilterBase>?) {
        filterMap?.values?.forEach {
            it.reset()
        }
    }

    /**
     * Returns a new ValueSetFilter with the same combinationMethod and buckets. An item whose
     * displayName equals the multiple-airlines label takes that label's isSelected. Otherwise it
     * takes the isSelected of the first airline option with an equal label, and failing that it is
     * kept as the same instance.
     */
    private fun mergeAirlineFilter(
        v8AirlineFilter: List<AirlineOptionFilter>?,
        v8MultipleAirlineFilter: CategoryFilter?,
        irisFilter: ValueSetFilter<AirlineFilterItem>?,
    ): ValueSetFilter<AirlineFilterItem>? {
        // A null result is dropped from the map later, in mergeV8ToIris.
        irisFilter ?: return null
        return ValueSetFilter(
            irisFilter.combinationMethod,
            irisFilter.buckets,
            irisFilter.items.map { filterItem ->
                if (v8MultipleAirlineFilter != null && v8MultipleAirlineFilter.label == filterItem.displayName) {
                    AirlineFilterItem(filterItem, v8MultipleAirlineFilter.isSelected)
                } else {
                    // A null option list or no matching label both fall through to the elvis and
                    // keep the original item.
                    v8AirlineFilter?.let {
                        v8AirlineFilter.find { filterOption ->
                            (filterOption.label == filterItem.displayName)
                        }?.let { airlineOptionFilter ->
                            AirlineFilterItem(filterItem, airlineOptionFilter.isSelected)
                        }
                    } ?: filterItem
                }
            }
        )
    }

    /**
     * Legs are paired by position: v8Filter[i] holds the options for irisFilter.items[i]. For
     * example, with two V8 legs and three Iris legs, the third leg's items are all kept unchanged.
     * Each leg is rebuilt as a new BaseValueSetCompositeFilterItem.
     */
    private fun mergeCompositeFilter(
        v8Filter: List<List<OptionFilter>>?,
        irisFilter: CompositeFilter<GroupFilter>?,
    ): CompositeFilter<GroupFilter>? {
        irisFilter ?: return null
        return CompositeFilter(
            irisFilter.combinationMethod,
            irisFilter.items.mapIndexed { index: Int, stopFilter: GroupFilter ->
                BaseValueSetCompositeFilterItem(
                    combinationMethod = stopFilter.combinationMethod,
                    buckets = stopFilter.buckets,
                    items = stopFilter.items.map { filterItem ->
                        val baseFilterItem = filterItem as BaseFilterItem
                        // Every item must be a BaseFilterItem, or the cast above throws. Within
                        // the leg, the first option whose label equals displayName supplies
                        // isSelected.
                        v8Filter
                            ?.getOrNull(index)
                            ?.find { it.label == filterItem.displayName }
                            ?.let { BaseFilterItem(baseFilterItem, it.isSelected) }
                            ?: baseFilterItem
                    }
                )
            }
        )
    }

    /**
     * Unlike the value-set merges, this one changes each existing DateValueCompositeFilterItem
     * through setUserSelection. It then places those same objects in a new CompositeFilter, so the
     * caller's original filter is changed as well. V8 entries are paired with items by index.
     */
    private fun mergeListDateRangeFilter(
        v8Filter: List<DateRangeFilter>?,
        irisFilter: CompositeFilter<DateValueCompositeFilterItem>?,
    ): CompositeFilter<DateValueCompositeFilterItem>? {
        irisFilter ?: return null
        return CompositeFilter(
            irisFilter.combinationMethod,
            irisFilter.items.mapIndexed { index, dateValueCompositeFilterItem ->
                val min = v8Filter?.getOrNull(index)?.selectedMinimum ?: dateValueCompositeFilterItem.minSelected
                val max = v8Filter?.getOrNull(index)?.selectedMaximum ?: dateValueCompositeFilterItem.maxSelected
                dateValueCompositeFilterItem.setUserSelection(min, max)
                dateValueCompositeFilterItem
            }
        )
    }

    /**
     * Works like mergeListDateRangeFilter, changing the range items in place. The fallback bounds
     * come from userMinSelected and userMaxSelected rather than minSelected and maxSelected.
     */
    private fun mergeListRangeFilter(
        v8Filter: List<RangeFilter>?,
        irisFilter: CompositeFilter<RangeCompositeFilterItem>?,
    ): CompositeFilter<RangeCompositeFilterItem>? {
        irisFilter ?: return null
        return CompositeFilter(
            irisFilter.combinationMethod,
            irisFilter.items.mapIndexed { index, dateValueCompositeFilterItem ->
                val min = v8Filter?.getOrNull(index)?.selectedMinimum ?: dateValueCompositeFilterItem.userMinSelected
                val max = v8Filter?.getOrNull(index)?.selectedMaximum ?: dateValueCompositeFilterItem.userMaxSelected
                dateValueCompositeFilterItem.setUserSelection(min, max)
                dateValueCompositeFilterItem
            }
        )
    }

    /**
     * Sets the selection of the matching items in place and returns the same filter instance, or
     * null when it is null. A subtype whose V8 value is null keeps its current state, and items
     * with any other id are untouched.
     */
    private fun mergeQualityFilters(
        v8Filter: FlightFilterData,
        irisFilter: ValueSetFilter<FilterItem>?,
    ): ValueSetFilter<FilterItem>? {
        irisFilter?.items?.forEach { filterItem ->
            when (filterItem.id) {
                RED_EYE.key -> v8Filter.redEye?.let { filterItem.setSelectedState(it.isSelected) }
                WIFI.key -> v8Filter.wifi?.let { filterItem.setSelectedState(it.isSelected) }
                DUPLICATE_CODESHARES.key -> v8Filter.codeShare?.let { filterItem.setSelectedState(it.isSelected) }
                // LONGER_FLIGHTS is driven by badItin, and HACKER_FARES by hackFares.
                LONGER_FLIGHTS.key -> v8Filter.badItin?.let { filterItem.setSelectedState(it.isSelected) }
                HACKER_FARES.key -> v8Filter.hackFares?.let { filterItem.setSelectedState(it.isSelected) }
            }
        }
        return irisFilter
    }

    // Maps the selected V8 price bounds onto the closest matching Iris price indices.
    private fun mergePriceRangeFilter(
        v8Filter: PriceRangeFilter?,
        irisFilter: RangeFilter2?,
    ): RangeFilter2? {
        if (irisFilter == null) return null
        // Without a V8 price filter, the Iris filter is returned as it is, with no selection
        // applied.
        v8Filter ?: return irisFilter
        // selectedMinimum and selectedMaximum are indices into v8Filter.values, not prices, so
        // they must be valid indices.
        val minV8PriceValue = v8Filter.values[v8Filter.selectedMinimum]
        val maxV8PriceValue = v8Filter.values[v8Filter.selectedMaximum]
        // A bound left at the first or last V8 index counts as unchanged and maps to the full Iris
        // range at that end.
        val isMinimumDefault = v8Filter.selectedMinimum == 0
        val isMaximumDefault = v8Filter.selectedMaximum == v8Filter.values.lastIndex
        val minIrisPriceIndex = if (!isMinimumDefault) {
            // Rounds the minimum down to the nearest Iris price. For example, with Iris values
            // [100, 200, 300] and a V8 minimum of 250, this gives index 1 (200). A minimum of 50
            // gives -1, which is raised to 0.
            irisFilter.values.indexOfLast { it <= minV8PriceValue }.coerceAtLeast(0)
        } else {
            0
        }
        val maxIrisPriceIndex = if (!isMaximumDefault) {
            // Rounds the maximum up. With [100, 200, 300], a V8 maximum of 250 gives index 2
            // (300). A maximum of 400 finds nothing (-1) and becomes lastIndex, so the Iris range
            // never ends up narrower than the V8 one.
            irisFilter.values.indexOfFirst { it >= maxV8PriceValue }.let { if (it < 0) irisFilter.values.lastIndex else it }
        } else {
            irisFilter.values.lastIndex
        }
        // Changes the caller's RangeFilter2 in place. The return value is that same object.
        irisFilter.setUserSelection(minIrisPriceIndex, maxIrisPriceIndex)
        return irisFilter
    }

    /**
     * Builds a new filter that keeps combinationMethod and buckets. Items are matched to V8
     * options by label against displayName, and the first match wins.
     */
    private fun mergeValueSetFilter(
        v8Filter: List<OptionFilter>?,
        irisFilter: ValueSetFilter<FilterItem>?,
    ): ValueSetFilter<FilterItem>? {
        irisFilter ?: return null
        return ValueSetFilter(
            irisFilter.combinationMethod,
            irisFilter.buckets,
            irisFilter.items.map { filterItem ->
                val selectedValue = v8Filter?.find {
                    it.label == filterItem.displayName
                }

                if (selectedValue != null) {
                    BaseFilterItem(filterItem, selectedValue.isSelected)
                } else {
                    // Unmatched items, or all items when v8Filter is null, are kept as the same
                    // instances.
                    filterItem
                }
            }
        )
    }

    /**
     * Returns null only when v8FilterData is null. Only the keys listed below appear in the
     * result, and any other entry of irisFilterData is not copied. AIRPORTS is passed through
     * unchanged, since FlightFilterData holds nothing for it. Entries whose Iris filter is missing
     * come out null and are removed by filterValues, which is why the final unchecked cast to
     * non-null values holds.
     */
    @JvmStatic
    fun mergeV8ToIris(
        v8FilterData: FlightFilterData?,
        irisFilterData: Map<FilterType, CompositeFilterBase?>,
    ): Map<FilterType, CompositeFilterBase>? {
        if (v8FilterData == null) return null
        @Suppress("UNCHECKED_CAST")
        return mapOf(
            DEPARTURE to mergeListDateRangeFilter(
                v8FilterData.departures,
                irisFilterData[DEPARTURE] as CompositeFilter<DateValueCompositeFilterItem>?
            ),
            ARRIVAL to mergeListDateRangeFilter(
                v8FilterData.arrivals,
                irisFilterData[ARRIVAL] as CompositeFilter<DateValueCompositeFilterItem>?
            ),
            AIRLINES to mergeAirlineFilter(
                v8AirlineFilter = v8FilterData.airlines,
                v8MultipleAirlineFilter = v8FilterData.multipleAirlines,
                irisFilter = irisFilterData[AIRLINES] as ValueSetFilter<AirlineFilterItem>?
            ),
            AIRPORTS to irisFilterData[AIRPORTS],
            PRICE to mergePriceRangeFilter(
                v8FilterData.prices,
                irisFilterData[PRICE] as RangeFilter2?
            ),
            LAYOVER to mergeListRangeFilter(
                v8FilterData.layover,
                irisFilterData[LAYOVER] as CompositeFilter<RangeCompositeFilterItem>?
            ),
            LEG_LENGTH to mergeListRangeFilter(
                v8FilterData.legLength,
                irisFilterData[LEG_LENGTH] as CompositeFilter<RangeCompositeFilterItem>?
            ),
            QUALITY to mergeQualityFilters(
                v8FilterData,
                irisFilterData[QUALITY] as ValueSetFilter<FilterItem>?
            ),
            EQUIPMENT to mergeValueSetFilter(
                v8FilterData.equipment,
                irisFilterData[EQUIPMENT] as ValueSetFilter<FilterItem>?
            ),
            SITES to mergeValueSetFilter(
                v8FilterData.sites,
                irisFilterData[SITES] as ValueSetFilter<FilterItem>?
            ),
            CABIN_CLASS to mergeValueSetFilter(
                v8FilterData.cabins,
                irisFilterData[CABIN_CLASS] as ValueSetFilter<FilterItem>?
            ),
            STOPS to mergeValueSetFilter(
                v8FilterData.rangedStops,
                irisFilterData[STOPS] as ValueSetFilter<FilterItem>?
            ),
            STOPS_PER_LEG to mergeCompositeFilter(
                v8FilterData.rangedStopsByLeg,
                irisFilterData[STOPS_PER_LEG] as CompositeFilter<GroupFilter>?
            )
        )
            .filterValues { it != null } as Map<FilterType, CompositeFilterBase>
    }

    /**
     * Returns the first item whose id equals the subtype's key, or null when none does.
     */
    private fun ValueSetFilter<FilterItem>.getQualityFilter(filterSubtype: FilterSubtype): FilterItem? {
        return items.firstOrNull {
            filterSubtype.key == it.id
        }
    }

    // The multiple-airlines entry is exposed as its own category filter, so it is left out here.
    private fun ValueSetFilter<AirlineFilterItem>.toAirlineFilter(airlines: List<Airline>): List<AirlineOptionFilter> {
        return items.filter {
            it.id != "MULT"
        }.map {
            // The logo comes from the first airline whose code equals the item id. orEmpty covers
            // both no matching airline and a null logoUrl.
            AirlineOptionFilter(
                it.isMultipleAirline,
                it.isDisabled,
                it.id,
                it.displayName,
                it.price,
                it.isSelected,
                it.defaultValue,
                it.resultsCount,
                airlines.firstOrNull { airline ->
                    airline.code == it.id
                }?.logoUrl.orEmpty()
            )
        }
    }
}
