package com.pelratra.android.streamingsearch.results.filters.flight.sort

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import com.pelratra.android.databinding.FlightSortRowBinding
import com.pelratra.android.streamingsearch.results.filters.flight.sortbar.SortBarViewModel
import com.pelratra.android.swoodoo.R

class FlightSortBarView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private var binding: FlightSortRowBinding
    private var viewModel: SortBarViewModel? = null

    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.streamingsearch_flights_results_sort_row, this, true)
    }

    /**
     * A tapped sort is applied by the view model itself: it finds the FlightFilterHost through the
     * tapped view's context, stores the sort, refreshes the host and tracks the change.
     */
    fun setViewModel(viewModel: SortBarViewModel, lifecycleOwner: LifecycleOwner) {
        this.viewModel = viewModel
        binding.lifecycleOwner = lifecycleOwner
        binding.viewModel = viewModel
    }
}
