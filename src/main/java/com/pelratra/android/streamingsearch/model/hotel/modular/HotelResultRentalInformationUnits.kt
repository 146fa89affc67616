/*
 * Holds optional bed, bedroom, bath, guest and room-size counts, a size unit and a list of
 * sleeping spaces for one unit. Gson fills it through the serialized names, and it is parcelled
 * inline as an element of HotelModularRentalInformation.units. writeToParcel emits a fixed
 * sequence of flags, ints and a string, and RentalInformationUnitsCreator consumes exactly that
 * sequence. Each sleeping space is written by its own writeToParcel and rebuilt through
 * RentalSleepingSpace.CREATOR, so any change to the order or the fields must be made on both
 * sides.
 */
package com.pelratra.android.streamingsearch.model.hotel.modular

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class HotelResultRentalInformationUnits constructor(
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

        @SerializedName(value = "sleepingSpaces")
    val sleepingSpaces: List<RentalSleepingSpace>? = emptyList()) : Parcelable {

    override fun describeContents() = 0

    /**
     * Each nullable Int becomes a 0 flag when null, or a 1 flag followed by the value; for example
     * roomSize = 30 writes 1, 30.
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
        // With the default empty list this writes 1, 0, which reads back as an empty ArrayList;
        // only an explicit null writes a lone 0, which reads back as null rather than as the
        // default.
        if (sleepingSpaces != null) {
            dest.writeInt(1)
            dest.writeInt(sleepingSpaces.size)
            for (rentalSleepingSpace in sleepingSpaces) {
                rentalSleepingSpace.writeToParcel(dest, 0)
            }
        } else {
            dest.writeInt(0)
        }

    }


    class RentalInformationUnitsCreator : Parcelable.Creator<HotelResultRentalInformationUnits> {
        override fun createFromParcel(source: Parcel): HotelResultRentalInformationUnits {
            // Each line consumes the flag and then, only for a non-zero flag, the value, in the
            // same order the fields were written.
            val beds = if (source.readInt() != 0) source.readInt() else null
            val bedrooms = if (source.readInt() != 0) source.readInt() else null
            val baths = if (source.readInt() != 0) source.readInt() else null
            val maxGuests = if (source.readInt() != 0) source.readInt() else null
            val roomSize = if (source.readInt() != 0) source.readInt() else null
            val sizeUnit = source.readString()
            val sleepingSpaces = if (source.readInt() != 0) {
                val sleepingSpacesSize = source.readInt()
                val ret = arrayListOf<RentalSleepingSpace>()
                // The loop runs exactly sleepingSpacesSize times, so nothing is added when the
                // count is 0, and each call leaves the parcel positioned at the next space or at
                // the end of this unit.
                for (i in 0 until sleepingSpacesSize) {
                    ret.add(RentalSleepingSpace.CREATOR.createFromParcel(source))
                }
                ret
            } else null

            return HotelResultRentalInformationUnits(beds, bedrooms, baths, maxGuests, roomSize, sizeUnit, sleepingSpaces)
        }

        override fun newArray(size: Int): Array<HotelResultRentalInformationUnits?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        /**
         * A {@link Parcelable.Creator} instance which returns an array and new instance of the object
         * from the given {@link Parcel}.
         */
        @JvmField val CREATOR: Parcelable.Creator<HotelResultRentalInformationUnits> = HotelResultRentalInformationUnits.RentalInformationUnitsCreator()
    }
}
