/*
 * Represents a rectangle by its southwest and northeast corners. A west longitude larger than the
 * east one means the box crosses the ±180 meridian. Containment, center and growth each handle
 * that wrapped case by comparing the two corner longitudes. The size helpers measure distances
 * from the center through LatLng.distanceInMetersTo, and the parcel form is the two corners
 * written one after the other.
 */
package com.pelratra.android.core.map

import android.os.Parcel
import android.os.Parcelable
import kotlin.math.max
import kotlin.math.min

data class LatLngBounds(val southwest: LatLng, val northeast: LatLng) : Parcelable {

    /**
     * The south edge and the north edge are both inclusive, so a point exactly on the
     * southwest latitude is inside.
     */
    private fun isLatitudeWithinBounds(latitude: Double) =
            latitude >= southwest.latitude && latitude <= northeast.latitude

    /**
     * When west <= east, the range is an ordinary interval. Otherwise it wraps, so a point is
     * inside if it is at or east of west, or at or west of east; for example, sw 170 and ne -160
     * contain 175 and -170 but not 0.
     */
    private fun isLongitudeWithinBounds(longitude: Double) =
            if (southwest.longitude <= northeast.longitude) {
                longitude >= southwest.longitude && longitude <= northeast.longitude
            } else {
                longitude >= southwest.longitude || longitude <= northeast.longitude
            }

    /**
     * Recomputed on every access, so callers that need it several times pay for each call.
     */
    val center: LatLng
        get() {
            val centerLatitude = (southwest.latitude + northeast.latitude) / 2.0

            val midpoint1 = northeast.longitude
            var midpoint2 = southwest.longitude
            // Crossing the ±180 meridian: sw 170, ne -160 gives (-160 + 530) / 2 = 185, which is
            // wrapped back into -180..180 as -175.
            if (midpoint2 > midpoint1) {
                midpoint2 += 360.0
            }
            val centerLongitude = ((midpoint1 + midpoint2) / 2.0).let { if (it > 180.0) it - 360.0 else it }

            return LatLng(centerLatitude, centerLongitude)
        }

    /**
     * Takes the shorter of two distances, center to north edge and center to east edge, so the
     * result is the half-height or half-width in meters, whichever is smaller.
     */
    val smallerRadiusInMeters: Double
        get() {
            val northPoint = LatLng(northeast.latitude, center.longitude)
            val eastPoint = LatLng(center.latitude, northeast.longitude)
            return min(center.distanceInMetersTo(northPoint).toDouble(), center.distanceInMetersTo(eastPoint).toDouble())
        }

    /**
     * Measures the north-south extent in meters along the center longitude and divides it by
     * 111000 meters per degree; a box from latitude 10 to 12 gives roughly 2.
     */
    val verticalSizeInDegrees: Double
        get() {
            val centerLongitude = center.longitude
            val topOfBounds = LatLng(northeast.latitude, centerLongitude)
            val bottomOfBounds = LatLng(southwest.latitude, centerLongitude)
            return topOfBounds.distanceInMetersTo(bottomOfBounds).toDouble() / ONE_LATITUDE_DEGREE_IN_METERS
        }

    /**
     * Returns a new box and leaves this one unchanged. Latitudes only widen through min/max. A
     * longitude outside the range moves the west edge if Longitudes.distance from west is smaller
     * than the distance to east, and otherwise moves the east edge, so ties move east.
     */
    fun including(newLatLng: LatLng): LatLngBounds {
        val south = min(southwest.latitude, newLatLng.latitude)
        val north = max(northeast.latitude, newLatLng.latitude)
        var west = southwest.longitude
        var east = northeast.longitude

        val newLongitude = newLatLng.longitude
        if (!isLongitudeWithinBounds(newLongitude)) {
            if (Longitudes.distance(west, newLongitude) < Longitudes.distance(newLongitude, east)) {
                west = newLongitude
            } else {
                east = newLongitude
            }
        }
        return LatLngBounds(LatLng(south, west), LatLng(north, east))
    }

    fun isWithinBounds(latLng: LatLng): Boolean =
            isLatitudeWithinBounds(latLng.latitude) && isLongitudeWithinBounds(latLng.longitude)

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        southwest.writeToParcel(dest, 0)
        northeast.writeToParcel(dest, 0)
    }

    companion object {

        private const val ONE_LATITUDE_DEGREE_IN_METERS = 111000.0f

        @Suppress("UNUSED")
        @JvmField val CREATOR: Parcelable.Creator<LatLngBounds> = LatLngBoundsCreator()
    }

    class LatLngBoundsCreator : Parcelable.Creator<LatLngBounds> {
        /**
         * Reads southwest then northeast, the same order writeToParcel writes them.
         */
        override fun createFromParcel(source: Parcel) =
                LatLngBounds(
                        LatLng.CREATOR.createFromParcel(source),
                        LatLng.CREATOR.createFromParcel(source))

        override fun newArray(size: Int) = arrayOfNulls<LatLngBounds>(size)
    }

}
