/*
 * Shows the quality filter as a bottom sheet. The companion's show adds a new instance to the
 * given FragmentManager under a fixed tag. The sheet reads its view model lazily from the shared
 * filtersViewModel and hosts a fresh QualityFilterFragment as its content.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.quality

import androidx.fragment.app.FragmentManager
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest
import com.pelratra.android.streamingsearch.results.filters.BaseFilterFragment
import com.pelratra.android.streamingsearch.results.filters.flight.base.HorizontalFilterBottomSheetFragment
import com.pelratra.android.streamingsearch.results.filters.flight.quality.QualityFilterFragment

class HorizontalFilterQualityBottomSheet : HorizontalFilterBottomSheetFragment() {
    companion object {

        private const val TAG = "com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.quality.HorizontalFilterQualityBottomSheet"

        @JvmStatic
        fun show(fragmentManager: FragmentManager) {
            HorizontalFilterQualityBottomSheet().show(fragmentManager, TAG)
        }
    }

    /**
     * This is resolved on first access, so filtersViewModel must be ready by then. The sheet uses
     * the quality view model that filtersViewModel holds rather than creating its own.
     */
    override val baseViewModel: HorizontalFilterQualityViewModel by lazy {
        filtersViewModel.horizontalFilterQualityViewModel
    }

    /**
     * The request is ignored; every call returns a new QualityFilterFragment.
     */
    override fun getFragment(request: StreamingFlightSearchRequest): BaseFilterFragment = QualityFilterFragment()

}
