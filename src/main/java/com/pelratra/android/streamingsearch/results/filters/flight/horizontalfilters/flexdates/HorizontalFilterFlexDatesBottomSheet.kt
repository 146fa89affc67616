/*
 * Bottom sheet for the flexible-dates filter in the horizontal filter bar, backed by the
 * flex-dates view model held in the shared filtersViewModel. show() adds a fresh sheet under a
 * fixed tag. After the view is created, the sheet relays select-all commands from the view model
 * to the hosted option fragment.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.flexdates

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest
import com.pelratra.android.streamingsearch.results.filters.BaseFilterFragment
import com.pelratra.android.streamingsearch.results.filters.OptionFilterFragment
import com.pelratra.android.streamingsearch.results.filters.flight.flexdatefilter.FlexDateFilterFragment
import com.pelratra.android.streamingsearch.results.filters.flight.base.HorizontalFilterBottomSheetFragment

class HorizontalFilterFlexDatesBottomSheet : HorizontalFilterBottomSheetFragment() {

    companion object {
        /**
         * Using the fully qualified class name as the tag keeps it distinct from the equipment
         * sheet's tag.
         */
        private const val TAG = "com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.flexdates.HorizontalFilterFlexDatesBottomSheet"

        @JvmStatic
        fun show(fragmentManager: FragmentManager) {
            HorizontalFilterFlexDatesBottomSheet().show(fragmentManager, TAG)
        }
    }

    /**
     * This is looked up lazily on first use rather than at construction, so filtersViewModel must
     * be ready by then.
     */
    override val baseViewModel: FlexDatesViewModel by lazy {
        filtersViewModel.horizontalFilterFlexDatesViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer lives only as long as the view. The cast fails with ClassCastException if
        // the hosted fragment is not an OptionFilterFragment.
        baseViewModel.selectAllCommand.observe(viewLifecycleOwner, {
            (fragment as OptionFilterFragment).updateAllOptions(it)
        })
    }

    /**
     * The search request is not consulted, and each call builds a new FlexDateFilterFragment.
     */
    override fun getFragment(request: StreamingFlightSearchRequest): BaseFilterFragment =
        FlexDateFilterFragment()
}
