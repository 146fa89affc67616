package com.pelratra.android.core.map

/**
 * The settings of a marker to add to the map.
 */
interface MarkerOptions2 {

    var alpha: Float

    var anchorU: Float

    var anchorV: Float

    var icon: BitmapDescriptor?

    var position: LatLng

    var snippet: String?

    var title: String?

    var zIndex: Float
}
