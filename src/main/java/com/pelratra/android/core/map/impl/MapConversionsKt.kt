/*
 * Converts coordinates and bounds field by field between the app's map types and Google Maps
 * types, so the controller can pass points and regions across.
 */
package com.pelratra.android.core.map.impl

import com.google.android.gms.maps.model.LatLng
import com.pelratra.android.core.map.LatLngBounds

internal fun com.pelratra.android.core.map.LatLng.toGoogleMaps(): LatLng {
    return LatLng(latitude, longitude)
}

internal fun LatLng.toLatLng(): com.pelratra.android.core.map.LatLng {
    return com.pelratra.android.core.map.LatLng(this.latitude, this.longitude)
}

/**
 * Bounds keep their southwest and northeast corners, each converted as a point.
 */
internal fun com.google.android.gms.maps.model.LatLngBounds.toLatLngBounds(): LatLngBounds{
   return LatLngBounds(this.southwest.toLatLng(), this.northeast.toLatLng())
}

internal fun LatLngBounds.toGoogleMaps(): com.google.android.gms.maps.model.LatLngBounds {
    return com.google.android.gms.maps.model.LatLngBounds(southwest.toGoogleMaps(), northeast.toGoogleMaps())
}
