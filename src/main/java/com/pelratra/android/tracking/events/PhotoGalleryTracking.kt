package com.pelratra.android.tracking.events

import com.pelratra.android.tracking.analytics2.TrackingManager
import org.koin.java.KoinJavaComponent

/**
 * Events of the hotel details screen: its photo gallery, description, map, reviews and similar
 * hotels.
 */
object PhotoGalleryTracking {

    private const val CATEGORY = "hotel-details"

    private fun trackEvent(action: String, value: Long? = null) {
        KoinJavaComponent.get<TrackingManager>(TrackingManager::class.java).trackGAEvent(CATEGORY, action, null, value)
    }

    @JvmStatic
    fun onExpandPhotoGalleryClick() {
        trackEvent("expand-photo-gallery-click")
    }

    /**
     * The value is the position of the photo swiped to.
     */
    @JvmStatic
    fun onDetailPhotoGallerySwiped(position: Int) {
        trackEvent("photo-gallery-swiped", position.toLong())
    }

    @JvmStatic
    fun onExpandDescriptionClick() {
        trackEvent("expand-description-click")
    }

    @JvmStatic
    fun onMapClick() {
        trackEvent("map-click")
    }

    @JvmStatic
    fun onReviewClick() {
        trackEvent("review-click")
    }

    @JvmStatic
    fun onSimilarHotelClick() {
        trackEvent("similar-hotel-click")
    }
}
