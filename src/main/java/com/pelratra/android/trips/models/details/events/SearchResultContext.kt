/*
 * Pairs an optional booking option id with an optional additional booking option id, which Gson
 * reads from JSON and Android components pass as a Parcelable. Both strings are written and read
 * in the same order, with the additional id first, so the creator rebuilds an equal object.
 */
package com.pelratra.android.trips.models.details.events

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SearchResultContext(
    @SerializedName("additionalBookingOptionId")
    val additionalBookingOptionId: String? = null,
    @SerializedName("bookingOptionId")
    val bookingOptionId: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Writes the search result context to the given out Parcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Both values are plain strings, so swapping these writes without also swapping the reads
        // would silently exchange the two ids.
        out.writeString(additionalBookingOptionId)
        out.writeString(bookingOptionId)
    }

    class SearchResultContextCreator : Parcelable.Creator<SearchResultContext> {
        /**
         * Creates a SearchResultContext from the given parcel.
         */
        override fun createFromParcel(parcel: Parcel): SearchResultContext {
            // The first string read becomes additionalBookingOptionId, matching the write order; a
            // null that was written comes back as null.
            return SearchResultContext(
                additionalBookingOptionId = parcel.readString(),
                bookingOptionId = parcel.readString()
            )
        }

        /**
         * Creates an array of SearchResultContext of the given size.
         */
        override fun newArray(size: Int): Array<SearchResultContext?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        /**
         * JvmField makes CREATOR a static field, which the Parcelable framework requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SearchResultContext> = SearchResultContextCreator()
    }
}
