/*
 * Sends tracking events for guide discovery actions. Each public method makes one trackGAEvent
 * call on the injected TrackingManager, pairing the shared category with its own fixed action
 * string. No state is kept, so the methods can be called in any order and as often as needed.
 */
package com.pelratra.android.guides

import com.pelratra.android.tracking.analytics2.TrackingManager

class GuideDiscoveryTracker(private val trackingManager: TrackingManager) {

    fun trackGuideClicked() {
        trackingManager.trackGAEvent(CATEGORY, ACTION_CLICKED)
    }

    fun trackSeeAllClicked() {
        trackingManager.trackGAEvent(CATEGORY, ACTION_SEE_ALL)
    }

    fun trackSeeMoreClicked() {
        trackingManager.trackGAEvent(CATEGORY, ACTION_SEE_MORE)
    }

    /**
     * Liking and unliking are separate actions. The tracker does not check the current like state,
     * so the caller must pick the matching method.
     */
    fun trackGuideLiked() {
        trackingManager.trackGAEvent(CATEGORY, ACTION_LIKED)
    }

    fun trackGuideUnliked() {
        trackingManager.trackGAEvent(CATEGORY, ACTION_UNLIKED)
    }

    fun trackGuideFDFromSnackbarClicked() {
        trackingManager.trackGAEvent(CATEGORY, ACTION_OPEN_FD_FROM_SNACKBAR)
    }

    /**
     * The strings are private, so callers can only emit this fixed set of events. Editing a string
     * changes the name that event is reported under.
     */
    companion object GuideDiscoveryTrackerCompanion {
        private const val CATEGORY = "guide-discovery"
        private const val ACTION_SEE_ALL = "guide-see-all-clicked"
        private const val ACTION_SEE_MORE = "guide-see-more-clicked"
        private const val ACTION_CLICKED = "guide-clicked"
        private const val ACTION_LIKED = "guide-liked"
        private const val ACTION_UNLIKED = "guide-unliked"
        private const val ACTION_OPEN_FD_FROM_SNACKBAR = "guide-open-fd-from-snackbar"
    }
}
