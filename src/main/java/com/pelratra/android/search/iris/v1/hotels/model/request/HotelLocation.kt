/*
 * Query location for a hotel id, sent with locationType "hotel".
 */
package com.pelratra.android.search.iris.v1.hotels.model.request

internal class HotelLocation(hotelId: String) : QueryLocation(hotelId, "hotel")
