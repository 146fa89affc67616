/*
 * Holds mutable marker settings with defaults: fully opaque, anchored at the icon's bottom centre,
 * placed at 0,0 with z-index 0.
 */
package com.pelratra.android.core.map.impl

import com.pelratra.android.core.map.BitmapDescriptor
import com.pelratra.android.core.map.LatLng
import com.pelratra.android.core.map.MarkerOptions2

/**
 * Being a data class, instances compare equal when all eight properties match.
 */
data class NaverMarkerOptions internal constructor(
    override var alpha: Float = DEFAULT_ALPHA,
    override var anchorU: Float = DEFAULT_ANCHOR_U,
    override var anchorV: Float = DEFAULT_ANCHOR_V,
    override var icon: BitmapDescriptor? = null,
    override var position: LatLng = DEFAULT_LAT_LNG,
    override var title: String? = null,
    override var snippet: String? = null,
    override var zIndex: Float = DEFAULT_Z_INDEX
) : MarkerOptions2 {
    companion object {
        private const val DEFAULT_ALPHA = 1f
        private const val DEFAULT_ANCHOR_U = 0.5f
        /**
         * An anchor of (0.5, 1) places the icon's bottom centre on the marker position.
         */
        private const val DEFAULT_ANCHOR_V = 1f
        private const val DEFAULT_Z_INDEX = 0f
        private val DEFAULT_LAT_LNG = LatLng(0.0, 0.0)
    }
}
