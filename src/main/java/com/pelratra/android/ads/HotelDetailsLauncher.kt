package com.pelratra.android.ads

import android.content.Context

/**
 * Interface telling you where to get a single hotel details activity
 */
interface HotelDetailsLauncher {
    /**
     * Opens the details screen for one hotel. The name and both ids are non-null strings.
     */
    fun openHotelDetails(context: Context, hotelName: String, hotelId: String, cityId: String)
}
