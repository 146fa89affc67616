/*
 * Carries the FilterSelection entries of a request, with Gson field names, and makes it
 * Parcelable. Each entry goes through writeParcelable, which stores the entry's class name before
 * its data, so reading must resolve that name with a class loader.
 */
package com.pelratra.android.search.filters.model.filterselection

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UserFilterSelectionRequest(@SerializedName("filterSelectionList") val filterSelectionList: List<FilterSelection>) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(filterSelectionList.size)
        filterSelectionList.forEach { dest.writeParcelable(it, flags) }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<UserFilterSelectionRequest> = object : Parcelable.Creator<UserFilterSelectionRequest> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(source: Parcel): UserFilterSelectionRequest {
                val sizeFilterSelectionList = source.readInt()
                val filterSelectionList = arrayListOf<FilterSelection?>()
                repeat((0 until sizeFilterSelectionList).count()) {
                    // This class's loader resolves the stored class name, and readParcelable may
                    // return null, which is why the list is built as nullable.
                    filterSelectionList.add(source.readParcelable(UserFilterSelectionRequest::class.java.classLoader))
                }
                // The cast to the declared non-null type does not check each element; the Suppress
                // annotation covers its warning.
                return UserFilterSelectionRequest(filterSelectionList as List<FilterSelection>)
            }

            override fun newArray(size: Int): Array<UserFilterSelectionRequest?> = arrayOfNulls(size)
        }
    }
}
