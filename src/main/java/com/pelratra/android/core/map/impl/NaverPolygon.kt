/*
 * Wraps a Naver PolygonOverlay as a Polygon; removal clears the overlay's map.
 */
package com.pelratra.android.core.map.impl

import com.pelratra.android.core.map.Polygon
import com.naver.maps.map.overlay.PolygonOverlay

data class NaverPolygon(internal val original: PolygonOverlay) : Polygon {

    override fun remove() {
        original.map = null
    }
}
