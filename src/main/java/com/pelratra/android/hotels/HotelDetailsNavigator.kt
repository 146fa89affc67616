package com.pelratra.android.hotels

import android.content.Context

/**
 * Opens the details screen of a single hotel, given by its id and display name, within its city.
 */
interface HotelDetailsNavigator {

    fun openHotelDetails(context: Context, hotelName: String, hotelId: String, cityId: String)
}
