package com.pelratra.android.tracking.events

import com.pelratra.android.tracking.analytics2.TrackingManager
import org.koin.java.KoinJavaComponent

/**
 * Events of the car agency locations on the car details screen.
 */
object CarAgencyEvents {

    private const val CATEGORY = "car-details"

    @JvmStatic
    fun onMapClick() {
        KoinJavaComponent.get<TrackingManager>(TrackingManager::class.java).trackGAEvent(CATEGORY, "agency-map-click")
    }
}
