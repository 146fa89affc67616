/*
 * Wraps a Google Maps marker behind the library's Marker2 interface, forwarding each property read
 * and write shown here straight to the wrapped marker. Positions are converted between the
 * library's LatLng and the Google type on every access.
 */
package com.pelratra.android.core.map.impl

import com.google.android.gms.maps.model.Marker
import com.pelratra.android.core.map.BitmapDescriptor
import com.pelratra.android.core.map.LatLng
import com.pelratra.android.core.map.Marker2
import com.pelratra.android.core.map.MixedMapException

/**
 * Being a data class, equality and hash code come from the wrapped marker alone.
 */
internal data class GoogleMapMarker(internal val original: Marker) : Marker2 {

    override var position: LatLng
        get() = original.position.toLatLng()
        set(value) {
            original.position = value.toGoogleMaps()
        }

    override var snippet: String?
        get() = original.snippet
        set(value) {
            original.snippet = value
        }

    override var tag: Any?
        get() = original.tag
        set(value) {
            original.tag = value
        }

    override var title: String?
        get() = original.title
        set(value) {
            original.title = value
        }

    override var zIndex: Float
        get() = original.zIndex
        set(value) {
            original.zIndex = value
        }

    override fun remove() {
        original.remove()
    }

    override fun setAnchor(anchorU: Float, anchorV: Float) {
        original.setAnchor(anchorU, anchorV)
    }

    /**
     * Only icons made by the Google icon factory can be applied. Null passes through, and an icon
     * from any other map implementation throws MixedMapException.
     */
    override fun setIcon(icon: BitmapDescriptor?) {
        original.setIcon(
            when (icon) {
                null -> null
                is GoogleMapMarkerIcon -> icon.original
                else -> throw MixedMapException()
            }
        )
    }

}
