/*
 * Retrofit definition of the airports-by-geocode request; mask=json is fixed in the path, while
 * lat, lon and ignoreMetros come from the arguments.
 */
package com.pelratra.android.smarty.popular

import com.pelratra.android.smarty.model.NearbyAirport
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface NearbyAirportsApi {

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null coordinate drops lat or
     * lon from the URL.
     */
    @GET("/a/api/airports/v2/airportsByGeoCode?mask=json")
    fun getNearbyAirports(
        @Query("lat") latitude: Double?,
        @Query("lon") longitude: Double?,
        @Query("ignoreMetros") isMetroCodesIgnored: Boolean
    ): Single<List<NearbyAirport>>
}
