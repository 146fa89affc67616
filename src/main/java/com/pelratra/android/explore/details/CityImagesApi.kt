/*
 * Retrofit endpoint that fetches a list of image references for a city ID, sending location type,
 * width and height as string query parameters.
 */
package com.pelratra.android.explore.details

import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

internal interface CityImagesApi {

    @GET("/picapi/api/getLocImages/City/{destId} ")
    fun fetchCityImages(@Path("destId") destId: String, @Query("locType") locType: String, @Query("width") width: String, @Query("height") height: String): Single<List<ImageReference>>
}
