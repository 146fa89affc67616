package com.android.kayak.arbaggage

import com.pelratra.android.tracking.analytics2.TrackingManager

/**
 * GA events of the AR bag scan: opening the tool and each step of the scan.
 */
class ArBaggageScanner2(private val trackingManager: TrackingManager) {

    private fun track(action: String, label: String? = null, value: Long? = null) {
        trackingManager.trackGAEvent(CATEGORY, action, label, value)
    }

    fun trackOpen() = track("open")

    fun trackActionClicked() = track("action-clicked")

    fun trackTapFloorRequested() = track("tap-floor-requested")

    fun trackFloorConfirmed() = track("floor-confirmed")

    fun trackCancelClicked() = track("cancel-clicked")

    fun trackRetryClicked() = track("retry-clicked")

    fun trackConfirmClicked() = track("confirm-clicked")

    /**
     * The label tells a scan with too few points from one whose box came out flat.
     */
    fun trackScanFailed(pointCount: Int, flatBox: Boolean = false) =
        track("scan-failed", if (flatBox) "flat-box" else "too-few-points", pointCount.toLong())

    fun trackScanResult(fits: Boolean) = track("scan-result", if (fits) "fits" else "oversize")

    companion object {
        private const val CATEGORY = "ar-baggage"
    }
}
