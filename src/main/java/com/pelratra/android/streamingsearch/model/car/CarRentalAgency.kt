/*
 * CarRentalAgency holds a rental provider and its optional pick-up and drop-off locations, and
 * turns itself into an Android Parcel and back. writeToParcel and CREATOR.createFromParcel must
 * handle the fields in the same order, because the reader takes values by position only.
 */
package com.pelratra.android.streamingsearch.model.car

import android.os.Parcel
import android.os.Parcelable

data class CarRentalAgency(
    val providerCode: String?,
    val name: String?,
    val isOpaque: Boolean,
    val pickUpLocation: CarRentalAgencyLocation?,
    val dropOffLocation: CarRentalAgencyLocation?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(providerCode)
        out.writeString(name)
        // The Boolean is stored as an int, and the reader treats any nonzero value as true.
        out.writeInt(if (isOpaque) 1 else 0)

        // Before each nested location the writer puts a flag: 0 means absent, and 1 means the
        // location's own fields follow. Pick-up is written before drop-off.
        if (pickUpLocation == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            pickUpLocation.writeToParcel(out, flags)
        }

        if (dropOffLocation == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            dropOffLocation.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CarRentalAgency> = object : Parcelable.Creator<CarRentalAgency> {
            override fun createFromParcel(parcel: Parcel): CarRentalAgency {
                return CarRentalAgency(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt() != 0,
                        if (parcel.readInt() == 0) null else CarRentalAgencyLocation.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else CarRentalAgencyLocation.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<CarRentalAgency>(size)
        }
    }
}
