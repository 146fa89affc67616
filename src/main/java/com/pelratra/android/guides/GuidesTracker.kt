/*
 * Sends guide lifecycle and discard-dialog events under one category from any caller, with no
 * constructor dependency. Each method fetches TrackingManager from the Koin container at call time
 * and sends one fixed action. Koin must therefore be started with a TrackingManager definition
 * before any method here runs.
 */
package com.pelratra.android.guides

import com.pelratra.android.tracking.analytics2.TrackingManager
import org.koin.java.KoinJavaComponent

object GuidesTracker {

    /**
     * This category is separate from the guide-discovery category used by GuideDiscoveryTracker.
     */
    private const val CATEGORY = "guides"

    fun trackGuideCreated() {
        KoinJavaComponent.get<TrackingManager>(TrackingManager::class.java).trackGAEvent(CATEGORY, "created")
    }

    fun trackGuideShared() {
        KoinJavaComponent.get<TrackingManager>(TrackingManager::class.java).trackGAEvent(CATEGORY, "shared")
    }

    fun trackGuideViewedByNonOwner() {
        KoinJavaComponent.get<TrackingManager>(TrackingManager::class.java).trackGAEvent(CATEGORY, "viewed-by-non-owner")
    }

    fun trackDiscardDialogPresented() {
        KoinJavaComponent.get<TrackingManager>(TrackingManager::class.java).trackGAEvent(CATEGORY, "discard-dialog-presented")
    }

    fun trackDiscardDialogPositiveActionPressed() {
        KoinJavaComponent.get<TrackingManager>(TrackingManager::class.java).trackGAEvent(CATEGORY, "discard-dialog-discarded-changes")
    }

    fun trackDiscardDialogNegativeActionPressed() {
        KoinJavaComponent.get<TrackingManager>(TrackingManager::class.java).trackGAEvent(CATEGORY, "discard-dialog-kept-editing")
    }

}
