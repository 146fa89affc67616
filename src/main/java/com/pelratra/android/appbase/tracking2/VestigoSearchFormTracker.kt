/*
 * Turns a search form's prefilled and submitted values into one analytics event per submission and
 * hands it to VestigoTracker. Each public track method builds a payload specific to one vertical,
 * holding both snapshots, an isChanged flag from comparing them and a component id from
 * ComponentIdUtil. It then calls trackEvent with a vertical and a page type. trackEvent passes
 * through createEvent, createEventContext and createEventReference, which add the fixed event
 * name, the application domain, a client context from the tracker and the current time. The
 * private extension functions map form data and enums into payload types, and several require
 * dates or flex options to be non-null through !!.
 */
package com.pelratra.android.appbase.tracking2

import com.pelratra.android.appbase.tracking.CabinClass
import com.pelratra.android.appbase.tracking.CarSearchFormData
import com.pelratra.android.appbase.tracking.ExploreSearchDayOfWeek
import com.pelratra.android.appbase.tracking.ExploreSearchExactDates
import com.pelratra.android.appbase.tracking.ExploreSearchFormData
import com.pelratra.android.appbase.tracking.ExploreSearchMonths
import com.pelratra.android.appbase.tracking.FlexDatesOption
import com.pelratra.android.appbase.tracking.FlexOption
import com.pelratra.android.appbase.tracking.FlightSearchFormDataDate
import com.pelratra.android.appbase.tracking.FlightSearchFormData
import com.pelratra.android.appbase.tracking.FlightStops
import com.pelratra.android.appbase.tracking.HotelSearchFormData
import com.pelratra.android.appbase.tracking.MultiCityFlightSearchFormData
import com.pelratra.android.appbase.tracking.PackageSearchFormData
import com.pelratra.android.appbase.tracking.PassengerType
import com.pelratra.android.appbase.tracking.SearchDates
import com.pelratra.android.appbase.tracking.SearchFormTracker
import com.pelratra.android.appbase.tracking.StayTheme
import com.pelratra.android.appbase.tracking.vestigo.ComponentCategory
import com.pelratra.android.appbase.tracking.vestigo.ComponentIdUtil
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.tracking.VestigoTracker
import com.pelratra.android.core.vestigo.model.VestigoEvent
import com.pelratra.android.core.vestigo.model.VestigoEventContext
import com.pelratra.android.core.vestigo.model.VestigoEventReference
import com.pelratra.android.core.vestigo.model.VestigoEventType
import com.pelratra.android.core.vestigo.model.payload.VestigoCarSearchFormPayload
import com.pelratra.android.core.vestigo.model.payload.VestigoCarSearchFormPayloadEventObject
import com.pelratra.android.core.vestigo.model.payload.VestigoCarSearchFormPayloadFormData
import com.pelratra.android.core.vestigo.model.payload.VestigoExploreSearchFormPayload
import com.pelratra.android.core.vestigo.model.payload.VestigoExploreSearchFormPayloadFormData
import com.pelratra.android.core.vestigo.model.payload.VestigoExploreSearchFormPayloadFormDataDates
import com.pelratra.android.core.vestigo.model.payload.VestigoExploreSearchFormPayloadFormDataDayOfWeekWeekDay
import com.pelratra.android.core.vestigo.model.payload.VestigoExploreSearchFormPayloadFormDataDayOfWeekWeekDays
import com.pelratra.android.core.vestigo.model.payload.VestigoExploreSearchFormPayloadFormDataStops
import com.pelratra.android.core.vestigo.model.payload.VestigoExploreSearchFormPayloadFormDataTheme
import com.pelratra.android.core.vestigo.model.payload.VestigoFlightMultiCitySearchFormPayload
import com.pelratra.android.core.vestigo.model.payload.VestigoFlightMultiCitySearchFormPayloadFormData
import com.pelratra.android.core.vestigo.model.payload.VestigoFlightMultiCitySearchFormPayloadFormDataDatePrecisions
import com.pelratra.android.core.vestigo.model.payload.VestigoFlightMultiCitySearchFormPayloadFormDataDates
import com.pelratra.android.core.vestigo.model.payload.VestigoFlightSearchFormPayload
import com.pelratra.android.core.vestigo.model.payload.VestigoFlightSearchFormPayloadEventObject
import com.pelratra.android.core.vestigo.model.payload.VestigoFlightSearchFormPayloadFormData
import com.pelratra.android.core.vestigo.model.payload.VestigoFlightSearchFormPayloadFormDataDatePrecision
import com.pelratra.android.core.vestigo.model.payload.VestigoFlightSearchFormPayloadFormDataDatePrecisions
import com.pelratra.android.core.vestigo.model.payload.VestigoFlightSearchFormPayloadFormDataPTC
import com.pelratra.android.core.vestigo.model.payload.VestigoHotelPackageSearchFormPayloadFormDataPTC
import com.pelratra.android.core.vestigo.model.payload.VestigoHotelSearchFormPayload
import com.pelratra.android.core.vestigo.model.payload.VestigoHotelSearchFormPayloadFormData
import com.pelratra.android.core.vestigo.model.payload.VestigoPackageSearchFormPayload
import com.pelratra.android.core.vestigo.model.payload.VestigoPackageSearchFormPayloadFormData
import com.pelratra.android.core.vestigo.model.payload.VestigoPackageSearchFormPayloadFormDataDatePrecision
import com.pelratra.android.core.vestigo.model.payload.VestigoPackageSearchFormPayloadFormDataDatePrecisions
import com.pelratra.android.core.vestigo.model.payload.VestigoPayload
import com.pelratra.android.core.vestigo.model.payload.VestigoSearchFormPayloadFormDataDates
import com.pelratra.android.core.vestigo.model.payload.VestigoSearchFormPayloadFormDataTimes
import com.pelratra.android.core.vestigo.model.payload.VestigoSearchFormPayloadSearchType
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.ZonedDateTime

