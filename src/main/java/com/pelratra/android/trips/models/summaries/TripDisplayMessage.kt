/*
 * Carries a localized header, body text, link text and link URL, mapped to JSON keys through Gson
 * names, and passes them across a Parcel. writeToParcel writes the four strings in constructor
 * order, and the creator reads them back in that order into the constructor. The id and
 * tripDetailsId fields are body properties that writeToParcel never writes, so a copy read from a
 * Parcel has id 0 and a null tripDetailsId.
 */
package com.pelratra.android.trips.models.summaries

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TripDisplayMessage(
    @SerializedName("localizedHeaderText")
    var localizedHeaderText: String? = null,
    @SerializedName("localizedText")
    var localizedText: String? = null,
    @SerializedName("localizedLinkText")
    var localizedLinkText: String? = null,
    @SerializedName("linkUrl")
    var linkUrl: String? = null,
) : Parcelable {

    @SerializedName("id")
    var id: Long = 0

    @SerializedName("tripDetailsId")
    var tripDetailsId: String? = null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(localizedHeaderText)
        parcel.writeString(localizedText)
        parcel.writeString(localizedLinkText)
        parcel.writeString(linkUrl)
    }

    class TripDisplayMessageCreator : Parcelable.Creator<TripDisplayMessage> {
        override fun createFromParcel(parcel: Parcel): TripDisplayMessage {
            // Reads must follow the write order exactly, since a Parcel holds values by position,
            // not by name.
            return TripDisplayMessage(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<TripDisplayMessage?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<TripDisplayMessage> = TripDisplayMessageCreator()
    }
}
