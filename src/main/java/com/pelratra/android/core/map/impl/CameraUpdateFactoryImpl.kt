/*
 * Turns the app's camera requests into Google Maps camera updates, each built by Google's
 * CameraUpdateFactory and wrapped in GoogleMapCameraUpdate. A position that already wraps a Google
 * position is passed through whole. Any other position is rebuilt from its target and zoom only.
 */
package com.pelratra.android.core.map.impl

import com.pelratra.android.core.map.CameraPosition
import com.pelratra.android.core.map.CameraUpdate
import com.pelratra.android.core.map.CameraUpdateFactory
import com.pelratra.android.core.map.LatLng
import com.pelratra.android.core.map.LatLngBounds

internal object CameraUpdateFactoryImpl : CameraUpdateFactory {
    override fun newCameraPosition(cameraPosition: CameraPosition) : CameraUpdate {
        // The wrapped Google position is reused as is, so its tilt and bearing reach the map
        // unchanged.
        return if (cameraPosition is GoogleMapCameraPosition) {
            GoogleMapCameraUpdate(com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition(cameraPosition.original))
        } else {
            // Any other CameraPosition, such as NaverMapCameraPosition, keeps only target and its
            // reported zoom, narrowed from Double to Float. Tilt and bearing are dropped.
            GoogleMapCameraUpdate(
                com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(cameraPosition.target.toGoogleMaps(), cameraPosition.zoom.toFloat())
            )
        }
    }

    override fun newLatLng(
        latLng: LatLng
    ) : CameraUpdate {
        return GoogleMapCameraUpdate(com.google.android.gms.maps.CameraUpdateFactory.newLatLng(latLng.toGoogleMaps()))
    }

    override fun newLatLngBounds(
        bounds: LatLngBounds,
        padding: Int
    ) : CameraUpdate {
        return GoogleMapCameraUpdate(com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(bounds.toGoogleMaps(), padding))
    }

    override fun newLatLngZoom(
        latLng: LatLng,
        zoom: Float
    ) : CameraUpdate {
        return GoogleMapCameraUpdate(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(latLng.toGoogleMaps(), zoom))
    }
}
