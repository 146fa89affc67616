/*
 * Assembles the request bodies for the front door feed: a capability list telling the server which
 * styles, link actions and unit ids this client can render, plus a client state made of the device
 * location and the last submitted search form for cars, flights, hotels and packages.
 * buildFeedRequest joins both parts, while buildUnitRequest sends only the capabilities beside a
 * caller-supplied JSON payload. Each form builder reads SearchParamsStore on its own, mostly with
 * the SUBMITTED_REQUEST source and a fallback default per value. No state is shared between the
 * builders, so they can run in any order.
 */
package com.pelratra.android.frontdoor

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.pelratra.android.common.calendarwidget.DatePickerFlexibleDateOption
import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.iris.CabinClass
import com.pelratra.android.core.iris.IrisLinkAction
import com.pelratra.android.core.iris.IrisNamedPoint
import com.pelratra.android.core.iris.IrisSearchLocation
import com.pelratra.android.core.iris.PassengerType
import com.pelratra.android.search.cabin.CabinClass as FlightCabinClass
import com.pelratra.android.flights.search.mapping.toSearchLocation
import com.pelratra.android.frontdoor.network.cards.TextStyle2
import com.pelratra.android.frontdoor.network.itemlists.ItemStyle
import com.pelratra.android.frontdoor.network.layout.model.CardSection
import com.pelratra.android.frontdoor.network.layout.model.ColorStyle
import com.pelratra.android.frontdoor.network.request.ClientFeatures
import com.pelratra.android.frontdoor.network.request.ClientState
import com.pelratra.android.frontdoor.network.layout.ClientUnitId
import com.pelratra.android.frontdoor.network.layout.CarouselItemStyle
import com.pelratra.android.frontdoor.network.request.FeatureSupportLevel
import com.pelratra.android.frontdoor.network.request.FrontDoorFeedRequest
import com.pelratra.android.frontdoor.network.request.SearchFormCars
import com.pelratra.android.frontdoor.network.request.SearchFormFlights
import com.pelratra.android.frontdoor.network.request.SearchFormHotels
import com.pelratra.android.frontdoor.network.request.SearchFormPackages
import com.pelratra.android.frontdoor.network.request.SearchFormsClientState
import com.pelratra.android.frontdoor.network.layout.UnitStyle
import com.pelratra.android.frontdoor.network.layout.UserInterfaceStyle
import com.pelratra.android.search.hotels.model.HotelsPTCData
import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams
import com.pelratra.android.streamingsearch.params.FlightSearchTab
import com.pelratra.android.streamingsearch.params.SearchParamsStore
import com.pelratra.android.streamingsearch.params.ptc.PackagePTCDelegate
import com.pelratra.android.streamingsearch.params.ptc.PtcParams
import com.pelratra.android.streamingsearch.results.filters.flight.stops.FlightStopsFilter
import com.pelratra.android.streamingsearch.service.flight.toIrisLocation
import java.time.LocalDate

/**
 * Holds no fields, so every call rebuilds the request from the current stored search values and
 * config.
 */
object FrontDoorFeedRequestBuilder {

    /**
     * Advertises every constant of each style, action and unit id enum, so adding a constant to
     * one of those enums makes the client claim support for it with no change here.
     */
    private fun buildClientFeaturesRequest(appConfig: AppConfig): ClientFeatures {
        // LIGHT is always listed and DARK is appended only when the dark mode flag is on, giving
        // either [LIGHT] or [LIGHT, DARK].
        val userInterfaceStyleValues = mutableListOf(UserInterfaceStyle.LIGHT)
        if (appConfig.Feature_Dark_Mode()) userInterfaceStyleValues.add(UserInterfaceStyle.DARK)

        // Remote units are declared at BASIC support whatever the config says.
        return ClientFeatures(
            userInterfaceStyles = userInterfaceStyleValues,
            unitStyles = UnitStyle.values().toList(),
            headerStyles = CardSection.SectionHeader.HeaderStyle.values().toList(),
            buttonStyles = ColorStyle.values().toList(),
            carouselItemStyle = CarouselItemStyle.values().toList(),
            carouselBadgeStyles = TextStyle2.values().toList(),
            listUnitItemStyles = ItemStyle.values().toList(),
            linkActions = IrisLinkAction.values().toList(),
            remoteUnitCapability = FeatureSupportLevel.BASIC,
            supportedClientUnitIds = ClientUnitId.values().toList(),
        )
    }

