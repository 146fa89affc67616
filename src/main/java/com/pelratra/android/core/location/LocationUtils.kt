/*
 * Converts a Location to the app's own map LatLng, as a static call and as an extension.
 */
package com.pelratra.android.core.location

import android.location.Location
import com.pelratra.android.core.map.LatLng

object LocationUtils {

    @JvmStatic
    fun toLatLng(location: Location): LatLng = LatLng(location.latitude, location.longitude)
}

fun Location.toLatLng(): LatLng = LocationUtils.toLatLng(this)
