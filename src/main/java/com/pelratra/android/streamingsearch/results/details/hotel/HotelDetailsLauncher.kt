/*
 * Opens the hotel details screen for one hotel. It wraps the hotel's name and id in search
 * location params, builds a streaming hotel search request with default room and guest counts, and
 * starts the details activity with an intent built from that request.
 */
package com.pelratra.android.streamingsearch.results.details.hotel

import android.content.Context
import com.pelratra.android.hotels.HotelDetailsNavigator
import com.pelratra.android.search.hotels.model.HotelSearchLocationParams
import com.pelratra.android.search.hotels.model.HotelsPTCData
import com.pelratra.android.search.hotels.model.StreamingHotelSearchRequest

class HotelDetailsLauncher : HotelDetailsNavigator, com.pelratra.android.ads.HotelDetailsLauncher {

    override fun openHotelDetails(context: Context, hotelName: String, hotelId: String, cityId: String) {
        // The hotel name fills both the display name and the primary search form text.
        val params = HotelSearchLocationParams.HotelSearchLocationParamsBuilder()
                .setDisplayName(hotelName)
                .setSearchFormPrimary(hotelName)
                .setHotelId(hotelId)
                .build()
        // Room, adult and child counts come from the HotelsPTCData defaults, since callers pass no
        // guest details.
        val request = StreamingHotelSearchRequest(params, HotelsPTCData.DEFAULT_ROOM_COUNT, HotelsPTCData.DEFAULT_ADULT_COUNT, HotelsPTCData.DEFAULT_CHILD_COUNT, null, null)

        context.startActivity(HotelResultDetailsActivity.buildIntent(context, request))
    }

}
