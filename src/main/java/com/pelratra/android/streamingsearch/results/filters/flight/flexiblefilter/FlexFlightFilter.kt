/*
 * Backs the flexible-ticket filter section by exposing the option, refund and changes category
 * filters from the shared filterData, each null until filterData is set. Active state and
 * visibility are both derived from these three filters. The subtitle is a fixed custom label
 * whenever any of them is active.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.flexiblefilter

import com.pelratra.android.search.filters.model.CategoryFilter
import com.pelratra.android.streamingsearch.model.flight.FlightFilterData
import com.pelratra.android.streamingsearch.results.filters.flight.BaseFlightFilter
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFilterHost
import com.pelratra.android.swoodoo.R

class FlexFlightFilter(host: FlightFilterHost<*>) : BaseFlightFilter(host) {

    val flexOptionFilter: CategoryFilter?
        get() = filterData?.flexOption

    val flexRefundFilter: CategoryFilter?
        get() = filterData?.flexRefund

    val flexChangesFilter: CategoryFilter?
        get() = filterData?.flexChanges

    /**
     * Active when at least one of the three is active; no filterData counts as inactive.
     */
    override fun isActive(): Boolean =
        filterData?.let { it.flexOption?.isActive == true || it.flexChanges?.isActive == true || it.flexRefund?.isActive == true }
            ?: false

    override fun getSelectedCountText(): String? {
        return if (isActive()) resources.getString(R.string.FILTERS_SUBTITLE_CUSTOM) else null
    }

    /**
     * Shown when at least one of the three is enabled, whether or not any is active.
     */
    override fun isVisible(): Boolean =
        filterData?.let {
            it.flexOption?.isEnabled == true || it.flexChanges?.isEnabled == true || it.flexRefund?.isEnabled == true
        } ?: false

    /**
     * A null price, or no host to format it, yields an empty string instead of a placeholder.
     */
    fun formatPrice(price: Int?): String {
        return if (price == null) {
            ""
        } else {
            host?.getFormattedPrice(price) ?: ""
        }
    }
}
