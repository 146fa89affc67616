/*
 * Retrofit endpoint returning, as one Single, airport data with weather for one airport code, in
 * imperial or metric units.
 */
package com.pelratra.android.explore.details

import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Query

internal interface AirportWeatherApi {

    @GET("/a/api/airports/v2/airportData?includeWeather=true")
    fun getWeatherDetails(@Query("apcode") airportCode: String, @Query("useImperialUnits") isImperialUnits: Boolean): Single<WeatherResponse>

}
