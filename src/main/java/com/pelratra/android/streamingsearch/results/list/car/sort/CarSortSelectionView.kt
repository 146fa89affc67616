/*
 * Displays the car sort bar inside the car results activity and carries each sort choice from its
 * view model to that activity. The bar's layout is inflated and bound to a CarSortViewModel only
 * after setViewModel is called; before that, no sort change reaches this view. Each change the
 * view model emits is written into the host's search state, the host is told its filter state
 * changed, and the view model is then asked to track the change.
 */
package com.pelratra.android.streamingsearch.results.list.car.sort

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.databinding.CarSortSelectionBinding
import com.pelratra.android.streamingsearch.service.car.CarSortOption
import com.pelratra.android.streamingsearch.results.filters.car.CarFiltersHost
import com.pelratra.android.streamingsearch.results.list.car.StreamingCarSearchResultsActivity
import com.pelratra.android.swoodoo.R

class CarSortSelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: CarSortSelectionBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.search_cars_sort_selection, this, true
    )
    private var viewModel: CarSortViewModel? = null

    /**
     * Re-resolved on every access by casting the context; null when this view is not hosted by
     * StreamingCarSearchResultsActivity.
     */
    private val filterHost: CarFiltersHost?
        get() = ContextUtils.castContextTo(context, StreamingCarSearchResultsActivity::class.java)

    fun setViewModel(viewModel: CarSortViewModel, lifecycleOwner: LifecycleOwner) {
        this.viewModel = viewModel
        binding.apply {
            this.model = viewModel
            this.lifecycleOwner = lifecycleOwner
        }
        // The view model emits a one-shot event on each option click, and this observer stops
        // receiving it once the lifecycle owner is destroyed.
        viewModel.onSortChanged.observe(lifecycleOwner, Observer { onSortChanged(it) })
    }

    private fun onSortChanged(sort: CarSortOption) {
        // With no host, the whole update is skipped, including tracking.
        filterHost?.let { carFiltersHost ->
            carFiltersHost.searchState?.sort = sort
            // Called after the sort is written so the host reads the new sort when it reacts.
            carFiltersHost.onFilterStateChanged()
            // Null when the host has no search state or poll response; tracking still runs with a
            // null id.
            val searchId = carFiltersHost.searchState?.pollResponse?.searchId
            viewModel?.trackSortChanged(searchId, sort)
        }
    }
}
