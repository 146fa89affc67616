/*
 * Defines the contract for explore data: reading and saving the home airport code, and fetching
 * explore results for a query as a Single.
 */
package com.pelratra.android.explore.repository

import com.pelratra.android.explore.net.ExploreQuery
import com.pelratra.android.explore.net.ExploreUIState
import io.reactivex.rxjava3.core.Single

interface ExploreRepository {

    fun getHomeAirportCode(): String?

    fun saveHomeAirportCode(airportCode: String)

    fun getExploreResults(exploreQuery: ExploreQuery): Single<ExploreUIState>

}
