/*
 * Exposes a Google Maps camera position through the app's CameraPosition interface, widening each
 * Float field to Double when it is read. Parcelling writes the Google position's own parcel form,
 * and CREATOR reads it back with Google's creator, so the two sides stay symmetric.
 */
package com.pelratra.android.core.map.impl

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.core.map.CameraPosition
import com.pelratra.android.core.map.LatLng

internal data class GoogleMapCameraPosition(
    internal val original: com.google.android.gms.maps.model.CameraPosition,
) : CameraPosition {
    override val zoom: Double
        get() = original.zoom.toDouble()

    override val target: LatLng
        get() {
            // Converted on every read; nothing is cached.
            return original.target.toLatLng()
        }

    override val tilt: Double
        get() = original.tilt.toDouble()

    override val bearing: Double
        get() = original.bearing.toDouble()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The caller's flags are ignored and 0 is always passed on.
        original.writeToParcel(dest, 0)
    }

    companion object CREATOR : Parcelable.Creator<GoogleMapCameraPosition> {
        override fun createFromParcel(parcel: Parcel): GoogleMapCameraPosition {
            return GoogleMapCameraPosition(
                com.google.android.gms.maps.model.CameraPosition.CREATOR.createFromParcel(
                    parcel
                )
            )
        }

        override fun newArray(size: Int): Array<GoogleMapCameraPosition?> {
            return arrayOfNulls(size)
        }
    }
}
