/*
 * Bottom sheet for the price filter. It takes its view model lazily from filtersViewModel. show
 * adds a new sheet under a fixed tag, and getFragment supplies a FlightPriceFilterFragment typed
 * over any AbstractFlightSearchState, whatever the request.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.price

import androidx.fragment.app.FragmentManager
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest
import com.pelratra.android.streamingsearch.results.filters.BaseFilterFragment
import com.pelratra.android.streamingsearch.results.filters.flight.base.HorizontalFilterBottomSheetFragment
import com.pelratra.android.streamingsearch.results.filters.flight.price.FlightPriceFilterFragment
import com.pelratra.android.streamingsearch.service.flight.AbstractFlightSearchState

/**
 * Bottom sheet that wraps FlightPriceFilterFragment. Its view model is shared through filtersViewModel.
 */
class HorizontalFilterPriceBottomSheet : HorizontalFilterBottomSheetFragment() {

    override val baseViewModel: PriceFilterViewModel
            by lazy { filtersViewModel.horizontalFilterPriceViewModel }

    companion object {

        /**
         * Fully qualified tag, so this sheet's tag stays distinct from the other sheets' tags in
         * the fragment manager.
         */
        private const val TAG = "com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.price.HorizontalFilterPriceBottomSheet"

        @JvmStatic
        fun show(fragmentManager: FragmentManager) {
            // A new instance per call, so calling twice can add two sheets under the same tag.
            HorizontalFilterPriceBottomSheet().show(fragmentManager, TAG)
        }
    }

    override fun getFragment(request: StreamingFlightSearchRequest): BaseFilterFragment {
        // The request is unused; the star projection lets one fragment type work with any search
        // state.
        return FlightPriceFilterFragment<AbstractFlightSearchState<*>>()
    }

}
