/*
 * Shows the duration filter in a bottom sheet by filling the base sheet's two hooks. Unlike the
 * airport and cabin sheets, it registers no select-all observer.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.duration

import androidx.fragment.app.FragmentManager
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest
import com.pelratra.android.streamingsearch.results.filters.BaseFilterFragment
import com.pelratra.android.streamingsearch.results.filters.flight.duration.DurationFilterFragment
import com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.HorizontalFilterBaseBottomSheet

class HorizontalFilterDurationBottomSheet : HorizontalFilterBaseBottomSheet() {

    companion object {
        /**
         * The fully qualified class name is the tag under which show adds the sheet.
         */
        private const val TAG = "com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.duration.HorizontalFilterDurationBottomSheet"

        @JvmStatic
        fun show(manager: FragmentManager) {
            HorizontalFilterDurationBottomSheet().show(manager, TAG)
        }
    }

    /**
     * This is the only sheet here whose content fragment uses the request, which is passed on to
     * DurationFilterFragment.createFragment.
     */
    override fun getFragment(request: StreamingFlightSearchRequest): BaseFilterFragment {
       return DurationFilterFragment.createFragment(request)
    }

    /**
     * filtersViewModel is read lazily, on first access to baseViewModel.
     */
    override val baseViewModel: DurationFilterViewModel by lazy {
        filtersViewModel.horizontalFilterDurationViewModel
    }
}
