/*
 * Polls a search again and again, with a fixed delay between rounds, until a response reports the
 * search complete. The first request and each follow-up request taken from a response all go
 * through one subject into a single sequential poll chain. The last response is cached and given
 * to later subscribers.
 */
package com.pelratra.android.poll.sort

import app.rx.SchedulersProvider
import com.pelratra.android.flights.generic.SearchRequest
import com.pelratra.android.flights.search.poll.SearchPoller
import com.pelratra.android.filters.flexdate.SearchResponse
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class ContinuousPollInteractorImpl(
    private val searchApi: SearchPoller,
    private val schedulersProvider: SchedulersProvider,
    private val pollDelayMilliseconds: Long = DEFAULT_POLL_DELAY_MILLISECONDS
) : ContinuousPollInteractor {

    override fun createContinuousPollObservable(search: SearchRequest): Observable<SearchResponse> {
        // concatMap polls one request at a time, in order. takeUntil still emits the COMPLETE
        // response before it ends. replay(1).autoConnect starts polling on the first subscription
        // and gives each later subscriber the latest response.
        val outerPollTrigger = PublishSubject.create<SearchRequest>()

        // Each delayed response feeds its search back into the trigger, so polling repeats until the search is complete
        return outerPollTrigger.mergeWith(Single.just(search))
            .concatMap { searchRequest -> searchApi.poll(searchRequest).toObservable() }
            .takeUntil(CompletePollFilter)
            .delay(pollDelayMilliseconds, TimeUnit.MILLISECONDS, schedulersProvider.io())
            .doOnNext(SearchForwarder(outerPollTrigger))
            .replay(1)
            .autoConnect()
    }

    companion object {
        /**
         * The default wait between a response and the next poll is one second.
         */
        private const val DEFAULT_POLL_DELAY_MILLISECONDS = 1_000L
    }
}
