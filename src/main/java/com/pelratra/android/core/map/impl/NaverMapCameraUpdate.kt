/*
 * Carries a Naver Map camera update through the library's map-neutral CameraUpdate type.
 */
package com.pelratra.android.core.map.impl

import com.naver.maps.map.CameraUpdate

internal data class NaverMapCameraUpdate(internal val original: CameraUpdate) : com.pelratra.android.core.map.CameraUpdate
