/*
 * RxJava error consumer for search history: it first hands the throwable to the RxUtils exception
 * logger and then records a search-history-failed tracking event.
 */
package com.pelratra.android.frontdoor.searchforms.car

import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.tracking.TrackingEvents2
import io.reactivex.rxjava3.functions.Consumer

internal object SearchHistoryErrorHandler : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        RxUtils.rx3LogExceptions().accept(throwable)
        TrackingEvents2.onSearchHistoryFailed()
    }
}
