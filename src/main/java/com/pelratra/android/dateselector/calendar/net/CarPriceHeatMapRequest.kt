/*
 * Holds the query parameters for a car price heat map, filled by Gson from the JSON keys in the
 * annotations and passed between Android components as a Parcelable. writeToParcel stores the five
 * strings in declaration order, and the nested Creator reads them back in that same order, so the
 * two must change together.
 */
package com.pelratra.android.dateselector.calendar.net

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CarPriceHeatMapRequest(
    @SerializedName("pickupLocId") val pickupLocId: String,
    @SerializedName("dropoffLocId") val dropoffLocId: String? = null,
    @SerializedName("carClass") val carClass: String? = null,
    @SerializedName("currency") val currency: String? = null,
    @SerializedName("locale") val locale: String? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(pickupLocId)
        dest.writeString(dropoffLocId)
        dest.writeString(carClass)
        dest.writeString(currency)
        dest.writeString(locale)
    }

    override fun describeContents(): Int = 0

    companion object {

        class Creator : Parcelable.Creator<CarPriceHeatMapRequest> {
            /**
             * The first string read must be non-null because pickupLocId is not nullable; if it is
             * null, the !! operator throws NullPointerException.
             */
            override fun createFromParcel(source: Parcel): CarPriceHeatMapRequest =
                CarPriceHeatMapRequest(
                    source.readString()!!,
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString()
                )

            override fun newArray(size: Int): Array<CarPriceHeatMapRequest?> = arrayOfNulls(size)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<CarPriceHeatMapRequest> = Creator()
    }
}
