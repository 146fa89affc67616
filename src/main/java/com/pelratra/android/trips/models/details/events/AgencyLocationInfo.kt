/*
 * Holds an optional location category string and an optional agency location type, which Gson
 * fills from JSON and Android components pass around as a Parcelable. writeToParcel stores the
 * category, then a 0/1 presence flag, then the enum constant's name. The creator reads these back
 * in the same order and rebuilds the enum with valueOf.
 */
package com.pelratra.android.trips.models.details.events

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.pelratra.android.streamingsearch.model.car.CarAgencyLocation.LocationType as AgencyLocationType

data class AgencyLocationInfo(
    @SerializedName("locationCategory")
    val locationCategory: String? = null,
    @SerializedName("locationType")
    val locationType: AgencyLocationType? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Writes the location info to the given out Parcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(locationCategory)
        // The int flag marks a null type, since the enum is stored by its name string and the
        // reader needs to know whether a name follows.
        if (locationType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(locationType.name)
        }
    }

    class AgencyLocationInfoCreator : Parcelable.Creator<AgencyLocationInfo> {
        /**
         * Creates an AgencyLocationInfo from the given parcel.
         */
        override fun createFromParcel(parcel: Parcel): AgencyLocationInfo {
            // Reads must follow the write order exactly; valueOf throws IllegalArgumentException
            // if the stored name matches no constant of the enum.
            return AgencyLocationInfo(
                locationCategory = parcel.readString(),
                locationType = if (parcel.readInt() == 0) null else AgencyLocationType.valueOf(parcel.readString()!!)
            )
        }

        /**
         * Creates an array of AgencyLocationInfo of the given size.
         */
        override fun newArray(size: Int): Array<AgencyLocationInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        /**
         * JvmField exposes CREATOR as a plain static field, which is where the Parcelable
         * framework looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AgencyLocationInfo> = AgencyLocationInfoCreator()
    }
}
