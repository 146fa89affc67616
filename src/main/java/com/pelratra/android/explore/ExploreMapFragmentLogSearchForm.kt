/*
 * Adapts ExploreViewModel.logSearchForm into a three-argument function, passing the request, the
 * optional day of week and the flights flag through unchanged.
 */
package com.pelratra.android.explore

import com.pelratra.android.explore.viewmodels.ExploreViewModel
import com.pelratra.android.search.flight.data.model.StreamingFlightSearchRequest
import kotlin.jvm.internal.FunctionReferenceImpl
import tracking.ExploreSearchFormDataDayOfWeek

internal class ExploreMapFragmentLogSearchForm(receiver: Any?) : FunctionReferenceImpl(3, receiver, ExploreViewModel::class.java, "logSearchForm", "logSearchForm(Lcom/pelratra/android/search/flight/data/model/StreamingFlightSearchRequest;Lcom/pelratra/android/appbase/tracking/ExploreSearchFormDataDayOfWeek;Z)V", 0), Function3<StreamingFlightSearchRequest, ExploreSearchFormDataDayOfWeek?, Boolean, Unit> {
    /**
     * The receiver is cast on every call, so a receiver that is not an ExploreViewModel fails only
     * when this is invoked, with ClassCastException.
     */
    override fun invoke(request: StreamingFlightSearchRequest, dayOfWeek: ExploreSearchFormDataDayOfWeek?, isFlightsSearch: Boolean) {
        (this.receiver as ExploreViewModel).logSearchForm(request, dayOfWeek, isFlightsSearch)
    }
}
