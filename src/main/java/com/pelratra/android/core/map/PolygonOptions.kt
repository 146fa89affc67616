package com.pelratra.android.core.map

import android.os.Parcelable

/**
 * The outline of a polygon to draw on the map.
 */
interface PolygonOptions : Parcelable {

    val points: List<LatLng>

    var strokeColor: Int

    fun addPoints(vararg points: LatLng)
}
