package com.pelratra.android.explore.net

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Contains information about an area with active and confirmed cases.
 */
data class AffectedArea(

        /**
         * The unique ID of this area.
         */
        @SerializedName("id")
        val id: String?,

        /**
         * The country this area is part of.
         */
        @SerializedName("country")
        val country: String?,

        /**
         * The city of this area.
         */
        @SerializedName("city")
        val city: String?,

        /**
         * The region of this area.
         */
        @SerializedName("region")
        val region: String?,

        /**
         * The number of active cases.
         */
        @SerializedName("activeCases")
        val activeCases: Int,

        /**
         * The number of confirmed cases.
         */
        @SerializedName("confirmedCases")
        val confirmedCases: Int,

        /**
         * An index for the amount of active cases.
         */
        @SerializedName("activeCasesIndex")
        val activeCasesIndex: Int,

        /**
         * The latitude coordinate of the area.
         */
        @SerializedName("latitude")
        val latitude: Double,

        /**
         * The longitude coordinate of the area.
         */
        @SerializedName("longitude")
        val longitude: Double,

        @SerializedName("travelWarning")
        val travelWarning: TravelWarning?

) : Parcelable {

    /**
     * The defaults are empty strings rather than null, so getDisplayName returns an empty region
     * here instead of falling back to country.
     */
    constructor() : this("", "", "", "", 0, 0, 0, 0.0, 0.0, null)

    /**
     * Get the best name that we can use to display this area to the user.
     */
    fun getDisplayName(): String? = when (region) {
        // Only a null region falls back to country; an empty region is kept and city is never
        // used. Returns null when both region and country are null.
        null -> country
        else -> region
    }

    override fun describeContents() = 0

    /**
     * Write order must match the positional reads in createFromParcel: four strings, three ints,
     * two doubles, then the warning flag.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(country)
        parcel.writeString(city)
        parcel.writeString(region)
        parcel.writeInt(activeCases)
        parcel.writeInt(confirmedCases)
        parcel.writeInt(activeCasesIndex)
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        // The 1/0 flag marks whether a travelWarning follows. The reader checks it before reading
        // the warning, so both sides must keep it.
        if (this.travelWarning != null) {
            parcel.writeInt(1)
            this.travelWarning.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    class AffectedAreaCreator : Parcelable.Creator<AffectedArea> {
        /**
         * Arguments are read in the same order writeToParcel wrote them. Reordering either side
         * shifts every later value.
         */
        override fun createFromParcel(parcel: Parcel): AffectedArea =
                AffectedArea(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                        parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readDouble(), parcel.readDouble(),
                        if (parcel.readInt() != 0) TravelWarning.CREATOR.createFromParcel(parcel) as TravelWarning else null)

        override fun newArray(size: Int): Array<AffectedArea?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AffectedArea> = AffectedAreaCreator()
    }
}
