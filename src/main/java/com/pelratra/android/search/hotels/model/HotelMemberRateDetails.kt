/*
 * Holds member-rate text and a savings type, filled by Gson from the JSON keys in the annotations
 * and passed between Android components as a Parcelable. writeToParcel and the creator use one
 * order: info, then the savings type as its enum name, then title.
 */
package com.pelratra.android.search.hotels.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class HotelMemberRateDetails(
    @field:SerializedName("info") val info: String? = null,
    @field:SerializedName("savingsType") val savingsType: HotelMemberSavingsType = HotelMemberSavingsType.EXACT,
    @field:SerializedName("title") val title: String? = null,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HotelMemberRateDetails> = HotelMemberRateDetailsCreator()
    }

    class HotelMemberRateDetailsCreator : Parcelable.Creator<HotelMemberRateDetails> {
        override fun createFromParcel(parcel: Parcel): HotelMemberRateDetails {
            return HotelMemberRateDetails(
                parcel.readString(),
                HotelMemberSavingsType.valueOf(parcel.readString()!!),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<HotelMemberRateDetails?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(info)
        parcel.writeString(savingsType.name)
        parcel.writeString(title)
    }
}
