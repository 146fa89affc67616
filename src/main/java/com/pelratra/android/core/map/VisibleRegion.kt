/*
 * Describes a visible map area as four corner points plus their enclosing bounds, and can be
 * written to and read from a Parcel. writeToParcel emits the corners in the order nearLeft,
 * nearRight, farLeft, farRight, then the bounds. The creator reads in that same order, so the two
 * must change together.
 */
package com.pelratra.android.core.map

import android.os.Parcel
import android.os.Parcelable

data class VisibleRegion(val nearLeft: LatLng,
                         val nearRight: LatLng,
                         val farLeft: LatLng,
                         val farRight: LatLng,
                         val bounds: LatLngBounds) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        nearLeft.writeToParcel(dest, 0)
        nearRight.writeToParcel(dest, 0)
        farLeft.writeToParcel(dest, 0)
        farRight.writeToParcel(dest, 0)
        bounds.writeToParcel(dest, 0)
    }

    companion object {

        @Suppress("UNUSED")
        @JvmField val CREATOR: Parcelable.Creator<VisibleRegion> = VisibleRegionCreator()
    }

    class VisibleRegionCreator : Parcelable.Creator<VisibleRegion> {
        /**
         * Kotlin evaluates constructor arguments left to right, which keeps these reads aligned
         * with the write order.
         */
        override fun createFromParcel(source: Parcel) =
                VisibleRegion(
                        LatLng.CREATOR.createFromParcel(source),
                        LatLng.CREATOR.createFromParcel(source),
                        LatLng.CREATOR.createFromParcel(source),
                        LatLng.CREATOR.createFromParcel(source),
                        LatLngBounds.CREATOR.createFromParcel(source))

        override fun newArray(size: Int) = arrayOfNulls<VisibleRegion>(size)
    }

}
