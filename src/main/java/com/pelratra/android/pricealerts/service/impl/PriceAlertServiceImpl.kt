/*
 * Turns stored price alerts into flight and hotel search requests, checks whether an incoming
 * search matches an existing alert, and renders alert fields as localized display strings. Alert
 * details arrive as one of several detail subtypes, and most public methods branch on that subtype
 * with is-checks, returning null or an empty string when the subtype does not fit. Flight requests
 * are assembled from airport builders, request legs and a serialized filter string, and hotel
 * requests from a location builder and a hotel filter string. Display text comes from Android
 * string resources through the application context and two LocalizedStrings instances, and prices
 * go through the shared PriceFormatter. The class holds only read-only references, so its methods
 * may be called in any order.
 */
package com.pelratra.android.pricealerts.service.impl

import android.content.Context
import com.pelratra.android.common.AppConfig
import com.pelratra.android.common.calendarwidget.DatePickerFlexibleDateOption
import com.pelratra.android.core.util.LocalizedStrings
import com.pelratra.android.deeplink.FlightFilterParams
import com.pelratra.android.deeplink.HotelFilterBuilder
import com.pelratra.android.flightsearch.model.cabin.FlightPriceClass
import com.pelratra.android.preferences.currency.PriceFormatter
import com.pelratra.android.pricealerts.model.AlertTimeFrame
import com.pelratra.android.pricealerts.model.CabinClass
import com.pelratra.android.pricealerts.model.DestinationRegion
import com.pelratra.android.pricealerts.model.FlightsExactDatesPriceAlertDetails
import com.pelratra.android.pricealerts.model.FlightsLowestFaresPriceAlertDetails
import com.pelratra.android.pricealerts.model.FlightsTopCitiesPriceAlertDetails
import com.pelratra.android.pricealerts.model.HotelsExactDatesPriceAlertDetails
import com.pelratra.android.pricealerts.model.PriceAlert
import com.pelratra.android.pricealerts.model.PriceAlertFrequency
import com.pelratra.android.pricealerts.model.PriceAlertType
import com.pelratra.android.pricealerts.service.PriceAlertService
import com.pelratra.android.search.common.model.SearchPageType
import com.pelratra.android.search.hotels.model.HotelSearchLocationParams
import com.pelratra.android.search.hotels.model.HotelSearchRequest
import com.pelratra.android.search.hotels.model.StreamingHotelSearchRequest
import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams.FlightSearchAirportParamsBuilder
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequestLeg
import com.pelratra.android.streamingsearch.params.ptc.PtcParams
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.models.details.events.EventDetails
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import kotlin.math.abs
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Implements PriceAlertService and KoinComponent; the caller supplies the three constructor
 * values, while the two delegated properties below are resolved through Koin.
 */
