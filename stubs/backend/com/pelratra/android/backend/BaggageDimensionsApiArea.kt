/*
 * Part of the backend stand-in (see Backend.kt): arbaggage/service/BaggageDimensionsApi (GET /a/api/baggage/dimensions,
 * BaggageDimensionsResponse): the carry-on size limit of each airline of the data set, its "carryOn" sides ordered as
 * the bag-size check compares them (height the longest side, width the middle one, length the shortest), in centimetres,
 * or in inches to one decimal when imperial=true.
 */
package com.pelratra.android.backend

import kotlin.math.roundToInt

object BaggageDimensionsApiArea : Area {
    override fun register(routes: Routes) {
        routes.get("/a/api/baggage/dimensions") { r ->
            val imperial = r.param("imperial") == "true"
            fun unit(cm: Double) = if (imperial) (cm / 2.54 * 10).roundToInt() / 10.0 else cm
            mapOf("airlines" to Backend.data.airlines.map { a ->
                val (length, width, height) = a.carryOn.split('x').map { it.trim().toDouble() }.sorted()
                mapOf("airlineCode" to a.code, "airlineName" to a.name,
                    "dimensions" to mapOf("width" to unit(width), "length" to unit(length), "height" to unit(height)))
            })
        }
    }
}
