package com.pelratra.android.guides.models

/**
 * A road trip from discovery, kept with the time it was stored so that stored trips expire.
 */
class RoadTrip : Guide() {
    /**
     * When this road trip was stored, in epoch milliseconds; not part of the JSON.
     */
    var lastUpdate: Long = 0
}
