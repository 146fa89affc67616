package com.pelratra.android.tracking

/**
 * Reports the steps of a runtime permission request; each call names the permission by its
 * label.
 */
interface Tracker {

    fun trackShowExplanationDialog(permissionLabel: String)

    fun trackPermissionRequested(permissionLabel: String)

    fun trackPermissionApproved(permissionLabel: String)

    fun trackPermissionDenied(permissionLabel: String)

    fun trackPermissionDeniedPermanently(permissionLabel: String)

    fun trackLocationDisabledDialog(permissionLabel: String)

    fun trackExternalStorageDisabledDialog(permissionLabel: String)
}
