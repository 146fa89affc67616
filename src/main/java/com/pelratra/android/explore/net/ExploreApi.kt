package com.pelratra.android.explore.net

import io.reactivex.rxjava3.core.Single

/**
 * Each call maps to one backend request and emits a single response or an error.
 */
interface ExploreApi {

    /**
     * Retrieves explore prices without fixed dates
     *
     * @param query Explore query
     */
    fun getExploreDataAnytime(query: ExploreQuery): Single<ExploreResponse>

    /**
     * Retrieves explore prices using exact departure and return dates
     *
     * @param query Explore query
     */
    fun getExploreDataExactDates(query: ExploreQuery): Single<ExploreResponse>

    /**
     * Retrieves explore prices from a range of months
     *
     * @param query Explore query
     */
    fun getExploreDataMonthRange(query: ExploreQuery): Single<ExploreResponse>
}
