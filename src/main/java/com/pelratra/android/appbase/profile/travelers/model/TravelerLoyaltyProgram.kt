/*
 * Holds one loyalty program entry for a traveler; Gson reads it from JSON with logoURL mapped to
 * logoPath, and it passes through Android Parcel. Only code is non-null, and it defaults to an
 * empty string.
 */
package com.pelratra.android.appbase.profile.travelers.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TravelerLoyaltyProgram(
    @SerializedName("name")
    val name: String? = null,

    @SerializedName("number")
    val number: String? = null,

    @SerializedName("code")
    val code: String = "",

    @SerializedName("logoURL")
    val logoPath: String? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The write order must match the reads in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(number)
        out.writeString(code)
        out.writeString(logoPath)
    }

    companion object CREATOR : Parcelable.Creator<TravelerLoyaltyProgram> {
        override fun createFromParcel(parcel: Parcel): TravelerLoyaltyProgram {
            // The third value is code, so it is asserted non-null with !!; the other three may
            // come back null.
            return TravelerLoyaltyProgram(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<TravelerLoyaltyProgram?> {
            return arrayOfNulls(size)
        }
    }
}
