/*
 * Carries one property type group, an id and a title, through a Parcel. writeToParcel writes
 * groupId and then title, and createFromParcel reads them back in that order.
 */
package com.pelratra.android.core.server.model.business

import android.os.Parcel
import android.os.Parcelable

data class StaysConfigPropertyTypeGroup(
    val groupId: String = "",
    val title: String = "",
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(groupId)
            writeString(title)
        }
    }

    companion object CREATOR : Parcelable.Creator<StaysConfigPropertyTypeGroup> {
        /**
         * Arguments are positional, so the first string read becomes groupId. A null string throws
         * on !!.
         */
        override fun createFromParcel(source: Parcel): StaysConfigPropertyTypeGroup = StaysConfigPropertyTypeGroup(
            source.readString()!!,
            source.readString()!!
        )

        override fun newArray(size: Int): Array<StaysConfigPropertyTypeGroup?> {
            return arrayOfNulls(size)
        }
    }
}
