/*
 * Wraps a string-to-string map of profile image URLs read from JSON and carries it across a
 * Parcel. writeToParcel writes a presence flag, then the entry count, then each key and value. The
 * creator reads the same sequence back into a LinkedHashMap, so a null map stays null and the
 * written entry order is kept.
 */
package com.pelratra.android.trips.models.summaries

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.LinkedHashMap

@SuppressLint("ParcelCreator")
/**
 * Response object with the profile URLs of trip owners
 */
data class TripOwnerProfileUrlsResponse(
    @SerializedName("tripOwnerImages")
    val tripOwnerImages: Map<String, String>? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        tripOwnerImages?.let {
            // Flag 1 marks a non-null map. An empty map writes 1 and then size 0, so it comes back
            // empty rather than null.
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            for (entry in it.entries) {
                parcel.writeString(entry.key)
                parcel.writeString(entry.value)
            }
        } ?: run {
            parcel.writeInt(0)
        }
    }

    class TripOwnerProfileUrlsResponseCreator : Parcelable.Creator<TripOwnerProfileUrlsResponse> {
        override fun createFromParcel(parcel: Parcel): TripOwnerProfileUrlsResponse {
            var tripOwnerImages: MutableMap<String, String>? = null
            if (parcel.readInt() != 0) {
                var mapSize = parcel.readInt()
                tripOwnerImages = LinkedHashMap(mapSize)
                // Counts down from the written size, reading one key and one value per pass; for
                // size 2 it reads four strings.
                while (mapSize != 0) {
                    tripOwnerImages[parcel.readString()!!] = parcel.readString()!!
                    mapSize--
                }
            }

            return TripOwnerProfileUrlsResponse(tripOwnerImages)
        }

        override fun newArray(size: Int): Array<TripOwnerProfileUrlsResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<TripOwnerProfileUrlsResponse> =
            TripOwnerProfileUrlsResponseCreator()
    }
}
