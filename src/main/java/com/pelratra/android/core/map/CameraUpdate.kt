package com.pelratra.android.core.map

/**
 * A [CameraUpdate] instruction for altering the properties of a MapView.
 *
 */
interface CameraUpdate