    /**
     * The caller's point is passed through unchanged as the location, and the four search forms
     * are read at request time, so they reflect whatever was last stored.
     */
    private fun buildClientStateRequest(context: Context, irisPoint: IrisNamedPoint): ClientState {
        return ClientState(
            location = irisPoint,
            searchForms = SearchFormsClientState(
                cars = buildSearchFormCarsRequest(context),
                flights = buildSearchFormFlightsRequest(context),
                hotels = buildSearchFormHotelsRequest(context),
                packages = buildFormPackagesRequest(context),
            )
        )
    }

    /**
     * The when has no else branch, so it must name every FlightCabinClass value, and a new value
     * needs its own mapping here before this compiles.
     */
    private fun buildFlightCabinClassParam(cabinClass: FlightCabinClass): com.pelratra.android.core.iris.CabinClass {
        return when (cabinClass) {
            FlightCabinClass.ECONOMY -> com.pelratra.android.core.iris.CabinClass.ECONOMY
            FlightCabinClass.PREMIUM_ECONOMY -> com.pelratra.android.core.iris.CabinClass.PREMIUM_ECONOMY
            FlightCabinClass.BUSINESS -> com.pelratra.android.core.iris.CabinClass.BUSINESS
            FlightCabinClass.FIRST -> com.pelratra.android.core.iris.CabinClass.FIRST
        }
    }

    /**
     * Any argument may be null, and each null becomes a null field on the leg. Locations go
     * through toIrisLocation and then toSearchLocation, and the flex option is sent as its API
     * key.
     */
    private fun buildFlightLegParam(
        origin: FlightSearchAirportParams?,
        destination: FlightSearchAirportParams?,
        date: LocalDate?,
        flex: DatePickerFlexibleDateOption?,
    ): SearchFormFlights.Leg {
        return SearchFormFlights.Leg(
            origin = origin?.toIrisLocation()?.toSearchLocation(),
            destination = destination?.toIrisLocation()?.toSearchLocation(),
            departureDate = date,
            flexMode = flex?.getApiKey(),
        )
    }

    /**
     * Expands the per-type counts into one entry per traveller, grouped in the fixed order adult,
     * student, senior, youth, child, seat infant, lap infant. For example, 2 adults and 1 lap
     * infant give [ADULT, ADULT, LAP_INFANT]. A count of zero adds nothing, and take rejects a
     * negative count with an exception.
     */
    private fun buildFlightPassengersParam(ptcParams: PtcParams): List<PassengerType> {
        return buildList {
            // generateSequence with a constant value never ends by itself, so take is what limits
            // each group to its count.
            addAll(generateSequence { PassengerType.ADULT }.take(ptcParams.adultsCount))
            addAll(generateSequence { PassengerType.STUDENT }.take(ptcParams.studentsCount))
            addAll(generateSequence { PassengerType.SENIOR }.take(ptcParams.seniorsCount))
            addAll(generateSequence { PassengerType.YOUTH }.take(ptcParams.youthsCount))
            addAll(generateSequence { PassengerType.CHILD }.take(ptcParams.childrenCount))
            addAll(generateSequence { PassengerType.SEAT_INFANT }.take(ptcParams.seatInfantsCount))
            addAll(generateSequence { PassengerType.LAP_INFANT }.take(ptcParams.lapInfantsCount))
        }
    }

