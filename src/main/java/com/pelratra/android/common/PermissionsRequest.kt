package com.pelratra.android.common

/**
 * The result of a permission request is carried by [PermissionsRequestBundle]; this is its other
 * name.
 */
typealias PermissionsRequest = PermissionsRequestBundle

/**
 * Another name of [PermissionsRequestBundle].
 */
typealias PermissionRequest = PermissionsRequestBundle
