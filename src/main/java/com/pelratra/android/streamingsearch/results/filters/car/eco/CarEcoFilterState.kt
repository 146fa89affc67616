package com.pelratra.android.streamingsearch.results.filters.car.eco

import com.pelratra.android.streamingsearch.results.filters.FilterSummary
import com.pelratra.android.streamingsearch.results.filters.car.CarFilterSection
import com.pelratra.android.streamingsearch.results.filters.car.CarFiltersHost

class CarEcoFilterState(host: CarFiltersHost) : CarFilterSection(host) {

    /**
     * Without filter data, the summary is built from nulls. All three properties below delegate to
     * it.
     */
    private val proxy = FilterSummary(
        if (hasFilterData()) filterData.settings?.ecoFriendly?.type else null,
        if (hasFilterData()) filterData.ecoFriendly else null
    )

    override val selectedCountText: String
        get() = proxy.getSelectedCountText(resources)

    override val isActive: Boolean
        get() = proxy.isActive()

    override val isVisible: Boolean
        get() = proxy.isVisible()

}
