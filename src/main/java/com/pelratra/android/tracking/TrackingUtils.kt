package com.pelratra.android.tracking

import android.content.Intent
import com.pelratra.android.deeplink.DeepLinkRouter
import com.pelratra.android.streamingsearch.model.car.StreamingCarSearchRequest
import com.pelratra.android.tracking.analytics2.TrackingManager
import org.koin.java.KoinJavaComponent

/**
 * Reports where a search that was opened from outside the app came from.
 */
object TrackingUtils {

    private const val CATEGORY = "search-origin"
    private const val ACTION_CAR_SEARCH = "car-search"

    private const val KEY_LAUNCHED_FROM_NOTIFICATION = "com.pelratra.android.push.payload.GcmPayload.KEY_LAUNCHED_FROM_NOTIFICATION"

    private const val LABEL_DEEP_LINK = "deeplink"
    private const val LABEL_NOTIFICATION = "notification"

    /**
     * Sends one event when the screen was opened by a deep link or a notification; searches
     * started inside the app, and screens without a request, send nothing.
     */
    @JvmStatic
    fun trackSearchOrigin(intent: Intent, request: StreamingCarSearchRequest?) {
        if (request == null) {
            return
        }
        val origin = when {
            intent.getBooleanExtra(DeepLinkRouter.KEY_LAUNCHED_FROM_DEEP_LINK, false) -> LABEL_DEEP_LINK
            intent.getBooleanExtra(KEY_LAUNCHED_FROM_NOTIFICATION, false) -> LABEL_NOTIFICATION
            else -> return
        }
        KoinJavaComponent.get<TrackingManager>(TrackingManager::class.java).trackGAEvent(CATEGORY, ACTION_CAR_SEARCH, origin)
    }
}
