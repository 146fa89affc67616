/*
 * RxJava error consumer for flight search history: it logs the throwable through the RxUtils
 * exception logger, then records a search-history-failed tracking event.
 */
package com.pelratra.android.frontdoor.searchforms.flight

import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.tracking.TrackingEvents2
import io.reactivex.rxjava3.functions.Consumer

internal object FlightSearchHistoryErrorHandler : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        RxUtils.rx3LogExceptions().accept(throwable)
        TrackingEvents2.onSearchHistoryFailed()
    }
}
