/*
 * Holds a named point whose "name", "lat" and "lng" JSON keys map through Gson, and lets Android
 * pass it in a Parcel. writeToParcel writes the name, then a 1 or 0 flag per coordinate, followed
 * by its double only when that flag is 1, and PointCreator reads them back in the same order.
 */
package com.pelratra.android.search.filters.model.filterselection

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Custom Point item.
 */
data class FilterSelectionPoint(

    /**
     * Display name of the point.
     */
    @SerializedName("name") val name: String? = null,

    /**
     * Latitude associated with the point.
     */
    @SerializedName("lat") val latitude: Double? = null,

    /**
     * Longitude associated with the point.
     */
    @SerializedName("lng") val longitude: Double? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        // The flag stands in for null, since a Parcel double cannot be null; a null latitude
        // writes only 0.
        if (latitude != null) {
            out.writeInt(1)
            out.writeDouble(latitude)
        } else {
            out.writeInt(0)
        }

        if (longitude != null) {
            out.writeInt(1)
            out.writeDouble(longitude);
        } else {
            out.writeInt(0)
        }
    }

    companion object {

        @JvmField
        val CREATOR = PointCreator()
    }

    class PointCreator : Parcelable.Creator<FilterSelectionPoint> {

        override fun createFromParcel(parcel: Parcel): FilterSelectionPoint {
            // Arguments are read in order, matching the write order exactly; a 0 flag skips
            // readDouble and gives null.
            return FilterSelectionPoint(
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readDouble() else null,
                    if (parcel.readInt() != 0) parcel.readDouble() else null
            )
        }

        override fun newArray(size: Int): Array<FilterSelectionPoint?> {
            return arrayOfNulls(size)
        }
    }
}
