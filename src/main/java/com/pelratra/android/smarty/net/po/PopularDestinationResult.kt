package com.pelratra.android.smarty.net.po

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.pelratra.android.search.hotels.model.HotelSearchLocationParams

/**
 * A popular hotel destination from the origin airport: a city, by name and id.
 */
data class PopularDestinationResult(
    @SerializedName("destinationName") val destinationName: String?,
    @SerializedName("cityName") val cityName: String?,
    @SerializedName("ctid") val cityId: String?) : Parcelable {

    /**
     * The city as a hotel search location: the destination name is shown, the city id searched.
     */
    val hotelLocationParams: HotelSearchLocationParams
        get() = HotelSearchLocationParams.HotelSearchLocationParamsBuilder()
                .setDisplayName(destinationName)
                .setSearchFormPrimary(cityName ?: destinationName)
                .setSearchFormSecondary(destinationName)
                .setCityName(cityName)
                .setCityId(cityId)
                .build()

    override fun describeContents(): Int = 0

    /**
     * createFromParcel reads the fields back in this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(destinationName)
        parcel.writeString(cityName)
        parcel.writeString(cityId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PopularDestinationResult> = object : Parcelable.Creator<PopularDestinationResult> {
            override fun createFromParcel(parcel: Parcel): PopularDestinationResult =
                    PopularDestinationResult(parcel.readString(), parcel.readString(), parcel.readString())

            override fun newArray(size: Int): Array<PopularDestinationResult?> = arrayOfNulls(size)
        }
    }
}
