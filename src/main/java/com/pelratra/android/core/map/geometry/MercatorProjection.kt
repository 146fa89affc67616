/*
 * Converts LatLng to points on a square Mercator world of side worldWidth and back. Longitude sets
 * x, and latitude sets y, which grows southward.
 */
package com.pelratra.android.core.map.geometry

import com.pelratra.android.core.map.LatLng
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.sin

class MercatorProjection(private val worldWidth: Double) {
    fun toPoint(latLng: LatLng): MercatorPoint {
        // Longitude -180..180 maps to 0..1 before scaling, so 0 gives x 0.5.
        val x = latLng.longitude / 360 + 0.5
        val sin = sin(Math.toRadians(latLng.latitude))
        // The equator gives y 0.5 and northern latitudes give smaller y. At latitude ±90, sin is
        // ±1 and the logarithm diverges, giving an infinite y.
        val y = 0.5 * ln((1 + sin) / (1 - sin)) / -(2 * PI) + 0.5
        return MercatorPoint(x * worldWidth, y * worldWidth)
    }

    fun toLatLng(point: MercatorPoint): LatLng {
        val x = (point.x / worldWidth - 0.5) * 360
        val y = -(0.5 - (point.y / worldWidth))
        // The result is in degrees. For example, point.y equal to half of worldWidth makes y 0,
        // exp(0) is 1 and atan(1) is π/4, giving 90 − 90 = 0, the equator.
        val latRadians = 90 - Math.toDegrees(2 * atan(exp(y * 2 * PI)))
        return LatLng(latRadians, x)
    }

}
