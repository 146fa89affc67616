/*
 * Holds the home airport city and code for explore search, filled by Gson and carried across
 * Parcels through CREATOR. Both fields default to null rather than an empty string, and the class
 * has no generated equals.
 */
package com.pelratra.android.serverproperties

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ExploreSearchConfig(
    @SerializedName("homeAirportCity") val homeAirportCity: String? = null,
    @SerializedName("homeAirportCode") val homeAirportCode: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * City is written before code; the creator reads in the same order, and a null string written
     * here comes back as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(homeAirportCity)
        dest.writeString(homeAirportCode)
    }

    class ExploreSearchConfigCreator : Parcelable.Creator<ExploreSearchConfig> {
        override fun createFromParcel(source: Parcel): ExploreSearchConfig {
            return ExploreSearchConfig(source.readString(), source.readString())
        }

        override fun newArray(size: Int): Array<ExploreSearchConfig?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ExploreSearchConfig> = ExploreSearchConfigCreator()
    }
}
