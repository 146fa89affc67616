/*
 * Pairs a nested FlightProvider trip with a message, a booking URL and an impression URL template,
 * all optional, filled by Gson and parcelled in that order.
 */
package com.pelratra.android.streamingsearch.model.flight

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@SuppressLint(value = ["ParcelCreator"])
data class HBOProvider(
    @SerializedName("trip") val provider: FlightProvider? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("bookingUrl") val bookingUrl: String? = null,
    @SerializedName("impressionURLTemplate") val impressionPathUrl: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // writeParcelable stores the provider's class name along with its data, so the reader
            // needs a class loader to rebuild it. A null provider is written as a null marker and
            // read back as null.
            writeParcelable(provider, flags)
            writeString(message)
            writeString(bookingUrl)
            writeString(impressionPathUrl)
        }
    }

    companion object CREATOR : Parcelable.Creator<HBOProvider> {
        override fun createFromParcel(parcel: Parcel): HBOProvider = with(parcel) {
            HBOProvider(
                provider = readParcelable(HBOProvider::class.java.classLoader),
                message = readString(),
                bookingUrl = readString(),
                impressionPathUrl = readString()
            )
        }

        override fun newArray(size: Int): Array<HBOProvider?> = arrayOfNulls(size)
    }
}
