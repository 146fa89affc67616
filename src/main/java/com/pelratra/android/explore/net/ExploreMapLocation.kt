/*
 * Describes a map area by its northeast and southwest corner coordinates, which Gson parses from
 * JSON and which are parcelled by handing each corner to ExploreCoordinates.
 */
package com.pelratra.android.explore.net

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ExploreMapLocation constructor(
        @SerializedName("northeastBoundaryCoordinates")
        val northeastBoundaryCoordinates: ExploreCoordinates,
        @SerializedName("southwestBoundaryCoordinates")
        val southwestBoundaryCoordinates: ExploreCoordinates) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Each corner writes two doubles, so the parcel holds four in a row: northeast latitude and
     * longitude, then southwest latitude and longitude.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        northeastBoundaryCoordinates.writeToParcel(dest, flags)
        southwestBoundaryCoordinates.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExploreMapLocation> = ExploreMapLocationCreator()
    }

    class ExploreMapLocationCreator : Parcelable.Creator<ExploreMapLocation> {
        /**
         * Corners are rebuilt in write order, so swapping these two calls would swap the
         * boundaries.
         */
        override fun createFromParcel(source: Parcel): ExploreMapLocation = ExploreMapLocation(ExploreCoordinates.CREATOR.createFromParcel(source), ExploreCoordinates.CREATOR.createFromParcel(source))

        override fun newArray(size: Int): Array<ExploreMapLocation?> = arrayOfNulls(size)

    }

}
