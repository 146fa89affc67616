/*
 * Holds every field a price alert creation request can carry, for hotels, exact-date flights,
 * time-frame flights and region top-cities flights. It moves the request through three formats:
 * Gson through the SerializedName and JsonAdapter annotations, JobAttributes through the
 * JobAttributes constructor and writeToPersistableBundle, and Parcel through writeToParcel and
 * ParcelCreator. The secondary constructors fill only the fields of one alert kind, choose its
 * alert type, and choose delivery channels from whether the user is logged in. Each writer must
 * stay in step with its reader: the bundle pair shares the private KEY_ constants, and the Parcel
 * pair depends on the exact order of writes and reads.
 */
package com.pelratra.android.pricealerts.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.pelratra.android.common.models.FlexDateKey
import com.pelratra.android.core.jobs.JobAttributes
import com.pelratra.android.core.json.NoonEpochDateTypeAdapter
import com.pelratra.android.core.util.DateParser
import java.time.LocalDate
import java.util.ArrayList

/**
 * The primary constructor takes every field. Only delivery types, frequency, currency and alert
 * type are required. The rest default to null, except the two flex keys, which default to
 * FlexDateKey.EXACT. When Gson handles the two dates, it converts them through
 * NoonEpochDateTypeAdapter. Every property name differs from its JSON key, so renaming a property
 * leaves the JSON unchanged, but editing a SerializedName value changes it.
 */
