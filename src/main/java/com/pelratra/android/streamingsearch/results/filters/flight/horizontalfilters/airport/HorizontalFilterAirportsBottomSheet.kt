/*
 * Shows the airport filter as a bottom sheet. Its view model comes from the shared filters view
 * model, and AirportFilterFragmentFactory picks the concrete list fragment. show() adds a new
 * instance tagged with the class name. After the base view setup, the sheet listens for
 * selectAllCommand and applies each value to every option in the hosted airport list. The observer
 * is bound to the view lifecycle, so a recreated view registers once and stops receiving values
 * when it is destroyed.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.airport

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest
import com.pelratra.android.streamingsearch.results.filters.BaseFilterFragment
import com.pelratra.android.streamingsearch.results.filters.flight.airport.AirportFilterFragmentFactory
import com.pelratra.android.streamingsearch.results.filters.flight.airport.BaseAirportFilterFragment
import com.pelratra.android.streamingsearch.results.filters.flight.base.HorizontalFilterBottomSheetFragment

class HorizontalFilterAirportsBottomSheet : HorizontalFilterBottomSheetFragment() {

    companion object {
        private val TAG = HorizontalFilterAirportsBottomSheet::class.java.name
        @JvmStatic
        fun show(fragmentManager: FragmentManager) {
            HorizontalFilterAirportsBottomSheet().show(fragmentManager, TAG)
        }
    }

    /**
     * Resolved lazily on first access, after filtersViewModel can be reached.
     */
    override val baseViewModel: HorizontalFilterAirportsViewModel by lazy { filtersViewModel.horizontalFilterAirportViewModel }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast assumes AirportFilterFragmentFactory builds a BaseAirportFilterFragment. Any
        // other type throws ClassCastException when a value arrives.
        baseViewModel.selectAllCommand.observe(viewLifecycleOwner, Observer<Boolean> { selectAll: Boolean ->
            (fragment as BaseAirportFilterFragment).updateAllOptions(selectAll)
        })
    }

    /**
     * The request is ignored. The factory alone decides which airport fragment subclass is built.
     */
    override fun getFragment(request: StreamingFlightSearchRequest): BaseFilterFragment = AirportFilterFragmentFactory.createFragment()
}
