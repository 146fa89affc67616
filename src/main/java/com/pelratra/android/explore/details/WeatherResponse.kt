/*
 * Gson wrapper that holds the weather details under the weather key.
 */
package com.pelratra.android.explore.details

import com.google.gson.annotations.SerializedName

data class WeatherResponse(
        @SerializedName("weather")
        val weather: WeatherDetails? = null
)
