/*
 * Gson model of weather series: precipitation as decimals, and temperature averages, highs and
 * lows as integers. Each list may be null.
 */
package com.pelratra.android.explore.details

import com.google.gson.annotations.SerializedName

data class WeatherDetails(
        @SerializedName("precipitation")
        val precipitation: List<Double>? = null,

        @SerializedName("temperatureAverages")
        val temperatureAverages: List<Int>? = null,

        @SerializedName("temperatureHighs")
        val temperatureHighs: List<Int>? = null,

        @SerializedName("temperatureLows")
        val temperatureLows: List<Int>? = null
)
