/*
 * A mutable polygon description made of points and a stroke color. It parcels as a point count,
 * each point, then the color, and createFromParcel reads these back in that same order.
 */
package com.pelratra.android.core.map.impl

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.core.map.LatLng
import com.pelratra.android.core.map.PolygonOptions

internal data class PolygonOptionsImpl(
    private val pointsCollection: MutableList<LatLng> = ArrayList(),
    override var strokeColor: Int = DEFAULT_STROKE_COLOR.toInt(),
) : PolygonOptions {

    /**
     * Returns the backing list itself, so points added later also show up in lists read earlier.
     */
    override val points: List<LatLng>
        get() = pointsCollection

    /**
     * Appends in argument order and keeps duplicates.
     */
    override fun addPoints(vararg points: LatLng) {
        pointsCollection.addAll(points)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(pointsCollection.size)
        pointsCollection.forEach {
            it.writeToParcel(dest, 0)
        }
        // The color comes after all points, so a reader must consume every point before reading
        // it.
        dest.writeInt(strokeColor)
    }

    companion object CREATOR : Parcelable.Creator<PolygonOptionsImpl> {
        private const val DEFAULT_STROKE_COLOR = 0xFF000000

        override fun createFromParcel(parcel: Parcel): PolygonOptionsImpl {
            var size = parcel.readInt()
            // A negative count makes the ArrayList constructor throw. A count of zero reads no
            // points.
            val polygonPoints = ArrayList<LatLng>(size)

            while (size != 0) {
                polygonPoints.add(LatLng.CREATOR.createFromParcel(parcel))
                size--
            }
            val strokeColor = parcel.readInt()

            return PolygonOptionsImpl(polygonPoints, strokeColor)
        }

        override fun newArray(size: Int): Array<PolygonOptionsImpl?> {
            return arrayOfNulls(size)
        }
    }
}
