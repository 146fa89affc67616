/*
 * Drives the bags-and-fees filter button from the current flight search. Visibility follows
 * whether the fees response enables checked-bag, carry-on or isPfcEnabled fees. The label switches
 * to the fees title when isPfcEnabled holds. The badge count and activated state come from the bag
 * counts in the search request.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.bagsandfees

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.streamingsearch.results.filters.flight.base.BaseFlightFilterViewModel
import com.pelratra.android.streamingsearch.service.flight.FlightFeesUtils
import com.pelratra.android.swoodoo.R

/**
 * ViewModel for the "Bags and Fees" filter button.
 */
class BagsFilterViewModel(val app: Application) : BaseFlightFilterViewModel(app) {

    override val filterText = MutableLiveData(app.getString(R.string.filters_bags_title))
    val feeCountText = MutableLiveData<String?>()
    val feeCountVisible = MutableLiveData<Boolean>()

    /**
     * False when there is no search or no fees response, so the button stays hidden until fees
     * data is present.
     */
    private val isBagFeesEnabled: Boolean
        get() = flightSearch?.feesResponse?.run {
            areCheckedBagFeesEnabled() || areCarryOnFeesEnabled()
        } ?: false

    private val isFeesEnabled: Boolean
        get() = flightSearch?.feesResponse?.let(FlightFeesUtils::isPfcEnabled) ?: false

    override fun isFilterActive(): Boolean = false

    override fun resetFilters() {
    }

    override fun updateFilterVisibility() {
        isVisible.value = isFeesEnabled || isBagFeesEnabled
    }

    override fun updateFilterItems() {
        updateFilterText()
        onSearchChanged.call()
        updateFeesCount()
    }

    fun onFeeFilterDismiss() {
        isSelected.value = false
    }

    /**
     * Sums the requested bags: 1 checked plus 2 carry-on gives the text "3", a visible badge and
     * an activated button. A total of 0 still sets the text "0" but hides the badge, and with no
     * request the text is null.
     */
    private fun updateFeesCount() {
        var filters: Int? = null
        flightSearch?.request?.run {
            filters = checkedBagsCount + carryOnBagsCount
        }

        val feesEnabled = filters != null && filters!! > 0
        feeCountText.value = filters?.toString()
        feeCountVisible.value = feesEnabled
        isActivated.value = feesEnabled
    }


    private fun updateFilterText() {
        if (isFeesEnabled) {
            filterText.value = app.getString(R.string.FEES_OVERLAY_BUTTON_TITLE)
        } else {
            filterText.value = app.getString(R.string.filters_bags_title)
        }
    }
}
