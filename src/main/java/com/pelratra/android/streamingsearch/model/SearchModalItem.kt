/*
 * Holds one modal item's localized title and body plus image URLs for normal and dark mode, mapped
 * by Gson from the named keys and parceled as four strings.
 */
package com.pelratra.android.streamingsearch.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class SearchModalItem(
    localizedTitle: String?,
    localizedBody: String?,
    imageUrl: String?,
    darkModeImageUrl: String?
) : Parcelable {

    @SerializedName("localizedTitle")
    val localizedTitle: String? = localizedTitle

    @SerializedName("localizedBody")
    val localizedBody: String? = localizedBody

    @SerializedName("imageUrl")
    val imageUrl: String? = imageUrl

    @SerializedName("darkModeImageUrl")
    val darkModeImageUrl: String? = darkModeImageUrl

    /**
     * All fields null; gives Gson a constructor to use before it sets fields.
     */
    constructor() : this(null, null, null, null)

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the strings in a fixed order; SearchModal also calls this to embed items, so a new
     * field needs a matching read in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(localizedTitle)
        dest.writeString(localizedBody)
        dest.writeString(imageUrl)
        dest.writeString(darkModeImageUrl)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SearchModalItem> = object : Parcelable.Creator<SearchModalItem> {
            // Kotlin evaluates arguments left to right, so the reads follow the write order:
            // title, body, image URL, dark-mode image URL.
            override fun createFromParcel(source: Parcel): SearchModalItem =
                SearchModalItem(source.readString(), source.readString(), source.readString(), source.readString())

            override fun newArray(size: Int): Array<SearchModalItem?> = arrayOfNulls(size)
        }
    }
}
