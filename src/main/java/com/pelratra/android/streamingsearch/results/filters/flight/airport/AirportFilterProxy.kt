package com.pelratra.android.streamingsearch.results.filters.flight.airport

import com.pelratra.android.filter.item.CompositeFilter
import com.pelratra.android.filter.item.GroupFilter
import com.pelratra.android.flights.generic.FilterType
import com.pelratra.android.streamingsearch.results.filters.flight.IrisFilterDataSource

/**
 * This internal implementation decides how to initialize the filter values.
 */
class AirportFilterProxy private constructor(
    isFilterReadyForDisplay: Boolean,
    isPreChecked: Boolean,
    enabledCount: Int,
    activeCount: Int,
    selectedCount: Int
) : AirportFilterProxyBase(isFilterReadyForDisplay, isPreChecked, enabledCount, activeCount, selectedCount) {

    companion object {

        /**
         * Creates a filter proxy with Iris data, or without any data if none is available.
         */
        @JvmStatic
        fun createProxy(irisFilterHost: IrisFilterDataSource?): AirportFilterProxyBase {
            // A missing host or missing data both count as "no filter", so the proxy reports not
            // ready with zero counts.
            val irisFilterData = irisFilterHost?.irisFilterData
            val filter = irisFilterData?.get(FilterType.AIRPORTS)
            // If the filter isn't present the filters are not ready for display
            if (filter == null) return AirportFilterProxy(false, false, 0, 0, 0)

            val airportCompositeFilter = filter as CompositeFilter<GroupFilter>

            val isPreChecked = airportCompositeFilter.isPreChecked()
            // Counts are summed across all airport items, e.g. items with 2 and 3 enabled airports
            // give 5.
            val enabledCount = airportCompositeFilter.items.sumBy {
                it.enabledCount
            }

            val activeCount = airportCompositeFilter.items.sumBy {
                it.activeCount
            }

            val selectedCount = airportCompositeFilter.items.sumBy {
                it.selectedCount
            }

            // Reaching here means the filter exists, so it is always marked ready for display.
            return AirportFilterProxy(true, isPreChecked, enabledCount, activeCount, selectedCount)
        }
    }
}
