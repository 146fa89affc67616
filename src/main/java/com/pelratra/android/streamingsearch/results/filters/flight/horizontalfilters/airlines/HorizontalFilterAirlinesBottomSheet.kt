/*
 * Shows the airline filter as a bottom sheet, with its view model taken from the shared filters
 * view model. show() adds a new instance under the class name as its tag. Once the view exists,
 * each selectAllCommand value is passed to the hosted list so that it checks or clears every
 * airline.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.airlines

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest
import com.pelratra.android.streamingsearch.results.filters.BaseFilterFragment
import com.pelratra.android.streamingsearch.results.filters.flight.airlines.AirlinesFilterFragment
import com.pelratra.android.streamingsearch.results.filters.flight.base.HorizontalFilterBottomSheetFragment

class HorizontalFilterAirlinesBottomSheet : HorizontalFilterBottomSheetFragment() {

    companion object {
        private val TAG = HorizontalFilterAirlinesBottomSheet::class.java.name
        @JvmStatic
        fun show(fragmentManager: FragmentManager) {
            HorizontalFilterAirlinesBottomSheet().show(fragmentManager, TAG)
        }
    }

    /**
     * Lazy, so filtersViewModel is read only on first use, not while the fragment is being
     * constructed.
     */
    override val baseViewModel: HorizontalFilterAirlinesViewModel by lazy { filtersViewModel.horizontalFilterAirlinesViewModel }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so commands stop arriving once the view is destroyed and the
        // observer is not registered twice after a view is recreated.
        baseViewModel.selectAllCommand.observe(viewLifecycleOwner, Observer<Boolean> { selectAll: Boolean ->
            (fragment as AirlinesFilterFragment).updateAllOptions(selectAll)
        })
    }

    /**
     * The request is ignored; the same fragment type is returned for every search.
     */
    override fun getFragment(request: StreamingFlightSearchRequest): BaseFilterFragment = AirlinesFilterFragment()

}