/**
 * Vestigo implementation of [SearchFormTracker].
 */
class VestigoSearchFormTracker(
    private val vestigoTracker: VestigoTracker,
    private val applicationSettings: ApplicationSettings,
    private val componentIdUtil: ComponentIdUtil,
) : SearchFormTracker {

    /**
     * Front door versus results decides both the page type and the second argument to
     * getComponentId, which receives the negation of isFrontDoor. isChanged relies on the equals
     * of CarSearchFormData, so it is only as precise as that type's equality.
     */
    override fun trackCarSearchFormEvent(isFrontDoor: Boolean, original: CarSearchFormData, submitted: CarSearchFormData) {
        val payload = VestigoCarSearchFormPayload(
            eventObject = if (submitted.dropOff == null) {
                VestigoCarSearchFormPayloadEventObject.SAME_DROP_OFF
            } else {
                VestigoCarSearchFormPayloadEventObject.DIFFERENT_DROP_OFF
            },
            isChanged = submitted != original,
            componentId = componentIdUtil.getComponentId(ComponentCategory.CARS, !isFrontDoor),
            preFilled = original.toVestigoCarSearchFormPayloadFormData(),
            selected = submitted.toVestigoCarSearchFormPayloadFormData(),
        )

        // Vertical and page type go only into the event reference built by createEventReference;
        // the payload itself does not carry them.
        trackEvent(Vertical.CARS, if (isFrontDoor) EVENT_PAGE_FRONTDOOR else EVENT_PAGE_RESULTS, payload)
    }

    /**
     * Unlike the other verticals, the component id always gets false as its second argument
     * whatever isFrontDoor is. The page type used away from the front door is destination instead
     * of results.
     */
    override fun trackExploreSearchFormEvent(
        isFrontDoor: Boolean,
        isFlightsSearch: Boolean,
        original: ExploreSearchFormData,
        submitted: ExploreSearchFormData,
    ) {
        val payload = VestigoExploreSearchFormPayload(
            isChanged = submitted != original,
            componentId = componentIdUtil.getComponentId(ComponentCategory.EXPLORE, false),
            preFilled = original.toVestigoExploreSearchFormPayloadFormData(),
            selected = submitted.toVestigoExploreSearchFormPayloadFormData(),
            searchType = if (isFlightsSearch) {
                // isFlightsSearch picks FLIGHTS; a false value is always reported as a hotels
                // search, with no third option.
                VestigoSearchFormPayloadSearchType.FLIGHTS
            } else {
                VestigoSearchFormPayloadSearchType.HOTELS
            },
        )

        trackEvent(Vertical.EXPLORE, if (isFrontDoor) EVENT_PAGE_FRONTDOOR else EVENT_PAGE_DESTINATION, payload)
    }

    override fun trackFlightMultiCitySearchFormEvent(
        isFrontDoor: Boolean,
        original: MultiCityFlightSearchFormData,
        submitted: MultiCityFlightSearchFormData,
    ) {
        // The comparison is written as original != submitted, the reverse of the other methods;
        // with a symmetric equals the flag comes out the same.
        val payload = VestigoFlightMultiCitySearchFormPayload(
            isChanged = original != submitted,
            componentId = componentIdUtil.getComponentId(ComponentCategory.FLIGHTS, !isFrontDoor),
            preFilled = original.toVestigoFlightMultiCitySearchFormPayloadFormData(),
            selected = submitted.toVestigoFlightMultiCitySearchFormPayloadFormData(),
        )

        trackEvent(Vertical.FLIGHTS, if (isFrontDoor) EVENT_PAGE_FRONTDOOR else EVENT_PAGE_RESULTS, payload)
    }

    override fun trackFlightSearchFormEvent(isFrontDoor: Boolean, original: FlightSearchFormData, submitted: FlightSearchFormData) {
        // One-way versus round trip is decided solely by whether the submitted return date is
        // null.
        val payload = VestigoFlightSearchFormPayload(
            eventObject = if (submitted.returnDate == null) VestigoFlightSearchFormPayloadEventObject.ONE_WAY else VestigoFlightSearchFormPayloadEventObject.ROUND_TRIP,
            isChanged = submitted != original,
            componentId = componentIdUtil.getComponentId(ComponentCategory.FLIGHTS, !isFrontDoor),
            preFilled = original.toVestigoFlightSearchFormPayloadFormData(),
            selected = submitted.toVestigoFlightSearchFormPayloadFormData(),
        )

        trackEvent(Vertical.FLIGHTS, if (isFrontDoor) EVENT_PAGE_FRONTDOOR else EVENT_PAGE_RESULTS, payload)
    }

    override fun trackHotelSearchFormEvent(isFrontDoor: Boolean, original: HotelSearchFormData, submitted: HotelSearchFormData) {
        // Hotels carry no event object; the payload holds only the two snapshots, the change flag
        // and the component id.
        val payload = VestigoHotelSearchFormPayload(
            isChanged = submitted != original,
            componentId = componentIdUtil.getComponentId(ComponentCategory.HOTELS, !isFrontDoor),
            preFilled = original.toVestigoHotelSearchFormPayloadFormData(),
            selected = submitted.toVestigoHotelSearchFormPayloadFormData(),
        )

        trackEvent(Vertical.HOTELS, if (isFrontDoor) EVENT_PAGE_FRONTDOOR else EVENT_PAGE_RESULTS, payload)
    }

    override fun trackPackageSearchFormEvent(isFrontDoor: Boolean, original: PackageSearchFormData, submitted: PackageSearchFormData) {
        // As with hotels there is no event object, only the snapshots, change flag and component
        // id.
        val payload = VestigoPackageSearchFormPayload(
            isChanged = submitted != original,
            componentId = componentIdUtil.getComponentId(ComponentCategory.PACKAGES, !isFrontDoor),
            preFilled = original.toVestigoPackageSearchFormPayloadFormData(),
            selected = submitted.toVestigoPackageSearchFormPayloadFormData(),
        )

        trackEvent(Vertical.PACKAGES, if (isFrontDoor) EVENT_PAGE_FRONTDOOR else EVENT_PAGE_RESULTS, payload)
    }

    /**
     * Precondition: pickupDate must be non-null or the !! throws NullPointerException; a null
     * dropOffDate just leaves the to date and to time null.
     */
    private fun CarSearchFormData.toVestigoCarSearchFormPayloadFormData(): VestigoCarSearchFormPayloadFormData {
        // Example: pickup A with dropOff null gives origin null and destination A. Pickup A with
        // dropOff B gives origin A and destination B. So destination always holds the place where
        // the car ends up.
        val usesSameDropOff = dropOff == null

        // Both preFilled and selected go through this mapping, so any change to the field layout
        // applies to both snapshots alike.
        return VestigoCarSearchFormPayloadFormData(
            origin = if (usesSameDropOff) null else pickup?.location,
            originType = if (usesSameDropOff) null else pickup?.locationType,
            destination = if (usesSameDropOff) pickup?.location else dropOff!!.location,
            destinationType = if (usesSameDropOff) pickup?.locationType else dropOff!!.locationType,
            dates = VestigoSearchFormPayloadFormDataDates(from = pickupDate!!.toLocalDate(), to = dropOffDate?.toLocalDate()),
            times = VestigoSearchFormPayloadFormDataTimes(from = pickupDate!!.toLocalTime(), to = dropOffDate?.toLocalTime()),
        )
    }

    /**
     * Absent origin, destination or dayOfWeek leave their fields null, null themes becomes an
     * empty set, and null stops becomes ANY. Dates and precisions are both derived from the same
     * dates value, so exact dates always come with precisions and month ranges never do.
     */
    private fun ExploreSearchFormData.toVestigoExploreSearchFormPayloadFormData(): VestigoExploreSearchFormPayloadFormData {
        return VestigoExploreSearchFormPayloadFormData(
            origin = origin?.location,
            originType = origin?.locationType,
            destination = destination?.location,
            destinationType = destination?.locationType,
            dates = dates.toVestigoExploreSearchFormPayloadFormDataDates(),
            precisions = dates.toVestigoExploreSearchFormPayloadFormDataPrecisions(),
            budget = maximumPrice,
            distance = maximumMinutes,
            stops = maximumStops.toVestigoExploreSearchFormPayloadFormDataStops(),
            themes = themes.orEmpty().map { it.toVestigoExploreSearchFormPayloadFormDataTheme() }.toSet(),
            dayOfWeekWeekDays = dayOfWeek.toVestigoExploreSearchFormPayloadFormDataDayOfWeekWeekDays(),
            dayOfWeekMonth = dayOfWeek?.month,
            dayOfWeekNonStopOnly = dayOfWeek?.isNonStopOnly,
            dayOfWeekDuration = dayOfWeek?.duration,
            dayOfWeekInterval = dayOfWeek.toVestigoExploreSearchFormPayloadFormDataDayOfWeekInterval(),
        )
    }

    /**
     * Builds index-aligned lists with one entry per leg, so position i in every list describes leg
     * i. Example: legs A→B in economy and B→C with no cabin give origin [A, B], destination [B, C]
     * and cabin ["e", null]. A null legs list yields empty lists rather than null fields.
     */
    private fun MultiCityFlightSearchFormData.toVestigoFlightMultiCitySearchFormPayloadFormData(): VestigoFlightMultiCitySearchFormPayloadFormData {
        val origin: MutableList<String> = mutableListOf()
        val originType: MutableList<String> = mutableListOf()
        val destination: MutableList<String> = mutableListOf()
        val destinationType: MutableList<String> = mutableListOf()
        val dates: MutableList<LocalDate> = mutableListOf()
        val datePrecisions: MutableList<VestigoFlightSearchFormPayloadFormDataDatePrecision> = mutableListOf()
        // Entries are nullable so that a leg without a cabin still takes a slot and keeps the
        // lists aligned.
        val cabinClass: MutableList<String?> = mutableListOf()

        legs?.forEach {
            origin.add(it.origin.location)
            originType.add(it.origin.locationType)
            destination.add(it.destination.location)
            destinationType.add(it.destination.locationType)
            // Each leg's departure date and its flex option must be set; a missing one throws
            // NullPointerException partway through the loop, before any event is built.
            dates.add(it.departureDate.date!!)
            datePrecisions.add(it.departureDate.toVestigoFlightSearchFormPayloadFormDataDatePrecision())
            cabinClass.add(it.cabin?.toPayloadCabinClass())
        }

        return VestigoFlightMultiCitySearchFormPayloadFormData(
            origin = origin,
            originType = originType,
            destination = destination,
            destinationType = destinationType,
            dates = VestigoFlightMultiCitySearchFormPayloadFormDataDates(dates),
            precisions = VestigoFlightMultiCitySearchFormPayloadFormDataDatePrecisions(datePrecisions),
            ptc = ptc.toListOfVestigoFlightSearchFormPayloadFormDataPTC(),
            cabin = cabinClass,
        )
    }

    /**
     * Requires departureDate, its date and its flexOption to be non-null. returnDate is optional,
     * and a null one nulls both the to date and the to precision.
     */
    private fun FlightSearchFormData.toVestigoFlightSearchFormPayloadFormData(): VestigoFlightSearchFormPayloadFormData {
        return VestigoFlightSearchFormPayloadFormData(
            origin = origin?.location,
            originType = origin?.locationType,
            destination = destination?.location,
            destinationType = destination?.locationType,
            dates = VestigoSearchFormPayloadFormDataDates(from = departureDate!!.date!!, to = returnDate?.date),
            precisions = VestigoFlightSearchFormPayloadFormDataDatePrecisions(
                from = departureDate!!.toVestigoFlightSearchFormPayloadFormDataDatePrecision(),
                to = returnDate?.toVestigoFlightSearchFormPayloadFormDataDatePrecision(),
            ),
            ptc = ptc.toListOfVestigoFlightSearchFormPayloadFormDataPTC(),
            cabin = cabin?.toPayloadCabinClass(),
        )
    }

    private fun HotelSearchFormData.toVestigoHotelSearchFormPayloadFormData(): VestigoHotelSearchFormPayloadFormData {
        // Expands counts into one entry per person, adults first, then children. Example:
        // adultCount 2 and childAges [4, 9] give [ADULTS, ADULTS, CHILDREN, CHILDREN]. A zero or
        // negative adultCount adds no adults because the range is empty.
        val ptc: MutableList<VestigoHotelPackageSearchFormPayloadFormDataPTC> = mutableListOf<VestigoHotelPackageSearchFormPayloadFormDataPTC>().apply {
            for (i in 0 until adultCount) {
                add(VestigoHotelPackageSearchFormPayloadFormDataPTC.ADULTS)
            }
            // Only the number of child ages matters here; the ages themselves are sent separately
            // in ages, in the same order.
            for (i in childAges.orEmpty().indices) {
                add(VestigoHotelPackageSearchFormPayloadFormDataPTC.CHILDREN)
            }
        }

        // checkIn is required through !! while checkout may be null; roomCount is passed through
        // unchanged.
        return VestigoHotelSearchFormPayloadFormData(
            destination = destination?.location,
            destinationType = destination?.locationType,
            dates = VestigoSearchFormPayloadFormDataDates(from = checkIn!!, to = checkout),
            ptc = ptc,
            ages = childAges.orEmpty(),
            rooms = roomCount,
        )
    }

    private fun PackageSearchFormData.toVestigoPackageSearchFormPayloadFormData(): VestigoPackageSearchFormPayloadFormData {
        // Same expansion as the hotel mapping, so a change to the passenger encoding needs to be
        // made in both.
        val ptc: MutableList<VestigoHotelPackageSearchFormPayloadFormDataPTC> = mutableListOf<VestigoHotelPackageSearchFormPayloadFormDataPTC>().apply {
            for (i in 0 until adultCount) {
                add(VestigoHotelPackageSearchFormPayloadFormDataPTC.ADULTS)
            }
            for (i in childAges.orEmpty().indices) {
                add(VestigoHotelPackageSearchFormPayloadFormDataPTC.CHILDREN)
            }
        }

        // The flex option fills at most one of precisions and duration. FRENCH sends a window from
        // minus three to plus three days, GERMAN sends the fixed duration, and any other value
        // sends neither. checkIn is passed here without a null assertion.
        return VestigoPackageSearchFormPayloadFormData(
            origin = origin?.location,
            originType = origin?.locationType,
            destination = destination?.location,
            destinationType = destination?.locationType,
            dates = VestigoSearchFormPayloadFormDataDates(from = checkIn, to = checkout),
            precisions = if (flexDatesOption == FlexDatesOption.FRENCH) {
                VestigoPackageSearchFormPayloadFormDataDatePrecisions(
                    from = VestigoPackageSearchFormPayloadFormDataDatePrecision.MINUS_THREE_DAYS,
                    to = VestigoPackageSearchFormPayloadFormDataDatePrecision.PLUS_THREE_DAYS,
                )
            } else {
                null
            },
            duration = if (flexDatesOption == FlexDatesOption.GERMAN) PACKAGE_SEARCHES_DURATION_GERMAN_OPTION else null,
            ptc = ptc,
            ages = childAges.orEmpty(),
        )
    }

    /**
     * The timestamp is taken when the event is built, right before it goes to the tracker.
     * eventType and eventName are the same for every search form event.
     */
    private fun createEvent(vertical: Vertical, pageType: String, payload: VestigoPayload): VestigoEvent {
        return VestigoEvent(
            eventType = VestigoEventType.EVENT,
            eventName = EVENT_NAME,
            payload = payload,
            context = createEventContext(vertical, pageType),
            timeStamp = ZonedDateTime.now(),
        )
    }

    /**
     * The domain is read from ApplicationSettings on each call, so a changed domain shows up in
     * later events.
     */
    private fun createEventContext(vertical: Vertical, pageType: String): VestigoEventContext {
        return VestigoEventContext(
            eventReference = createEventReference(vertical, pageType),
            domain = applicationSettings.domain,
            client = vestigoTracker.createContextClient(),
        )
    }

    /**
     * The vertical is reported by its trackingName rather than its enum name.
     */
    private fun createEventReference(vertical: Vertical, pageType: String): VestigoEventReference {
        return VestigoEventReference(vertical = vertical.trackingName, pageType = pageType)
    }

    /**
     * Expands a passenger-count map into one entry per passenger. Example: {ADULTS: 2, CHILDREN:
     * 1} gives [ADULTS, ADULTS, CHILDREN]. Order follows the map's iteration order, a count of
     * zero or below adds nothing, and a null map yields an empty list.
     */
    private fun Map<PassengerType, Int>?.toListOfVestigoFlightSearchFormPayloadFormDataPTC(): MutableList<VestigoFlightSearchFormPayloadFormDataPTC> {
        val passengers: MutableList<VestigoFlightSearchFormPayloadFormDataPTC> = mutableListOf()

        this?.forEach { (passengerType, passengerCount) ->
            val ptc = when (passengerType) {
                PassengerType.ADULTS_NO_SENIORS -> VestigoFlightSearchFormPayloadFormDataPTC.ADULTS_NO_SENIORS
                PassengerType.ADULTS -> VestigoFlightSearchFormPayloadFormDataPTC.ADULTS
                PassengerType.SENIORS -> VestigoFlightSearchFormPayloadFormDataPTC.SENIORS
                PassengerType.YOUTHS -> VestigoFlightSearchFormPayloadFormDataPTC.YOUTHS
                PassengerType.CHILDREN -> VestigoFlightSearchFormPayloadFormDataPTC.CHILDREN
                PassengerType.SEAT_INFANTS -> VestigoFlightSearchFormPayloadFormDataPTC.SEAT_INFANTS
                PassengerType.LAP_INFANTS -> VestigoFlightSearchFormPayloadFormDataPTC.LAP_INFANTS
            }

            // Mapping the range from 0 to passengerCount repeats the same value passengerCount
            // times.
            passengers.addAll(
                (0 until passengerCount).map { ptc },
            )
        }

        return passengers
    }

    /**
     * Exact dates fill only fromDate and toDate, and month ranges fill only fromMonth and toMonth.
     * Any other SearchDates, or null, yields an object with all four fields null rather than a
     * null object.
     */
    private fun SearchDates?.toVestigoExploreSearchFormPayloadFormDataDates(): VestigoExploreSearchFormPayloadFormDataDates {
        return when (this) {
            is ExploreSearchExactDates -> VestigoExploreSearchFormPayloadFormDataDates(fromMonth = null, toMonth = null, fromDate = from, toDate = to)
            is ExploreSearchMonths -> VestigoExploreSearchFormPayloadFormDataDates(fromMonth = from, toMonth = to, fromDate = null, toDate = null)
            else -> VestigoExploreSearchFormPayloadFormDataDates(fromMonth = null, toMonth = null, fromDate = null, toDate = null)
        }
    }

    /**
     * Only exact dates carry flex precisions; months, other types and null give null. For exact
     * dates fromFlexOption must be set or !! throws, while toFlexOption may be null.
     */
    private fun SearchDates?.toVestigoExploreSearchFormPayloadFormDataPrecisions(): VestigoFlightSearchFormPayloadFormDataDatePrecisions? {
        return when (this) {
            is ExploreSearchExactDates -> VestigoFlightSearchFormPayloadFormDataDatePrecisions(from = fromFlexOption!!.toVestigoFlightSearchFormPayloadFormDataDatePrecision(), to = toFlexOption?.toVestigoFlightSearchFormPayloadFormDataDatePrecision())
            else -> null
        }
    }

    /**
     * A null stop limit means no restriction and is reported as ANY.
     */
    private fun FlightStops?.toVestigoExploreSearchFormPayloadFormDataStops(): VestigoExploreSearchFormPayloadFormDataStops {
        return when (this) {
            null -> VestigoExploreSearchFormPayloadFormDataStops.ANY
            FlightStops.NON_STOP -> VestigoExploreSearchFormPayloadFormDataStops.NON_STOP
            FlightStops.ONE_STOP -> VestigoExploreSearchFormPayloadFormDataStops.ONE_STOP
        }
    }

    /**
     * One-to-one mapping; because the when has no else, a StayTheme value that is not listed here
     * stops compilation.
     */
    private fun StayTheme.toVestigoExploreSearchFormPayloadFormDataTheme(): VestigoExploreSearchFormPayloadFormDataTheme {
        return when (this) {
            StayTheme.BEACH -> VestigoExploreSearchFormPayloadFormDataTheme.BEACH
            StayTheme.FAMILY -> VestigoExploreSearchFormPayloadFormDataTheme.FAMILY
            StayTheme.GAMBLING -> VestigoExploreSearchFormPayloadFormDataTheme.GAMBLING
            StayTheme.GOLF -> VestigoExploreSearchFormPayloadFormDataTheme.GOLF
            StayTheme.NUDE -> VestigoExploreSearchFormPayloadFormDataTheme.NUDE
            StayTheme.ISLAND -> VestigoExploreSearchFormPayloadFormDataTheme.ISLAND
            StayTheme.ROMANTIC -> VestigoExploreSearchFormPayloadFormDataTheme.ROMANTIC
            StayTheme.SKI -> VestigoExploreSearchFormPayloadFormDataTheme.SKI
        }
    }

    /**
     * Returns null when dayOfWeek or its interval is null. Otherwise interval.from must be
     * non-null, while to may be null.
     */
    private fun ExploreSearchDayOfWeek?.toVestigoExploreSearchFormPayloadFormDataDayOfWeekInterval(): VestigoSearchFormPayloadFormDataDates? {
        return this?.interval?.let {
            VestigoSearchFormPayloadFormDataDates(
                from = it.from!!,
                to = it.to,
            )
        }
    }

    /**
     * Once weekDays is present, both ends are required: a null from or to throws
     * NullPointerException.
     */
    private fun ExploreSearchDayOfWeek?.toVestigoExploreSearchFormPayloadFormDataDayOfWeekWeekDays(): VestigoExploreSearchFormPayloadFormDataDayOfWeekWeekDays? {
        return this?.weekDays?.let {
            VestigoExploreSearchFormPayloadFormDataDayOfWeekWeekDays(
                from = it.from!!.toVestigoExploreSearchFormPayloadFormDataDayOfWeekWeekDay(),
                to = it.to!!.toVestigoExploreSearchFormPayloadFormDataDayOfWeekWeekDay(),
            )
        }
    }

    /**
     * Maps java.time days one to one; all seven are listed, so the when needs no else.
     */
    private fun DayOfWeek.toVestigoExploreSearchFormPayloadFormDataDayOfWeekWeekDay(): VestigoExploreSearchFormPayloadFormDataDayOfWeekWeekDay {
        return when (this) {
            DayOfWeek.MONDAY -> VestigoExploreSearchFormPayloadFormDataDayOfWeekWeekDay.MONDAY
            DayOfWeek.TUESDAY -> VestigoExploreSearchFormPayloadFormDataDayOfWeekWeekDay.TUESDAY
            DayOfWeek.WEDNESDAY -> VestigoExploreSearchFormPayloadFormDataDayOfWeekWeekDay.WEDNESDAY
            DayOfWeek.THURSDAY -> VestigoExploreSearchFormPayloadFormDataDayOfWeekWeekDay.THURSDAY
            DayOfWeek.FRIDAY -> VestigoExploreSearchFormPayloadFormDataDayOfWeekWeekDay.FRIDAY
            DayOfWeek.SATURDAY -> VestigoExploreSearchFormPayloadFormDataDayOfWeekWeekDay.SATURDAY
            DayOfWeek.SUNDAY -> VestigoExploreSearchFormPayloadFormDataDayOfWeekWeekDay.SUNDAY
        }
    }

    /**
     * Cabin classes go out as single-letter codes from the companion object; for example
     * PREMIUM_ECONOMY becomes "p".
     */
    private fun CabinClass.toPayloadCabinClass(): String {
        return when (this) {
            CabinClass.ECONOMY -> CABIN_CLASS_ECONOMY
            CabinClass.PREMIUM_ECONOMY -> CABIN_CLASS_PREMIUM_ECONOMY
            CabinClass.BUSINESS -> CABIN_CLASS_BUSINESS
            CabinClass.FIRST -> CABIN_CLASS_FIRST
        }
    }

    /**
     * Converts the form's flex option into the payload precision; flight, multi-city and explore
     * exact dates all use it.
     */
    private fun FlexOption.toVestigoFlightSearchFormPayloadFormDataDatePrecision(): VestigoFlightSearchFormPayloadFormDataDatePrecision =
        when (this) {
            FlexOption.EXACT -> VestigoFlightSearchFormPayloadFormDataDatePrecision.EXACT
            FlexOption.MINUS_ONE_DAY -> VestigoFlightSearchFormPayloadFormDataDatePrecision.MINUS_ONE
            FlexOption.PLUS_ONE_DAY -> VestigoFlightSearchFormPayloadFormDataDatePrecision.PLUS_ONE
            FlexOption.PLUS_MINUS_ONE_DAY -> VestigoFlightSearchFormPayloadFormDataDatePrecision.PLUS_MINUS_ONE
            FlexOption.PLUS_MINUS_TWO_DAYS -> VestigoFlightSearchFormPayloadFormDataDatePrecision.PLUS_MINUS_TWO
            FlexOption.PLUS_MINUS_THREE_DAYS -> VestigoFlightSearchFormPayloadFormDataDatePrecision.PLUS_MINUS_THREE
        }

    /**
     * flexOption must be set on the date, or the !! throws NullPointerException.
     */
    private fun FlightSearchFormDataDate.toVestigoFlightSearchFormPayloadFormDataDatePrecision(): VestigoFlightSearchFormPayloadFormDataDatePrecision {
        return this.flexOption!!.toVestigoFlightSearchFormPayloadFormDataDatePrecision()
    }

    /**
     * Every public track method ends here: the event is built through createEvent and handed to
     * the tracker in the same call.
     */
    private fun trackEvent(vertical: Vertical, pageType: String, payload: VestigoPayload) {
        vestigoTracker.trackEvent(
            createEvent(
                vertical = vertical,
                pageType = pageType,
                payload = payload,
            ),
        )
    }

    companion object {
        /**
         * Among the page types, frontdoor is used for every vertical's entry form and results for
         * other screens, except explore, which uses destination.
         */
        private const val EVENT_NAME = "searchform"
        private const val EVENT_PAGE_FRONTDOOR = "frontdoor"
        private const val EVENT_PAGE_RESULTS = "results"
        private const val EVENT_PAGE_DESTINATION = "destination"
        /**
         * Sent as duration only when the GERMAN flex option is selected.
         */
        private const val PACKAGE_SEARCHES_DURATION_GERMAN_OPTION = 7
        /**
         * Values returned by toPayloadCabinClass for the four cabin classes.
         */
        private const val CABIN_CLASS_ECONOMY = "e"
        private const val CABIN_CLASS_PREMIUM_ECONOMY = "p"
        private const val CABIN_CLASS_BUSINESS = "b"
        private const val CABIN_CLASS_FIRST = "f"
    }
}
