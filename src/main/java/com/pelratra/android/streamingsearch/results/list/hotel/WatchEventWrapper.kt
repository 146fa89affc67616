/*
 * Wraps a WatchEvent in an Event; the private constructor makes callers choose, through the
 * secondary constructors, either success with a result or failure.
 */
package com.pelratra.android.streamingsearch.results.list.hotel

import com.pelratra.android.core.livedata.Event
import com.pelratra.android.hotels.search.controller.HotelSearchWatchResult

class WatchEventWrapper private constructor(data: WatchEvent) : Event<WatchEvent>(data) {
    constructor(isEventTryingToWatch: Boolean, result: HotelSearchWatchResult)
            : this(WatchEvent.Success(isEventTryingToWatch, result))

    constructor(isFailureTryingToWatch: Boolean) : this(WatchEvent.Failure(isFailureTryingToWatch))
}
