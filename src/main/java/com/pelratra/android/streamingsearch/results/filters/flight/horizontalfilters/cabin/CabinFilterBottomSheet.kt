/*
 * Bottom sheet that hosts a CabinFilterFragment for the cabin filter. It is backed by the shared
 * filters view model's cabin view model and passes that view model's select-all command on to the
 * fragment.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.cabin

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest
import com.pelratra.android.streamingsearch.results.filters.BaseFilterFragment
import com.pelratra.android.streamingsearch.results.filters.flight.base.HorizontalFilterBottomSheetFragment
import com.pelratra.android.streamingsearch.results.filters.flight.cabin.CabinFilterFragment

class CabinFilterBottomSheet : HorizontalFilterBottomSheetFragment() {

    override val baseViewModel: CabinFilterViewModel by lazy { filtersViewModel.horizontalFilterCabinViewModel }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast holds because getFragment always returns a CabinFilterFragment; each emitted
        // value goes to updateAllOptions.
        baseViewModel.selectAllCommand.observe(viewLifecycleOwner, Observer { (fragment as CabinFilterFragment).updateAllOptions(it) })
    }

    /**
     * The search request is not used; the cabin fragment is created without arguments.
     */
    override fun getFragment(filterRequest: StreamingFlightSearchRequest): BaseFilterFragment {
        return CabinFilterFragment()
    }

    companion object {
        private const val TAG = "com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.cabin.HorizontalFilterCabinBottomSheet"

        @JvmStatic
        fun show(fragmentManager: FragmentManager) {
            CabinFilterBottomSheet().show(fragmentManager, TAG)
        }
    }
}
