/*
 * A Parcelable map padding in pixels, kept in saved state and applied to a map's camera.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.maprenovation

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.core.map.MapFacade

data class MapPadding(
    val start: Int,
    val top: Int,
    val end: Int,
    val bottom: Int
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<MapPadding> {
        override fun createFromParcel(parcel: Parcel): MapPadding {
            // Reads the four ints in the same start, top, end, bottom order that writeToParcel
            // writes them; changing one order without the other would swap sides.
            return MapPadding (
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<MapPadding?> {
            return arrayOfNulls(size)
        }
    }

    fun apply(map: MapFacade) {
        map.setPaddingInPixels(start, top, end, bottom)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with (parcel) {
            writeInt(start)
            writeInt(top)
            writeInt(end)
            writeInt(bottom)
        }
    }
}
