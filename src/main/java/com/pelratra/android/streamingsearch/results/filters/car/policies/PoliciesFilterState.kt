package com.pelratra.android.streamingsearch.results.filters.car.policies

import com.pelratra.android.streamingsearch.results.filters.FilterSummary
import com.pelratra.android.streamingsearch.results.filters.car.CarFilterSection
import com.pelratra.android.streamingsearch.results.filters.car.CarFiltersHost

/**
 * The summary is built once from filterData at construction, so later changes are not seen. Create
 * a new instance for each read.
 */
internal class PoliciesFilterState(host: CarFiltersHost) : CarFilterSection(host) {
    private val proxy: FilterSummary

    override val isActive: Boolean
        get() = proxy.isActive

    /**
     * Throws if the summary gives no count text.
     */
    override val selectedCountText: String
        get() = proxy.getSelectedCountText(resources)!!

    override val isVisible: Boolean
        get() = proxy.isVisible

    init {
        proxy = FilterSummary(filterData?.settings?.policies?.type, filterData?.policies)
    }
}
