/*
 * Holds a reviewer type as a code and an optional display name, filled by Gson and carried through
 * Android parcels by writing and reading the two strings in the same order.
 */
package com.pelratra.android.streamingsearch.results.details.hotel.reviews.revamp

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class StayResultDetailsReviewerType(
    @SerializedName("code")
    val code: String = "",
    @SerializedName("localizedName")
    val localizedName: String? = null,
) : Parcelable {

    class ReviewerTypeCreator : Parcelable.Creator<StayResultDetailsReviewerType> {
        /**
         * Only code is forced non-null with !!; localizedName may come back null, matching its
         * nullable default.
         */
        override fun createFromParcel(parcel: Parcel): StayResultDetailsReviewerType = StayResultDetailsReviewerType(parcel.readString()!!, parcel.readString())

        override fun newArray(size: Int): Array<StayResultDetailsReviewerType?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(localizedName)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<StayResultDetailsReviewerType> = ReviewerTypeCreator()
    }

}
