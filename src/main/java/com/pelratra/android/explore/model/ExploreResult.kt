package com.pelratra.android.explore.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.pelratra.android.pricealerts.model.FlightsExactDatesPriceAlertDetails
import com.pelratra.android.pricealerts.model.PriceAlert
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

/**
 * One destination of an explore response: the cheapest round trip found from the origin to the
 * destination airport, with its dates, and what is known about the destination.
 */
class ExploreResult(

        @SerializedName("airport")
        val airport: ExplorePlace,

        @SerializedName("city")
        val city: ExplorePlace,

        @SerializedName("country")
        val country: ExplorePlace,

        @SerializedName("region")
        val region: ExplorePlace?,

        @SerializedName("departDate")
        val departDateString: String, // Format: yyyyMMdd

        @SerializedName("returnDate")
        val returnDateString: String, // Format: yyyyMMdd

        @SerializedName("flightInfo")
        val flightInfo: FlightInfo,

        @SerializedName("flightLengthHours")
        val flightLengthHours: Int,

        @SerializedName("priceless")
        val isPriceless: Boolean,

        @SerializedName("activities")
        val activities: List<Entertainment>,

        @SerializedName("restrictionInfo")
        val restrictionInfo: RestrictionInfo?,

        @SerializedName("scheduleInfo")
        val scheduleInfo: ScheduleInfo?,

        @SerializedName("upcomingDepartures")
        val upcomingDepartures: List<UpcomingDeparture>?

) : Parcelable {

    // Gson uses this constructor, so keys missing from the JSON keep these values.
    constructor() : this(ExplorePlace(), ExplorePlace(), ExplorePlace(), null, "", "", FlightInfo(), 0, false, emptyList(), null, null, null)

    val departDate: LocalDate
        get() = LocalDate.parse(departDateString, DATE_FORMATTER)

    val returnDate: LocalDate
        get() = LocalDate.parse(returnDateString, DATE_FORMATTER)

    /**
     * Nights between departure and return.
     */
    val tripLengthDays: Int
        get() = ChronoUnit.DAYS.between(departDate, returnDate).toInt()

    /**
     * The name shown for the destination: the city, or the airport when the city has no name.
     */
    val displayName: String
        get() = city.name.ifEmpty { airport.name }

    /**
     * True when the price alert watches this round trip: from the origin to this airport, on these
     * dates.
     */
    fun matches(originAirportCode: String, priceAlert: PriceAlert): Boolean {
        val details = priceAlert.details as? FlightsExactDatesPriceAlertDetails ?: return false
        return details.originAirportCode == originAirportCode &&
                details.destinationAirportCode == airport.shortName &&
                details.departureDate == departDate &&
                details.returnDate == returnDate
    }

    override fun describeContents() = 0

    /**
     * Write order must match the reads in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        airport.writeToParcel(parcel, flags)
        city.writeToParcel(parcel, flags)
        country.writeToParcel(parcel, flags)
        parcel.writeParcelable(region, flags)
        parcel.writeString(departDateString)
        parcel.writeString(returnDateString)
        flightInfo.writeToParcel(parcel, flags)
        parcel.writeInt(flightLengthHours)
        parcel.writeInt(if (isPriceless) 1 else 0)
        parcel.writeStringList(activities.map { it.name })
        parcel.writeParcelable(restrictionInfo, flags)
        parcel.writeParcelable(scheduleInfo, flags)
        parcel.writeTypedList(upcomingDepartures)
    }

    /**
     * The flight of the result: its price in the response currency and its number of stops.
     */
    class FlightInfo(

            @SerializedName("price")
            val price: Int,

            @SerializedName("numStops")
            val numStops: Int

    ) : Parcelable {

        constructor() : this(0, 0)

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(price)
            parcel.writeInt(numStops)
        }

        class FlightInfoCreator : Parcelable.Creator<FlightInfo> {
            override fun createFromParcel(parcel: Parcel): FlightInfo = FlightInfo(parcel.readInt(), parcel.readInt())

            override fun newArray(size: Int): Array<FlightInfo?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FlightInfo> = FlightInfoCreator()
        }
    }

    class ExploreResultCreator : Parcelable.Creator<ExploreResult> {
        override fun createFromParcel(parcel: Parcel): ExploreResult = ExploreResult(
                ExplorePlace.CREATOR.createFromParcel(parcel),
                ExplorePlace.CREATOR.createFromParcel(parcel),
                ExplorePlace.CREATOR.createFromParcel(parcel),
                parcel.readParcelable(ExplorePlace::class.java.classLoader),
                parcel.readString()!!,
                parcel.readString()!!,
                FlightInfo.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.createStringArrayList()!!.map { Entertainment.valueOf(it) },
                parcel.readParcelable(RestrictionInfo::class.java.classLoader),
                parcel.readParcelable(ScheduleInfo::class.java.classLoader),
                parcel.createTypedArrayList(UpcomingDeparture.CREATOR))

        override fun newArray(size: Int): Array<ExploreResult?> = arrayOfNulls(size)
    }

    companion object {
        private val DATE_FORMATTER: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyyMMdd")

        @JvmField
        val CREATOR: Parcelable.Creator<ExploreResult> = ExploreResultCreator()
    }
}
