/*
 * Shows the cabin filter in a bottom sheet that hosts a CabinFilterFragment. Its view model comes
 * from the shared filtersViewModel, and select-all commands from that view model are passed to the
 * fragment once the view exists.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.cabin

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest
import com.pelratra.android.streamingsearch.results.filters.BaseFilterFragment
import com.pelratra.android.streamingsearch.results.filters.flight.cabin.CabinFilterFragment
import com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.HorizontalFilterBaseBottomSheet

class HorizontalFilterCabinBottomSheet : HorizontalFilterBaseBottomSheet() {

    companion object {
        /**
         * The class name is the tag passed to show, so a tag lookup finds this sheet.
         */
        private const val TAG = "com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.cabin.HorizontalFilterCabinBottomSheet"

        @JvmStatic
        fun show(manager: FragmentManager) {
            HorizontalFilterCabinBottomSheet().show(manager, TAG)
        }
    }


    /**
     * The request is not used, and each call builds a fresh CabinFilterFragment.
     */
    override fun getFragment(request: StreamingFlightSearchRequest): BaseFilterFragment {
        return CabinFilterFragment()
    }

    /**
     * The view model is resolved lazily from filtersViewModel on first access.
     */
    override val baseViewModel: CabinFilterViewModel by lazy {
        filtersViewModel.horizontalFilterCabinViewModel
    }

    /**
     * Calling super first keeps the base setup ahead of the observer. Binding to
     * viewLifecycleOwner ends the observation with the view. The cast throws if fragment is not a
     * CabinFilterFragment.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        baseViewModel.selectAllCommand.observe(viewLifecycleOwner, Observer { (fragment as CabinFilterFragment).updateAllOptions(it) })
    }
}
