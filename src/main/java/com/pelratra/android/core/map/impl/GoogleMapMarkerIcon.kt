/*
 * Carries a Google Maps bitmap descriptor through the library's map-neutral BitmapDescriptor type.
 */
package com.pelratra.android.core.map.impl

import com.google.android.gms.maps.model.BitmapDescriptor

internal data class GoogleMapMarkerIcon(internal val original: BitmapDescriptor) : com.pelratra.android.core.map.BitmapDescriptor
