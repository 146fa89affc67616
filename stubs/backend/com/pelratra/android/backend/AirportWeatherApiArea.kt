/*
 * Part of the backend stand-in (see Backend.kt): explore/details/AirportWeatherApi: an airport's weather through the year
 * (the airport data call with includeWeather=true): each month's average high and low and its precipitation, January
 * first, from the data set's climate of the airport's city (climate.json, in °C and mm), in °F and inches when the app
 * asks for imperial units. An unknown airport, or a city without a climate, gets an answer without weather.
 */
package com.pelratra.android.backend

import kotlin.math.roundToInt

object AirportWeatherApiArea : Area {
    override fun register(routes: Routes) {
        routes.get("/a/api/airports/v2/airportData?includeWeather=true") { r ->
            val cityId = Backend.data.airport(r.param("apcode").orEmpty())?.cityId
            val climate = Backend.data.climates.firstOrNull { it.cityId == cityId } ?: return@get mapOf("weather" to null)
            val imperial = r.param("useImperialUnits") == "true"
            val degrees = { c: Int -> if (imperial) (c * 9 / 5.0 + 32).roundToInt() else c }
            mapOf("weather" to mapOf(
                "temperatureHighs" to climate.highs.map(degrees),
                "temperatureLows" to climate.lows.map(degrees),
                "temperatureAverages" to climate.highs.zip(climate.lows) { high, low -> degrees((high + low) / 2) },
                "precipitation" to climate.precipitation.map { mm -> if (imperial) (mm / 2.54).roundToInt() / 10.0 else mm.toDouble() }))
        }
    }
}
