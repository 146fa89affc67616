package com.pelratra.android.core.user.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Place model.
 * @property name Place name
 * @property userRequest User request
 * @property realDisplayName Real place name
 * @property cityId Id City
 * @property locationId Id of a location
 * @property placeType Type of a location
 * @property imageUrl Url to image, null by default
 */
data class Place(
    @SerializedName("name") var name: String?,
    @SerializedName("userRequest") var userRequest: String?,
    @SerializedName("address") var realDisplayName: String?,
    @SerializedName("cityId") val cityId: Int,
    @SerializedName("locationId") val locationId: String?,
    @SerializedName("placeType") val placeType: PlaceType,
    @SerializedName("imageSrc") val imageUrl: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The write order must match the read order in createFromParcel exactly, because Parcel fields
     * are positional.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(userRequest)
        parcel.writeString(realDisplayName)
        parcel.writeInt(cityId)
        parcel.writeString(locationId)
        // The enum is stored by name. A constant renamed between writing and reading makes valueOf
        // throw.
        parcel.writeString(placeType.name)
        parcel.writeString(imageUrl)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Place> = object : Parcelable.Creator<Place> {

            // The reads mirror the writeToParcel order. If placeType is null, the !! throws rather
            // than building a Place with a null type.
            override fun createFromParcel(parcel: Parcel): Place = Place(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                PlaceType.valueOf(parcel.readString()!!),
                parcel.readString()
            )

            override fun newArray(size: Int): Array<Place?> = arrayOfNulls(size)
        }
    }
}
