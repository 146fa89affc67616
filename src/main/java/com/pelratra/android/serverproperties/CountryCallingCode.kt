/*
 * Holds one country's name and calling code plus an SMS default flag, filled by Gson and carried
 * across Parcels through CREATOR. It is a plain class, not a data class, so two instances with
 * equal fields are still unequal under ==.
 */
package com.pelratra.android.serverproperties

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class CountryCallingCode(
    @SerializedName("countryName") val countryName: String? = "",
    @SerializedName("callingCode") val callingCode: String? = "",
    @SerializedName("isSmsDefault") val isSmsDefault: Boolean = false
) : Parcelable {

    /**
     * Calling code first, then a space and the country name: callingCode "+44" and countryName
     * "United Kingdom" give "+44 United Kingdom"; a null field shows as the text "null".
     */
    val displayLabel: String get() = "$callingCode $countryName"

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(countryName)
        dest.writeString(callingCode)
        // The Boolean is stored as 1 or 0; createFromParcel treats any nonzero int as true.
        dest.writeInt(if (isSmsDefault) 1 else 0)
    }

    class CountryCallingCodeCreator : Parcelable.Creator<CountryCallingCode> {
        override fun createFromParcel(source: Parcel): CountryCallingCode {
            return CountryCallingCode(source.readString(), source.readString(), source.readInt() != 0)
        }

        override fun newArray(size: Int): Array<CountryCallingCode?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CountryCallingCode> = CountryCallingCodeCreator()
    }

}
