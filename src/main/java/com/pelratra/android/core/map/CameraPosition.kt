package com.pelratra.android.core.map

import android.os.Parcelable

/**
 * Where the map camera looks: its target, zoom level, tilt and bearing in degrees.
 */
interface CameraPosition : Parcelable {

    val target: LatLng

    val zoom: Double

    val tilt: Double

    val bearing: Double
}
