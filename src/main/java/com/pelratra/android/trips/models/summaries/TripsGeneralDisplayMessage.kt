/*
 * Holds a general header, text, link text and link URL, with Gson field names. It moves the four
 * strings across a Parcel in constructor order, and the creator reads them back into the
 * constructor in that same order. The id property sits outside the constructor and is not written,
 * so a copy read from a Parcel always has id 0.
 */
package com.pelratra.android.trips.models.summaries

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TripsGeneralDisplayMessage(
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

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(localizedHeaderText)
        parcel.writeString(localizedText)
        parcel.writeString(localizedLinkText)
        parcel.writeString(linkUrl)
    }

    class TripsGeneralDisplayMessageCreator : Parcelable.Creator<TripsGeneralDisplayMessage> {
        override fun createFromParcel(parcel: Parcel): TripsGeneralDisplayMessage {
            // Adding a field means writing and reading it at the same position in both methods;
            // otherwise every later string shifts.
            return TripsGeneralDisplayMessage(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<TripsGeneralDisplayMessage?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<TripsGeneralDisplayMessage> = TripsGeneralDisplayMessageCreator()
    }
}
