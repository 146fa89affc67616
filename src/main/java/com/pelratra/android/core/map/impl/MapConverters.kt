/*
 * Converts coordinates and bounds between the Naver map SDK geometry types and the app's own
 * LatLng and LatLngBounds types.
 */
package com.pelratra.android.core.map.impl

import com.naver.maps.geometry.LatLng
import com.naver.maps.geometry.LatLngBounds

internal fun LatLng.toKayak() =
    com.pelratra.android.core.map.LatLng(latitude = latitude, longitude = longitude)
internal fun com.pelratra.android.core.map.LatLng.toNaver() = LatLng(latitude, longitude)
internal fun com.pelratra.android.core.map.LatLngBounds.toNaver() = LatLngBounds(southwest.toNaver(), northeast.toNaver())
