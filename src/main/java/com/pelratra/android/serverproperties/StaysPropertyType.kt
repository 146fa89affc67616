/*
 * Holds one stays property type: a filter code, display name, group code and image URL from Gson.
 * It is carried across Parcels through CREATOR as four strings in a fixed order. The three text
 * fields default to an empty string and imagePath to null.
 */
package com.pelratra.android.serverproperties

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class StaysPropertyType(
    @SerializedName("filterCode") val filterKey: String? = "",
    @SerializedName("displayName") val title: String? = "",
    @SerializedName("groupFilterCode") val groupId: String? = "",
    @SerializedName("imageUrl") val imagePath: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The order is filterKey, title, groupId, imagePath; the creator reads the same positions, so
     * a new field must be added at the same place on both sides.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(filterKey)
        out.writeString(title)
        out.writeString(groupId)
        out.writeString(imagePath)
    }

    class StaysPropertyTypeCreator : Parcelable.Creator<StaysPropertyType> {
        override fun createFromParcel(source: Parcel): StaysPropertyType {
            // Reading into named locals makes the positional order explicit before the constructor
            // call.
            val filterKey = source.readString()
            val title = source.readString()
            val groupId = source.readString()
            val imagePath = source.readString()
            return StaysPropertyType(filterKey, title, groupId, imagePath)
        }

        override fun newArray(size: Int): Array<StaysPropertyType?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<StaysPropertyType> = StaysPropertyTypeCreator()
    }

}
