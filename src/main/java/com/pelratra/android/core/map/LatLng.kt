/*
 * Holds an immutable latitude/longitude pair that can measure its distance to another pair through
 * the Android Location API, format itself as degrees-minutes-seconds text, and be written to a
 * Parcel. The parcel form is two doubles, latitude then longitude, and LatLngCreator reads them
 * back in that order, which LatLngBounds and VisibleRegion depend on when they embed a LatLng.
 */
package com.pelratra.android.core.map

import android.location.Location
import android.os.Parcel
import android.os.Parcelable
import java.text.DecimalFormat

data class LatLng(val latitude: Double, val longitude: Double) : Parcelable {

    fun distanceInMetersTo(other: LatLng): Float =
            calculateDistanceInMeters(latitude, longitude, other.latitude, other.longitude)

    override fun toString(): String =
            toUserReadableText(DIRECTION_NORTH, DIRECTION_SOUTH, latitude) +
                    " " +
                    toUserReadableText(DIRECTION_EAST, DIRECTION_WEST, longitude)

    /**
     * Location.distanceBetween writes the distance into the first slot of the array it is given,
     * so a one-element array is enough and only index 0 is read.
     */
    private fun calculateDistanceInMeters(latitude1: Double, longitude1: Double, latitude2: Double, longitude2: Double): Float {
        val results = FloatArray(1)
        Location.distanceBetween(
                latitude1,
                longitude1,
                latitude2,
                longitude2,
                results)
        return results[0]
    }

    /**
     * Splits one coordinate into whole degrees, whole minutes and seconds; for example 10.5 gives
     * 10 degrees, minutesDecimal 30.0, 30 minutes and 0.0 seconds, and is formatted as 10°30'00"
     * followed by the direction letter.
     */
    private fun toUserReadableText(positiveDirection: String, negativeDirection: String, coordinate: Double): String {
        // Zero counts as the positive direction, so the equator prints N and the prime meridian
        // prints E.
        val direction = if (coordinate >= 0) positiveDirection else negativeDirection
        val coordinateAbs = Math.abs(coordinate)
        var degrees = Math.floor(coordinateAbs).toInt()
        val minutesDecimal = (coordinateAbs - degrees) * SIXTY
        var minutes = Math.floor(minutesDecimal).toInt()
        // seconds are truncated to three decimal places
        var seconds = Math.floor((minutesDecimal - minutes) * SIXTY * THOUSAND) / THOUSAND
        // Seconds are printed with no fraction digits, so a value such as 59.6 would show as 60;
        // it is carried into minutes instead.
        if (Math.rint(seconds) >= SIXTY) {
            seconds = 0.0
            minutes++
        }
        // A minute carry can reach 60, for example 59 minutes plus one, so it is carried into
        // degrees in the same way.
        if (minutes >= SIXTY) {
            minutes = 0
            degrees++
        }
        return DEGREES_FORMAT.format(degrees) + MINUTES_FORMAT.format(minutes) + SECONDS_FORMAT.format(seconds) + direction
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
    }

    companion object {

        @Suppress("UNUSED")
        @JvmField val CREATOR: Parcelable.Creator<LatLng> = LatLngCreator()

        private const val DIRECTION_EAST = "E"
        private const val DIRECTION_NORTH = "N"
        private const val DIRECTION_WEST = "W"
        private const val DIRECTION_SOUTH = "S"
        private const val SIXTY = 60.0
        private const val THOUSAND = 1000.0

        /**
         * Text in single quotes is a literal in DecimalFormat patterns, and two single quotes
         * stand for one apostrophe.
         */
        private val DEGREES_FORMAT = DecimalFormat("00'\u00b0'")
        private val MINUTES_FORMAT = DecimalFormat("00''")
        private val SECONDS_FORMAT = DecimalFormat("00'\"'")

    }

   /**
    * Kotlin evaluates constructor arguments left to right, so latitude is read before longitude,
    * matching writeToParcel.
    */
   class LatLngCreator : Parcelable.Creator<LatLng> {
        override fun createFromParcel(parcel: Parcel): LatLng =
                LatLng(parcel.readDouble(), parcel.readDouble())

        override fun newArray(size: Int): Array<LatLng?> = arrayOfNulls(size)
   }
}
