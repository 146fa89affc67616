package com.pelratra.android.kayakhotels.chatbanner

/**
 * The upcoming stay at the messaging hotel: the trip holding it, its hotel event, the hotel's name
 * and the trip's image path.
 */
data class StayData(
        val encodedTripId: String,
        val tripEventId: Int,
        val hotelName: CharSequence,
        val tripImagePath: String?
)
