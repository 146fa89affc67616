/*
 * Holds a traveler's seat and meal preference and carries it through Gson and Android Parcel. All
 * three fields are nullable strings, so each is written and read back as it is.
 */
package com.pelratra.android.appbase.profile.travelers.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TravelerFlightPreference(
    @SerializedName("savedTravelerId")
    val savedTravelerId: String? = null,

    @SerializedName("seatType")
    val seatType: String? = null,

    @SerializedName("mealType")
    val mealType: String? = null
) : Parcelable {
    override fun describeContents() = 0

    /**
     * The write order must match the three reads in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(savedTravelerId)
        out.writeString(seatType)
        out.writeString(mealType)
    }

    /**
     * The companion object is named CREATOR and is itself the Parcelable.Creator.
     */
    companion object CREATOR : Parcelable.Creator<TravelerFlightPreference> {
        override fun createFromParcel(parcel: Parcel): TravelerFlightPreference {
            return TravelerFlightPreference(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<TravelerFlightPreference?> {
            return arrayOfNulls(size)
        }
    }
}
