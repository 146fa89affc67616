/*
 * Exposes a Naver map camera position through CameraPosition, and parcels it in Naver's own parcel
 * form. Zoom is reported one level higher than Naver's value, while tilt and bearing pass through
 * unchanged. Unlike the Google wrapper, this class is public.
 */
package com.pelratra.android.core.map.impl

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.core.map.CameraPosition
import com.pelratra.android.core.map.LatLng

data class NaverMapCameraPosition(
    internal val original : com.naver.maps.map.CameraPosition
) : CameraPosition {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        original.writeToParcel(dest, 0)
    }

    companion object CREATOR : Parcelable.Creator<NaverMapCameraPosition> {
        override fun createFromParcel(parcel: Parcel): NaverMapCameraPosition {
            return NaverMapCameraPosition(com.naver.maps.map.CameraPosition.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<NaverMapCameraPosition?> {
            return arrayOfNulls(size)
        }
    }

    // The reported zoom is Naver's zoom shifted up by one level.
    override val zoom: Double
        get() = original.zoom + 1.0

    /**
     * A new LatLng is built from Naver's coordinates on each read.
     */
    override val target: LatLng
        get() = LatLng(original.target.latitude, original.target.longitude)

    override val tilt: Double
        get() = original.tilt

    override val bearing: Double
        get() = original.bearing
}
