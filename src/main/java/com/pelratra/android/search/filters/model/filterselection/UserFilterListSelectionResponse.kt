/*
 * Holds the list of filter selection results, with Gson field names, and makes it Parcelable. The
 * list goes into the Parcel as a count and then each element's own fields, and CREATOR reads it
 * back in that order through UserFilterSelectionResponse.CREATOR.
 */
package com.pelratra.android.search.filters.model.filterselection

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UserFilterListSelectionResponse(@SerializedName("filterSelectionResults") val filterSelectionResults: List<UserFilterSelectionResponse> = emptyList()) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count goes first because the elements carry no marker, so createFromParcel needs it
        // to know how many to read.
        dest.writeInt(this.filterSelectionResults.size)
        filterSelectionResults.forEach { it.writeToParcel(dest, flags) }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<UserFilterListSelectionResponse> = object : Parcelable.Creator<UserFilterListSelectionResponse> {
            override fun createFromParcel(source: Parcel): UserFilterListSelectionResponse {
                val size = source.readInt()
                val list = arrayListOf<UserFilterSelectionResponse>()
                // Runs size times; a size of zero or less gives an empty list.
                repeat((0 until size).count()) {
                    list.add(UserFilterSelectionResponse.CREATOR.createFromParcel(source))
                }
                return UserFilterListSelectionResponse(list)
            }

            override fun newArray(size: Int): Array<UserFilterListSelectionResponse?> = arrayOfNulls(size)
        }
    }
}
