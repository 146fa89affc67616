/*
 * Holds one review sort choice as a code plus its display name, filled by Gson from the keys
 * "code" and "localizedName", and carries it through Android parcels by writing and reading both
 * strings in the same order.
 */
package com.pelratra.android.streamingsearch.results.details.hotel.reviews.revamp

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class StayResultDetailsReviewSortOption(
    @SerializedName("code")
    val code: String = "",
    @SerializedName("localizedName")
    val localizedName: String = "",
) : Parcelable {

    class SortOptionCreator : Parcelable.Creator<StayResultDetailsReviewSortOption> {
        /**
         * Reads the strings back in the order writeToParcel writes them; a null read makes the !!
         * throw.
         */
        override fun createFromParcel(parcel: Parcel): StayResultDetailsReviewSortOption = StayResultDetailsReviewSortOption(parcel.readString()!!, parcel.readString()!!)

        override fun newArray(size: Int): Array<StayResultDetailsReviewSortOption?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(localizedName)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<StayResultDetailsReviewSortOption> = SortOptionCreator()
    }

}