internal class PriceAlertServiceImpl(
    private val applicationContext: Context,
    private val priceFormatter: PriceFormatter,
    private val i18NUtils: LocalizedStrings
) : PriceAlertService, KoinComponent {

    /**
     * Resolved lazily from Koin on first access, separately from the constructor's i18NUtils; the
     * hyphenated origin-destination templates are read through this one, while the name-and-code
     * parts of the long labels go through i18NUtils.
     */
    private val i18nUtils: LocalizedStrings by inject()

    /**
     * Also resolved lazily; only isAdultCountAndStudentCountMatching reads it, to choose how
     * traveler counts are compared.
     */
    private val appConfig: AppConfig by inject()

    companion object {
        // Matches any single character other than an ASCII digit, so replacing every match with an
        // empty string keeps only 0-9 and drops separators, currency symbols and minus signs
        // alike.
        private val EXCLUDE_NON_DIGITS_PATTERN = "[^0-9]".toRegex()

        // Reads time-frame keys written as a four-digit year followed directly by a two-digit
        // month, with no separator.
        private val TIME_FRAME_PARSER = DateTimeFormatter.ofPattern("yyyyMM")
    }

    /**
     * Builds one outbound leg, plus a mirrored return leg when the alert is round trip. Each
     * endpoint uses the city as display and secondary text and the airport code as primary text
     * and code. The dates are force-unwrapped, so a null departureDate always throws, while a null
     * returnDate throws only for round-trip alerts.
     */
    private fun createExactDatesFlightRequestLegs(details: FlightsExactDatesPriceAlertDetails) : List<StreamingFlightSearchRequestLeg>? {
        val origin = FlightSearchAirportParamsBuilder()
            .setDisplayName(details.originAirportCity)
            .setSearchFormPrimary(details.originAirportCode)
            .setSearchFormSecondary(details.originAirportCity)
            .setAirportCode(details.originAirportCode)
            .build()
        val destination = FlightSearchAirportParamsBuilder()
            .setDisplayName(details.destinationAirportCity)
            .setSearchFormPrimary(details.destinationAirportCode)
            .setSearchFormSecondary(details.destinationAirportCity)
            .setAirportCode(details.destinationAirportCode)
            .build()
        val departureDateOption = DatePickerFlexibleDateOption.fromFlexDateKey(details.departureFlexDate)
        val departureLeg = StreamingFlightSearchRequestLeg(origin, destination, details.departureDate!!, departureDateOption)
        // One-way alerts never read returnDate or returnFlexDate, so both may be null on that
        // path.
        return if (details.oneWay) {
            listOf(departureLeg)
        } else {
            val returnDateOption = DatePickerFlexibleDateOption.fromFlexDateKey(details.returnFlexDate)
            // The return leg reuses the two endpoints built above with origin and destination
            // swapped.
            val returnLeg = StreamingFlightSearchRequestLeg(destination, origin, details.returnDate!!, returnDateOption)
            listOf(departureLeg, returnLeg)
        }
    }

    /**
     * Takes the traveler mix from the alert through PtcParams(details) and the cabin through its
     * flightPriceClass, which is null when the alert has no cabin class. The filter string caps
     * stops at 0 for nonstop-only alerts, passes null otherwise, and carries the alert's price
     * limit as the maximum price.
     */
    private fun createFlightExactDatesSearchRequest(details: FlightsExactDatesPriceAlertDetails, priceLimit: Int?) =
        StreamingFlightSearchRequest(
            PtcParams(details),
            details.cabinClass?.flightPriceClass,
            createExactDatesFlightRequestLegs(details),
            FlightFilterParams().setMaxNumStops(if (details.nonstopOnly) 0 else null).setMaxPrice(priceLimit).toString(),
            SearchPageType.FRONT_DOOR
        )

    /**
     * Builds a round trip for one fare taken from a lowest-fares alert: the endpoints come from
     * the alert and the dates from the fare. Unlike exact-date requests, the traveler mix and
     * cabin are fixed at a single adult in economy, and both legs use EXACT dates. A fare without
     * a departureDate or returnDate throws on the force-unwrap.
     */
    private fun createFlightLowestFaresSearchRequest(
        details: FlightsLowestFaresPriceAlertDetails,
        fare: FlightsLowestFaresPriceAlertDetails.Fare,
        priceLimit: Int?
    ): StreamingFlightSearchRequest {
        val origin = FlightSearchAirportParamsBuilder()
            .setDisplayName(details.originAirportCity)
            .setSearchFormPrimary(details.originAirportCode)
            .setSearchFormSecondary(details.originAirportCity)
            .setAirportCode(details.originAirportCode)
            .build()
        val destination = FlightSearchAirportParamsBuilder()
            .setDisplayName(details.destinationAirportCity)
            .setSearchFormPrimary(details.destinationAirportCode)
            .setSearchFormSecondary(details.destinationAirportCity)
            .setAirportCode(details.destinationAirportCode)
            .build()
        val departureDateOption = DatePickerFlexibleDateOption.EXACT
        val departureLeg = StreamingFlightSearchRequestLeg(origin, destination, fare.departureDate!!, departureDateOption)
        val returnDateOption = DatePickerFlexibleDateOption.EXACT
        val returnLeg = StreamingFlightSearchRequestLeg(destination, origin, fare.returnDate!!, returnDateOption)
        return StreamingFlightSearchRequest(
            PtcParams.singleAdult(),
            FlightPriceClass.ECONOMY,
            listOf(departureLeg, returnLeg),
            FlightFilterParams().setMaxNumStops(if (details.nonstopOnly) 0 else null).setMaxPrice(priceLimit).toString(),
            SearchPageType.FRONT_DOOR
        )
    }

    /**
     * Same shape as the lowest-fares request, except that the destination airport comes from the
     * fare rather than from the alert, because each fare names its own city; the origin, the
     * nonstop flag and the price limit still come from the alert.
     */
    private fun createFlightTopCitiesSearchRequest(
        details: FlightsTopCitiesPriceAlertDetails,
        fare: FlightsTopCitiesPriceAlertDetails.Fare,
        priceLimit: Int?
    ): StreamingFlightSearchRequest {
        val origin = FlightSearchAirportParamsBuilder()
            .setDisplayName(details.originAirportCity)
            .setSearchFormPrimary(details.originAirportCode)
            .setSearchFormSecondary(details.originAirportCity)
            .setAirportCode(details.originAirportCode)
            .build()
        val destination = FlightSearchAirportParamsBuilder()
            .setDisplayName(fare.destinationAirportCity)
            .setSearchFormPrimary(fare.destinationAirportCode)
            .setSearchFormSecondary(fare.destinationAirportCity)
            .setAirportCode(fare.destinationAirportCode)
            .build()
        val departureDateOption = DatePickerFlexibleDateOption.EXACT
        val departureLeg = StreamingFlightSearchRequestLeg(origin, destination, fare.departureDate!!, departureDateOption)
        val returnDateOption = DatePickerFlexibleDateOption.EXACT
        val returnLeg = StreamingFlightSearchRequestLeg(destination, origin, fare.returnDate!!, returnDateOption)
        return StreamingFlightSearchRequest(
            PtcParams.singleAdult(),
            FlightPriceClass.ECONOMY,
            listOf(departureLeg, returnLeg),
            FlightFilterParams().setMaxNumStops(if (details.nonstopOnly) 0 else null).setMaxPrice(priceLimit).toString(),
            SearchPageType.FRONT_DOOR
        )
    }

    /**
     * Null and negative amounts both come back as an empty string, so callers can show the result
     * without further checks. Example: null becomes -1 and yields an empty string; 0 is formatted;
     * 250 goes to formatPriceRounded as 250 with the given currency code.
     */
    private fun formatPrice(amount: Int?, currencyCode: String): String {
        val nonNullAmount = amount ?: -1
        return if (nonNullAmount < 0) {
            ""
        } else {
            priceFormatter.formatPriceRounded(nonNullAmount, currencyCode)
        }
    }

    /**
     * With the feature flag on, students count as adults and only the sums are compared: a request
     * with 1 adult and 1 student matches an alert with 2 adults and 0 students (2 == 2). With the
     * flag off the same pair fails, because 1 adult differs from 2. The flag is read again on
     * every call.
     */
    private fun isAdultCountAndStudentCountMatching(ptcParams: PtcParams, details: FlightsExactDatesPriceAlertDetails)  =
        if (appConfig.Feature_Alerts_Students_As_Adults()) {
            ptcParams.getAdultsPlusStudentsCount() == details.getAdultsPlusStudentsCount()
        } else {
            ptcParams.getAdultsCount() == details.adultCount && ptcParams.getStudentsCount() == details.studentCount
        }

    /**
     * Only exact-date flight alerts produce a request here. Lowest-fares and top-cities alerts
     * need a fare and go through the overloads further down, and every other subtype yields null.
     */
    override fun createFlightSearchRequestIfPossible(priceAlert: PriceAlert): StreamingFlightSearchRequest? {
        if (priceAlert.details is FlightsExactDatesPriceAlertDetails) {
            val details = priceAlert.details as FlightsExactDatesPriceAlertDetails
            return createFlightExactDatesSearchRequest(details, priceAlert.priceLimit)
        }
        return null
    }

    /**
     * The location text depends on whether the alert targets a single hotel: with a hotelName, the
     * hotel is primary and the localized location secondary; without one, the location is primary
     * and the secondary is null. Room count, guest count and both dates are force-unwrapped, so a
     * null in any of them throws. Alerts that are not hotel exact-date alerts return null.
     */
    override fun createHotelSearchRequestIfPossible(priceAlert: PriceAlert): HotelSearchRequest? {
        if (priceAlert.details is HotelsExactDatesPriceAlertDetails) {
            val details = priceAlert.details as HotelsExactDatesPriceAlertDetails
            val locationPrimary = details.hotelName ?: details.localizedLocationName
            // The let block runs only when hotelName is non-null, yet it yields the location name,
            // not the hotel name.
            val locationSecondary = details.hotelName?.let { details.localizedLocationName }
            val params = HotelSearchLocationParams.HotelSearchLocationParamsBuilder()
                .setDisplayName(locationPrimary)
                .setSearchFormPrimary(locationPrimary)
                .setSearchFormSecondary(locationSecondary)
                .setCityId(details.cityId)
                .setHotelId(details.hotelId)
                .build()
            // The star filter and price limit come from the alert and are serialized into the
            // filter string that the request takes.
            val filter = HotelFilterBuilder()
                .setHotelStars(details.stars)
                .setPriceLimit(priceAlert.priceLimit)
                .transformToString()
            return StreamingHotelSearchRequest(params, details.roomCount!!, details.guestCount!!, 0,
                details.checkInDate!!, details.checkOutDate!!, filter, null, SearchPageType.FRONT_DOOR, null)
        }
        return null
    }

    /**
     * Both prices must be present, and the sign of the change is dropped. Example: best 80 and
     * previous 100 give abs(-20) = 20, formatted in the alert's currency; if either price is null
     * the result is empty.
     */
    override fun formatAbsolutePriceChangeForDisplay(alert: PriceAlert): String {
        return if (alert.bestPrice != null && alert.previousPrice != null) {
            formatPrice(abs(alert.bestPrice!! - alert.previousPrice!!), alert.currencyCode)
        } else ""
    }

    /**
     * Empty when bestPrice is null or negative, by way of formatPrice.
     */
    override fun formatBestPriceForDisplay(alert: PriceAlert): String {
        return formatPrice(alert.bestPrice, alert.currencyCode)
    }

    /**
     * Long form: hotels show the hotel name or else the location, and flight alerts combine each
     * endpoint's city-only name and airport code through NAME_AND_PARENTHETICAL_CODE, then join
     * both with the hyphenated template. Top-cities alerts have a region instead of a destination
     * airport, so their destination is the region's localized name, or empty when no region is
     * set. Unknown subtypes give null.
     */
    override fun formatLocationForDisplayLong(alert: PriceAlert) =
        when (alert.details) {
            is HotelsExactDatesPriceAlertDetails -> {
                alert.details.hotelName ?: alert.details.localizedLocationName
            }
            is FlightsExactDatesPriceAlertDetails -> {
                val originDisplayName = i18NUtils.getString(R.string.NAME_AND_PARENTHETICAL_CODE,
                    alert.details.originAirportCityOnly,
                    alert.details.originAirportCode)
                val destinationDisplayName = i18NUtils.getString(R.string.NAME_AND_PARENTHETICAL_CODE,
                    alert.details.destinationAirportCityOnly,
                    alert.details.destinationAirportCode)
                i18nUtils.getString(R.string.PRICE_ALERTS_ORIGIN_DESTINATION_HYPHENATED,
                    originDisplayName,
                    destinationDisplayName)
            }
            is FlightsLowestFaresPriceAlertDetails -> {
                val originDisplayName = i18NUtils.getString(R.string.NAME_AND_PARENTHETICAL_CODE,
                    alert.details.originAirportCityOnly,
                    alert.details.originAirportCode)
                val destinationDisplayName = i18NUtils.getString(R.string.NAME_AND_PARENTHETICAL_CODE,
                    alert.details.destinationAirportCityOnly,
                    alert.details.destinationAirportCode)
                i18nUtils.getString(R.string.PRICE_ALERTS_ORIGIN_DESTINATION_HYPHENATED,
                    originDisplayName,
                    destinationDisplayName)
            }
            is FlightsTopCitiesPriceAlertDetails -> {
                val originDisplayName = i18NUtils.getString(R.string.NAME_AND_PARENTHETICAL_CODE,
                    alert.details.originAirportCityOnly,
                    alert.details.originAirportCode)
                val destinationDisplayName = alert.details.destination?.let { toHumanString(it) } ?: ""
                i18nUtils.getString(R.string.PRICE_ALERTS_ORIGIN_DESTINATION_HYPHENATED,
                    originDisplayName,
                    destinationDisplayName)
            }
            else -> {
                null
            }
        }

    /**
     * Medium form uses the full city strings without codes. For top-cities alerts the destination
     * is the region name, or empty when no region is set; unknown subtypes give null.
     */
    override fun formatLocationForDisplayMedium(alert: PriceAlert) =
        when (alert.details) {
            is HotelsExactDatesPriceAlertDetails -> {
                alert.details.hotelName ?: alert.details.localizedLocationName
            }
            is FlightsExactDatesPriceAlertDetails -> {
                i18nUtils.getString(R.string.PRICE_ALERTS_ORIGIN_DESTINATION_HYPHENATED,
                    alert.details.originAirportCity,
                    alert.details.destinationAirportCity)
            }
            is FlightsLowestFaresPriceAlertDetails -> {
                i18nUtils.getString(R.string.PRICE_ALERTS_ORIGIN_DESTINATION_HYPHENATED,
                    alert.details.originAirportCity,
                    alert.details.destinationAirportCity)
            }
            is FlightsTopCitiesPriceAlertDetails -> {
                val destinationDisplayName = alert.details.destination?.let { toHumanString(it) } ?: ""
                i18nUtils.getString(R.string.PRICE_ALERTS_ORIGIN_DESTINATION_HYPHENATED, alert.details.originAirportCity, destinationDisplayName)
            }
            else -> {
                null
            }
        }

    /**
     * Short form uses only airport codes for flight alerts. Top-cities alerts pair the origin code
     * with the region name, so for them this label is not code-only.
     */
    override fun formatLocationForDisplayShort(alert: PriceAlert) =
        when (alert.details) {
            is HotelsExactDatesPriceAlertDetails -> {
                alert.details.hotelName ?: alert.details.localizedLocationName
            }
            is FlightsExactDatesPriceAlertDetails -> {
                i18nUtils.getString(R.string.PRICE_ALERTS_ORIGIN_DESTINATION_HYPHENATED,
                    alert.details.originAirportCode,
                    alert.details.destinationAirportCode)
            }
            is FlightsLowestFaresPriceAlertDetails -> {
                i18nUtils.getString(R.string.PRICE_ALERTS_ORIGIN_DESTINATION_HYPHENATED,
                    alert.details.originAirportCode,
                    alert.details.destinationAirportCode)
            }
            is FlightsTopCitiesPriceAlertDetails -> {
                val destinationDisplayName = alert.details.destination?.let { toHumanString(it) } ?: ""
                i18nUtils.getString(
                    R.string.PRICE_ALERTS_ORIGIN_DESTINATION_HYPHENATED,
                    alert.details.originAirportCode,
                    destinationDisplayName)
            }
            else -> {
                null
            }
        }

    /**
     * Follows the same rule as the other price formatters: empty on a null or negative limit.
     */
    override fun formatPriceLimitForDisplay(alert: PriceAlert): String {
        return formatPrice(alert.priceLimit, alert.currencyCode)
    }

    /**
     * Delegates to the private key-based formatter, passing the alert's timeFrameKey.
     */
    override fun formatTimeFrameForDeparture(details: FlightsTopCitiesPriceAlertDetails, type: PriceAlertType): String {
        return formatTimeFrameForDeparture(details.timeFrameKey, type)
    }

    /**
     * Returns the anytime label for every input; neither details nor type is read.
     */
    override fun formatTimeFrameForReturn(details: FlightsTopCitiesPriceAlertDetails, type: PriceAlertType): String {
        return applicationContext.getString(R.string.FLIGHT_TRACKER_TIME_WINDOW_ANYTIME)
    }

    /**
     * Strips every non-digit, parses what remains and keeps only positive results. Examples: a
     * typed "1,250" becomes 1250; "0" parses to 0 and is rejected; text with no digits becomes an
     * empty string, which toIntOrNull turns into null; a digit run beyond Int range also gives
     * null. A leading minus sign is stripped too, so "-40" becomes 40.
     */
    override fun generateMaximumPriceValue(maximumPriceString: String) =
        maximumPriceString
            .replace(EXCLUDE_NON_DIGITS_PATTERN, "")
            .toIntOrNull()
            ?.takeIf { it > 0 }

    /**
     * Null when the event has no alertId; otherwise the result is the first alert carrying that
     * id.
     */
    override fun getAlertFor(details: EventDetails, alerts: List<PriceAlert>?) =
        details.alertId?.let { getMatchingAlert(alerts, it) }

    /**
     * The first match in list order wins, so duplicate ids resolve to the earliest entry; a null
     * list gives null.
     */
    override fun getMatchingAlert(alerts: List<PriceAlert>?, targetAlertId: String) =
        alerts?.firstOrNull { it.id == targetAlertId }

    /**
     * Only exact-date flight alerts whose frequency is not ON_PRICE_DROP can match. The request
     * must then agree on both airport codes, the departure date, the return date unless the alert
     * is one-way, the adult and student counts as the feature flag decides, the youth, child,
     * seat-infant and lap-infant counts, and both flex-date keys. Cabin class and price limit are
     * not compared.
     */
    override fun isAlertMatchingFlightRequest(priceAlert: PriceAlert, request: StreamingFlightSearchRequest): Boolean {
        return if (priceAlert.type == PriceAlertType.FLIGHTS_EXACT_DATES && priceAlert.frequency != PriceAlertFrequency.ON_PRICE_DROP && priceAlert.details is FlightsExactDatesPriceAlertDetails) {
            val details = priceAlert.details as FlightsExactDatesPriceAlertDetails
            // One-way alerts skip the return-date check, but the return flex keys are still
            // compared.
            return details.originAirportCode == request.getOrigin().getAirportCode() && details.destinationAirportCode == request.getDestination().getAirportCode() && details.departureDate == request.getDepartureDate() && (details.oneWay || details.returnDate == request.getReturnDate()) && isAdultCountAndStudentCountMatching(request.getPtcParams(), details) && request.getPtcParams().getYouthsCount() == details.youthCount && request.getPtcParams().getChildrenCount() == details.childCount && request.getPtcParams().getSeatInfantsCount() == details.seatInfantCount && request.getPtcParams().getLapInfantsCount() == details.lapInfantCount && request.getDepartureFlexPriceAlertId() == details.departureFlexDate && request.getReturnFlexPriceAlertId() == details.returnFlexDate
        } else {
            return false
        }
    }

    /**
     * Hotel alerts can match only when the type is HOTELS_EXACT_DATES, the frequency is not
     * ON_PRICE_DROP and the details are hotel exact-date details. Check-in, check-out, room count,
     * guest count, city id and hotel id must then all be equal; stars and price limit are ignored.
     */
    override fun isAlertMatchingHotelRequest(priceAlert: PriceAlert, request: HotelSearchRequest): Boolean {
        return if (priceAlert.type == PriceAlertType.HOTELS_EXACT_DATES && priceAlert.frequency != PriceAlertFrequency.ON_PRICE_DROP && priceAlert.details is HotelsExactDatesPriceAlertDetails) {
            val details = priceAlert.details as HotelsExactDatesPriceAlertDetails
            // A request with no location gives null for both ids, which counts as equal to an
            // alert whose cityId and hotelId are both null.
            return request.dates.checkIn == details.checkInDate && request.dates.checkOut == details.checkOutDate && (request.ptc.roomCount == details.roomCount && request.ptc.guestCount == details.guestCount) && (request.location?.cityId == details.cityId && request.location?.hotelId == details.hotelId)
        } else {
            return false
        }
    }

    /**
     * Null and 0 both mean no minimum and map to the any-stars label. The values 1 through 5 map
     * to their own labels, and any other value, such as 6 or -1, gives null.
     */
    override fun minimumStarRatingToHumanString(minimumStarRating: Int?) =
        when (minimumStarRating) {
            null, 0 -> applicationContext.getString(R.string.PRICE_ALERTS_ANY_STARS)
            1 -> applicationContext.getString(R.string.PRICE_ALERTS_ONE_STAR)
            2 -> applicationContext.getString(R.string.PRICE_ALERTS_TWO_STARS)
            3 -> applicationContext.getString(R.string.PRICE_ALERTS_THREE_STARS)
            4 -> applicationContext.getString(R.string.PRICE_ALERTS_FOUR_STARS)
            5 -> applicationContext.getString(R.string.PRICE_ALERTS_FIVE_STARS)
            else -> null
        }

    /**
     * The when has no else branch, so it must cover every DestinationRegion constant; adding a
     * constant stops compilation here until it gets a label.
     */
    override fun toHumanString(destination: DestinationRegion) =
        when (destination) {
            DestinationRegion.WORLD_CITIES -> applicationContext.getString(R.string.FAREALERT_REGION_WORLD_CITIES)
            DestinationRegion.UNITED_STATES -> applicationContext.getString(R.string.FAREALERT_REGION_UNITED_STATES)
            DestinationRegion.EUROPE -> applicationContext.getString(R.string.FAREALERT_REGION_EUROPE)
            DestinationRegion.CARIBBEAN -> applicationContext.getString(R.string.FAREALERT_REGION_CARIBBEAN)
            DestinationRegion.MEXICO_CENTRAL_AMERICA -> applicationContext.getString(R.string.FAREALERT_REGION_MEXICO)
            DestinationRegion.SOUTH_AMERICA -> applicationContext.getString(R.string.FAREALERT_REGION_SOUTH_AMERICA)
            DestinationRegion.ASIA -> applicationContext.getString(R.string.FAREALERT_REGION_ASIA)
            DestinationRegion.AFRICA -> applicationContext.getString(R.string.FAREALERT_REGION_AFRICA)
            DestinationRegion.AUSTRALIA_OCEANIA -> applicationContext.getString(R.string.FAREALERT_REGION_AUSTRAILA_OCEANIA)
            DestinationRegion.CANADA -> applicationContext.getString(R.string.FAREALERT_REGION_CANADA)
            DestinationRegion.MIDDLE_EAST -> applicationContext.getString(R.string.FAREALERT_REGION_MIDDLE_EAST)
        }

    /**
     * Lowest-fares counterpart of the top-cities overload; both route through the same key-based
     * formatter.
     */
    override fun formatTimeFrameForDeparture(details: FlightsLowestFaresPriceAlertDetails, type: PriceAlertType): String {
        return formatTimeFrameForDeparture(details.timeFrameKey, type)
    }

    /**
     * Returns the anytime label for every input, just as the top-cities overload does.
     */
    override fun formatTimeFrameForReturn(details: FlightsLowestFaresPriceAlertDetails, type: PriceAlertType): String {
        return applicationContext.getString(R.string.FLIGHT_TRACKER_TIME_WINDOW_ANYTIME)
    }

    /**
     * Upcoming-weekend and any-time types map to fixed labels and ignore the key. Monthly types
     * parse the key as year then month and format it with the pattern stored in SHORT_MONTH_YEAR,
     * so the output follows the localized resources. A null key gives an empty string, and a
     * malformed key makes YearMonth.parse throw DateTimeParseException. Every other type,
     * exact-date flight and hotel types included, gives an empty string.
     */
    private fun formatTimeFrameForDeparture(timeFrameKey: String?, type: PriceAlertType): String {
        val label = when(type) {
            PriceAlertType.FLIGHTS_UPCOMING_WEEKEND,
            PriceAlertType.FLIGHTS_TOP_CITIES_UPCOMING_WEEKEND ->
                applicationContext.getString(R.string.UPCOMING_WEEKENDS_DEPARTURE)
            PriceAlertType.FLIGHTS_ANY_TIME,
            PriceAlertType.FLIGHTS_TOP_CITIES_ANY_TIME ->
                applicationContext.getString(R.string.FLIGHT_TRACKER_TIME_WINDOW_ANYTIME)
            PriceAlertType.FLIGHTS_MONTHLY,
            PriceAlertType.FLIGHTS_TOP_CITIES_MONTHLY ->
                timeFrameKey?.let {
                    val yearMonth = YearMonth.parse(it, TIME_FRAME_PARSER)
                    val formatString = applicationContext.getString(R.string.SHORT_MONTH_YEAR)
                    // The pattern is built from the resource string on each call, so an invalid
                    // pattern in a translation makes ofPattern throw IllegalArgumentException at
                    // this point.
                    yearMonth.format(DateTimeFormatter.ofPattern(formatString))
                }
            else ->
                null
        }
        return label ?: ""
    }

    /**
     * Lowest-fares overload: the fare chosen by the caller supplies the dates. Any other detail
     * subtype returns null without reading the fare.
     */
    override fun createFlightSearchRequestIfPossible(
        priceAlert: PriceAlert,
        fare: FlightsLowestFaresPriceAlertDetails.Fare
    ): StreamingFlightSearchRequest? {
        if (priceAlert.details is FlightsLowestFaresPriceAlertDetails) {
            val details = priceAlert.details
            return createFlightLowestFaresSearchRequest(details as FlightsLowestFaresPriceAlertDetails, fare, priceAlert.priceLimit)
        }
        return null
    }

    /**
     * Returns the first alert, in list order, that isAlertMatchingFlightRequest accepts; a null
     * list or no match gives null.
     */
    override fun getMatchingAlert(alerts: List<PriceAlert>?, request: StreamingFlightSearchRequest) =
        alerts?.firstOrNull { isAlertMatchingFlightRequest(it, request) }

    /**
     * Top-cities overload: the fare supplies both the destination airport and the dates.
     */
    override fun createFlightSearchRequestIfPossible(
        priceAlert: PriceAlert,
        fare: FlightsTopCitiesPriceAlertDetails.Fare
    ): StreamingFlightSearchRequest? {
        if (priceAlert.details is FlightsTopCitiesPriceAlertDetails) {
            val details = priceAlert.details
            return createFlightTopCitiesSearchRequest(details as FlightsTopCitiesPriceAlertDetails, fare, priceAlert.priceLimit)
        }
        return null
    }

    /**
     * Hotel counterpart of the flight lookup, with the same first-match and null-list rules.
     */
    override fun getMatchingAlert(alerts: List<PriceAlert>?, request: HotelSearchRequest) =
        alerts?.firstOrNull { isAlertMatchingHotelRequest(it, request) }

    /**
     * ANYTIME and UPCOMING_WEEKENDS are checked first, by identity. Any other time frame with
     * monthsInFuture counts forward from the current month on the system clock: with 2, a call
     * made in month M shows month M+2, rolling into the next year when needed. A time frame with
     * neither gives null.
     */
    override fun toHumanString(timeFrame: AlertTimeFrame): String? {
        return when {
            AlertTimeFrame.ANYTIME === timeFrame ->
                applicationContext.getString(R.string.ANYTIME)
            AlertTimeFrame.UPCOMING_WEEKENDS === timeFrame ->
                applicationContext.getString(R.string.UPCOMING_WEEKENDS)
            timeFrame.monthsInFuture != null -> {
                val formatString = applicationContext.getString(R.string.MONTH_YEAR)
                val yearMonth = YearMonth.now().plusMonths(timeFrame.monthsInFuture!!.toLong())
                yearMonth.format(DateTimeFormatter.ofPattern(formatString))
            }
            else -> null
        }
    }

    /**
     * Maps each cabin class to its label resource. The when lists every constant with no else
     * branch, so a new constant stops compilation here until it is mapped.
     */
    override fun toHumanString(cabinClass: CabinClass): String {
        val res = when(cabinClass) {
            CabinClass.ECONOMY -> R.string.FLIGHTS_ECONOMY_CLASS_LABEL
            CabinClass.PREMIUM_ECONOMY -> R.string.FLIGHTS_PREMIUM_CLASS_LABEL
            CabinClass.BUSINESS -> R.string.FLIGHTS_BUSINESS_CLASS_LABEL
            CabinClass.FIRST -> R.string.FLIGHTS_FIRST_CLASS_LABEL
        }
        return applicationContext.getString(res)
    }

}
