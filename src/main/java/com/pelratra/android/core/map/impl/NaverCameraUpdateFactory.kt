/*
 * Builds Naver Map camera updates from the library's map-neutral camera requests and wraps each in
 * NaverMapCameraUpdate. Coordinates and bounds go through toNaver. Wherever a zoom is passed in as
 * a number, it is lowered by one before it reaches Naver.
 */
package com.pelratra.android.core.map.impl

import com.pelratra.android.core.map.CameraPosition
import com.pelratra.android.core.map.CameraUpdateFactory
import com.pelratra.android.core.map.LatLng
import com.pelratra.android.core.map.LatLngBounds
import com.naver.maps.map.CameraUpdate
import com.naver.maps.map.CameraUpdateParams
import kotlin.math.max

internal object NaverCameraUpdateFactory : CameraUpdateFactory {

    override fun newCameraPosition(cameraPosition: CameraPosition): com.pelratra.android.core.map.CameraUpdate {
        // A position that already came from Naver is used as it is, without the zoom shift.
        val camUpdate = if (cameraPosition is NaverMapCameraPosition) {
            CameraUpdate.toCameraPosition(cameraPosition.original)
        } else {
            // For example, zoom 15 becomes 14.0, and tilt and bearing are widened from Float to
            // Double.
            val updateParams = CameraUpdateParams()
                .zoomTo(cameraPosition.zoom - 1.0)
                .tiltTo(cameraPosition.tilt.toDouble())
                .rotateTo(cameraPosition.bearing.toDouble())
                .scrollTo(cameraPosition.target.toNaver())
            CameraUpdate.withParams(updateParams)
        }
        return NaverMapCameraUpdate(camUpdate)
    }

    override fun newLatLng(latLng: LatLng): com.pelratra.android.core.map.CameraUpdate {
        return NaverMapCameraUpdate(CameraUpdate.scrollTo(latLng.toNaver()))
    }

    override fun newLatLngBounds(
        bounds: LatLngBounds,
        padding: Int
    ): com.pelratra.android.core.map.CameraUpdate {
        return NaverMapCameraUpdate(CameraUpdate.fitBounds(bounds.toNaver(), padding))
    }

    override fun newLatLngZoom(latLng: LatLng, zoom: Float): com.pelratra.android.core.map.CameraUpdate {
        // Zoom is shifted down by one and floored at zero, so 15 gives 14.0 and 0.5 gives 0.0.
        return NaverMapCameraUpdate(CameraUpdate.scrollAndZoomTo(latLng.toNaver(), max(zoom - 1.0, 0.0)))
    }

}
