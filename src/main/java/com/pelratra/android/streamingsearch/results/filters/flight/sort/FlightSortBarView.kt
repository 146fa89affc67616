package com.pelratra.android.streamingsearch.results.filters.flight.sort

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.databinding.FlightSortRowBinding
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFilterHost
import com.pelratra.android.streamingsearch.service.flight.FlightSortOptions
import com.pelratra.android.swoodoo.R

class FlightSortBarView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private var binding: FlightSortRowBinding
    private var viewModel: FlightSortBarViewModel? = null

    /**
     * Looked up from the context on each access. It is null when the context is not a
     * FlightFilterHost, and then sort changes are ignored.
     */
    private val filterHost: FlightFilterHost<*>?
        get() = ContextUtils.castContextTo(context, FlightFilterHost::class.java)

    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.streamingsearch_flights_results_sort_row, this, true)
    }

    private fun onSortChanged(sortOptions: FlightSortOptions) {
        val host = filterHost
        host?.let {
            val searchState = it.searchState
            // The sort is stored before onFilterStateChanged, so the host sees the new order.
            searchState?.sort = sortOptions
            it.onFilterStateChanged()

            // Null until a poll response exists; tracking still runs with a null id.
            val searchId = it.searchState?.pollResponse?.searchId
            viewModel?.trackSortChanged(searchId, sortOptions)
        }
    }

    fun setViewModel(viewModel: FlightSortBarViewModel, lifecycleOwner: LifecycleOwner) {
        this.viewModel = viewModel
        binding.lifecycleOwner = lifecycleOwner
        binding.viewModel = viewModel
        // The observer is tied to lifecycleOwner and stops with it.
        viewModel.onSortChanged.observe(lifecycleOwner, Observer(this::onSortChanged))
    }
}
