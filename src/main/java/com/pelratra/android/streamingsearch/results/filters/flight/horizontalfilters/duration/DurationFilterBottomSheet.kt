/*
 * Bottom sheet for the duration filter that builds its content from the current search request. It
 * binds to the shared filters view model's duration view model.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.duration

import androidx.fragment.app.FragmentManager
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest
import com.pelratra.android.streamingsearch.results.filters.BaseFilterFragment
import com.pelratra.android.streamingsearch.results.filters.flight.base.HorizontalFilterBottomSheetFragment
import com.pelratra.android.streamingsearch.results.filters.flight.duration.DurationFilterFragment

class DurationFilterBottomSheet : HorizontalFilterBottomSheetFragment() {

    override val baseViewModel: DurationFilterViewModel by lazy { filtersViewModel.horizontalFilterDurationViewModel }

    override fun getFragment(filterRequest: StreamingFlightSearchRequest): BaseFilterFragment {
        // Unlike the cabin sheet, this one passes the request through to the fragment factory.
        return DurationFilterFragment.createFragment(filterRequest)
    }

    companion object {
        private const val TAG = "com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.duration.HorizontalFilterDurationBottomSheet"

        @JvmStatic
        fun show(fragmentManager: FragmentManager) {
            DurationFilterBottomSheet().show(fragmentManager, TAG)
        }
    }
}
