package com.pelratra.android.explore.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.pelratra.android.explore.net.ExploreCoordinates
import com.pelratra.android.explore.net.ExploreMapLocation

/**
 * A place in an explore response: the origin, or a destination's airport, city, country or
 * region. shortName is the airport code for airports.
 */
class ExplorePlace(

        @SerializedName("id")
        val id: String?,

        @SerializedName("name")
        val name: String,

        @SerializedName("shortName")
        val shortName: String,

        @SerializedName("imageUrl")
        val imageUrl: String?,

        @SerializedName("coordinates")
        val coordinates: ExploreCoordinates?,

        @SerializedName("mapLocation")
        val mapLocation: ExploreMapLocation?,

        @SerializedName("popularity")
        val popularity: Int

) : Parcelable {

    // Gson uses this constructor, so keys missing from the JSON keep these values.
    constructor() : this(null, "", "", null, null, null, 0)

    override fun describeContents() = 0

    /**
     * Write order must match the reads in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(shortName)
        parcel.writeString(imageUrl)
        parcel.writeParcelable(coordinates, flags)
        parcel.writeParcelable(mapLocation, flags)
        parcel.writeInt(popularity)
    }

    class ExplorePlaceCreator : Parcelable.Creator<ExplorePlace> {
        override fun createFromParcel(parcel: Parcel): ExplorePlace = ExplorePlace(
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readParcelable(ExploreCoordinates::class.java.classLoader),
                parcel.readParcelable(ExploreMapLocation::class.java.classLoader),
                parcel.readInt())

        override fun newArray(size: Int): Array<ExplorePlace?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExplorePlace> = ExplorePlaceCreator()
    }
}
