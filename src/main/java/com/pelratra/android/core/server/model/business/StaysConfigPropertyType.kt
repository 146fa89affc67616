/*
 * Carries one property type through a Parcel: a filter key, a title, a group id and an optional
 * image path. createFromParcel reads the four strings back in the order writeToParcel wrote them.
 */
package com.pelratra.android.core.server.model.business

import android.os.Parcel
import android.os.Parcelable

data class StaysConfigPropertyType(
    val filterKey: String = "",
    val title: String = "",
    val groupId: String = "",
    val imagePath: String? = null,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(filterKey)
            writeString(title)
            writeString(groupId)
            // imagePath may be null, and writeString records that null, so the reader gets null
            // back.
            writeString(imagePath)
        }
    }

    companion object CREATOR : Parcelable.Creator<StaysConfigPropertyType> {
        /**
         * The first three strings use !!, so a null among them throws. imagePath is read without
         * it and stays nullable.
         */
        override fun createFromParcel(source: Parcel): StaysConfigPropertyType = StaysConfigPropertyType(
            filterKey = source.readString()!!,
            title = source.readString()!!,
            groupId = source.readString()!!,
            imagePath = source.readString()
        )

        override fun newArray(size: Int): Array<StaysConfigPropertyType?> {
            return arrayOfNulls(size)
        }
    }
}
