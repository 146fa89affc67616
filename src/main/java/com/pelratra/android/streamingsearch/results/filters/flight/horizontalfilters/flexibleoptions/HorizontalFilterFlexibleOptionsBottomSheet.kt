/*
 * Bottom sheet for flexible options that shows a FlexibleOptionsFilterFragment. It takes its view
 * model from filtersViewModel rather than creating its own. Every show call builds a new sheet
 * under one fixed tag.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.flexibleoptions

import androidx.fragment.app.FragmentManager
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest
import com.pelratra.android.streamingsearch.results.filters.BaseFilterFragment
import com.pelratra.android.streamingsearch.results.filters.flight.base.HorizontalFilterBottomSheetFragment

class HorizontalFilterFlexibleOptionsBottomSheet : HorizontalFilterBottomSheetFragment() {

    /**
     * Resolved lazily, so filtersViewModel is first read when baseViewModel is used.
     */
    override val baseViewModel: FlexibleOptionsFilterViewModel
            by lazy { filtersViewModel.horizontalFilterFlexibleOptionsViewModel }

    companion object {

        private const val TAG = "horizontalfilters.flexibleoptions.HorizontalFilterFlexibleOptionsBottomSheet"

        @JvmStatic
        fun show(fragmentManager: FragmentManager) {
            HorizontalFilterFlexibleOptionsBottomSheet().show(fragmentManager, TAG)
        }
    }

    /**
     * The request is ignored; each call returns a new fragment.
     */
    override fun getFragment(request: StreamingFlightSearchRequest): BaseFilterFragment {
        return FlexibleOptionsFilterFragment()
    }

}
