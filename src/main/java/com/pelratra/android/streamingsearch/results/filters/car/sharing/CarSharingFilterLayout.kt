/*
 * Shows the car-sharing filter and relays its taps to a CarFiltersHost. A caller hands the host,
 * an active flag and a reset callback to the public updateUi, which stores the host, configures
 * the detail view from the host's filter data and sets up the reset button. A tap on the category
 * filter toggles both the checkbox and the filter, marks the change as the user's, then notifies
 * the host.
 */
package com.pelratra.android.streamingsearch.results.filters.car.sharing

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.pelratra.android.databinding.CarSharingFilterBinding
import com.pelratra.android.search.filters.model.CategoryFilter
import com.pelratra.android.search.filters.model.ResultSource
import com.pelratra.android.streamingsearch.results.filters.CategoryFilterLayout
import com.pelratra.android.streamingsearch.results.filters.car.CarFiltersHost
import com.pelratra.android.streamingsearch.service.car.CarSearchState
import com.pelratra.android.tracking.FlightTracker

class CarSharingFilterLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), CategoryFilterLayout.CategoryFilterListener {

    private val binding: CarSharingFilterBinding = CarSharingFilterBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Set only by the public updateUi; while null, price formatting returns an empty string and
     * taps do nothing beyond the toggles.
     */
    private var filterHost: CarFiltersHost? = null

    fun updateResetButton(isFilterActive: Boolean, onResetClicked: () -> Unit) {
        // INVISIBLE keeps the button's space in the layout, unlike GONE.
        binding.reset.visibility = if (isFilterActive) View.VISIBLE else View.INVISIBLE
        // Each call replaces the listener, so a tap tracks the event and then runs the latest
        // callback.
        binding.reset.setOnClickListener {
            FlightTracker.trackCarEvent("car-sharing-reset-tapped")
            onResetClicked.invoke()
        }
    }

    private fun updateUi() {
        // With no host or no filter data the detail view is hidden.
        filterHost?.filterData?.let { data ->
            binding.carSharingDetail.configure(data.carSharing, this)
        } ?: run { binding.carSharingDetail.visibility = View.GONE }
    }

    fun updateUi(
        isFilterActive: Boolean,
        onResetClicked: () -> Unit,
        host: CarFiltersHost
    ) {
        // Must precede the private updateUi, which reads filterHost.
        this.filterHost = host
        updateUi()
        updateResetButton(isFilterActive, onResetClicked)
    }

    override fun getFormattedAdjustedPrice(unitPrice: Int): String = filterHost?.getFormattedPrice(unitPrice) ?: ""

    override fun onCategoryFilterLayoutClick(layout: CategoryFilterLayout?, filter: CategoryFilter?) {
        layout?.toggleCheckbox()
        filter?.toggle()
        // Banner and change source are updated before onFilterStateChanged, so the host sees both
        // when notified.
        filterHost?.let {
            it.searchState?.let { state: CarSearchState ->
                state.updateCarSharingBannerToShown()
            }
            it.filterData?.let { data ->
                data.lastChangeSource = ResultSource.USER
            }
            it.onFilterStateChanged()
        }
    }
}
