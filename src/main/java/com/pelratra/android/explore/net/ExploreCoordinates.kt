/*
 * Holds a latitude/longitude pair that Gson fills from JSON keys of the same names and that passes
 * through an Android Parcel as two doubles.
 */
package com.pelratra.android.explore.net

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ExploreCoordinates constructor(
        @SerializedName("latitude")
        val latitude: Double,
        @SerializedName("longitude")
        val longitude: Double) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
    }

    companion object {
        @JvmField
        val CREATOR :  Parcelable.Creator<ExploreCoordinates> = ExploreCoordinatesCreator()
    }

    class ExploreCoordinatesCreator : Parcelable.Creator<ExploreCoordinates> {
        /**
         * Kotlin evaluates arguments left to right, so the first double read becomes latitude and
         * the second longitude, matching writeToParcel.
         */
        override fun createFromParcel(source: Parcel): ExploreCoordinates = ExploreCoordinates(source.readDouble(), source.readDouble())

        override fun newArray(size: Int): Array<ExploreCoordinates?> = arrayOfNulls(size)

    }
}
