package com.pelratra.android.common

/**
 * Permission checks and requests are done by [PermissionHandler]; this is its other name.
 */
typealias PermissionsDelegate = PermissionHandler
