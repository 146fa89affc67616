/*
 * Wraps a Google Maps polygon so callers can remove it through the library's Polygon interface.
 */
package com.pelratra.android.core.map.impl

import com.google.android.gms.maps.model.Polygon

internal data class GoogleMapPolygon(internal val original: Polygon) : com.pelratra.android.core.map.Polygon {

    override fun remove() {
        original.remove()
    }

}
