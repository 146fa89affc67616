/*
 * Holds a Google Maps CameraUpdate behind the app's CameraUpdate type.
 */
package com.pelratra.android.core.map.impl

import com.pelratra.android.core.map.CameraUpdate

internal data class GoogleMapCameraUpdate(
    internal val original : com.google.android.gms.maps.CameraUpdate,
) : CameraUpdate