    /**
     * When nothing is stored, adults default to 2 and each of the three child slots defaults to 0.
     */
    private fun buildFormPackagesRequest(context: Context): SearchFormPackages {
        val source = SearchParamsStore.HotelDateSource.SUBMITTED_REQUEST
        val packageOrigin = SearchParamsStore.getPackageOrigin(context, source, null)
        val packageDestination = SearchParamsStore.getPackageDestination(context, source, null)
        val packageFlex = SearchParamsStore.getPackageFlex(context, source, null)
        val packageAdults = SearchParamsStore.getPackageAdults(context, source, 2)
        val packageChild1 = SearchParamsStore.getPackageChild1(context, source, 0)
        val packageChild2 = SearchParamsStore.getPackageChild2(context, source, 0)
        val packageChild3 = SearchParamsStore.getPackageChild3(context, source, 0)

        // The delegate is built from the stored adult and child slot values, but only its
        // childrenCount is used; the adult count is sent straight from storage.
        val ptcDelegate = PackagePTCDelegate(
            packageAdults,
            packageChild1,
            packageChild2,
            packageChild3,
            0,
        )

        // Dates, duration and flex days all come from the stored flex object. When that object is
        // absent, all four fields are null while the passenger counts still carry their defaults.
        return SearchFormPackages(
            origin = packageOrigin?.let(::IrisSearchLocation),
            destination = packageDestination?.let(::IrisSearchLocation),
            departureDate = packageFlex?.startDate,
            returnDate = packageFlex?.endDate,
            duration = packageFlex?.lengthOfStay,
            flexDays = packageFlex?.apiFlexDays,
            adultCount = packageAdults,
            childrenCount = ptcDelegate.childrenCount,
        )
    }

    /**
     * Pickup and drop-off are stored as date-times and split into a date and an hour for the
     * request.
     */
    private fun buildSearchFormCarsRequest(context: Context): SearchFormCars {
        val source = SearchParamsStore.HotelDateSource.SUBMITTED_REQUEST
        val carPickupLocation = SearchParamsStore.getCarPickupLocation(context, source, null)
        // The drop-off location is read from the stored drop-off location.
        val carReturnLocation = SearchParamsStore.getCarDropoffLocation(context, source, null)
        val carPickupDateTime = SearchParamsStore.getCarPickupDateTime(context, source, null)
        val carReturnDateTime = SearchParamsStore.getCarDropoffDateTime(context, source, null)
        val carAge = SearchParamsStore.getCarDriverAge(context, source, null)

        // Only the hour field of each stored date-time is sent, so a pickup stored at 14:30 gives
        // pickUpHour 14 and the minutes are lost. A missing date-time leaves both its date and its
        // hour null.
        return SearchFormCars(
            pickUpLocation = carPickupLocation?.let(::IrisSearchLocation),
            dropOffLocation = carReturnLocation?.let(::IrisSearchLocation),
            pickUpDate = carPickupDateTime?.toLocalDate(),
            pickUpHour = carPickupDateTime?.hour,
            dropOffDate = carReturnDateTime?.toLocalDate(),
            dropOffHour = carReturnDateTime?.hour,
            driverAge = carAge,
        )
    }

