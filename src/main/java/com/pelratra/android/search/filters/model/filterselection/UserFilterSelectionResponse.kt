/*
 * The outcome of one filter selection: an optional search id, a success flag and an optional
 * message, with defaults that Gson leaves in place for missing fields. The Parcel holds searchId,
 * success and displayMessage in that order, and createFromParcel reads them in the same order, so
 * both must change together.
 */
package com.pelratra.android.search.filters.model.filterselection

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UserFilterSelectionResponse(
        @SerializedName("searchId") val searchId: String? = null,
        @SerializedName("success") val success: Boolean = false,
        @SerializedName("displayMessage") val displayMessage: String? = null) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(searchId)
        // Stored as 1 or 0 and read back as true for any nonzero value.
        dest.writeInt(if (success) 1 else 0)
        dest.writeString(displayMessage)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<UserFilterSelectionResponse> = object : Parcelable.Creator<UserFilterSelectionResponse> {
            override fun createFromParcel(source: Parcel): UserFilterSelectionResponse = UserFilterSelectionResponse(source.readString(), source.readInt() != 0, source.readString())
            override fun newArray(size: Int): Array<UserFilterSelectionResponse?> = arrayOfNulls(size)
        }
    }
}
