/*
 * Holds a vehicle's bag count, passenger count and image URL for a ground transfer; Gson fills
 * them from JSON, taking the URL from the vehicleImageUrlPath key. Values built in code default to
 * 0, 0 and an empty string. Each nullable count is parcelled as a 0/1 presence flag, followed by
 * the value only when it is present. The creator reads flags and values back in the same order.
 */
package com.pelratra.android.trips.models.details.events

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GroundTransferVehicleInfoDetail(
        @SerializedName("bagsCount")
        var bagsCount: Int? = 0,
        @SerializedName("passengerCount")
        var passengerCount: Int? = 0,
        @SerializedName("vehicleImageUrlPath")
        var vehicleImageUrl: String? = ""
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Writes the vehicle info to the given out Parcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Copied to a local so the smart cast to Int holds, because the var property could change
        // between the null check and the write.
        val bagsCount = this.bagsCount
        if (bagsCount == null) {
            // Example: bagsCount 3 and passengerCount null write the ints 1, 3, 0 and then the URL
            // string.
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(bagsCount)
        }

        val passengerCount = this.passengerCount
        if (passengerCount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(passengerCount)
        }

        out.writeString(vehicleImageUrl)
    }

    class GroundTransferVehicleInfoDetailCreator : Parcelable.Creator<GroundTransferVehicleInfoDetail> {
        /**
         * Creates a GroundTransferVehicleInfoDetail from the given parcel.
         */
        override fun createFromParcel(parcel: Parcel): GroundTransferVehicleInfoDetail {
            // Arguments are evaluated in order, so each flag read is directly followed by its
            // value read; the ints 1, 3, 0 give bagsCount 3 and passengerCount null.
            return GroundTransferVehicleInfoDetail(
                    bagsCount = if (parcel.readInt() == 0) null else parcel.readInt(),
                    passengerCount = if (parcel.readInt() == 0) null else parcel.readInt(),
                    vehicleImageUrl = parcel.readString()
            )
        }

        /**
         * Creates an array of GroundTransferVehicleInfoDetail of the given size.
         */
        override fun newArray(size: Int): Array<GroundTransferVehicleInfoDetail?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<GroundTransferVehicleInfoDetail> = GroundTransferVehicleInfoDetailCreator()
    }
}