    /**
     * The tab type, multicity legs, stops filter and bag counts are read without the
     * SUBMITTED_REQUEST source, unlike the other flight values.
     */
    private fun buildSearchFormFlightsRequest(context: Context): SearchFormFlights {
        // With no stored tab, the form is treated as a round trip.
        val searchTabType = SearchParamsStore.getFlightSearchParamsPageType(context, FlightSearchTab.ROUNDTRIP)
        val source = SearchParamsStore.HotelDateSource.SUBMITTED_REQUEST
        val origin = SearchParamsStore.getFlightOrigin(context, source, null)
        val destination = SearchParamsStore.getFlightDestination(context, source, null)
        val departureDate = SearchParamsStore.getFlightDepartureDate(context, source, null)
        val departureFlex = SearchParamsStore.getFlightDepartureFlex(context, source, null)
        val returnDate = SearchParamsStore.getFlightReturnDate(context, source, null)
        val returnFlex = SearchParamsStore.getFlightReturnFlex(context, source, null)
        val multicityLegs = SearchParamsStore.getFlightMulticityLegs(context, ArrayList())
        // A missing passenger set falls back to PtcParams.singleAdult(), so the passenger list is
        // always built from a value.
        val ptcParams = SearchParamsStore.getFlightPtcParams(context, source, PtcParams.singleAdult())
        val cabinClass = SearchParamsStore.getFlightCabinClass(context, source, null)
        val stops = SearchParamsStore.getFlightSearchParamsStopsFilterType(context, FlightStopsFilter.ANY)
        val carryOnBags = SearchParamsStore.getCarryOnBagsCount(context, 0)
        val checkedBags = SearchParamsStore.getCheckedBagsCount(context, 0)

        val legs = mutableListOf<SearchFormFlights.Leg>().apply {
            // Any tab value other than the three handled here leaves legs empty.
            when (searchTabType) {
                FlightSearchTab.ONEWAY -> {
                    add(buildFlightLegParam(origin, destination, departureDate, departureFlex))
                }
                FlightSearchTab.ROUNDTRIP -> {
                    add(buildFlightLegParam(origin, destination, departureDate, departureFlex))
                    // The return leg swaps the outbound origin and destination and uses the return
                    // date and flex. A null location on the outbound leg shows up as the same null
                    // on the swapped side.
                    add(buildFlightLegParam(destination, origin, returnDate, returnFlex))
                }
                // Multicity legs come from their own stored list, in its order, and ignore the
                // origin, destination and dates read above.
                FlightSearchTab.MULTICITY -> {
                    val multicityLegsTransformed = multicityLegs.map { leg ->
                        buildFlightLegParam(leg.origin, leg.destination, leg.departureDate, leg.departureFlex)
                    }
                    addAll(multicityLegsTransformed)
                }
                else -> {}
            }
        }

        val passengers = buildFlightPassengersParam(ptcParams)
        // A missing cabin class stays null rather than defaulting to economy.
        val cabinClassTransformed = cabinClass?.let(::buildFlightCabinClassParam)
        // Only NONSTOP is kept as nonstop; ANY and every other filter value are sent as
        // UP_TO_ONE_STOP.
        val legsStops = when (stops) {
            FlightStopsFilter.NONSTOP -> SearchFormFlights.FlightStops.NONSTOP
            else -> SearchFormFlights.FlightStops.UP_TO_ONE_STOP
        }

        return SearchFormFlights(
            legs = legs,
            passengers = passengers,
            cabinClass = cabinClassTransformed,
            checkedBags = checkedBags,
            carryOnBags = carryOnBags,
            stops = legsStops,
        )
    }

    /**
     * Room, adult and child counts fall back to the HotelsPTCData defaults and child ages fall
     * back to an empty list, while the location and dates stay null when unset.
     */
    private fun buildSearchFormHotelsRequest(context: Context): SearchFormHotels {
        val source = SearchParamsStore.HotelDateSource.SUBMITTED_REQUEST
        val hotelLocation = SearchParamsStore.getHotelLocation(context, source, null)
        val checkIn = SearchParamsStore.getHotelCheckinDate(context, source, null)
        val checkOut = SearchParamsStore.getHotelCheckoutDate(context, source, null)
        val rooms = SearchParamsStore.getHotelNumRooms(context, source, HotelsPTCData.DEFAULT_ROOM_COUNT)
        val adults = SearchParamsStore.getHotelAdults(context, source, HotelsPTCData.DEFAULT_ADULT_COUNT)
        val children = SearchParamsStore.getHotelChildren(context, source, HotelsPTCData.DEFAULT_CHILD_COUNT)
        val childAges = SearchParamsStore.getHotelChildAges(context, source, ArrayList())

        return SearchFormHotels(
            searchLocation = hotelLocation?.let(::IrisSearchLocation),
            checkInDate = checkIn,
            checkOutDate = checkOut,
            roomCount = rooms,
            adultCount = adults,
            childrenCount = children,
            childAges = childAges,
        )
    }

    /**
     * Entry point for the full feed: the features part depends only on config, and the client
     * state depends on the stored searches and the given location.
     */
    fun buildFeedRequest(context: Context, appConfig: AppConfig, location: IrisNamedPoint): FrontDoorFeedRequest {
        return FrontDoorFeedRequest(
            features = buildClientFeaturesRequest(appConfig),
            clientState = buildClientStateRequest(context, location),
        )
    }

    /**
     * Builds a JSON body directly instead of a typed request. The features are serialized to a
     * JSON tree with a new Gson instance and placed beside the caller's payload under the keys
     * features and payload.
     */
    fun buildUnitRequest(appConfig: AppConfig, payload: JsonObject): JsonObject {
        return JsonObject().apply {
            add("features", Gson().toJsonTree(buildClientFeaturesRequest(appConfig)))
            add("payload", payload)
        }
    }
}
