/*
 * Adapts a Naver Marker to Marker2: position, tag, z-index and icon pass through to it, while
 * title and snippet are kept only in this wrapper.
 */
package com.pelratra.android.core.map.impl

import android.graphics.PointF
import com.pelratra.android.core.map.BitmapDescriptor
import com.pelratra.android.core.map.LatLng
import com.pelratra.android.core.map.Marker2
import com.pelratra.android.core.map.MixedMapException
import com.naver.maps.map.overlay.Marker

internal class NaverMarker(private val original: Marker, override var snippet: String?, override var title: String?) :
    Marker2 {

    override var position: LatLng
        get() = original.position.toKayak()
        set(value) {
            original.position = value.toNaver()
        }

    override var tag: Any?
        get() = original.tag
        set(value) {
            original.tag = value
        }


    /**
     * The Naver z-index is an Int, so fractions are dropped: setting 2.7 stores 2, which reads
     * back as 2.0.
     */
    override var zIndex: Float
        get() = original.zIndex.toFloat()
        set(value) {
            original.zIndex = value.toInt()
        }

    override fun remove() {
        // Removing detaches the marker by clearing its map.
        original.map = null
    }

    override fun setAnchor(anchorU: Float, anchorV: Float) {
        original.setAnchor(PointF(anchorU, anchorV))
    }

    override fun setIcon(icon: BitmapDescriptor?) {
        // Only NaverMapMarkerIcon is accepted; any other descriptor, or null, throws
        // MixedMapException.
        if (icon is NaverMapMarkerIcon) {
            original.icon = icon.original
        } else {
            throw MixedMapException()
        }
    }
}
