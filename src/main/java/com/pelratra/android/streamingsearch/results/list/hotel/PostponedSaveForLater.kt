package com.pelratra.android.streamingsearch.results.list.hotel

import com.pelratra.android.core.vestigo.service.VestigoActivityInfo

/**
 * A save request that has been postponed.
 *
 * @param hotelId            ID for the hotel related to this save, if this was a hotel.
 * @param resultPosition     the hotel's position in the list when the user attempted the save, if this was a hotel.
 * @param trackingType       identifies what was saved when the tracking call is made.
 * @param activityInfo       activity tracking info for the call
 */
internal data class PostponedSaveForLater(
        val hotelId: String?,
        val resultPosition: Int?,
        val trackingType: HotelSaveTrackingAction?,
        val activityInfo: VestigoActivityInfo?
)
