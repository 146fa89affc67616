package com.pelratra.android.core.map

import androidx.annotation.MainThread

/**
 * A marker on the map. Members are used on the main thread.
 */
@MainThread
interface Marker2 {

    var position: LatLng

    var snippet: String?

    var tag: Any?

    var title: String?

    var zIndex: Float

    fun remove()

    fun setAnchor(anchorU: Float, anchorV: Float)

    fun setIcon(icon: BitmapDescriptor?)
}
