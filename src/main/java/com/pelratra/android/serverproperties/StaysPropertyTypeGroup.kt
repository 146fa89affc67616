/*
 * Holds one property type group's code and display name, filled by Gson from filterCode and
 * displayName. It is carried across Parcels through CREATOR as two strings, groupId first.
 */
package com.pelratra.android.serverproperties

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class StaysPropertyTypeGroup(
    @SerializedName("filterCode") val groupId: String? = "",
    @SerializedName("displayName") val title: String? = ""
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(groupId)
        out.writeString(title)
    }

    class StaysPropertyTypeGroupCreator : Parcelable.Creator<StaysPropertyTypeGroup> {
        /**
         * Arguments are evaluated left to right, so the first readString becomes groupId and the
         * second title, matching writeToParcel.
         */
        override fun createFromParcel(source: Parcel): StaysPropertyTypeGroup =
            StaysPropertyTypeGroup(source.readString(), source.readString())

        override fun newArray(size: Int): Array<StaysPropertyTypeGroup?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StaysPropertyTypeGroup> = StaysPropertyTypeGroupCreator()
    }

}
