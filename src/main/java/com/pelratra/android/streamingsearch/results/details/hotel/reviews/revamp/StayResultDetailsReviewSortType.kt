/*
 * Lists four review sort orders, each tied to a code string, and parcels a constant by its name.
 * getLocalizedName finds its display text among server-sent sort options.
 */
package com.pelratra.android.streamingsearch.results.details.hotel.reviews.revamp

import android.os.Parcel
import android.os.Parcelable

enum class StayResultDetailsReviewSortType(val code: String) : Parcelable {
    RECENT("recent"),
    OLDEST("oldest"),
    HIGHEST("scoreDesc"),
    LOWEST("scoreAsc");

    class SortTypeCreator : Parcelable.Creator<StayResultDetailsReviewSortType> {
        /**
         * Expects the constant's name, not its code, as writeToParcel writes; a name matching no
         * constant makes valueOf throw.
         */
        override fun createFromParcel(parcel: Parcel): StayResultDetailsReviewSortType = valueOf(parcel.readString()!!)

        override fun newArray(size: Int): Array<StayResultDetailsReviewSortType?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StayResultDetailsReviewSortType> = SortTypeCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    /**
     * Matches by code, so HIGHEST picks the option with code "scoreDesc"; no match or an empty
     * list gives an empty string.
     */
    fun getLocalizedName(options: List<StayResultDetailsReviewSortOption>): String = options.firstOrNull { sortOption ->
        sortOption.code == code
    }?.localizedName ?: ""
}
