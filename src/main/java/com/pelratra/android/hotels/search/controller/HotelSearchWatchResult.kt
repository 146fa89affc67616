/*
 * Describes the outcome of watching a hotel search: a WatchResultType plus optional trip id and
 * name. The factories fix the type. Only success takes the trip fields; the offline, invalid-login
 * and duplicate results always leave both null.
 */
package com.pelratra.android.hotels.search.controller

data class HotelSearchWatchResult(val type: WatchResultType, val tripId: String? = null, val tripName: String? = null) {

    companion object {

        @JvmStatic
        @JvmOverloads
        fun success(tripId: String? = null, tripName: String? = null): HotelSearchWatchResult = HotelSearchWatchResult(
            WatchResultType.SUCCESS,
            tripId,
            tripName,
        )

        @JvmStatic
        fun offline(): HotelSearchWatchResult = HotelSearchWatchResult(WatchResultType.OFFLINE)

        @JvmStatic
        fun invalidLogin(): HotelSearchWatchResult = HotelSearchWatchResult(WatchResultType.INVALID_LOGIN)

        @JvmStatic
        fun duplicate(): HotelSearchWatchResult = HotelSearchWatchResult(WatchResultType.DUPLICATE)
    }
}
