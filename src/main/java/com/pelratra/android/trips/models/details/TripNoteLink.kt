/*
 * Holds one link attached to a trip note, with JSON keys mapped by Gson through @SerializedName,
 * and is parcelled as part of TripNote's nested list. writeToParcel writes the nine fields in
 * declaration order, and TripNoteLinkCreator reads them back by position in that same order, so
 * both sides must change together.
 */
package com.pelratra.android.trips.models.details

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TripNoteLink(
    @SerializedName("description")
    val description: String?,
    @SerializedName("image")
    val imageUrl: String?,
    @SerializedName("openGraphUrl")
    val openGraphUrl: String?,
    @SerializedName("position")
    val position: Int?,
    @SerializedName("siteName")
    val siteName: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("uiID")
    val uiID: String?,
    @SerializedName("url")
    val url: String?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(sink: Parcel, flags: Int) {
        sink.writeString(description)
        sink.writeString(imageUrl)
        sink.writeString(openGraphUrl)
        // A nullable position is written as the flag 1 followed by the value, or as a single 0
        // when null, so position 3 writes 1 and then 3.
        position?.let {
            sink.writeInt(1)
            sink.writeInt(it)
        } ?: sink.writeInt(0)
        sink.writeString(siteName)
        sink.writeString(title)
        sink.writeString(type)
        sink.writeString(uiID)
        sink.writeString(url)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TripNoteLink> = TripNoteLinkCreator()
    }

    class TripNoteLinkCreator : Parcelable.Creator<TripNoteLink> {

        /**
         * Kotlin evaluates the arguments left to right, which matches the write order. The fourth
         * argument reads the position flag and reads the value only when the flag is nonzero.
         */
        override fun createFromParcel(source: Parcel): TripNoteLink {
            return TripNoteLink(
                source.readString(),
                source.readString(),
                source.readString(),
                if (source.readInt() != 0) source.readInt() else null,
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
            )
        }

        override fun newArray(size: Int): Array<TripNoteLink?> = arrayOfNulls(size)
    }
}
