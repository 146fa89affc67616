/*
 * Pairs each incoming search event with a poll response from the provider's stream, producing
 * stream items.
 */
package com.pelratra.android.poll.sort

import com.pelratra.android.flights.config.SearchEvent
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer

internal class RepollZipTransformer(private val repollProvider: RepollProvider):
    ObservableTransformer<SearchEvent, SearchStreamImpl.StreamItem> {

    /**
     * Zipping with a one-item Observable.just pairs each event with only the first response its
     * inner subscription gets; flatMap lets these pairings overlap.
     */
    override fun apply(upstream: Observable<SearchEvent>): ObservableSource<SearchStreamImpl.StreamItem> =
        upstream.flatMap { repollProvider.repollObservable.zipWith(Observable.just(it), RepollZipper())  }
}
