/*
 * The outcome of a hotel search watch request, either success with its result or failure, each
 * recording whether the request tried to watch.
 */
package com.pelratra.android.streamingsearch.results.list.hotel

import com.pelratra.android.hotels.search.controller.HotelSearchWatchResult

sealed class WatchEvent(val isEventTryingToWatch: Boolean) {
    class Success(isEventTryingToWatch: Boolean, val result: HotelSearchWatchResult) : WatchEvent(isEventTryingToWatch)
    class Failure(isFailureTryingToWatch: Boolean) : WatchEvent(isFailureTryingToWatch)
}
