package com.pelratra.android.k4b.tracking

import com.pelratra.android.tracking.analytics2.TrackingManager

/**
 * Implementation of [ApproverTracker] that handles K4B Business Travel tracking.
 */
class ApproverGATracker
/**
 * @param trackingManager the tracking impl
 */
(private val trackingManager: TrackingManager) : ApproverTracker {

    /**
     * Track a Business Mode switch state change
     *
     * @param turnedOn - "on" if true, "off" if false
     */
    override fun trackBusinessModeSwitchStateChange(turnedOn: Boolean) {
        // Label is "on" or "off"; the other events here send no label.
        trackingManager.trackGAEvent(CATEGORY, "switch-state-change", if (turnedOn) "on" else "off")
    }

    override fun trackOpenApproversList() {
        trackingManager.trackGAEvent(CATEGORY, "approvers-list-open")
    }

    override fun trackApproverSelected() {
        trackingManager.trackGAEvent(CATEGORY, "approver-selected")
    }

    override fun trackRequestApprovalClick() {
        trackingManager.trackGAEvent(CATEGORY, "approval-requested")
    }

    override fun trackTravelPolicyClick() {
        trackingManager.trackGAEvent(CATEGORY, "travel-policy-open")
    }

    companion object {
        /**
         * Every event shares this category; only the action, and for the switch event a label,
         * vary.
         */
        private const val CATEGORY = "k4b"
    }
}
