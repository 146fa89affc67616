/*
 * Summarises the car policies filter for the filter navigation, answering active state,
 * selected-count text and visibility from one FilterSummary. That summary is built in the init
 * block from the host's current data, so every instance is a snapshot.
 */
package com.pelratra.android.streamingsearch.results.filters.car.policies

import com.pelratra.android.streamingsearch.results.filters.FilterSummary
import com.pelratra.android.streamingsearch.results.filters.car.CarFilterSection
import com.pelratra.android.streamingsearch.results.filters.car.CarFiltersHost

internal class PoliciesFilterState(host: CarFiltersHost) : CarFilterSection(host) {
    private val proxy: FilterSummary

    override fun isActive(): Boolean = proxy.isActive

    /**
     * The `!!` throws if the summary gives no text.
     */
    override fun getSelectedCountText(): String = proxy.getSelectedCountText(resources)!!

    override fun isVisible(): Boolean = proxy.isVisible

    init {
        proxy = FilterSummary(filterData?.settings?.policies?.type, filterData?.policies)
    }
}
