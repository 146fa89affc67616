/*
 * Wraps an SDK OverlayImage as the app's BitmapDescriptor for marker icons.
 */
package com.pelratra.android.core.map.impl

import com.pelratra.android.core.map.BitmapDescriptor
import com.naver.maps.map.overlay.OverlayImage

data class NaverMapMarkerIcon(internal val original: OverlayImage) : BitmapDescriptor
