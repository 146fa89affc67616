package com.pelratra.android.tracking.events

import com.pelratra.android.streamingsearch.model.car.CarDetailsResponse
import com.pelratra.android.streamingsearch.model.car.CarProvider
import com.pelratra.android.streamingsearch.model.car.CarSearchResult
import com.pelratra.android.streamingsearch.model.car.StreamingCarSearchRequest
import com.pelratra.android.tracking.analytics2.TrackingManager
import org.koin.java.KoinJavaComponent

/**
 * Events of the car details screen.
 */
object CarTrackingEvents {

    private const val CATEGORY = "car-details"

    private fun trackEvent(action: String, label: String? = null, value: Long? = null) {
        KoinJavaComponent.get<TrackingManager>(TrackingManager::class.java).trackGAEvent(CATEGORY, action, label, value)
    }

    /**
     * The value is the number of providers the details offer.
     */
    @JvmStatic
    fun onProvidersComplete(carDetails: CarDetailsResponse?) {
        trackEvent("providers-complete", null, (carDetails?.providers?.size ?: 0).toLong())
    }

    @JvmStatic
    fun onShareClick() {
        trackEvent("share-click")
    }

    /**
     * The label is the code of the provider that was tapped.
     */
    @JvmStatic
    fun onProviderClick(request: StreamingCarSearchRequest?, result: CarSearchResult?, provider: CarProvider?, searchId: String?) {
        trackEvent("provider-click", provider?.providerCode)
    }
}
