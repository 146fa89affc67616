/*
 * Shows the times filter fragment for a flight search in a bottom sheet, using the view model held
 * by filtersViewModel. show creates a new sheet on each call and adds it under TAG.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.times

import androidx.fragment.app.FragmentManager
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest
import com.pelratra.android.streamingsearch.results.filters.BaseFilterFragment
import com.pelratra.android.streamingsearch.results.filters.flight.base.HorizontalFilterBottomSheetFragment
import com.pelratra.android.streamingsearch.results.filters.flight.times.TimesFilterFragment

class HorizontalFilterTimesBottomSheet : HorizontalFilterBottomSheetFragment() {

    /**
     * Resolved on first access, so filtersViewModel must be available by then.
     */
    override val baseViewModel: HorizontalFilterTimesViewModel by lazy {
        filtersViewModel.horizontalFilterTimesViewModel
    }

    override fun getFragment(request: StreamingFlightSearchRequest): BaseFilterFragment {
        val horizontalFilterTimesFragment = TimesFilterFragment.createFragment(request)
        return horizontalFilterTimesFragment
    }

    companion object {

        /**
         * Fragment tag that show passes to the fragment manager.
         */
        private const val TAG = "com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.times.HorizontalFilterTimesBottomSheet"

        @JvmStatic
        fun show(fragmentManager: FragmentManager) = HorizontalFilterTimesBottomSheet().show(fragmentManager, TAG)
    }
}
