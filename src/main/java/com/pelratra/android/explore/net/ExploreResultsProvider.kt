/*
 * Contract for turning an explore query into a stream of UI states.
 */
package com.pelratra.android.explore.net

import io.reactivex.rxjava3.core.Observable

interface ExploreResultsProvider {

    fun getResultsFromQuery(query: ExploreQuery) : Observable<ExploreUIState>

}
