/*
 * Shows the sites filter as a bottom sheet, opened through the companion's show under a fixed tag.
 * It uses the sites view model held by filtersViewModel and hosts a FlightSitesFilterFragment.
 * Once the view exists, it forwards each selectAllCommand value to that fragment, so the
 * select-all control updates every option in one call.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.sites

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest
import com.pelratra.android.streamingsearch.results.filters.BaseFilterFragment
import com.pelratra.android.streamingsearch.results.filters.OptionFilterFragment
import com.pelratra.android.streamingsearch.results.filters.flight.base.HorizontalFilterBottomSheetFragment
import com.pelratra.android.streamingsearch.results.filters.flight.dynamicfilters.FlightSitesFilterFragment

class HorizontalFilterSitesBottomSheet : HorizontalFilterBottomSheetFragment() {

    companion object {

        private const val TAG = "com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.sites.HorizontalFilterSitesBottomSheet"

        @JvmStatic
        fun show(fragmentManager: FragmentManager) {
            HorizontalFilterSitesBottomSheet().show(fragmentManager, TAG)
        }
    }

    override val baseViewModel: HorizontalFilterSitesViewModel by lazy {
        filtersViewModel.horizontalFilterSitesViewModel
    }

    override fun getFragment(request: StreamingFlightSearchRequest): BaseFilterFragment =
            FlightSitesFilterFragment()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This is observed with viewLifecycleOwner, so the observer stops when the view is
        // destroyed. The cast throws if fragment is not an OptionFilterFragment, which means
        // getFragment's result must remain one.
        baseViewModel.selectAllCommand.observe(viewLifecycleOwner, Observer {
            (fragment as OptionFilterFragment).updateAllOptions(it)
        })
    }
}
