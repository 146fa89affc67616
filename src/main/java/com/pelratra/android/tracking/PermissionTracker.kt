/*
 * Reports each step of the permission flow as an analytics event through the injected
 * TrackingManager. Every public method calls trackAction with its own fixed action name, and every
 * event carries the same category. The caller supplies the permission label, which becomes the
 * event label.
 */
package com.pelratra.android.tracking

import com.pelratra.android.tracking.analytics2.TrackingManager

/**
 * The manager comes through the constructor, unlike the singleton trackers that fetch it from
 * Koin.
 */
class PermissionTracker(private val trackingManager: TrackingManager) : Tracker {

    companion object {
        private const val CATEGORY = "permissions"
        private const val SHOW_EXPLANATION = "show-explanation"
        private const val PERMISSION_REQUESTED = "permission-requested"
        private const val PERMISSION_APPROVED = "permission-approved"
        private const val PERMISSION_DENIED = "permission-denied"
        private const val PERMISSION_DENIED_PERMANENTLY = "permission-denied-permanently"
        private const val SHOW_LOCATION_DISABLED = "show-location-disabled"
        private const val SHOW_EXTERNAL_STORAGE_DISABLED = "show-externalstorage-disabled"
    }

    /**
     * Every event shares the "permissions" category; the action selects the step and the label
     * names the permission.
     */
    private fun trackAction(action: String, label: String) {
        trackingManager.trackGAEvent(CATEGORY, action, label)
    }

    override fun trackShowExplanationDialog(permissionLabel: String) {
        trackAction(SHOW_EXPLANATION, permissionLabel)
    }

    override fun trackPermissionRequested(permissionLabel: String) {
        trackAction(PERMISSION_REQUESTED, permissionLabel)
    }

    override fun trackPermissionApproved(permissionLabel: String) {
        trackAction(PERMISSION_APPROVED, permissionLabel)
    }

    override fun trackPermissionDenied(permissionLabel: String) {
        trackAction(PERMISSION_DENIED, permissionLabel)
    }

    override fun trackPermissionDeniedPermanently(permissionLabel: String) {
        trackAction(PERMISSION_DENIED_PERMANENTLY, permissionLabel)
    }

    /**
     * The label is passed through unchanged, even though the dialog is about location being
     * disabled.
     */
    override fun trackLocationDisabledDialog(permissionLabel: String) {
        trackAction(SHOW_LOCATION_DISABLED, permissionLabel)
    }

    override fun trackExternalStorageDisabledDialog(permissionLabel: String) {
        trackAction(SHOW_EXTERNAL_STORAGE_DISABLED, permissionLabel)
    }
}
