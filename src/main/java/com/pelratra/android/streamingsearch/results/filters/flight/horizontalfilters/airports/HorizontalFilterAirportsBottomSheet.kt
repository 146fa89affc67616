/*
 * Shows the airport filter in a bottom sheet built on the shared horizontal-filter base.
 * getFragment supplies the content fragment from a factory, and baseViewModel is taken from the
 * shared filtersViewModel. After the view is created, each select-all command from that view model
 * is passed to the hosted fragment's updateAllOptions.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.airports

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest
import com.pelratra.android.streamingsearch.results.filters.BaseFilterFragment
import com.pelratra.android.streamingsearch.results.filters.flight.airport.AirportFilterFragmentFactory
import com.pelratra.android.streamingsearch.results.filters.flight.airport.BaseAirportFilterFragment
import com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.HorizontalFilterBaseBottomSheet

class HorizontalFilterAirportsBottomSheet : HorizontalFilterBaseBottomSheet() {

    companion object {
        /**
         * The fully qualified class name serves as the fragment tag, so a tag lookup finds this
         * sheet.
         */
        private const val TAG = "com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.airports.HorizontalFilterAirportsBottomSheet"

        @JvmStatic
        fun show(manager: FragmentManager) {
            HorizontalFilterAirportsBottomSheet().show(manager, TAG)
        }
    }


    /**
     * The search request is ignored here because the factory takes no arguments.
     */
    override fun getFragment(request: StreamingFlightSearchRequest): BaseFilterFragment {
        return AirportFilterFragmentFactory.createFragment()
    }

    /**
     * Lazy delegation delays reading filtersViewModel until first use instead of at construction.
     */
    override val baseViewModel: HorizontalFilterAirportsViewModel by lazy {
        filtersViewModel.horizontalFilterAirportViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The observer is bound to viewLifecycleOwner, so it stops when the view is destroyed and
        // is added again on each new view rather than piling up.
        super.onViewCreated(view, savedInstanceState)
        // The cast assumes createFragment() yields a BaseAirportFilterFragment; any other type
        // throws ClassCastException when a select-all command arrives.
        baseViewModel.selectAllCommand.observe(viewLifecycleOwner, Observer { (fragment as BaseAirportFilterFragment).updateAllOptions(it) })
    }
}
