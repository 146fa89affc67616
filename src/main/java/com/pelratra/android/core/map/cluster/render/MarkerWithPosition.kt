package com.pelratra.android.core.map.cluster.render

import com.pelratra.android.core.map.LatLng
import com.pelratra.android.core.map.Marker2

/**
 * Equality and hash use only the marker, so an entry stays findable in hash sets while its
 * position changes.
 */
internal data class MarkerWithPosition(
    val marker: Marker2,
    var position: LatLng? = marker.position
) {
    override fun equals(other: Any?) = if (other is MarkerWithPosition) marker == other.marker else false

    /**
     * Custom hashCode for this class as `position` will change over time.
     */
    override fun hashCode(): Int {
        return marker.hashCode()
    }
}
