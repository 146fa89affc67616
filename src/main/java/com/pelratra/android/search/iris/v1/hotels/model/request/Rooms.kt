/*
 * Holds the room, adult and child counts for a hotel search request, with each default taken from
 * HotelsPTCData.
 */
package com.pelratra.android.search.iris.v1.hotels.model.request

import com.google.gson.annotations.SerializedName
import com.pelratra.android.search.hotels.model.HotelsPTCData

data class Rooms @JvmOverloads constructor(
    @SerializedName("roomCount") val roomCount: Int = HotelsPTCData.DEFAULT_ROOM_COUNT,
    @SerializedName("adultCount") val adultCount: Int = HotelsPTCData.DEFAULT_ADULT_COUNT,
    @SerializedName("childrenCount") val childrenCount: Int? = HotelsPTCData.DEFAULT_CHILD_COUNT,
    @SerializedName("childAges") val childAges: List<Int?> = DEFAULT_CHILD_AGES
) {

    /**
     * Reads a null childrenCount as 0.
     */
    val children: Int
        get() = childrenCount ?: 0

    override fun toString(): String {
        return "IrisHotelSearchRequestRooms(roomCount=$roomCount, adultCount=$adultCount, childrenCount=$childrenCount, childAges=$childAges)"
    }

    companion object {
        /**
         * Maps the shared child ages to Int, and null or non-numeric entries become null.
         */
        val DEFAULT_CHILD_AGES = HotelsPTCData.DEFAULT_CHILD_AGES.map {
            it?.toIntOrNull()
        }
    }
}