data class PriceAlertCreationRequest(
    @SerializedName("deliveryType")
    val deliveryTypeKeys: List<AlertDeliveryType>,
    @SerializedName("frequency")
    val deliveryFrequencyKey: PriceAlertFrequency,
    @SerializedName("currencyCode")
    val currencyCode: String,
    @SerializedName("alertType")
    val alertType: PriceAlertType,

    // Common Alert Fields
    @SerializedName("maxPrice") val maximumPrice: Int? = null,

    // Exact dates
    @JsonAdapter(NoonEpochDateTypeAdapter::class)
    @SerializedName("departDate") val departureTimestamp: LocalDate? = null,
    @JsonAdapter(NoonEpochDateTypeAdapter::class)
    @SerializedName("returnDate") val returnTimestamp: LocalDate? = null,

    // Hotels
    @SerializedName("cityId") val hotelsCityId: String? = null,
    @SerializedName("hotelId") val hotelsHotelId: String? = null,
    @SerializedName("rooms") val hotelsRoomCount: Int? = null,
    @SerializedName("hotelTravellers") val hotelsGuestCount: Int? = null,
    @SerializedName("stars") val hotelsMinimumStarRating: Int? = null,

    // Flights
    @SerializedName("baseAirportCode") val flightsOriginAirportCode: String? = null,
    @SerializedName("destinationAirportCode") val flightsDestinationAirportCode: String? = null,
    @SerializedName("oneWay") val isFlightsOneWay: Boolean? = null,
    @SerializedName("stops") val flightsStopsKeys: List<String>? = null,
    @SerializedName("travelersAdult") val flightsAdultCount: Int? = null,
    @SerializedName("travelersStudent") val flightsStudentCount: Int? = null,
    @SerializedName("travelersSenior") val flightsSeniorCount: Int? = null,
    @SerializedName("travelersYouth") val flightsYouthCount: Int? = null,
    @SerializedName("travelersChild") val flightsChildCount: Int? = null,
    @SerializedName("travelersSeatInfant") val flightsSeatInfantCount: Int? = null,
    @SerializedName("travelersLapInfant") val flightsLapInfantCount: Int? = null,
    @SerializedName("cabinClass") val flightsCabinClass: CabinClass? = null,
    @SerializedName("travelMonthCode") val flightsTimeFrameKey: String? = null,
    @SerializedName("region") val flightsDestination: DestinationRegion? = null,

    @SerializedName("departDateFlex") val departureDateFlex: FlexDateKey? = FlexDateKey.EXACT,
    @SerializedName("returnDateFlex") val returnDateFlex: FlexDateKey? = FlexDateKey.EXACT

) : Parcelable {

    // Hotels
    @Suppress("LongParameterList")
    constructor(
        userLoggedIn: Boolean,
        frequency: PriceAlertFrequency,
        currencyCode: String,
        departureTimestamp: LocalDate?,
        returnTimestamp: LocalDate?,
        cityId: String?,
        hotelId: String?,
        room: Int,
        traveller: Int,
        maxPrice: Int?,
        stars: Int?
    ) : this(
        deliveryTypeKeys = if (userLoggedIn) {
            // A logged-in user gets email plus push, in that order. The same rule is repeated in
            // every convenience constructor below, so a change to it must be made in all of them.
            listOf(AlertDeliveryType.EMAIL, AlertDeliveryType.PUSH_NOTIFICATION)
        } else {
            // A logged-out user gets push only, so these constructors never produce an empty
            // delivery list; only the JobAttributes constructor can.
            listOf(AlertDeliveryType.PUSH_NOTIFICATION)
        },
        deliveryFrequencyKey = frequency,
        currencyCode = currencyCode,
        alertType = PriceAlertType.HOTELS_EXACT_DATES,
        maximumPrice = maxPrice,
        departureTimestamp = departureTimestamp,
        returnTimestamp = returnTimestamp,
        hotelsCityId = cityId,
        hotelsHotelId = hotelId,
        hotelsRoomCount = room,
        hotelsGuestCount = traveller,
        hotelsMinimumStarRating = stars
    )

    // Flights exact dates
    @Suppress("LongParameterList")
    constructor(
        userLoggedIn: Boolean,
        frequency: PriceAlertFrequency,
        currencyCode: String,
        originAirportCode: String,
        destinationAirportCode: String,
        departureTimestamp: LocalDate?,
        returnTimestamp: LocalDate?,
        isFlightsOneWay: Boolean,
        isNonStopOnly: Boolean,
        travelersAdult: Int,
        travelersStudent: Int,
        travelersSenior: Int,
        travelersYouth: Int,
        travelersChild: Int,
        travelersSeatInfant: Int,
        travelersLapInfant: Int,
        cabinClass: CabinClass?,
        maxPrice: Int?
    ) : this(
        deliveryTypeKeys = if (userLoggedIn) {
            // This exact-dates constructor passes no flex keys, so both stay FlexDateKey.EXACT.
            // The flex constructor further down passes them through instead and can set them to
            // null.
            listOf(AlertDeliveryType.EMAIL, AlertDeliveryType.PUSH_NOTIFICATION)
        } else {
            listOf(AlertDeliveryType.PUSH_NOTIFICATION)
        },
        deliveryFrequencyKey = frequency,
        currencyCode = currencyCode,
        alertType = PriceAlertType.FLIGHTS_EXACT_DATES,
        maximumPrice = maxPrice,
        departureTimestamp = departureTimestamp,
        returnTimestamp = returnTimestamp,
        flightsOriginAirportCode = originAirportCode,
        flightsDestinationAirportCode = destinationAirportCode,
        isFlightsOneWay = isFlightsOneWay,
        flightsStopsKeys = if (isNonStopOnly) FLIGHTS_STOPS_NONSTOP else null,
        flightsAdultCount = travelersAdult,
        flightsStudentCount = travelersStudent,
        flightsSeniorCount = travelersSenior,
        flightsYouthCount = travelersYouth,
        flightsChildCount = travelersChild,
        flightsSeatInfantCount = travelersSeatInfant,
        flightsLapInfantCount = travelersLapInfant,
        flightsCabinClass = cabinClass
    )

    // Flights lowest fares for a time frame
    constructor(
        userLoggedIn: Boolean,
        frequency: PriceAlertFrequency,
        currencyCode: String,
        originAirportCode: String,
        destinationAirportCode: String,
        isNonStopOnly: Boolean,
        timeFrame: AlertTimeFrame,
        maxPrice: Int?
    ) : this(
        deliveryTypeKeys = if (userLoggedIn) {
            // Time-frame alerts carry no dates, travellers, cabin class or one-way flag. Both the
            // alert type and flightsTimeFrameKey are read from the same timeFrame, so the two
            // always match.
            listOf(AlertDeliveryType.EMAIL, AlertDeliveryType.PUSH_NOTIFICATION)
        } else {
            listOf(AlertDeliveryType.PUSH_NOTIFICATION)
        },
        deliveryFrequencyKey = frequency,
        currencyCode = currencyCode,
        alertType = timeFrame.lowestFaresAlertType,
        maximumPrice = maxPrice,
        flightsOriginAirportCode = originAirportCode,
        flightsDestinationAirportCode = destinationAirportCode,
        flightsStopsKeys = if (isNonStopOnly) FLIGHTS_STOPS_NONSTOP else null,
        flightsTimeFrameKey = timeFrame.timeFrameString
    )

    // Flights to top cities of a region for a time frame
    constructor(
        userLoggedIn: Boolean,
        frequency: PriceAlertFrequency,
        currencyCode: String,
        originAirportCode: String,
        isNonStopOnly: Boolean,
        timeFrame: AlertTimeFrame,
        destination: DestinationRegion?,
        maxPrice: Int?
    ) : this(
        deliveryTypeKeys = if (userLoggedIn) {
            // Top-cities alerts set no destination airport and use the region instead.
            // WORLD_CITIES is sent as a null region, so a request built here never holds
            // WORLD_CITIES.
            listOf(AlertDeliveryType.EMAIL, AlertDeliveryType.PUSH_NOTIFICATION)
        } else {
            listOf(AlertDeliveryType.PUSH_NOTIFICATION)
        },
        deliveryFrequencyKey = frequency,
        currencyCode = currencyCode,
        alertType = timeFrame.topCitiesAlertType,
        maximumPrice = maxPrice,
        flightsOriginAirportCode = originAirportCode,
        flightsStopsKeys = if (isNonStopOnly) FLIGHTS_STOPS_NONSTOP else null,
        flightsTimeFrameKey = timeFrame.timeFrameString,
        flightsDestination = if (destination == DestinationRegion.WORLD_CITIES) null else destination
    )

    // Flights exact dates with flex dates
    @Suppress("LongParameterList")
    constructor(
        userLoggedIn: Boolean,
        frequency: PriceAlertFrequency,
        currencyCode: String,
        originAirportCode: String,
        destinationAirportCode: String,
        departureTimestamp: LocalDate?,
        returnTimestamp: LocalDate?,
        isFlightsOneWay: Boolean,
        isNonStopOnly: Boolean,
        travelersAdult: Int,
        travelersStudent: Int,
        travelersSenior: Int,
        travelersYouth: Int,
        travelersChild: Int,
        travelersSeatInfant: Int,
        travelersLapInfant: Int,
        cabinClass: CabinClass?,
        maxPrice: Int?,
        departureDateFlex: FlexDateKey?,
        returnDateFlex: FlexDateKey?
    ) : this(
        deliveryTypeKeys = if (userLoggedIn) {
            // Identical to the exact-dates constructor except for the two flex keys. Passing null
            // for either replaces the EXACT default with null rather than falling back to it.
            listOf(AlertDeliveryType.EMAIL, AlertDeliveryType.PUSH_NOTIFICATION)
        } else {
            listOf(AlertDeliveryType.PUSH_NOTIFICATION)
        },
        deliveryFrequencyKey = frequency,
        currencyCode = currencyCode,
        alertType = PriceAlertType.FLIGHTS_EXACT_DATES,
        maximumPrice = maxPrice,
        departureTimestamp = departureTimestamp,
        returnTimestamp = returnTimestamp,
        flightsOriginAirportCode = originAirportCode,
        flightsDestinationAirportCode = destinationAirportCode,
        isFlightsOneWay = isFlightsOneWay,
        flightsStopsKeys = if (isNonStopOnly) FLIGHTS_STOPS_NONSTOP else null,
        flightsAdultCount = travelersAdult,
        flightsStudentCount = travelersStudent,
        flightsSeniorCount = travelersSenior,
        flightsYouthCount = travelersYouth,
        flightsChildCount = travelersChild,
        flightsSeatInfantCount = travelersSeatInfant,
        flightsLapInfantCount = travelersLapInfant,
        flightsCabinClass = cabinClass,
        departureDateFlex = departureDateFlex,
        returnDateFlex = returnDateFlex
    )

    // Rebuilds a request from the JobAttributes written by writeToPersistableBundle. A missing
    // delivery type array gives an empty list, but an unknown name makes valueOf throw, and a
    // missing frequency, currency or alert type fails on !!. Each Int is kept only when it is
    // non-negative, so a stored -1 comes back as null. The writer skips null Ints entirely, so a
    // null survives the round trip only if getInt yields a negative number for a missing key.
    // Absent flex keys read back as null, not EXACT.
    constructor(data: JobAttributes) : this(
        deliveryTypeKeys = (data.getStringArray(KEY_DELIVERY_TYPE_KEYS) ?: emptyArray())
            .map { AlertDeliveryType.valueOf(it) },
        deliveryFrequencyKey = data.getEnum(KEY_DELIVERY_FREQUENCY_KEY, PriceAlertFrequency::class.java)!!,
        currencyCode = data.getString(KEY_CURRENCY_CODE)!!,
        alertType = data.getEnum(KEY_ALERT_TYPE, PriceAlertType::class.java)!!,

        // Common Alert Fields
        maximumPrice = data.getInt(KEY_MAXIMUM_PRICE).takeIf { it >= 0 },

        // Exact dates
        departureTimestamp = data.getString(KEY_DEPARTURE_TIMESTAMP)?.let(DateParser::fromString),
        returnTimestamp = data.getString(KEY_RETURN_TIMESTAMP)?.let(DateParser::fromString),

        // Hotels
        hotelsCityId = data.getString(KEY_HOTELS_CITY_ID),
        hotelsHotelId = data.getString(KEY_HOTELS_HOTEL_ID),
        hotelsRoomCount = data.getInt(KEY_HOTELS_ROOM_COUNT).takeIf { it >= 0 },
        hotelsGuestCount = data.getInt(KEY_HOTELS_GUEST_COUNT).takeIf { it >= 0 },
        hotelsMinimumStarRating = data.getInt(KEY_HOTELS_MINIMUM_STAR_RATING).takeIf { it >= 0 },

        // Flights
        flightsOriginAirportCode = data.getString(KEY_FLIGHTS_ORIGIN_AIRPORT_CODE),
        flightsDestinationAirportCode = data.getString(KEY_FLIGHTS_DESTINATION_AIRPORT_CODE),
        isFlightsOneWay = data.getBoolean(KEY_FLIGHTS_ONE_WAY),
        flightsStopsKeys = data.getStringArray(KEY_FLIGHTS_STOPS_KEYS)?.toList(),
        flightsAdultCount = data.getInt(KEY_FLIGHTS_ADULT_COUNT).takeIf { it >= 0 },
        flightsStudentCount = data.getInt(KEY_FLIGHTS_STUDENT_COUNT).takeIf { it >= 0 },
        flightsSeniorCount = data.getInt(KEY_FLIGHTS_SENIOR_COUNT).takeIf { it >= 0 },
        flightsYouthCount = data.getInt(KEY_FLIGHTS_YOUTH_COUNT).takeIf { it >= 0 },
        flightsChildCount = data.getInt(KEY_FLIGHTS_CHILD_COUNT).takeIf { it >= 0 },
        flightsSeatInfantCount = data.getInt(KEY_FLIGHTS_SEAT_INFANT_COUNT).takeIf { it >= 0 },
        flightsLapInfantCount = data.getInt(KEY_FLIGHTS_LAP_INFANT_COUNT).takeIf { it >= 0 },
        flightsCabinClass = data.getEnum(KEY_FLIGHTS_CABIN_CLASS, CabinClass::class.java),
        flightsTimeFrameKey = data.getString(KEY_FLIGHTS_TIME_FRAME_KEY),
        flightsDestination = data.getEnum(KEY_FLIGHTS_DESTINATION, DestinationRegion::class.java),
        departureDateFlex = data.getEnum(KEY_FLIGHTS_FLEX_DEPARTURE, FlexDateKey::class.java),
        returnDateFlex = data.getEnum(KEY_FLIGHTS_FLEX_RETURN, FlexDateKey::class.java)
    )

    // Writes the fields under the same KEY_ constants that the JobAttributes constructor reads.
    // The delivery list is stored as an array of enum names, which that constructor turns back
    // with valueOf, so renaming an enum constant breaks requests already stored.
    fun writeToPersistableBundle(bundle: JobAttributes) {
        bundle.putStringArray(KEY_DELIVERY_TYPE_KEYS, deliveryTypeKeys.map { it.name }.toTypedArray())
        // Required fields are written unconditionally, which the JobAttributes constructor relies
        // on when it asserts them with !!.
        bundle.putEnum(KEY_DELIVERY_FREQUENCY_KEY, deliveryFrequencyKey)
        bundle.putString(KEY_CURRENCY_CODE, currencyCode)
        bundle.putEnum(KEY_ALERT_TYPE, alertType)

        // Common Alert Fields
        maximumPrice?.let { bundle.putInt(KEY_MAXIMUM_PRICE, it) }

        // Exact dates
        departureTimestamp?.let { bundle.putString(KEY_DEPARTURE_TIMESTAMP, DateParser.toString(it)) }
        // Like the departure date above, the return date is stored as the string from
        // DateParser.toString and read back with DateParser.fromString. A null date writes nothing
        // under its key.
        returnTimestamp?.let { bundle.putString(KEY_RETURN_TIMESTAMP, DateParser.toString(it)) }

        // Hotels
        bundle.putString(KEY_HOTELS_CITY_ID, hotelsCityId)
        // The nullable strings are handed to putString even when null, while the Int fields below
        // are written only when present.
        bundle.putString(KEY_HOTELS_HOTEL_ID, hotelsHotelId)
        hotelsRoomCount?.let { bundle.putInt(KEY_HOTELS_ROOM_COUNT, it) }
        hotelsGuestCount?.let { bundle.putInt(KEY_HOTELS_GUEST_COUNT, it) }
        hotelsMinimumStarRating?.let { bundle.putInt(KEY_HOTELS_MINIMUM_STAR_RATING, it) }

        // Flights
        bundle.putString(KEY_FLIGHTS_ORIGIN_AIRPORT_CODE, flightsOriginAirportCode)
        bundle.putString(KEY_FLIGHTS_DESTINATION_AIRPORT_CODE, flightsDestinationAirportCode)
        // The one-way flag is written only when set, yet the JobAttributes constructor always
        // reads it back through getBoolean.
        isFlightsOneWay?.let { bundle.putBoolean(KEY_FLIGHTS_ONE_WAY, it) }
        // The stops list is converted to an array, or passed as null when there is no stops
        // filter.
        bundle.putStringArray(KEY_FLIGHTS_STOPS_KEYS, flightsStopsKeys?.toTypedArray())
        flightsAdultCount?.let { bundle.putInt(KEY_FLIGHTS_ADULT_COUNT, it) }
        flightsStudentCount?.let { bundle.putInt(KEY_FLIGHTS_STUDENT_COUNT, it) }
        flightsSeniorCount?.let { bundle.putInt(KEY_FLIGHTS_SENIOR_COUNT, it) }
        flightsYouthCount?.let { bundle.putInt(KEY_FLIGHTS_YOUTH_COUNT, it) }
        flightsChildCount?.let { bundle.putInt(KEY_FLIGHTS_CHILD_COUNT, it) }
        flightsSeatInfantCount?.let { bundle.putInt(KEY_FLIGHTS_SEAT_INFANT_COUNT, it) }
        flightsLapInfantCount?.let { bundle.putInt(KEY_FLIGHTS_LAP_INFANT_COUNT, it) }
        // The enums from here down, including both flex keys, go to putEnum even when null.
        bundle.putEnum(KEY_FLIGHTS_CABIN_CLASS, flightsCabinClass)
        bundle.putString(KEY_FLIGHTS_TIME_FRAME_KEY, flightsTimeFrameKey)
        bundle.putEnum(KEY_FLIGHTS_DESTINATION, flightsDestination)
        bundle.putEnum(KEY_FLIGHTS_FLEX_DEPARTURE, departureDateFlex)
        bundle.putEnum(KEY_FLIGHTS_FLEX_RETURN, returnDateFlex)
    }

    // Every bundle key is prefixed with the class name, so the keys stay distinct inside one
    // JobAttributes. Changing a key string orphans values saved under the old one.
    companion object {
        private const val KEY_DELIVERY_TYPE_KEYS = "PriceAlertCreationRequest.KEY_DELIVERY_TYPE_KEYS"
        private const val KEY_DELIVERY_FREQUENCY_KEY = "PriceAlertCreationRequest.KEY_DELIVERY_FREQUENCY_KEY"
        private const val KEY_CURRENCY_CODE = "PriceAlertCreationRequest.KEY_CURRENCY_CODE"
        private const val KEY_ALERT_TYPE = "PriceAlertCreationRequest.KEY_ALERT_TYPE"
        private const val KEY_MAXIMUM_PRICE = "PriceAlertCreationRequest.KEY_MAXIMUM_PRICE"
        private const val KEY_DEPARTURE_TIMESTAMP = "PriceAlertCreationRequest.KEY_DEPARTURE_TIMESTAMP"
        private const val KEY_RETURN_TIMESTAMP = "PriceAlertCreationRequest.KEY_RETURN_TIMESTAMP"
        private const val KEY_HOTELS_CITY_ID = "PriceAlertCreationRequest.KEY_HOTELS_CITY_ID"
        private const val KEY_HOTELS_HOTEL_ID = "PriceAlertCreationRequest.KEY_HOTELS_HOTEL_ID"
        private const val KEY_HOTELS_ROOM_COUNT = "PriceAlertCreationRequest.KEY_HOTELS_ROOM_COUNT"
        private const val KEY_HOTELS_GUEST_COUNT = "PriceAlertCreationRequest.KEY_HOTELS_GUEST_COUNT"
        private const val KEY_HOTELS_MINIMUM_STAR_RATING = "PriceAlertCreationRequest.KEY_HOTELS_MINIMUM_STAR_RATING"
        private const val KEY_FLIGHTS_ORIGIN_AIRPORT_CODE = "PriceAlertCreationRequest.KEY_FLIGHTS_ORIGIN_AIRPORT_CODE"
        private const val KEY_FLIGHTS_DESTINATION_AIRPORT_CODE = "PriceAlertCreationRequest.KEY_FLIGHTS_DESTINATION_AIRPORT_CODE"
        private const val KEY_FLIGHTS_ONE_WAY = "PriceAlertCreationRequest.KEY_FLIGHTS_ONE_WAY"
        private const val KEY_FLIGHTS_STOPS_KEYS = "PriceAlertCreationRequest.KEY_FLIGHTS_STOPS_KEYS"
        private const val KEY_FLIGHTS_ADULT_COUNT = "PriceAlertCreationRequest.KEY_FLIGHTS_ADULT_COUNT"
        private const val KEY_FLIGHTS_STUDENT_COUNT = "PriceAlertCreationRequest.KEY_FLIGHTS_STUDENT_COUNT"
        private const val KEY_FLIGHTS_SENIOR_COUNT = "PriceAlertCreationRequest.KEY_FLIGHTS_SENIOR_COUNT"
        private const val KEY_FLIGHTS_YOUTH_COUNT = "PriceAlertCreationRequest.KEY_FLIGHTS_YOUTH_COUNT"
        private const val KEY_FLIGHTS_CHILD_COUNT = "PriceAlertCreationRequest.KEY_FLIGHTS_CHILD_COUNT"
        private const val KEY_FLIGHTS_SEAT_INFANT_COUNT = "PriceAlertCreationRequest.KEY_FLIGHTS_SEAT_INFANT_COUNT"
        private const val KEY_FLIGHTS_LAP_INFANT_COUNT = "PriceAlertCreationRequest.KEY_FLIGHTS_LAP_INFANT_COUNT"
        private const val KEY_FLIGHTS_CABIN_CLASS = "PriceAlertCreationRequest.KEY_FLIGHTS_CABIN_CLASS"
        private const val KEY_FLIGHTS_TIME_FRAME_KEY = "PriceAlertCreationRequest.KEY_FLIGHTS_TIME_FRAME_KEY"
        private const val KEY_FLIGHTS_DESTINATION = "PriceAlertCreationRequest.KEY_FLIGHTS_DESTINATION"
        private const val KEY_FLIGHTS_FLEX_DEPARTURE = "PriceAlertCreationRequest.KEY_FLIGHTS_FLEX_DEPARTURE"
        private const val KEY_FLIGHTS_FLEX_RETURN = "PriceAlertCreationRequest.KEY_FLIGHTS_FLEX_RETURN"

        /**
         * This is the stops value the convenience constructors send when isNonStopOnly is true;
         * otherwise they leave flightsStopsKeys null.
         */
        private val FLIGHTS_STOPS_NONSTOP = listOf("nonstop")
        /**
         * JvmField exposes CREATOR as a static field on the class, which is where Android's
         * Parcelable machinery looks for it.
         */
        @JvmField
        val CREATOR = ParcelCreator()
    }

    // Returns 0 because no file descriptors are written into the parcel.
    override fun describeContents(): Int = 0

    // Writes the fields in a fixed order that createFromParcel reads back one for one. Adding,
    // removing or reordering a write without the matching read shifts every later value. Strings
    // and the stops list rely on Parcel's own null handling, dates are Java-serialized, and
    // nullable numbers, booleans and enums go through writeOptional.
    @Suppress("LongMethod")
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // The delivery list is written as a count followed by each enum name. For example, [EMAIL,
        // PUSH_NOTIFICATION] becomes 2, "EMAIL", "PUSH_NOTIFICATION".
        writeInt(deliveryTypeKeys.size)
        for (it in deliveryTypeKeys) {
            writeString(it.name)
        }
        // Required enums are written as bare names with no presence flag, because they cannot be
        // null.
        writeString(deliveryFrequencyKey.name)
        writeString(currencyCode)
        writeString(alertType.name)

        // Common Alert Fields
        writeOptional(maximumPrice) { writeInt(it) }

        // Exact dates
        writeSerializable(departureTimestamp)
        // LocalDate is Serializable, so writeSerializable handles both dates, null ones included,
        // and createFromParcel casts them back.
        writeSerializable(returnTimestamp)

        // Hotels
        writeString(hotelsCityId)
        // writeString accepts null, and readString on the reading side returns that null.
        writeString(hotelsHotelId)
        writeOptional(hotelsRoomCount) { writeInt(it) }
        writeOptional(hotelsGuestCount) { writeInt(it) }
        writeOptional(hotelsMinimumStarRating) { writeInt(it) }

        // Flights
        writeString(flightsOriginAirportCode)
        writeString(flightsDestinationAirportCode)
        // The Boolean is encoded as 1 or 0 after the presence flag: true writes 1,1; false writes
        // 1,0; null writes a single 0.
        writeOptional(isFlightsOneWay) { writeInt(if (it) 1 else 0) }
        // writeStringList records a null list differently from an empty one, and
        // createStringArrayList gives back null for it.
        writeStringList(flightsStopsKeys)
        writeOptional(flightsAdultCount) { writeInt(it) }
        writeOptional(flightsStudentCount) { writeInt(it) }
        writeOptional(flightsSeniorCount) { writeInt(it) }
        writeOptional(flightsYouthCount) { writeInt(it) }
        writeOptional(flightsChildCount) { writeInt(it) }
        writeOptional(flightsSeatInfantCount) { writeInt(it) }
        writeOptional(flightsLapInfantCount) { writeInt(it) }
        // Nullable enums are flagged and then written by name, unlike the required enums at the
        // top.
        writeOptional(flightsCabinClass) { writeString(it.name) }
        writeString(flightsTimeFrameKey)
        writeOptional(flightsDestination) { writeString(it.name) }
        // A null flex key stays null through the parcel rather than becoming EXACT, because
        // createFromParcel passes the read value straight to the primary constructor.
        writeOptional(departureDateFlex) { writeString(it.name) }
        writeOptional(returnDateFlex) { writeString(it.name) }
    }

    // Writes a presence flag of 1 followed by the value, or just 0 for null. For example,
    // maximumPrice 250 writes 1,250 and null writes 0. readOptional in ParcelCreator is the
    // matching reader, so both must keep this layout.
    inline fun <reified T> Parcel.writeOptional(value: T?, writeNonNull: Parcel.(value: T) -> Unit) {
        if (value != null) {
            writeInt(1)
            writeNonNull(value)
        } else {
            writeInt(0)
        }
    }

    // Rebuilds a request from a parcel written by writeToParcel, reading each value in the same
    // order. It holds no state of its own.
    class ParcelCreator : Parcelable.Creator<PriceAlertCreationRequest> {

        @Suppress("LongMethod")
        override fun createFromParcel(parcel: Parcel): PriceAlertCreationRequest = with(parcel) {
            // Reads the count written first and sizes the list with it. It then reads that many
            // names, counting down to zero.
            var count = readInt()
            val deliveryTypeKeys = ArrayList<AlertDeliveryType>(count)
            while (count != 0) {
                deliveryTypeKeys.add(AlertDeliveryType.valueOf(readString()!!))
                count--
            }
            // The required enums and the currency are read without a presence flag, matching the
            // writer. currencyCode is only checked with !! when the constructor is called below.
            val deliveryFrequencyKey = PriceAlertFrequency.valueOf(readString()!!)
            val currencyCode = readString()
            val alertType = PriceAlertType.valueOf(readString()!!)

            // Common Alert Fields
            val maximumPrice = readOptional { readInt() }

            // Exact dates
            val departureTimestamp = readSerializable() as LocalDate?
            val returnTimestamp = readSerializable() as LocalDate?

            // Hotels
            val hotelsCityId = readString()
            val hotelsHotelId = readString()
            // Each readOptional consumes the flag and, only when that flag is non-zero, the value,
            // mirroring writeOptional.
            val hotelsRoomCount = readOptional { readInt() }
            val hotelsGuestCount = readOptional { readInt() }
            val hotelsMinimumStarRating = readOptional { readInt() }

            // Flights
            val flightsOriginAirportCode = readString()
            val flightsDestinationAirportCode = readString()
            // Any non-zero value after the flag reads as true, matching the 1 or 0 the writer
            // stores.
            val isFlightsOneWay = readOptional { readInt() != 0 }
            // Returns null for a list written as null, so an unset stops filter stays null.
            val flightsStopsKeys = createStringArrayList()
            val flightsAdultCount = readOptional { readInt() }
            val flightsStudentCount = readOptional { readInt() }
            val flightsSeniorCount = readOptional { readInt() }
            val flightsYouthCount = readOptional { readInt() }
            val flightsChildCount = readOptional { readInt() }
            val flightsSeatInfantCount = readOptional { readInt() }
            val flightsLapInfantCount = readOptional { readInt() }
            // valueOf throws on a name that the enum no longer has.
            val flightsCabinClass = readOptional { CabinClass.valueOf(readString()!!) }
            val flightsTimeFrameKey = readString()
            val flightsDestination = readOptional { DestinationRegion.valueOf(readString()!!) }
            val departureDateFlex = readOptional { FlexDateKey.valueOf(readString()!!) }
            val returnDateFlex = readOptional { FlexDateKey.valueOf(readString()!!) }

            // Arguments are positional, so they must follow the primary constructor's parameter
            // order. Swapping two of the same type, such as the Int counts, would compile and
            // silently mix the values up.
            PriceAlertCreationRequest(
                deliveryTypeKeys, deliveryFrequencyKey, currencyCode!!, alertType, maximumPrice,
                departureTimestamp, returnTimestamp, hotelsCityId, hotelsHotelId, hotelsRoomCount,
                hotelsGuestCount, hotelsMinimumStarRating, flightsOriginAirportCode,
                flightsDestinationAirportCode, isFlightsOneWay, flightsStopsKeys, flightsAdultCount,
                flightsStudentCount, flightsSeniorCount, flightsYouthCount, flightsChildCount,
                flightsSeatInfantCount, flightsLapInfantCount, flightsCabinClass, flightsTimeFrameKey,
                flightsDestination, departureDateFlex, returnDateFlex
            )
        }

        /**
         * Standard Parcelable.Creator array factory; every slot starts as null.
         */
        override fun newArray(size: Int): Array<PriceAlertCreationRequest?> = arrayOfNulls(size)

        // Reads a presence flag, then the value only if the flag is set
        private inline fun <T> Parcel.readOptional(readNonNull: Parcel.() -> T): T? =
            if (readInt() != 0) readNonNull() else null
    }

}
