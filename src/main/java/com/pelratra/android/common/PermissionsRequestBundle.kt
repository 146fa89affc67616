/*
 * Carries one permission result plus the callbacks PermissionHandlerImpl stores for onResume.
 */
package com.pelratra.android.common

data class PermissionsRequestBundle @JvmOverloads constructor(
        val permissionGrantedAction: (() -> Unit)? = null,
        val permissionDeniedAction: (() -> Unit)? = null,
        val requestCode: Int,
        val permissions: Array<String>?,
        val grantResults: IntArray?,
        val shouldUseDeniedActionDialog: Boolean = false
)
