/*
 * Declares the Retrofit endpoints for a signed-in user's search and click history. They cover
 * clearing recent searches, deleting a single click or query within a vertical, and fetching
 * stored queries. Every call is marked AuthRequired, and each returns an RxJava Completable or
 * Single that emits only when subscribed.
 */
package com.pelratra.android.account.history

import com.pelratra.android.account.history.model.AccountHistorySearchBase
import com.pelratra.android.core.session.AuthRequired
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface AccountHistoryApi {
    @AuthRequired
    @POST("/s/run/recentsearchhistory/mobile/clear?searchType=0")
    fun clearSearchHistory(): Completable

    /**
     * The vertical and id fill the path segments, so one method serves every vertical.
     */
    @AuthRequired
    @DELETE("/a/api/userhistory/V1/{vertical}/click/{clickId}")
    fun deleteClick(@Path("vertical") vertical: String, @Path("clickId") clickId: String): Completable

    @AuthRequired
    @DELETE("/a/api/userhistory/V1/{vertical}/query/{searchId}")
    fun deleteSearch(@Path("vertical") vertical: String, @Path("searchId") searchId: String): Completable

    /**
     * The query string asks for at most 100 entries and includes expired ones.
     */
    @AuthRequired
    @GET("/a/api/userhistory/V1/queries?maxSearchHistoryNum=100&includeExpired=true&includeFlightRegionOrFreeRegion=true")
    fun fetchSearchHistory(): Single<List<AccountHistorySearchBase>>
}
