/*
 * Streams UI states for a query. Idle is emitted first, then the repository's result. Any
 * repository error ends the stream after Idle.
 */
package com.pelratra.android.explore.net

import com.pelratra.android.explore.repository.ExploreRepository
import io.reactivex.rxjava3.core.Observable

internal class ExploreResultsProviderImpl(private val exploreRepository: ExploreRepository) : ExploreResultsProvider {

    override fun getResultsFromQuery(query: ExploreQuery): Observable<ExploreUIState> {
        return exploreRepository.getExploreResults(query).toObservable()
                .startWith(Observable.just(ExploreUIState.Idle))
    }
}
