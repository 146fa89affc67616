/*
 * Accumulates points into a LatLngBounds. Latitudes start at the infinities and grow through
 * min/max. Longitude starts as NaN until the first include sets both edges. Later points outside
 * the current longitude range, which may wrap past ±180, move whichever edge Longitudes.distance
 * picks. build must follow at least one include.
 */
package com.pelratra.android.core.map

import kotlin.math.max
import kotlin.math.min

/**
 * A builder for [LatLngBounds] objects. This class is similar to Google Maps' `com.pelratra.android.core.map.LatLngBounds.Builder`,
 * but does not have or need any Google Maps dependencies.
 *
 */
class LatLngBoundsBuilder {

    private var south = Double.POSITIVE_INFINITY
    private var north = Double.NEGATIVE_INFINITY
    private var west = Double.NaN
    private var east = Double.NaN

    fun build(): LatLngBounds {
        // A NaN west marks that nothing was included; otherwise the returned bounds would carry
        // infinite latitudes.
        if (west.isNaN()) {
            throw IllegalStateException("no included points")
        }

        return LatLngBounds(LatLng(south, west), LatLng(north, east))
    }

    fun include(newLatLng: LatLng): LatLngBoundsBuilder {
        south = min(south, newLatLng.latitude)
        north = max(north, newLatLng.latitude)

        val longitude = newLatLng.longitude
        if (west.isNaN()) {
            west = longitude
            east = longitude
        } else {
            // This check has the same wrapped and unwrapped cases as LatLngBounds, but here a
            // longitude equal to west counts as outside.
            val isWithinBounds = if (west <= east) {
                longitude > west && longitude <= east
            } else {
                longitude > west || longitude <= east
            }

            when {
                isWithinBounds -> return this
                Longitudes.distance(west, longitude) < Longitudes.distance(longitude, east) -> west = longitude
                else -> east = longitude
            }
        }
        return this
    }

}
