/*
 * Holds optional bed, bedroom, bath, guest and room-size counts, a size unit and a list of units,
 * filled by Gson through the serialized names, and passes them between Android components as a
 * Parcelable. writeToParcel flattens the fields into a fixed sequence of ints and strings, and
 * RentalInformationCreator reads that sequence back in the same order, so the two methods must
 * change together. Each unit is written inline by its own writeToParcel and rebuilt through
 * HotelResultRentalInformationUnits.CREATOR.
 */
package com.pelratra.android.streamingsearch.model.hotel.modular

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class HotelModularRentalInformation constructor(
        @SerializedName(value = "beds")
    val beds: Int? = null,

        @SerializedName(value = "bedrooms")
    val bedrooms: Int? = null,

        @SerializedName(value = "baths")
    val baths: Int? = null,

        @SerializedName(value = "maxGuests")
    val maxGuests: Int? = null,

        @SerializedName(value = "roomSize")
    val roomSize: Int? = null,

        @SerializedName(value = "sizeUnit")
    val sizeUnit: String? = null,

        @SerializedName(value = "units")
    val units: List<HotelResultRentalInformationUnits>? = null) : Parcelable {

    override fun describeContents() = 0

    /**
     * Each nullable Int is written as a presence flag, followed by the value only when present, so
     * null survives the trip; for example beds = 2 and bedrooms = null give the ints 1, 2, 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (beds != null) {
            dest.writeInt(1)
            dest.writeInt(beds)
        } else {
            dest.writeInt(0)
        }
        if (bedrooms != null) {
            dest.writeInt(1)
            dest.writeInt(bedrooms)
        } else {
            dest.writeInt(0)
        }
        if (baths != null) {
            dest.writeInt(1)
            dest.writeInt(baths)
        } else {
            dest.writeInt(0)
        }
        if (maxGuests != null) {
            dest.writeInt(1)
            dest.writeInt(maxGuests)
        } else {
            dest.writeInt(0)
        }
        if (roomSize != null) {
            dest.writeInt(1)
            dest.writeInt(roomSize)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(sizeUnit)
        // Writes flag 1, the size, then each unit's fields back to back with no separators, so an
        // empty list (1, 0) stays distinct from a null list (0).
        if (units != null) {
            dest.writeInt(1)
            dest.writeInt(units.size)
            for (hotelResultRentalInformationUnits in units) {
                hotelResultRentalInformationUnits.writeToParcel(dest, 0)
            }
        } else {
            dest.writeInt(0)
        }

    }


    class RentalInformationCreator : Parcelable.Creator<HotelModularRentalInformation> {
        override fun createFromParcel(source: Parcel): HotelModularRentalInformation {
            // Reads the flag first and the value only when the flag is non-zero, mirroring the
            // write order field by field.
            val beds = if (source.readInt() != 0) source.readInt() else null
            val bedrooms = if (source.readInt() != 0) source.readInt() else null
            val baths = if (source.readInt() != 0) source.readInt() else null
            val maxGuests = if (source.readInt() != 0) source.readInt() else null
            val roomSize = if (source.readInt() != 0) source.readInt() else null
            val sizeUnit = source.readString()
            val units = if (source.readInt() != 0) {
                val unitsSize = source.readInt()
                val ret = arrayListOf<HotelResultRentalInformationUnits>()
                // Each createFromParcel call moves the parcel past one unit, so if a unit's read
                // and write disagree, every field after it is misaligned.
                for (i in 0 until unitsSize) {
                    ret.add(HotelResultRentalInformationUnits.CREATOR.createFromParcel(source))
                }
                ret
            } else null

            return HotelModularRentalInformation(beds, bedrooms, baths, maxGuests, roomSize, sizeUnit, units)
        }

        override fun newArray(size: Int): Array<HotelModularRentalInformation?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        /**
         * A {@link Parcelable.Creator} instance which returns an array and new instance of the object
         * from the given {@link Parcel}.
         */
        @JvmField val CREATOR: Parcelable.Creator<HotelModularRentalInformation> = HotelModularRentalInformation.RentalInformationCreator()
    }
}
