/*
 * Holds a search message (header, body, link text, link URL and id) that Gson fills from the
 * serialized keys and that Android can pass between components as a Parcelable. The emptiness and
 * link checks are derived from the text fields. The parcel writes and reads the five strings in
 * one fixed order, which the creator must match.
 */
package com.pelratra.android.search.common.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SearchDisplayMessage(
    @SerializedName("localizedHeaderText") val header: String? = null,
    @SerializedName("localizedText") val text: String? = null,
    @SerializedName("localizedLinkText") val linkText: String? = null,
    @SerializedName("linkUrl") val linkUrl: String? = null,
    @SerializedName("id") val id: String? = null
) : Parcelable {

    /**
     * Empty when header, text and link text are all null or blank; linkUrl and id are ignored, so
     * a message holding only a URL still counts as empty.
     */
    val isEmpty: Boolean
        get() = header.isNullOrBlank() && text.isNullOrBlank() && linkText.isNullOrBlank()

    val isNotEmpty: Boolean
        get() = isEmpty.not()

    /**
     * Needs both a non-blank link text and a non-blank URL; either one alone gives false.
     */
    val isLinkAvailable: Boolean
        get() = linkText.isNullOrBlank().not() && linkUrl.isNullOrBlank().not()

    class SearchDisplayMessageCreator : Parcelable.Creator<SearchDisplayMessage> {

        override fun createFromParcel(parcel: Parcel): SearchDisplayMessage {
            // Reads in the same order writeToParcel writes (header, text, linkText, linkUrl, id);
            // reordering either side would put values into the wrong fields.
            return SearchDisplayMessage(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SearchDisplayMessage?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(header)
        parcel.writeString(text)
        parcel.writeString(linkText)
        parcel.writeString(linkUrl)
        parcel.writeString(id)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SearchDisplayMessage> = SearchDisplayMessageCreator()
    }
}
