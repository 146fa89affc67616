package com.pelratra.android.streamingsearch.results.filters.car.eco

import com.pelratra.android.streamingsearch.results.filters.FilterSummary
import com.pelratra.android.streamingsearch.results.filters.car.CarFilterSection
import com.pelratra.android.streamingsearch.results.filters.car.CarFiltersHost

/**
 * Reports the eco-friendly section's count text, active state and visibility through a
 * FilterSummary built once from the host's filter data, passing nulls when there is none. The
 * values are fixed when the object is built, so the controller builds a new instance on each
 * update.
 */
class CarEcoFilterState(host: CarFiltersHost) : CarFilterSection(host) {

    private val proxy = FilterSummary(
        if (hasFilterData()) filterData.settings?.ecoFriendly?.type else null,
        if (hasFilterData()) filterData.ecoFriendly else null
    )

    override fun getSelectedCountText(): String? = proxy.getSelectedCountText(resources)

    override fun isActive(): Boolean = proxy.isActive()

    override fun isVisible(): Boolean = proxy.isVisible()

}
