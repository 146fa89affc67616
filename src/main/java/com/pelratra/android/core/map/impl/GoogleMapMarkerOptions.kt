/*
 * Adapts Google Maps MarkerOptions to the library's MarkerOptions2. Each setter calls the matching
 * chained builder method on the wrapped options, and each getter reads back from the same object,
 * so a value written is the value next read.
 */
package com.pelratra.android.core.map.impl

import com.google.android.gms.maps.model.MarkerOptions
import com.pelratra.android.core.map.BitmapDescriptor
import com.pelratra.android.core.map.LatLng
import com.pelratra.android.core.map.MarkerOptions2
import com.pelratra.android.core.map.MixedMapException

internal data class GoogleMapMarkerOptions(internal val original: MarkerOptions) : MarkerOptions2 {

    override var alpha: Float
        get() = original.alpha
        set(value) {
            original.alpha(value)
        }

    /**
     * The Google builder sets both anchor coordinates in one call, so the other coordinate is read
     * back and passed on unchanged.
     */
    override var anchorU: Float
        get() = original.anchorU
        set(value) {
            original.anchor(value, original.anchorV)
        }

    override var anchorV: Float
        get() = original.anchorV
        set(value) {
            original.anchor(original.anchorU, value)
        }

    /**
     * Each read wraps the current icon in a new GoogleMapMarkerIcon, or gives null when none is
     * set. A write accepts only Google icons or null and throws MixedMapException otherwise.
     */
    override var icon: BitmapDescriptor?
        get() = original.icon?.let { GoogleMapMarkerIcon(it) }
        set(value) {
            original.icon(
                when (value) {
                    null -> null
                    is GoogleMapMarkerIcon -> value.original
                    else -> throw MixedMapException()
                }
            )
        }

    override var position: LatLng
        get() = original.position.toLatLng()
        set(value) {
            original.position(value.toGoogleMaps())
        }

    override var snippet: String?
        get() = original.snippet
        set(value) {
            original.snippet(value)
        }

    override var title: String?
        get() = original.title
        set(value) {
            original.title(value)
        }

    override var zIndex: Float
        get() = original.zIndex
        set(value) {
            original.zIndex(value)
        }

}
