package com.pelratra.android.common

/**
 * A screen that holds the [PermissionsDelegate] its permission requests go through.
 */
interface PermissionsDelegateOwner {
    val permissionsDelegate: PermissionsDelegate
}
