/*
 * Holds a modal's id, localized texts, icon URL and optional items, mapped by Gson from the keys
 * given and written to and read from Android parcels. writeToParcel and CREATOR must agree field
 * for field: six strings, then a presence flag, then, for a present list, its size and each
 * SearchModalItem in turn. Items are written inline through SearchModalItem.writeToParcel and read
 * back through its CREATOR, so no class name goes into the parcel and both classes must change
 * together.
 */
package com.pelratra.android.streamingsearch.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class SearchModal(
    id: String?,
    localizedCategory: String?,
    localizedTitle: String?,
    localizedBody: String?,
    localizedActionText: String?,
    iconUrl: String?,
    items: List<SearchModalItem>?
) : Parcelable {

    /**
     * Gives an empty-string id and null for every other field; Gson can build the object with it
     * and then set the fields found in the JSON.
     */
    constructor() : this("", null, null, null, null, null, null)

    @SerializedName("id")
    val id: String? = id

    @SerializedName("localizedCategory")
    val localizedCategory: String? = localizedCategory

    @SerializedName("localizedTitle")
    val localizedTitle: String? = localizedTitle

    @SerializedName("localizedBody")
    val localizedBody: String? = localizedBody

    @SerializedName("localizedActionText")
    val localizedActionText: String? = localizedActionText

    @SerializedName("iconUrl")
    val iconUrl: String? = iconUrl

    @SerializedName("items")
    val items: List<SearchModalItem>? = items

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(localizedCategory)
        dest.writeString(localizedTitle)
        dest.writeString(localizedBody)
        dest.writeString(localizedActionText)
        dest.writeString(iconUrl)
        // 1 marks a present list, followed by its size and items; 0 marks null
        if (items != null) {
            dest.writeInt(1)
            val size = items.size
            dest.writeInt(size)
            for (searchModalItem in items) {
                // Passes 0 rather than the caller's flags; each item writes its four strings
                // directly after the previous one.
                searchModalItem.writeToParcel(dest, 0)
            }
        } else {
            dest.writeInt(0)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SearchModal> = object : Parcelable.Creator<SearchModal> {
            override fun createFromParcel(source: Parcel): SearchModal {
                val id = source.readString()
                val localizedCategory = source.readString()
                val localizedTitle = source.readString()
                val localizedBody = source.readString()
                val localizedActionText = source.readString()
                val iconUrl = source.readString()
                var items: ArrayList<SearchModalItem>? = null
                // Mirror of the write side: a 0 flag leaves items null, so a null list survives
                // the round trip, while an empty list comes back as an empty list.
                if (source.readInt() != 0) {
                    val size = source.readInt()
                    // Example: reading 1, then 2, then eight strings yields a list of two items,
                    // each built from four consecutive strings.
                    val arrayList = ArrayList<SearchModalItem>(size)
                    for (i in 0 until size) {
                        arrayList.add(SearchModalItem.CREATOR.createFromParcel(source))
                    }
                    items = arrayList
                }
                return SearchModal(id, localizedCategory, localizedTitle, localizedBody, localizedActionText, iconUrl, items)
            }

            override fun newArray(size: Int): Array<SearchModal?> = arrayOfNulls(size)
        }
    }
}
