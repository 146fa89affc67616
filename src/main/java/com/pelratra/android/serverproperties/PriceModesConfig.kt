/*
 * Holds the hotel price modes list from the server's Hotel key and carries it across Parcels.
 * writeToParcel writes a presence flag, a count and then each ServerHotelPriceMode. The creator
 * reads the same layout back, using ServerHotelPriceMode's own CREATOR through readParcelable.
 */
package com.pelratra.android.serverproperties

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PriceModesConfig(
    @SerializedName("Hotel") val hotelPriceModes: List<ServerHotelPriceMode>? = ArrayList()
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Two modes give [1, 2, mode, mode]; an empty list gives [1, 0] and null gives [0], so empty
     * and null stay distinct after unparceling.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (hotelPriceModes != null) {
            out.writeInt(1)
            out.writeInt(hotelPriceModes.size)
            for (mode in hotelPriceModes) {
                out.writeParcelable(mode, flags)
            }
        } else {
            out.writeInt(0)
        }
    }

    class PriceModesConfigCreator : Parcelable.Creator<PriceModesConfig> {
        override fun createFromParcel(source: Parcel): PriceModesConfig {
            var hotelPriceModes: MutableList<ServerHotelPriceMode>? = null
            if (source.readInt() != 0) {
                // The count is decremented to zero, one element read per step; a count of 0 leaves
                // an empty list, not null.
                var size = source.readInt()
                hotelPriceModes = ArrayList(size)
                while (size != 0) {
                    // The class loader lets readParcelable locate ServerHotelPriceMode; !! throws
                    // NullPointerException if it returns null.
                    hotelPriceModes.add(source.readParcelable(PriceModesConfig::class.java.classLoader)!!)
                    size--
                }
            }
            return PriceModesConfig(hotelPriceModes)
        }

        override fun newArray(size: Int): Array<PriceModesConfig?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PriceModesConfig> = PriceModesConfigCreator()
    }
}
