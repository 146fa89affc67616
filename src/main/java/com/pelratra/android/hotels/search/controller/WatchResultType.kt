/*
 * Lists the four outcomes a hotel search watch can report through HotelSearchWatchResult.
 */
package com.pelratra.android.hotels.search.controller

enum class WatchResultType {
    SUCCESS,
    OFFLINE,
    INVALID_LOGIN,
    DUPLICATE,
}
