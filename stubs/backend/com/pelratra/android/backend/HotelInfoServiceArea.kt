/*
 * Part of the backend stand-in (see Backend.kt): trips/events/editing/network/HotelInfoService, the address card of a
 * hotel of the data set that the trip's hotel form fills in once the user picks the hotel from its suggestions. The
 * data set keeps no street, telephone or site for its hotels: the address is the hotel's city and country.
 */
package com.pelratra.android.backend

object HotelInfoServiceArea : Area {
    override fun register(routes: Routes) {
        routes.get("/a/api/hotel/v1/hoteladdressInfo/{hid}") { r ->
            val hotel = Backend.data.hotels.firstOrNull { it.id == r.param("hid") }
                ?: return@get SessionArea.error(404, "HOTEL_NOT_FOUND", "No hotel ${r.param("hid")}")
            mapOf("address" to "${hotel.city.name}, ${hotel.city.country}", "phone" to null, "hotelUrl" to null)
        }
    }
}
