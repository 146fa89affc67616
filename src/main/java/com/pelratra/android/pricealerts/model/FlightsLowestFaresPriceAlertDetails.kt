/*
 * Models a flight lowest-fares price alert that Gson fills from JSON and that Android passes
 * between components as a Parcel. writeToParcel writes the scalar fields in a fixed order, then a
 * fare count, then each Fare's own encoding, and CREATOR reads them back in the same order. Fare
 * stores its nullable price as a presence flag plus value. The sortable start date is derived from
 * the month key, but only for monthly alerts.
 */
package com.pelratra.android.pricealerts.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.pelratra.android.core.json.EpochDateTypeAdapter
import java.time.LocalDate
import java.time.YearMonth

data class FlightsLowestFaresPriceAlertDetails constructor(
    @SerializedName("baseAirportName") val originAirportCity: String?,
    @SerializedName("baseAirportCity") val originAirportCityOnly: String?,
    @SerializedName("baseAirportCode") val originAirportCode: String?,
    @SerializedName("travelersAdult") override val adultCount: Int,
    @SerializedName("travelersStudent") override val studentCount: Int,
    @SerializedName("travelersSenior") override val seniorCount: Int,
    @SerializedName("travelersYouth") override val youthCount: Int,
    @SerializedName("travelersChild") override val childCount: Int,
    @SerializedName("travelersSeatInfant") override val seatInfantCount: Int,
    @SerializedName("travelersLapInfant") override val lapInfantCount: Int,
    @SerializedName("destinationAirportName") val destinationAirportCity: String?,
    @SerializedName("destinationAirportCity") val destinationAirportCityOnly: String?,
    @SerializedName("destinationAirportCode") val destinationAirportCode: String?,
    @SerializedName("month") val timeFrameKey: String?,
    @SerializedName("nonStop") override val nonstopOnly: Boolean,
    @SerializedName("fares") val fares: List<Fare>
) : Parcelable, FlightsPriceAlertDetails {

    /**
     * Gson calls a no-argument constructor when one exists, so keys missing from the JSON keep
     * these defaults; for example, fares stays an empty list instead of null.
     */
    constructor() : this(null, null, null, 0, 0, 0, 0, 0, 0, 0, null, null, null, null, false, emptyList())

    override val sortableDestination: String?
        get() = destinationAirportCity

    /**
     * A monthly alert needs a non-null timeFrameKey in TIME_FRAME_YEAR_MONTH_FORMAT, or
     * YearMonth.parse throws. Every other alert type returns null.
     */
    override fun getSortableStartDate(priceAlertType: PriceAlertType): LocalDate? {
        return if (priceAlertType == PriceAlertType.FLIGHTS_MONTHLY) {
            // The month resolves to its last day, so a 30-day month yields day 30 and a leap-year
            // February yields day 29.
            YearMonth.parse(timeFrameKey, PriceAlertDetails.TIME_FRAME_YEAR_MONTH_FORMAT).atEndOfMonth()
        } else {
            null
        }
    }

    override fun describeContents() = 0

    /**
     * The write order here must match the argument order in CREATOR.createFromParcel exactly, so a
     * field added, removed or moved must change both places.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(originAirportCity)
        dest.writeString(originAirportCityOnly)
        dest.writeString(originAirportCode)
        dest.writeInt(adultCount)
        dest.writeInt(studentCount)
        dest.writeInt(seniorCount)
        dest.writeInt(youthCount)
        dest.writeInt(childCount)
        dest.writeInt(seatInfantCount)
        dest.writeInt(lapInfantCount)
        dest.writeString(destinationAirportCity)
        dest.writeString(destinationAirportCityOnly)
        dest.writeString(destinationAirportCode)
        dest.writeString(timeFrameKey)
        // The Boolean is stored as 1 or 0 and read back as true for any value that is not 0.
        dest.writeInt(if (nonstopOnly) 1 else 0)
        // The count tells the reader how many Fare records follow, since they are written back to
        // back with no separator.
        dest.writeInt(fares.size)
        fares.forEach { it.writeToParcel(dest, 0) }
    }

    data class Fare(
            @SerializedName("fare") val price: Int?,
            @SerializedName("airline_code") val airlineCode: String?,
            @SerializedName("airline_name") val airlineName: String?,
            @SerializedName("airlineLogoUrl") val airlineLogoPath: String?,
            @SerializedName("depart_date")
            @JsonAdapter(EpochDateTypeAdapter::class) val departureDate: LocalDate?,
            @SerializedName("return_date")
            @JsonAdapter(EpochDateTypeAdapter::class) val returnDate: LocalDate?
    ) : Parcelable {

        constructor() : this(null, null, null, null, null, null)

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // presence flag, followed by the price only when it is set
            dest.writeInt(if (price != null) 1 else 0)
            if (price != null) {
                dest.writeInt(price)
            }
            dest.writeString(airlineCode)
            dest.writeString(airlineName)
            dest.writeString(airlineLogoPath)
            // LocalDate is Serializable, so each date, null or not, round-trips through
            // writeSerializable and readSerializable.
            dest.writeSerializable(departureDate)
            dest.writeSerializable(returnDate)
        }

        companion object {

            @JvmField
            val CREATOR = object : Parcelable.Creator<FlightsLowestFaresPriceAlertDetails.Fare> {

                override fun createFromParcel(source: Parcel): FlightsLowestFaresPriceAlertDetails.Fare {
                    // A flag of 0 gives a null price, and the next read is airlineCode. A nonzero
                    // flag reads the following int as the price, so the stream 1, 250 yields a
                    // price of 250.
                    return Fare(source.readInt().takeIf { it != 0 }?.let { source.readInt() },
                            source.readString(), source.readString(), source.readString(),
                            source.readSerializable() as LocalDate?, source.readSerializable() as LocalDate?)
                }

                override fun newArray(size: Int): Array<FlightsLowestFaresPriceAlertDetails.Fare?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<FlightsLowestFaresPriceAlertDetails> {

            // Kotlin evaluates the arguments left to right, so each read consumes the Parcel in
            // the same sequence that writeToParcel produced.
            override fun createFromParcel(source: Parcel): FlightsLowestFaresPriceAlertDetails {
                return FlightsLowestFaresPriceAlertDetails(
                        source.readString(), source.readString(), source.readString(), source.readInt(),
                        source.readInt(), source.readInt(), source.readInt(), source.readInt(), source.readInt(),
                        source.readInt(), source.readString(), source.readString(), source.readString(),
                        source.readString(), source.readInt() != 0, source.readInt().let { count ->
                    ArrayList<Fare>(count).apply {
                        // Each Fare reads exactly the values it wrote, which leaves the Parcel
                        // positioned at the next fare.
                        repeat(count) { add(Fare.CREATOR.createFromParcel(source)) }
                    }
                }
                )
            }

            override fun newArray(size: Int): Array<FlightsLowestFaresPriceAlertDetails?> {
                return arrayOfNulls(size)
            }
        }
    }
}
