/*
 * Holds a server response's status code, error message and optional list of similar hotels, and
 * lets the response travel through an Android Parcel. writeToParcel and CREATOR.createFromParcel
 * must use the same field order: status, then message, then a presence flag for the list, followed
 * by its size and each hotel's own parcel data.
 */
package com.pelratra.android.search.hotels.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SimplifiedModularResponse(
        @SerializedName("status")
        private val status: Int,
        @SerializedName("message")
        val errorMessage: String?,
        @SerializedName("similar")
        val similarHotels: List<SimplifiedModularSimilarHotel>?) : Parcelable {

    /**
     * Only a status of exactly STATUS_SUCCESS (1) counts as success; any other value, including 0,
     * gives false.
     */
    val isSuccessful: Boolean
        get() = status == STATUS_SUCCESS

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(status)
        dest.writeString(errorMessage)
        // The 1/0 flag lets a null list and an empty list be told apart on reading: null writes
        // only 0, while an empty list writes 1 and then a size of 0.
        if (similarHotels != null) {
            dest.writeInt(1)
            dest.writeInt(similarHotels.size)
            for (similarHotel in similarHotels) {
                similarHotel.writeToParcel(dest, 0)
            }
        } else {
            dest.writeInt(0)
        }
    }

    @Suppress("unused")
    companion object {

        private const val STATUS_SUCCESS = 1

        @JvmField
        val CREATOR: Parcelable.Creator<SimplifiedModularResponse> = object : Parcelable.Creator<SimplifiedModularResponse> {
            override fun newArray(size: Int): Array<SimplifiedModularResponse?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(source: Parcel): SimplifiedModularResponse {
                val status = source.readInt()
                val errorMessage = source.readString()
                var similarHotels: MutableList<SimplifiedModularSimilarHotel?>? = null

                // Reads the flag written by writeToParcel; on 0 the list stays null and no size is
                // read.
                if (source.readInt() != 0) {
                    val similarSize = source.readInt()
                    similarHotels = ArrayList<SimplifiedModularSimilarHotel?>(similarSize)
                    repeat(similarSize) {
                        val hotel = SimplifiedModularSimilarHotel.CREATOR.createFromParcel(source)
                        similarHotels.add(hotel)
                    }
                }

                return SimplifiedModularResponse(status,errorMessage,
                        similarHotels as? List<SimplifiedModularSimilarHotel>?)
            }
        }
    }
}
