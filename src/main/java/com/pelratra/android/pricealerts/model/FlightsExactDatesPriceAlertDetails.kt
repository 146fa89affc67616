/*
 * Holds one flight price alert: origin and destination airports, seven traveler counts, trip
 * flags, dates, cabin class, per-airline fares and date flex keys. Gson fills it from JSON through
 * the SerializedName keys, and EpochDateTypeAdapter turns the two dates into LocalDate. The sort
 * and count helpers read these fields only and change nothing. For parceling, writeToParcel and
 * PriceAlertDetailsCreator must handle the fields in exactly the same order. Nested fares go
 * through Fare's own writeToParcel and Fare.CREATOR.
 */
package com.pelratra.android.pricealerts.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.pelratra.android.common.models.FlexDateKey
import com.pelratra.android.core.json.EpochDateTypeAdapter
import java.time.LocalDate

/**
 * Model to represent a Flights Exact Dates price alert details info.
 * In order for this to be considered as a valid parcelable object in this class, all nested data model classes needs
 * to implement the Parcelable interface as well.
 */
data class FlightsExactDatesPriceAlertDetails(
        @SerializedName("baseAirportName") val originAirportCity: String? = null,
        @SerializedName("baseAirportCity") val originAirportCityOnly: String? = null,
        @SerializedName("baseAirportCode") val originAirportCode: String? = null,
        @SerializedName("travelersAdult") override val adultCount: Int = 0,
        @SerializedName("travelersStudent") override val studentCount: Int = 0,
        @SerializedName("travelersSenior") override val seniorCount: Int = 0,
        @SerializedName("travelersYouth") override val youthCount: Int = 0,
        @SerializedName("travelersChild") override val childCount: Int = 0,
        @SerializedName("travelersSeatInfant") override val seatInfantCount: Int = 0,
        @SerializedName("travelersLapInfant") override val lapInfantCount: Int = 0,
        @SerializedName("destinationAirportName") val destinationAirportCity: String? = null,
        @SerializedName("destinationAirportCity") val destinationAirportCityOnly: String? = null,
        @SerializedName("destinationAirportCode") val destinationAirportCode: String? = null,
        @SerializedName("oneWay") val oneWay: Boolean = true,
        @SerializedName("nonStop") override val nonstopOnly: Boolean = false,
        @SerializedName("departDate")
        @JsonAdapter(EpochDateTypeAdapter::class)
        val departureDate: LocalDate? = null,
        @SerializedName("returnDate")
        @JsonAdapter(EpochDateTypeAdapter::class)
        val returnDate: LocalDate? = null,
        @SerializedName("cabinClass") val cabinClass: CabinClass? = null,
        @SerializedName("tripId") val resultId: String? = null,
        @SerializedName("fares") val fares: List<Fare> = emptyList(),
        @SerializedName("departDateFlex") val departureFlexDate: FlexDateKey = FlexDateKey.EXACT,
        @SerializedName("returnDateFlex") val returnFlexDate: FlexDateKey = FlexDateKey.EXACT
) : FlightsPriceAlertDetails {

    // Sorting uses the value from the destinationAirportName key, not the city-only name or the
    // airport code.
    override val sortableDestination: String?
        get() = destinationAirportCity

    // priceAlertType is ignored, so every alert type sorts by departureDate, which may be null.
    override fun getSortableStartDate(priceAlertType: PriceAlertType): LocalDate? = departureDate

    fun getAdultsPlusStudentsCount(): Int = adultCount + studentCount

    fun getMinorCount(): Int = youthCount + childCount + seatInfantCount + lapInfantCount

    // Adds all seven traveler counts. For example, 2 adults, 1 student, 1 senior, 1 child and 1
    // lap infant give 2 minors + 2 + 1 + 1 = 6.
    fun getPassengerCount(): Int = getMinorCount() + adultCount + studentCount + seniorCount

    // True if either date is flexible. Both keys default to EXACT, so an alert where neither key
    // was set counts as exact.
    fun isFlexDate(): Boolean = departureFlexDate != FlexDateKey.EXACT || returnFlexDate != FlexDateKey.EXACT

    override fun describeContents(): Int = 0

    // Each write here is matched by a read at the same position in createFromParcel. Booleans go
    // as 1 or 0, and the nullable cabin class goes as a presence flag followed by its enum name.
    // Reordering or adding a field on only one side shifts every later read.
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
        dest.writeInt(if (oneWay) 1 else 0)
        dest.writeInt(if (nonstopOnly) 1 else 0)
        // LocalDate is Serializable, so it goes through writeSerializable, and a null date is
        // written as null.
        dest.writeSerializable(departureDate)
        dest.writeSerializable(returnDate)
        if (cabinClass != null) {
            dest.writeInt(1)
            dest.writeString(cabinClass.name)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(resultId)
        // The fare count is written first so the reader knows how many Fare records follow.
        dest.writeInt(fares.size)
        for (fare in fares) {
            fare.writeToParcel(dest, 0)
        }
        // Flex keys are written by enum name and must still be valid constant names when read back
        // through valueOf.
        dest.writeString(departureFlexDate.name)
        dest.writeString(returnFlexDate.name)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<FlightsExactDatesPriceAlertDetails> = PriceAlertDetailsCreator()
    }

    class PriceAlertDetailsCreator : Parcelable.Creator<FlightsExactDatesPriceAlertDetails> {

        /**
         * Kotlin evaluates the arguments left to right, so the reads follow the write order. A
         * fare count of 0 gives the empty range 1..0 and an empty list, and a count of 3 reads
         * three fares. valueOf throws IllegalArgumentException for a name that is not a constant
         * of the enum.
         */
        override fun createFromParcel(parcel: Parcel?): FlightsExactDatesPriceAlertDetails {
            return FlightsExactDatesPriceAlertDetails(
                    parcel!!.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readSerializable() as LocalDate?,
                    parcel.readSerializable() as LocalDate?,
                    if (parcel.readInt() != 0) CabinClass.valueOf(parcel.readString()) else null,
                    parcel.readString(),
                    (1..parcel.readInt()).mapTo(mutableListOf()) { Fare.CREATOR.createFromParcel(parcel) },
                    FlexDateKey.valueOf(parcel.readString()),
                    FlexDateKey.valueOf(parcel.readString())
            )
        }

        /**
         * Returns an array of the requested size with every slot null, as the Creator contract
         * expects.
         */
        override fun newArray(size: Int): Array<FlightsExactDatesPriceAlertDetails?> = arrayOfNulls(size)

    }

    // Prices for one airline, split by number of stops. A null price means the JSON had no value
    // for that stop count.
    data class Fare(
            @SerializedName("code") val airlineCode: String? = null,
            @SerializedName("airlineLogoUrl") val airlineLogoPath: String? = null,
            @SerializedName("stop0") val nonstopPrice: Int? = null,
            @SerializedName("stop1") val oneStopPrice: Int? = null,
            @SerializedName("stop2") val multipleStopsPrice: Int? = null
    ) : Parcelable {
        override fun describeContents() = 0

        /**
         * Each nullable price is written as a 1/0 presence flag, then the value only if it is
         * present. This keeps null apart from a real price of 0.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(airlineCode)
            dest.writeString(airlineLogoPath)
            if (nonstopPrice != null) {
                dest.writeInt(1)
                dest.writeInt(nonstopPrice)
            } else {
                dest.writeInt(0)
            }
            if (oneStopPrice != null) {
                dest.writeInt(1)
                dest.writeInt(oneStopPrice)
            } else {
                dest.writeInt(0)
            }
            if (multipleStopsPrice != null) {
                dest.writeInt(1)
                dest.writeInt(multipleStopsPrice)
            } else {
                dest.writeInt(0)
            }
        }

        companion object {
            /**
             * The outer creator reads each nested fare through this CREATOR.
             */
            @JvmField val CREATOR: Parcelable.Creator<Fare> = FareCreator()
        }

        class FareCreator : Parcelable.Creator<Fare> {

            /**
             * In each price argument the flag is read before the value, and the value is read only
             * when the flag is non-zero, which mirrors writeToParcel.
             */
            override fun createFromParcel(parcel: Parcel?): Fare {
                return Fare(
                        parcel!!.readString(),
                        parcel.readString(),
                        if (parcel.readInt() != 0) parcel.readInt() else null,
                        if (parcel.readInt() != 0) parcel.readInt() else null,
                        if (parcel.readInt() != 0) parcel.readInt() else null
                )
            }

            /**
             * Same contract as the outer newArray: a sized array with every slot null.
             */
            override fun newArray(size: Int): Array<Fare?> = arrayOfNulls(size)
        }

    }
}
