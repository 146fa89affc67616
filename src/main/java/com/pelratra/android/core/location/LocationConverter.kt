/*
 * Converts a platform Location to a Google Maps LatLng by copying its coordinates.
 */
package com.pelratra.android.core.location

import android.location.Location
import com.google.android.gms.maps.model.LatLng

/**
 * Positions for Google maps.
 */
object LocationConverter {

    @JvmStatic
    fun from(location: Location): LatLng = LatLng(location.latitude, location.longitude)
}
