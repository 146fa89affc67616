package com.pelratra.android.common.device

/**
 * Lets callers check the location switch without touching LocationManager.
 */
interface LocationSettings {

    /**
     * Check if the device has location turned on.
     */
    fun hasLocationTurnedOn(): Boolean
}
