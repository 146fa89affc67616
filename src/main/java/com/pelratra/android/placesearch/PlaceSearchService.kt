/*
 * Retrofit interface for the place autocomplete and place details endpoints. Both calls carry the
 * same session token header, and the details call also gets the query text that produced the
 * prediction.
 */
package com.pelratra.android.placesearch

import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface PlaceSearchService {

    /**
     * Retrofit leaves out null query values, so sbli and sblt are sent only when a location id or
     * type is given.
     */
    @GET("/mvg/marvelv3/auto")
    fun queryPlaces(
        @Query("all") allSources: Boolean,
        @Query("lc") languageCode: String,
        @Query("lc_cc") countryCode: String,
        @Query("q") query: String,
        @Query("lat") lat: Double,
        @Query("lng") lng: Double,
        @Query("r") radius: Int,
        @Query("sbli") locationId: String?,
        @Query("sblt") locationType: String?,
        @Header("Mvg-Session-Token") session: String
    ): Maybe<PlaceSearch.QueryResult>

    @GET("/mvg/marvelv3/details")
    fun placeDetails(
        @Query("id") id: String,
        @Query("src") source: String,
        @Query("lc") languageCode: String,
        @Query("lc_cc") countryCode: String,
        @Header("Mvg-Session-Token") session: String,
        @Header("Mvg-Source-Query") query: String
    ): Single<PlaceSearch.Details>
}
