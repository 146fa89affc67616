/*
 * Holds a flights top-cities price alert that Gson fills from JSON through the SerializedName
 * keys, and lets it pass between Android components as a Parcelable. writeToParcel writes the
 * fields in a fixed order, and the nested creator reads them back in that same order, so the two
 * must always change together. Fares are written inline after the alert's own fields, each through
 * Fare.writeToParcel, and they are read back through Fare.CREATOR. A nullable enum or Int, which
 * Parcel has no null form for, is written after a 1/0 presence flag.
 */
package com.pelratra.android.pricealerts.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.pelratra.android.core.json.EpochDateTypeAdapter
import java.time.LocalDate
import java.time.YearMonth

/**
 * The JSON keys differ from the property names: "baseAirportName" fills originAirportCity,
 * "baseAirportCity" fills originAirportCityOnly, and "month" fills timeFrameKey.
 */
data class FlightsTopCitiesPriceAlertDetails(
    @SerializedName("baseAirportName")
    val originAirportCity: String? = null,
    @SerializedName("baseAirportCity")
    val originAirportCityOnly: String? = null,
    @SerializedName("baseAirportCode")
    val originAirportCode: String? = null,
    @SerializedName("travelersAdult")
    override val adultCount: Int = 0,
    @SerializedName("travelersStudent")
    override val studentCount: Int = 0,
    @SerializedName("travelersSenior")
    override val seniorCount: Int = 0,
    @SerializedName("travelersYouth")
    override val youthCount: Int = 0,
    @SerializedName("travelersChild")
    override val childCount: Int = 0,
    @SerializedName("travelersSeatInfant")
    override val seatInfantCount: Int = 0,
    @SerializedName("travelersLapInfant")
    override val lapInfantCount: Int = 0,
    @SerializedName("region")
    val destination: DestinationRegion? = null,
    @SerializedName("month")
    val timeFrameKey: String? = null,
    @SerializedName("nonStop")
    override val nonstopOnly: Boolean = false,
    @SerializedName("fares")
    val fares: List<Fare> = emptyList()
) : FlightsPriceAlertDetails {

    /**
     * Sorts by the region enum constant's name, and gives null when there is no region.
     */
    override val sortableDestination: String? get() = destination?.name

    // Monthly alerts sort by the last day of their month
    override fun getSortableStartDate(priceAlertType: PriceAlertType): LocalDate? =
        when (priceAlertType) {
            // A null timeFrameKey, or one that does not match TIME_FRAME_YEAR_MONTH_FORMAT, throws
            // here instead of returning null. atEndOfMonth follows the calendar, so a leap-year
            // February gives its 29th.
            PriceAlertType.FLIGHTS_TOP_CITIES_MONTHLY ->
                YearMonth.parse(timeFrameKey, PriceAlertDetails.TIME_FRAME_YEAR_MONTH_FORMAT).atEndOfMonth()
            else -> null
        }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(originAirportCity)
        parcel.writeString(originAirportCityOnly)
        parcel.writeString(originAirportCode)
        parcel.writeInt(adultCount)
        parcel.writeInt(studentCount)
        parcel.writeInt(seniorCount)
        parcel.writeInt(youthCount)
        parcel.writeInt(childCount)
        parcel.writeInt(seatInfantCount)
        parcel.writeInt(lapInfantCount)

        // The region is written as a flag followed by its constant name. The reader restores it
        // with valueOf, so renaming a DestinationRegion constant breaks parcels written before the
        // rename.
        if (destination != null) {
            parcel.writeInt(1)
            parcel.writeString(destination.name)
        } else {
            parcel.writeInt(0)
        }

        parcel.writeString(timeFrameKey)
        // Parcel gets the Boolean as an int, 1 for true and 0 for false.
        parcel.writeInt(if (nonstopOnly) 1 else 0)

        // The count comes first so the creator knows how many fares to read. An empty list writes
        // only the 0.
        parcel.writeInt(fares.size)
        fares.forEach { fare ->
            fare.writeToParcel(parcel, 0)
        }
    }

    data class Fare(
        @SerializedName("fare")
        val price: Int? = null,
        @SerializedName("airline_code")
        val airlineCode: String? = null,
        @SerializedName("airline_name")
        val airlineName: String? = null,
        @SerializedName("airlineLogoUrl")
        val airlineLogoPath: String? = null,
        @SerializedName("dest_name")
        val destinationAirportCity: String? = null,
        @SerializedName("dest_ac")
        val destinationAirportCode: String? = null,
        @SerializedName("depart_date")
        @JsonAdapter(EpochDateTypeAdapter::class)
        val departureDate: LocalDate? = null,
        @SerializedName("return_date")
        @JsonAdapter(EpochDateTypeAdapter::class)
        val returnDate: LocalDate? = null
    ) : Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // The flag is 1 when a price follows and 0 when the price is null, so a null price
            // takes one int and a set price takes two.
            if (price != null) {
                out.writeInt(1)
                out.writeInt(price)
            } else {
                out.writeInt(0)
            }
            out.writeString(airlineCode)
            out.writeString(airlineName)
            out.writeString(airlineLogoPath)
            out.writeString(destinationAirportCity)
            out.writeString(destinationAirportCode)
            // LocalDate is Serializable, and writeSerializable also takes a null date.
            out.writeSerializable(departureDate)
            out.writeSerializable(returnDate)
        }

        class FareCreator : Parcelable.Creator<Fare> {
            /**
             * Reads the fields in exactly the order Fare.writeToParcel wrote them. A mismatch
             * shifts every later read, including reads for the fares that follow.
             */
            override fun createFromParcel(parcel: Parcel): Fare =
                Fare(
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readSerializable() as LocalDate?,
                    parcel.readSerializable() as LocalDate?
                )

            override fun newArray(size: Int): Array<Fare?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Fare> = FareCreator()
        }
    }

    class FlightsTopCitiesPriceAlertDetailsCreator : Parcelable.Creator<FlightsTopCitiesPriceAlertDetails> {
        /**
         * Follows the write order: three strings, seven counts, the region flag and name, the
         * time-frame key, the nonstop flag, then the fare count and that many fares. The !!
         * depends on a name always following a flag of 1.
         */
        override fun createFromParcel(parcel: Parcel): FlightsTopCitiesPriceAlertDetails =
            FlightsTopCitiesPriceAlertDetails(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                if (parcel.readInt() != 0) DestinationRegion.valueOf(parcel.readString()!!) else null,
                parcel.readString(),
                parcel.readInt() != 0,
                (0 until parcel.readInt()).map { Fare.CREATOR.createFromParcel(parcel) }
            )

        override fun newArray(size: Int): Array<FlightsTopCitiesPriceAlertDetails?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * This is exposed as a static CREATOR field for the same Parcelable lookup as
         * Fare.CREATOR.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<FlightsTopCitiesPriceAlertDetails> = FlightsTopCitiesPriceAlertDetailsCreator()
    }

}
