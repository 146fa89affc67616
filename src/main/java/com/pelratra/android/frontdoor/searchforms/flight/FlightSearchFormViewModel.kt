/*
 * Drives the flight search form from construction to a submitted search. The init block loads
 * either defaults or the last submitted search, builds the leg view models, applies an optional
 * incoming request and a default origin, then pushes LiveData values and SingleLiveEvent commands
 * for the view to render. Each leg calls back into this class through the function references
 * passed in createLeg, so focus changes, smarty picks, date clicks and leg removal all come back
 * here to update selectedFlight, the smarty adapter and the edit or view mode. On start the legs
 * are checked, turned into a StreamingFlightSearchRequest, compared with the tracking baselines,
 * emitted and written to the shared stores.
 */
package com.pelratra.android.frontdoor.searchforms.flight

import android.app.Application
import android.content.Context
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import app.rx.SchedulersProvider
import com.pelratra.android.account.history.model.AccountHistoryFlightSearch
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.appbase.tracking.FlightSearchFormData
import com.pelratra.android.appbase.tracking.FlightSearchFormDataDate
import com.pelratra.android.appbase.tracking.MultiCityFlightSearchFormData
import com.pelratra.android.appbase.tracking.SearchFormTracker
import com.pelratra.android.appbase.tracking.SearchHistoryTracker
import com.pelratra.android.appbase.tracking.vestigo.AppBaseDeviceInfo
import com.pelratra.android.appbase.ui.OnScrollChangedListener
import com.pelratra.android.common.AppConfig
import com.pelratra.android.common.ExploreDeepLinkParams
import com.pelratra.android.common.data.explore.ExploreRequest
import com.pelratra.android.common.calendarwidget.DatePickerFlexibleDateOption
import com.pelratra.android.common.server2.ServerSwitcher
import com.pelratra.android.common.servers.ServersRepository
import com.pelratra.android.core.account.AccountDataStore
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.core.location.LocationProvider
import com.pelratra.android.core.login.LoginController
import com.pelratra.android.core.net.cache.InMemoryCacheProvider
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.core.vestigo.service.VestigoActivityInfo
import com.pelratra.android.dateselector.flights.FlightDateSelectorViewModel
import com.pelratra.android.frontdoor.commands.FrontDoorSearchUtils
import com.pelratra.android.frontdoor.commands.SearchPageSelectionListener
import com.pelratra.android.k4b.tracking.ApproverTracker
import com.pelratra.android.search.cabin.CabinClass
import com.pelratra.android.search.common.model.SearchPageType
import com.pelratra.android.smarty.CurrentLocationConfig
import com.pelratra.android.smarty.NearbyAirportsConfig
import com.pelratra.android.smarty.NearbyAirportsService
import com.pelratra.android.smarty.RecentItemsManager
import com.pelratra.android.smarty.SmartyActivity
import com.pelratra.android.smarty.SmartyAdapter
import com.pelratra.android.smarty.SmartyKind
import com.pelratra.android.smarty.SmartySearchState
import com.pelratra.android.smarty.model.SmartyNearbyAirportsItem
import com.pelratra.android.smarty.model.SmartyResultAirport
import com.pelratra.android.smarty.model.SmartyResultBase
import com.pelratra.android.smarty.net.po.PopularFlightDestination
import com.pelratra.android.smarty.popular.FlightSearchHistory
import com.pelratra.android.smarty.popular.PopularDestinationsSource
import com.pelratra.android.smarty.popular.SmartyRequester
import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequestLeg
import com.pelratra.android.streamingsearch.model.flight.VestigoMapper
import com.pelratra.android.streamingsearch.params.AbsFlightSearchParamsDelegate
import com.pelratra.android.streamingsearch.params.AbsPackageSearchParamsDelegate
import com.pelratra.android.streamingsearch.params.FlightSearchTab
import com.pelratra.android.streamingsearch.params.HboViewModel
import com.pelratra.android.streamingsearch.params.SearchParamsStore
import com.pelratra.android.streamingsearch.params.SearchParamsStore.HotelDateSource
import com.pelratra.android.streamingsearch.params.SearchRequestListener
import com.pelratra.android.streamingsearch.params.ptc.PtcParams
import com.pelratra.android.streamingsearch.results.filters.flight.stops.FlightStopsFilter
import com.pelratra.android.swoodoo.R
import com.pelratra.android.tracking.TrackingEvents2
import com.pelratra.android.tracking.events.FlightTrackingEvents
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import com.pelratra.android.frontdoor.commands.SearchFormTracker as SearchFormSmartyVestigoTrackingHelper

/**
 * View model of the flight search form: one-way, round-trip and multi-city legs (each a
 * [FlightSearchLegViewModel]), travelers, cabin class, stops, bags and the business trip switch.
 * While an airport field has focus the form is in edit mode and shows the smarty list; otherwise
 * it shows the search params and the start button.
 */
class FlightSearchFormViewModel(
    app: Application,
    private val schedulers: SchedulersProvider,
    private val disposables: CompositeDisposable,
    private val loginController: LoginController,
    private val appConfig: AppConfig,
    internal val accountPreferencesStorage: AccountDataStore,
    private val locationController: LocationProvider,
    private val popularDestinationsRepository: PopularDestinationsSource,
    request: StreamingFlightSearchRequest?,
    private var autoFocusDestination: Boolean,
    private val defaultFlightOrigin: FlightSearchAirportParams?,
    private val vestigoFlightsRequestConversion: VestigoMapper,
    private val vestigoSearchFormTracker: SearchFormTracker,
    private val vestigoSmartyTracker: SearchHistoryTracker,
    private val vestigoSmartyBundle: AppBaseDeviceInfo,
    private val changeServerManager: ServerSwitcher,
    private val k4BEventTracker: ApproverTracker,
    private val serversRepository: ServersRepository,
    private val nearbyAirportsRepository: NearbyAirportsService,
    private val searchFormSmartyVestigoTrackingHelper: SearchFormSmartyVestigoTrackingHelper,
    private val staysSearchParamsManager: SearchRequestListener
) : BaseViewModel(app), SmartySearchState {

    /**
     * Shown while a field is being edited. AnimatedVectorDrawableCompat.create can return null, so
     * every later use goes through a safe call; refreshCloseIconDrawable applies the tint again
     * when it may have changed.
     */
    private val crossIconDrawable: AnimatedVectorDrawableCompat? =
        AnimatedVectorDrawableCompat.create(context, R.drawable.ic_back_to_cross_animated)?.apply {
            setTint(FrontDoorSearchUtils.getCloseIconTint(context))
        }
    /**
     * Shown in view mode and the first value of closeIcon, so the form opens with the back icon.
     */
    private val backIconDrawable: AnimatedVectorDrawableCompat? =
        AnimatedVectorDrawableCompat.create(context, R.drawable.ic_cross_to_back_animated)?.apply {
            setTint(FrontDoorSearchUtils.getCloseIconTint(context))
        }

    /**
     * Carries the date selector of the leg whose dates were clicked; the result comes back through
     * updateDates.
     */
    val openDatePickerCommand = SingleLiveEvent<FlightDateSelectorViewModel>()
    val closeCommand = SingleLiveEvent<Unit>()
    val showKeyboardCommand = SingleLiveEvent<Unit>()
    /**
     * Emitted only after highlightErrors found nothing and before the request is written to the
     * stores.
     */
    val startSearchCommand = SingleLiveEvent<StreamingFlightSearchRequest>()
    val selectTravelersCommand = SingleLiveEvent<PtcParams>()
    val selectCabinClassCommand = SingleLiveEvent<CabinClass>()
    /**
     * First the carry-on count, then the checked bags count; updateBagsCount takes the answer in
     * the same order.
     */
    val selectBagsCommand = SingleLiveEvent<Pair<Int, Int>>()
    val selectStopsCommand = SingleLiveEvent<FlightStopsFilter>()

    /**
     * The legs to show, whether the container is cleared and rebuilt without animation first, and
     * whether the form scrolls to its bottom afterwards.
     */
    val addFlightViewsCommand = SingleLiveEvent<Triple<List<FlightSearchLegViewModel>, Boolean, Boolean>>()

    /**
     * Index of the first leg row to remove and the number of rows.
     */
    val removeFlightViewsCommand = SingleLiveEvent<Pair<Int, Int>>()

    val title = MutableLiveData(app.getString(R.string.MAIN_SCREEN_TILE_FLIGHT_OPTION_LABEL))
    /**
     * switchToEditMode and switchToViewMode swap this value and start its animation only when the
     * drawable actually changes, so repeated calls do not replay it.
     */
    val closeIcon = MutableLiveData<AnimatedVectorDrawableCompat?>(backIconDrawable)
    val livePageType = MutableLiveData<FlightSearchTab>()
    /**
     * False until the first switch to view mode, so a form that opens with the destination focused
     * hides its params; several visibility rules below read this value.
     */
    val paramsVisible = MutableLiveData(false)
    val tabsVisible = MutableLiveData(true)
    val errorVisible = MutableLiveData(false)
    val addButtonVisible = MutableLiveData(false)
    val bagsParamVisible = MutableLiveData(false)
    val dividerVisible = MutableLiveData(false)
    /**
     * Reset to 0 when an airport field gains focus, so the focused field and its smarty list start
     * at the top.
     */
    val scrollY = MutableLiveData(0)
    /**
     * Filled by updateTexts from ptcParams, cabinClass, stopsFilter and the bag counts.
     */
    val travelersText = MutableLiveData("")
    val cabinClassText = MutableLiveData("")
    val stopsFilterText = MutableLiveData("")
    val bagsCountText = MutableLiveData("")
    val businessTripEnabled = MutableLiveData(false)
    val businessTripVisible = MutableLiveData(false)

    /**
     * The travelers row is shown with the params, except on a business trip where the account may
     * not change the travelers.
     */
    val ptcParamsVisible = MediatorLiveData<Boolean>().apply {
        // Two sources feed this mediator, and onBusinessTripSwitcherCheckedChanged also writes it
        // directly, so its value is whichever of these wrote last.
        addSource(paramsVisible, BusinessTripVisibilityObserver(this, this@FlightSearchFormViewModel))
        addSource(businessTripEnabled, ParamsVisibilityObserver(this, this@FlightSearchFormViewModel))
    }

    /**
     * The divider under the header shows once the form is scrolled.
     */
    val scrollListener = object : OnScrollChangedListener {
        override fun onScrollChanged(scrollX: Int, scrollY: Int) {
            // The parameter shadows the scrollY field; only the divider changes here and the
            // scrollY LiveData is left as it is.
            dividerVisible.value = scrollY > 0
        }
    }

    val pageChangeListener = object : SearchPageSelectionListener {
        override fun onPageSelected(newPageType: FlightSearchTab) {
            // The tap is tracked even when the tapped tab is already the current one.
            FlightTrackingEvents.onSearchTypeTapped(newPageType)
            // Reselecting the current tab changes nothing.
            if (newPageType == pageType) return
            // Read before pageType changes, to tell whether the switch crosses between the
            // multi-city legs and the shared one-way and round-trip leg.
            val wasMulticity = pageType.isMulticity
            pageType = newPageType
            livePageType.value = newPageType
            hideErrors()
            if (wasMulticity != newPageType.isMulticity) {
                if (newPageType.isMulticity) {
                    // Builds the multi-city legs on the first visit to the tab; later visits reuse
                    // them as they were left.
                    ensureMulticityFlights()
                }
                flights.forEach { it.updatePageType(newPageType) }
                // The leg list itself changed, so the rows are cleared and rebuilt without
                // scrolling.
                addFlightViewsCommand.value = Triple(flights, true, false)
            } else {
                // One-way and round trip share owRtFlight, so only its page type changes and the
                // rows stay.
                flights.forEach { it.updatePageType(newPageType) }
            }
            updateAddButtonVisibility()
        }
    }

    /**
     * Shared by every leg, which receives it in createLeg; each setup method below refills it for
     * the field that gained focus.
     */
    val smartyAdapter = SmartyAdapter(this)

    /**
     * Built on first use, when the first origin query runs.
     */
    private val originSmartyController: SmartyRequester by lazy(FlightSmartyFormFactory)
    private val destinationSmartyController: SmartyRequester by lazy(FlightWithRegionSupplier)
    /**
     * Built on first use, by fetchSearchHistory or clearUsersSearchHistory.
     */
    private val flightSearchHistoryController: FlightSearchHistory by lazy(EmptySmartyFormFactory)
    /**
     * One recent list under the plain flight kind serves both origin and destination fields.
     */
    private val recentItemsManager = RecentItemsManager(context, SMARTY_KIND)

    /**
     * The query still running, disposed when a newer query starts so an older answer cannot
     * replace newer results.
     */
    private var smartyDisposable: Disposable? = null
    /**
     * The item last given to the adapter; isIncludeNearbyAirports reads its checked state when a
     * pick is made.
     */
    private var nearbyAirportsItem: SmartyNearbyAirportsItem? = null
    /**
     * Null until generateActivityInfo runs; the pick tracking calls receive it as it is.
     */
    private var activityInfo: VestigoActivityInfo? = null

    /**
     * Set by resetSearchParams or readStoredSearchParams in init, before createFlights and the
     * flights getter first read it.
     */
    private lateinit var pageType: FlightSearchTab
    private lateinit var ptcParams: PtcParams
    private lateinit var cabinClass: CabinClass
    private lateinit var stopsFilter: FlightStopsFilter
    /**
     * Bag counts start at 0 and are replaced by the store, a request or updateBagsCount.
     */
    private var carryOnBagsCount = 0
    private var checkedBagsCount = 0

    // Values read from the store or the defaults, used to build the one-way and round-trip leg.
    private var owRtOrigin: FlightSearchAirportParams? = null
    /**
     * The destination also fixes the latest allowed date in enforceDatesWithinBounds, through its
     * time zone.
     */
    private var owRtDestination: FlightSearchAirportParams? = null
    /**
     * Always set together with owRtReturnDate by the reset or read step before createFlights uses
     * it.
     */
    private lateinit var owRtDepartureDate: LocalDate
    private var owRtDepartureFlex: DatePickerFlexibleDateOption = DEFAULT_FLEX_OPTION
    private var owRtReturnDate: LocalDate? = null
    /**
     * Nullable because the leg can hold no return flex; buildLegs then falls back to EXACT.
     */
    private var owRtReturnFlex: DatePickerFlexibleDateOption? = DEFAULT_FLEX_OPTION

    /**
     * The leg of the one-way and round-trip tabs.
     */
    private lateinit var owRtFlight: FlightSearchLegViewModel

    /**
     * The legs of the multi-city tab, built from the stored legs the first time the tab shows.
     */
    private val multicityFlights = mutableListOf<FlightSearchLegViewModel>()
    /**
     * Source for ensureMulticityFlights; replaced by the store, an incoming multi-city request or
     * a multi-city history item.
     */
    private var storedMulticityLegs: List<StreamingFlightSearchRequestLeg> = emptyList()

    /**
     * The leg whose field or dates were touched last; smarty picks and date picker results go to
     * it.
     */
    lateinit var selectedFlight: FlightSearchLegViewModel

    /**
     * Set once the first destination has been chosen; until then closing leaves the form.
     */
    private var initialSelectionHandled = false

    /**
     * Tracking baselines, one per tab; null means not yet taken.
     * generateVestigoFlightSearchFormDataIfNeeded fills only the null ones, and logSearchForm,
     * onCloseClick and the default origin lookup clear them.
     */
    private var originalOneWaySearchFormData: FlightSearchFormData? = null
    private var originalRoundTripSearchFormData: FlightSearchFormData? = null
    private var originalMultiCitySearchFormData: MultiCityFlightSearchFormData? = null

    /**
     * The legs of the current tab, in row order.
     */
    val flights: List<FlightSearchLegViewModel>
        get() = if (pageType.isMulticity) multicityFlights else listOf(owRtFlight)

    /**
     * Always true for this form.
     */
    override val isFlightStyle: Boolean
        get() = true

    /**
     * Prefers the origin of the selected leg and falls back to the home airport city of the
     * account.
     */
    override val originCityNameForPopularResults: String?
        get() = currentFlight()?.origin?.displayName ?: accountPreferencesStorage.homeAirportCity

    /**
     * Both setup methods below pass this same config to the adapter.
     */
    override val currentLocationConfig: CurrentLocationConfig
        get() = CurrentLocationConfig.RESOLVE_IMMEDIATELY

    /**
     * Order matters: pageType and the one-way and round-trip values must be set before
     * createFlights, the legs must exist before readRequest and the default origin, and the
     * visibility updates must follow the mode switch that sets paramsVisible.
     */
    init {
        if (FrontDoorSearchUtils.shouldResetSearchParams(context)) {
            resetSearchParams()
        } else {
            readStoredSearchParams()
            // Stored params mean the form opens ready to search, so the destination is not
            // focused.
            autoFocusDestination = false
        }
        createFlights()
        if (request != null) {
            readRequest(request)
            // A request that fills the form also opens it in view mode.
            autoFocusDestination = false
        }
        // The default origin fills only an empty origin; it never replaces a stored or requested
        // one.
        if (owRtFlight.origin == null && defaultFlightOrigin != null) {
            owRtFlight.updateOrigin(defaultFlightOrigin, false)
        }
        // With the destination auto-focused, the form stays in edit mode until a destination is
        // chosen, and closing before that leaves the form.
        initialSelectionHandled = !autoFocusDestination
        if (initialSelectionHandled) {
            switchToViewMode()
        }
        livePageType.value = pageType
        updateTexts()
        updateBagsOptionVisibility()
        updateBusinessTripSwitch()
        updateAddButtonVisibility()
        // The true flag clears the container first, so the rows always match flights exactly.
        addFlightViewsCommand.value = Triple(flights, true, false)
        if (loginController.isUserSignedIn) {
            // History is fetched only for a signed-in user; onLogin fetches it after a later
            // sign-in.
            fetchSearchHistory()
        }
        // Runs last so it sees whatever origin the store, a request or the default gave.
        setOriginIfNeeded()
    }

    /**
     * The function references passed here are how the leg reports focus, swaps, removal, smarty
     * setup and date clicks back to this view model; the leg gets the current pageType at
     * creation.
     */
    private fun createLeg(
        index: Int,
        origin: FlightSearchAirportParams?,
        destination: FlightSearchAirportParams?,
        departureDate: LocalDate,
        departureFlex: DatePickerFlexibleDateOption,
        returnDate: LocalDate?,
        returnFlex: DatePickerFlexibleDateOption?,
        autoFocus: Boolean
    ) = FlightSearchLegViewModel(
        getApplication(),
        index,
        origin,
        destination,
        departureDate,
        departureFlex,
        returnDate,
        returnFlex,
        pageType,
        smartyAdapter,
        autoFocus,
        ::onFlightSelected,
        ::onOriginDestinationSwapped,
        ::onLegCloseClick,
        ::setupAdapterForOrigin,
        ::setupAdapterForDestination,
        ::onDatesClicked,
        hideKeyboardCommand,
        showKeyboardCommand
    )

    /**
     * Rebuilds the legs from the owRt values and storedMulticityLegs; any earlier legs and their
     * rows are dropped, so callers must send a new addFlightViewsCommand.
     */
    private fun createFlights() {
        owRtFlight = createLeg(0, owRtOrigin, owRtDestination, owRtDepartureDate, owRtDepartureFlex,
            owRtReturnDate, owRtReturnFlex, autoFocusDestination)
        // Reset to the shared leg even on the multi-city tab, until a leg reports focus or a
        // caller picks flights.first().
        selectedFlight = owRtFlight
        // Clearing first makes ensureMulticityFlights build the legs again from the current stored
        // legs.
        multicityFlights.clear()
        if (pageType.isMulticity) {
            ensureMulticityFlights()
        }
    }

    /**
     * Builds the multi-city legs from the stored ones, or one leg on the current departure date.
     */
    private fun ensureMulticityFlights() {
        // Existing legs are kept, so returning to the tab shows them unchanged.
        if (multicityFlights.isNotEmpty()) return
        if (storedMulticityLegs.isNotEmpty()) {
            // Extra stored legs beyond the maximum are dropped; the index follows list order.
            storedMulticityLegs.take(MULTICITY_MAXIMUM_LEGS).forEachIndexed { index, leg ->
                multicityFlights.add(createLeg(index, leg.origin, leg.destination,
                    enforceDepartureDateWithinBounds(leg.origin, leg.departureDate), leg.departureFlex, null, null, false))
            }
        } else {
            // Without stored legs the tab starts with one empty leg on the departure date of the
            // shared leg.
            multicityFlights.add(createLeg(0, null, null, owRtFlight.departureDate, DatePickerFlexibleDateOption.EXACT, null, null, false))
        }
        // Runs after all legs exist so updateDeleteButtons sees the final count; a single leg gets
        // a disabled delete button.
        multicityFlights.forEach { it.setupForMulticity() }
        updateDeleteButtons()
    }

    /**
     * Null while selectedFlight is still uninitialized, which holds until createFlights has run.
     */
    private fun currentFlight(): FlightSearchLegViewModel? =
        if (::selectedFlight.isInitialized) selectedFlight else null

    /**
     * Defaults: round trip, departure tomorrow and return three days later, exact dates, one
     * adult, economy, any stops and no bags.
     */
    private fun resetSearchParams() {
        pageType = FlightSearchTab.ROUNDTRIP
        owRtOrigin = null
        owRtDestination = null
        owRtDepartureDate = LocalDate.now().plusDays(DEFAULT_DEPARTURE_DATE_NUM_DAYS_AWAY)
        owRtDepartureFlex = DEFAULT_FLEX_OPTION
        owRtReturnDate = owRtDepartureDate.plusDays(DEFAULT_TRIP_LENGTH_DAYS)
        owRtReturnFlex = DEFAULT_FLEX_OPTION
        ptcParams = PtcParams.singleAdult()
        cabinClass = DEFAULT_CABIN_CLASS
        stopsFilter = FlightStopsFilter.ANY
        carryOnBagsCount = 0
        checkedBagsCount = 0
        storedMulticityLegs = emptyList()
    }

    /**
     * Loads the last submitted search; missing dates get the defaults and are then moved into the
     * bookable window.
     */
    private fun readStoredSearchParams() {
        // Every airport and date value is read from the submitted request, not from a draft.
        val source = HotelDateSource.SUBMITTED_REQUEST
        pageType = SearchParamsStore.getFlightSearchParamsPageType(context, FlightSearchTab.ROUNDTRIP)
        owRtOrigin = SearchParamsStore.getFlightOrigin(context, source, null)
        owRtDestination = SearchParamsStore.getFlightDestination(context, source, null)
        // A missing departure falls back to tomorrow, and a missing return to three days after the
        // departure in use.
        owRtDepartureDate = SearchParamsStore.getFlightDepartureDate(context, source, null)
            ?: LocalDate.now().plusDays(DEFAULT_DEPARTURE_DATE_NUM_DAYS_AWAY)
        owRtDepartureFlex = SearchParamsStore.getFlightDepartureFlex(context, source, DEFAULT_FLEX_OPTION)
        owRtReturnDate = SearchParamsStore.getFlightReturnDate(context, source, null)
            ?: owRtDepartureDate.plusDays(DEFAULT_TRIP_LENGTH_DAYS)
        owRtReturnFlex = SearchParamsStore.getFlightReturnFlex(context, source, DEFAULT_FLEX_OPTION)
        ptcParams = SearchParamsStore.getFlightPtcParams(context, source, PtcParams.singleAdult())
        cabinClass = SearchParamsStore.getFlightCabinClass(context, source, DEFAULT_CABIN_CLASS)
        stopsFilter = SearchParamsStore.getFlightSearchParamsStopsFilterType(context, FlightStopsFilter.ANY)
        carryOnBagsCount = SearchParamsStore.getCarryOnBagsCount(context, 0)
        checkedBagsCount = SearchParamsStore.getCheckedBagsCount(context, 0)
        storedMulticityLegs = SearchParamsStore.getFlightMulticityLegs(context, ArrayList())
        // Runs after all values are read, because the bounds depend on both airports.
        enforceDatesWithinBounds()
    }

    /**
     * Pulls departure and return into the bookable window: from the first day at the origin to
     * one year later at the destination, keeping the trip length where it fits.
     */
    private fun enforceDatesWithinBounds() {
        // Only the one-way and round-trip values are moved here; multi-city legs are clamped one
        // by one in ensureMulticityFlights.
        val departure = owRtDepartureDate
        // A missing return counts as a three-day trip for computing the length.
        val returnDate = owRtReturnDate ?: departure.plusDays(DEFAULT_TRIP_LENGTH_DAYS)
        val earliestDateAllowed = getEarliestDateAllowedAt(owRtOrigin)
        // The earliest day uses the origin's time zone and the latest uses the destination's, so
        // the window can differ slightly from exactly one year.
        val latestDateAllowed = getEarliestDateAllowedAt(owRtDestination).plusYears(1)
        // The kept trip length is capped at the window size. Example: departure 5 days before the
        // earliest day with return 7 days after departure gives min(7, about 365) = 7, so
        // departure becomes the earliest day and return that day plus 7.
        val maxAllowedTripLength = minOf(ChronoUnit.DAYS.between(departure, returnDate), ChronoUnit.DAYS.between(earliestDateAllowed, latestDateAllowed))
        // Only one side is moved: a past departure takes priority, and a return beyond the window
        // is handled only when the departure is fine.
        if (departure.isBefore(earliestDateAllowed)) {
            owRtDepartureDate = earliestDateAllowed
            owRtReturnDate = earliestDateAllowed.plusDays(maxAllowedTripLength)
        } else if (returnDate.isAfter(latestDateAllowed)) {
            // Example: a 7-day trip whose return falls 2 days past the latest day now ends on that
            // day and starts 7 days earlier.
            owRtDepartureDate = latestDateAllowed.minusDays(maxAllowedTripLength)
            owRtReturnDate = latestDateAllowed
        }
    }

    /**
     * One-leg version used for stored multi-city legs; both bounds come from the origin. Example:
     * a date 3 days before today at the origin becomes today there.
     */
    private fun enforceDepartureDateWithinBounds(origin: FlightSearchAirportParams?, date: LocalDate): LocalDate {
        val earliestDateAllowed = getEarliestDateAllowedAt(origin)
        val latestDateAllowed = earliestDateAllowed.plusYears(1)
        return when {
            date.isBefore(earliestDateAllowed) -> earliestDateAllowed
            date.isAfter(latestDateAllowed) -> latestDateAllowed
            else -> date
        }
    }

    private fun getEarliestDateAllowedAt(airport: FlightSearchAirportParams?): LocalDate {
        // Without an airport or a time zone the device's local date is used.
        val timeZoneId = airport?.timeZoneId ?: return LocalDate.now()
        // Today at the airport, which may differ by one day from the device's date.
        return ZonedDateTime.now().withZoneSameInstant(ZoneId.of(timeZoneId)).toLocalDate()
    }

    /**
     * Applied after createFlights, so the legs already exist and are updated or rebuilt from the
     * request.
     */
    private fun readRequest(request: StreamingFlightSearchRequest) {
        val legs = request.legs
        // An empty request changes nothing, not even travelers or cabin class.
        if (legs.isEmpty()) return
        ptcParams = request.ptcParams
        cabinClass = request.cabinClass
        carryOnBagsCount = request.carryOnBagsCount
        checkedBagsCount = request.checkedBagsCount
        // The stops filter is not taken from the request and keeps its stored value.
        pageType = request.tripType.toPageType()
        if (pageType.isMulticity) {
            // The request legs replace the stored ones, and clearing forces the rebuild from them.
            storedMulticityLegs = legs
            multicityFlights.clear()
            ensureMulticityFlights()
        } else {
            val firstLeg = legs[0]
            // In a round trip the last leg gives the return; otherwise the return is three days
            // after departure with exact flex.
            val returnLeg = if (pageType.isRoundTrip && legs.size > 1) legs[legs.size - 1] else null
            // The false flag is passed on every programmatic update in this class, unlike direct
            // user picks.
            owRtFlight.updateOrigin(firstLeg.origin, false)
            owRtFlight.updateDestination(firstLeg.destination, false)
            owRtFlight.updateDates(firstLeg.departureDate, firstLeg.departureFlex,
                returnLeg?.departureDate ?: firstLeg.departureDate.plusDays(DEFAULT_TRIP_LENGTH_DAYS),
                returnLeg?.departureFlex ?: DatePickerFlexibleDateOption.EXACT)
        }
        // A multi-city request may follow a round-trip store, so every leg gets the new page type.
        flights.forEach { it.updatePageType(pageType) }
        selectedFlight = flights.first()
    }

    private fun fetchSearchHistory() {
        // A fresh in-memory cache is passed on each call.
        disposables.add(flightSearchHistoryController.getSearchHistory(InMemoryCacheProvider())
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
            .subscribe({ searchHistory ->
                smartyAdapter.setPreviousSearches(searchHistory)
                // The errors go to a handler whose code is not shown here.
                TrackingEvents2.onSearchHistoryLoaded()
            }, FlightSearchHistoryErrorHandler))
    }

    /**
     * Popular destinations are keyed to the chosen origin, falling back to the home airport.
     */
    private fun fetchPopularFlightDestinationsIfNeeded() {
        // Nothing is requested when the feature is off, and the adapter keeps its previous popular
        // list.
        if (appConfig.Feature_Smarty_Load_Popular_Destinations()) {
            // Uses the origin code of the selected leg, or the account's home airport code when no
            // origin is set.
            val originAirportCode = currentFlight()?.origin?.airportCode ?: accountPreferencesStorage.homeAirportCode
            disposables.add(popularDestinationsRepository.getSmartyPopularFlights(originAirportCode)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.main())
                .subscribe({ destinations ->
                    smartyAdapter.setPopularFlightsDestinations(destinations)
                }, RxUtils.rx3LogExceptions()))
        }
    }

    /**
     * With no origin and a device online, the airport nearest to the user becomes the origin of
     * the one-way and round-trip leg; the tracking baseline is taken again afterwards.
     */
    private fun setOriginIfNeeded() {
        // Runs once from init; offline or with an origin already set, no location is requested.
        if (owRtFlight.origin == null && deviceIsOnline()) {
            // Coordinates come as a pair of latitude first and longitude second, and the nearby
            // airport lookup runs on them.
            disposables.add(locationController.fastLocationCoordinates
                .subscribeOn(schedulers.io())
                .flatMapSingle { coordinates -> nearbyAirportsRepository.listNearbyAirports(coordinates.first, coordinates.second, false) }
                .filter(FlightLocationsNonEmptyPredicate)
                .map(FirstFlightLocationMapper)
                .map { nearbyAirport -> FlightSearchAirportParams.FlightSearchAirportParamsBuilder.buildFrom(SmartyResultAirport(context, nearbyAirport)) }
                .observeOn(schedulers.main())
                .subscribe({ origin ->
                    // The user may have picked an origin meanwhile.
                    if (owRtFlight.origin == null && !owRtFlight.hasFocus()) {
                        // The false flag matches the other programmatic updates in this class.
                        owRtFlight.updateOrigin(origin, false)
                        // The baselines are dropped and taken again so the tracked starting point
                        // includes the filled origin; the multi-city baseline is kept since it
                        // does not use this leg.
                        originalOneWaySearchFormData = null
                        originalRoundTripSearchFormData = null
                        generateVestigoFlightSearchFormDataIfNeeded()
                    }
                }, RxUtils.rx3LogExceptions()))
        }
    }

    /**
     * Called by a leg; only airport focus enters edit mode, other selections just mark the leg as
     * the target for later picks.
     */
    private fun onFlightSelected(flight: FlightSearchLegViewModel, airportFocused: Boolean) {
        selectedFlight = flight
        if (airportFocused) {
            hideErrors()
            switchToEditMode()
            scrollY.value = 0
        }
    }

    private fun onOriginDestinationSwapped() {
        // Only errors are cleared here; the swap itself is done in the leg.
        hideErrors()
    }

    private fun onDatesClicked(dateSelectorViewModel: FlightDateSelectorViewModel) {
        hideErrors()
        // The date selector built by the leg is handed to the view; the answer returns through
        // updateDates.
        openDatePickerCommand.value = dateSelectorViewModel
    }

    /**
     * Removes a multi-city leg; the last remaining leg stays.
     */
    private fun onLegCloseClick(flight: FlightSearchLegViewModel) {
        // A leg that is not in the multi-city list gives -1 and is ignored.
        val index = multicityFlights.indexOf(flight)
        if (index < 0 || multicityFlights.size <= 1) return
        multicityFlights.removeAt(index)
        // Indexes are renumbered so each leg knows its row after the removal.
        multicityFlights.forEachIndexed { i, leg -> leg.index = i }
        if (selectedFlight === flight) {
            // The selection moves to the leg that took the removed row, or to the new last leg.
            // Example: removing row 3 of 4 legs selects index min(3, 2) = 2.
            selectedFlight = multicityFlights[minOf(index, multicityFlights.size - 1)]
        }
        // Only the removed row goes; the other rows stay and are not rebuilt.
        removeFlightViewsCommand.value = Pair(index, 1)
        FlightTrackingEvents.onMulticityLegsCountChanged(multicityFlights.size)
        updateDeleteButtons()
        updateAddButtonVisibility()
        hideErrors()
    }

    private fun updateDeleteButtons() {
        // A single remaining leg cannot be deleted, which matches the check in onLegCloseClick.
        val canDelete = multicityFlights.size > 1
        multicityFlights.forEach { if (canDelete) it.enableDeleteButton() else it.disableDeleteButton() }
    }

    /**
     * Called by a leg when its origin field gains focus; results are cleared until a query runs.
     */
    private fun setupAdapterForOrigin(nearbyAirportsConfig: NearbyAirportsConfig) {
        smartyAdapter.setRecentSelections(recentItemsManager.recentLocations)
        // Old results from the other field are cleared so they do not show under this field.
        smartyAdapter.setSearchResults(emptyList())
        smartyAdapter.setExploreOptionEnabled(false)
        smartyAdapter.setCurrentLocationConfig(CurrentLocationConfig.RESOLVE_IMMEDIATELY)
        setNearbyAirportsItem(nearbyAirportsConfig)
    }

    /**
     * Explore is offered for round trips only.
     */
    private fun setupAdapterForDestination(nearbyAirportsConfig: NearbyAirportsConfig) {
        smartyAdapter.setRecentSelections(recentItemsManager.recentLocations)
        smartyAdapter.setSearchResults(emptyList())
        // Explore is switched off on the one-way and multi-city tabs.
        smartyAdapter.setExploreOptionEnabled(pageType.isRoundTrip)
        smartyAdapter.setCurrentLocationConfig(CurrentLocationConfig.RESOLVE_IMMEDIATELY)
        setNearbyAirportsItem(nearbyAirportsConfig)
        // Popular destinations depend on the current origin, so they are fetched each time the
        // destination field is set up.
        fetchPopularFlightDestinationsIfNeeded()
    }

    private fun setNearbyAirportsItem(nearbyAirportsConfig: NearbyAirportsConfig) {
        // A hidden config clears the item, and later picks then never include nearby airports.
        val item = if (nearbyAirportsConfig.isVisible) SmartyNearbyAirportsItem(nearbyAirportsConfig) else null
        nearbyAirportsItem = item
        smartyAdapter.setNearbyAirportsItem(item)
    }

    /**
     * Whether the nearby airports box of the smarty list is checked; a change is tracked.
     */
    private fun isIncludeNearbyAirports(): Boolean {
        // Without an item nearby airports are not included.
        val item = nearbyAirportsItem ?: return false
        // Tracked on every call while the state differs from the initial one, so each pick can
        // track it again.
        if (item.isChecked != item.isInitiallyChecked) {
            TrackingEvents2.onNearbyAirportsChanged(item.isChecked)
        }
        return item.isChecked
    }

    private fun runSmarty(query: String, isOrigin: Boolean) {
        // An empty query cancels nothing; it only clears the list, so a slower earlier answer can
        // still fill it.
        if (query.isNotEmpty()) {
            smartyDisposable?.dispose()
            // The origin searches plain flight places; the destination kind also allows regions.
            val kind = if (isOrigin) SMARTY_KIND else SMARTY_KIND_DESTINATION
            val requester = if (isOrigin) originSmartyController else destinationSmartyController
            // The null second argument is passed as is to startRequest.
            smartyDisposable = requester.startRequest(query, null)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.main())
                .doOnError { if (deviceIsOffline()) smartyAdapter.showNetworkError() else smartyAdapter.setSearchResults(emptyList()) }
                .onErrorComplete()
                .map(SupportedFlightResultsFilter(kind))
                .subscribe({ results ->
                    currentFlight()?.showSmarty()
                    smartyAdapter.setSearchResults(results)
                }, RxUtils.rx3LogExceptions())
                .also { disposables.add(it) }
        } else {
            smartyAdapter.setSearchResults(emptyList())
        }
    }

    /**
     * Only the first non-empty input of a focus session is tracked, while the box was empty.
     */
    private fun trackFirstInputChange(flight: FlightSearchLegViewModel, isOrigin: Boolean, query: String) {
        // hasTextInSearchBox is read before the new text is stored, so it reflects the text from
        // before this change.
        if (!flight.hasInputChanged() && !flight.hasTextInSearchBox() && query.isNotEmpty()) {
            // Tracks the airport the field held before typing started.
            val params = if (isOrigin) flight.origin else flight.destination
            vestigoSmartyTracker.trackSmartyInputEvent(
                vestigoSmartyBundle.fromFlightSearch(false, isOrigin, pageType.googleAnalyticsKey, params))
            // Marks the leg so later changes in this focus session are not tracked again.
            flight.setInputChange()
        }
    }

    private fun switchToEditMode() {
        // All params rows hide so only the legs and the smarty list remain.
        paramsVisible.value = false
        tabsVisible.value = false
        addButtonVisible.value = false
        businessTripVisible.value = false
        bagsParamVisible.value = false
        // The other multi-city legs step aside while one leg shows its smarty list.
        flights.forEach { if (it !== selectedFlight) it.hideTemporarily() }
        // Before the first destination is chosen the back icon stays, since closing then leaves
        // the form.
        if (initialSelectionHandled && closeIcon.value != crossIconDrawable) {
            closeIcon.value = crossIconDrawable
            closeIcon.value?.start()
        }
    }

    /**
     * Brings back every row hidden by switchToEditMode; the visibility updates run after
     * paramsVisible is true because they read it.
     */
    private fun switchToViewMode() {
        flights.forEach {
            // Each leg is collapsed before the hidden ones show again, so none is left in its edit
            // layout.
            it.collapse()
            it.showTemporarilyHidden()
        }
        paramsVisible.value = true
        tabsVisible.value = true
        updateAddButtonVisibility()
        updateBusinessTripSwitch()
        updateBagsOptionVisibility()
        if (closeIcon.value != backIconDrawable) {
            closeIcon.value = backIconDrawable
            closeIcon.value?.start()
        }
    }

    /**
     * True while any airport field of the current tab has focus.
     */
    private fun hasFocus(): Boolean = flights.any { it.hasFocus() }

    /**
     * Clears the form-wide error and each leg's marks; called by almost every user action.
     */
    private fun hideErrors() {
        errorVisible.value = false
        flights.forEach { it.hideErrors() }
    }

    /**
     * Each leg marks its own errors; a multi-city leg is also wrong when the next leg departs
     * before it.
     */
    private fun highlightErrors(): Boolean {
        // Every leg is checked without stopping at the first error, so all wrong legs are marked
        // at once.
        var error = false
        val legs = flights
        legs.forEachIndexed { index, leg ->
            val nextDate = legs.getOrNull(index + 1)?.departureDate
            if (leg.highlightErrors(nextDate)) {
                error = true
            }
        }
        return error
    }

    private fun updateAddButtonVisibility() {
        // Hidden in edit mode, outside multi-city and once the leg maximum is reached.
        addButtonVisible.value = pageType.isMulticity && paramsVisible.value == true && multicityFlights.size < MULTICITY_MAXIMUM_LEGS
    }

    private fun updateTexts() {
        // The total is used both to choose the plural form and as its number.
        val total = ptcParams.total
        travelersText.value = context.resources.getQuantityString(R.plurals.NUMBER_OF_TRAVELERS_LOWERCASE, total, total)
        cabinClassText.value = with(FrontDoorSearchUtils) { getString(cabinClass.toHumanString()) }
        stopsFilterText.value = with(FrontDoorSearchUtils) { getString(stopsFilter.toHumanString()) }
        updateBagsCountText()
    }

    /**
     * Each part is added only when the selected server enables it.
     */
    private fun updateBagsCountText() {
        val server = serversRepository.selectedServer
        val parts = mutableListOf<String>()
        if (server.isCabinBagFeeEnabled) {
            parts.add(context.resources.getQuantityString(R.plurals.FLIGHT_CARRY_ON_BAGS_COUNT, carryOnBagsCount, carryOnBagsCount))
        }
        if (server.isBfcEnabled) {
            parts.add(context.resources.getQuantityString(R.plurals.FLIGHT_CHECKED_BAGS_INFO, checkedBagsCount, checkedBagsCount))
        }
        // Example: both fees on with 1 carry-on and 2 checked bags gives the two plural texts
        // joined by a comma; with both off the text is empty.
        bagsCountText.value = parts.joinToString(", ")
    }

    private fun buildLegs(): List<StreamingFlightSearchRequestLeg> = when {
        // Multi-city legs are built by each leg itself.
        pageType.isMulticity -> multicityFlights.map { it.toMulticityLeg().toSearchRequest() }
        // highlightErrors has made sure that both airports are set.
        pageType.isRoundTrip -> listOf(
            StreamingFlightSearchRequestLeg(owRtFlight.origin!!, owRtFlight.destination!!, owRtFlight.departureDate, owRtFlight.departureFlex),
            StreamingFlightSearchRequestLeg(owRtFlight.destination!!, owRtFlight.origin!!,
                owRtFlight.returnDate ?: owRtFlight.departureDate.plusDays(DEFAULT_TRIP_LENGTH_DAYS),
                owRtFlight.returnFlex ?: DatePickerFlexibleDateOption.EXACT)
        )
        else -> listOf(StreamingFlightSearchRequestLeg(owRtFlight.origin!!, owRtFlight.destination!!, owRtFlight.departureDate, owRtFlight.departureFlex))
    }

    /**
     * The submitted search is compared with the baseline of its tab, which is then dropped.
     */
    private fun logSearchForm(request: StreamingFlightSearchRequest) {
        // The baseline is chosen by trip type; one-way and round trip each have their own.
        if (request.tripType == StreamingFlightSearchRequest.TripType.MULTICITY) {
            val original = originalMultiCitySearchFormData
            val submitted = vestigoFlightsRequestConversion.mapToMultiCityVestigoFlightSearchFormData(request)
            // Nothing is tracked when either the baseline or the mapped request is missing.
            if (original != null && submitted != null) {
                vestigoSearchFormTracker.trackFlightMultiCitySearchFormEvent(true, original, submitted)
            }
        } else {
            val original = if (request.tripType == StreamingFlightSearchRequest.TripType.ONEWAY) originalOneWaySearchFormData else originalRoundTripSearchFormData
            val submitted = vestigoFlightsRequestConversion.mapToRegularVestigoFlightSearchFormData(request)
            if (original != null && submitted != null) {
                vestigoSearchFormTracker.trackFlightSearchFormEvent(true, original, submitted)
            }
        }
        // All three baselines are cleared whichever tab was submitted, so the next
        // generateVestigoFlightSearchFormDataIfNeeded takes them again.
        originalOneWaySearchFormData = null
        originalRoundTripSearchFormData = null
        originalMultiCitySearchFormData = null
    }

    /**
     * Only stops and bags are saved here; the airports, dates, travelers and cabin go through
     * persistFlightRequest.
     */
    private fun persistSearchOptions() {
        SearchParamsStore.saveFlightSearchParamsStopsFilterType(context, stopsFilter)
        SearchParamsStore.saveCarryOnBagsCount(context, carryOnBagsCount)
        SearchParamsStore.saveCheckedBagsCount(context, checkedBagsCount)
    }

    fun clearUsersRecentLocation() {
        // The adapter is refilled from the manager, so it shows whatever list remains after
        // clearing.
        recentItemsManager.clearRecentLocations()
        smartyAdapter.setRecentSelections(recentItemsManager.recentLocations)
    }

    fun clearUsersSearchHistory() {
        // The adapter is emptied only after the clear succeeds; a failure is logged and the list
        // stays.
        disposables.add(flightSearchHistoryController.clearSearchHistory()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
            .subscribe({ smartyAdapter.setPreviousSearches(listOf()) }, RxUtils.rx3LogExceptions()))
    }

    /**
     * Picks the airport nearest to the user for the focused field.
     */
    fun fetchUsersLocation() {
        // Nothing happens before any leg exists.
        val flight = currentFlight() ?: return
        // The smarty list gives way to a progress view while the location and airports load.
        flight.hideSmarty()
        flight.showProgress()
        disposables.add(locationController.fastLocationCoordinates
            .subscribeOn(schedulers.io())
            .flatMapSingle { coordinates -> nearbyAirportsRepository.listNearbyAirports(coordinates.first, coordinates.second, false) }
            .filter(FlightLocationsNonEmptyCheck)
            .map(FirstFlightLocationSelector)
            .observeOn(schedulers.main())
            .subscribe({ nearbyAirport ->
                flight.hideProgress()
                // The nearest airport is handled like a picked smarty item, with the current
                // location logging mode.
                onSmartyLocationItemClicked(SmartyResultAirport(context, nearbyAirport), SmartyActivity.LoggingMode.CURRENT_LOCATION)
            }, { error ->
                CrashReporter.crashlytics(error)
                flight.hideProgress()
                flight.showSmarty()
            }, {
                flight.hideProgress()
                flight.showSmarty()
            }))
    }

    fun generateActivityInfo(context: Context) {
        // The result is kept for the pick tracking calls below.
        activityInfo = searchFormSmartyVestigoTrackingHelper.generateActivityInfo(context)
    }

    /**
     * Takes the tracking baseline of each tab once; a submitted search is compared with it.
     */
    fun generateVestigoFlightSearchFormDataIfNeeded() {
        // Travelers and cabin class are shared by all three baselines.
        val ptc = vestigoFlightsRequestConversion.mapVestigoPTC(ptcParams)
        val vestigoCabinClass = vestigoFlightsRequestConversion.mapVestigoCabinClass(cabinClass)
        val origin = owRtFlight.origin?.let { vestigoFlightsRequestConversion.createVestigoLocation(it) }
        val destination = owRtFlight.destination?.let { vestigoFlightsRequestConversion.createVestigoLocation(it) }
        val departureDate = FlightSearchFormDataDate(owRtFlight.departureDate, vestigoFlightsRequestConversion.mapFlexDateOption(owRtFlight.departureFlex))
        // Only missing baselines are taken, so repeated calls keep the first snapshot of each tab.
        if (originalOneWaySearchFormData == null) {
            originalOneWaySearchFormData = FlightSearchFormData(origin, destination, departureDate, null, ptc, vestigoCabinClass)
        }
        if (originalRoundTripSearchFormData == null) {
            // A missing return date gives a round-trip baseline without one.
            val returnDate = owRtFlight.returnDate?.let {
                FlightSearchFormDataDate(it, vestigoFlightsRequestConversion.mapFlexDateOption(owRtFlight.returnFlex ?: DatePickerFlexibleDateOption.EXACT))
            }
            originalRoundTripSearchFormData = FlightSearchFormData(origin, destination, departureDate, returnDate, ptc, vestigoCabinClass)
        }
        if (originalMultiCitySearchFormData == null) {
            // Legs missing an airport are left out of the multi-city baseline.
            val legs = multicityFlights.mapNotNull { leg ->
                val origin = leg.origin
                val destination = leg.destination
                if (origin != null && destination != null) StreamingFlightSearchRequestLeg(origin, destination, leg.departureDate, leg.departureFlex) else null
            }
            originalMultiCitySearchFormData = MultiCityFlightSearchFormData(
                vestigoFlightsRequestConversion.mapVestigoMultiCityLegs(legs, vestigoCabinClass), ptc)
        }
    }

    fun getExploreDeeplinkParams(): ExploreDeepLinkParams {
        // Falls back to the shared leg before any leg is selected.
        val flight = currentFlight() ?: owRtFlight
        return ExploreRequest.Builder()
            .airportCode(flight.origin?.airportCode)
            .firstMonth(flight.departureDate)
            .lastMonth(flight.returnDate)
            .build()
    }

    fun getPageType(): FlightSearchTab = pageType

    override fun getTextInSearchBox(): String = currentFlight()?.getTextInSearchBox() ?: ""

    override fun hasTextInSearchBox(): Boolean = currentFlight()?.hasTextInSearchBox() == true

    override fun isHideMulticityHistory(): Boolean = false

    /**
     * Suggests search history only when the profile feature is on and nobody is signed in.
     */
    override fun shouldUpsellSearchHistory(): Boolean = appConfig.Feature_Profile() && !loginController.isUserSignedIn

    fun onAddFlightClick() {
        // Nothing is added at the maximum; the add button is also hidden then.
        if (multicityFlights.size >= MULTICITY_MAXIMUM_LEGS) return
        FlightTrackingEvents.onMulticityAddLegTapped()
        // The new leg starts where the previous one ends, three days later.
        val previous = multicityFlights.last()
        // Example: a previous leg to one airport departing on day D gives a new leg from that
        // airport on day D plus 3, exact flex.
        val newLeg = createLeg(multicityFlights.size, previous.destination, null,
            previous.departureDate.plusDays(DEFAULT_TRIP_LENGTH_DAYS), DatePickerFlexibleDateOption.EXACT, null, null, false)
        // Runs before the leg is added so updateDeleteButtons reaches it with the final count.
        newLeg.setupForMulticity()
        multicityFlights.add(newLeg)
        FlightTrackingEvents.onMulticityLegsCountChanged(multicityFlights.size)
        updateDeleteButtons()
        updateAddButtonVisibility()
        // Only the new row is appended, without clearing, and the form scrolls to show it.
        addFlightViewsCommand.value = Triple(listOf(newLeg), false, true)
    }

    fun onBagsClick() {
        hideErrors()
        // The picker starts from the current counts; its result comes back through
        // updateBagsCount.
        selectBagsCommand.value = Pair(carryOnBagsCount, checkedBagsCount)
    }

    fun onBusinessTripSwitcherCheckedChanged(isChecked: Boolean) {
        // The binding reports the state it has just been given too.
        if (isChecked == businessTripEnabled.value) return
        // Set before the domain switch, so a binding echo of the same value returns at the guard
        // above.
        businessTripEnabled.value = isChecked
        k4BEventTracker.trackBusinessModeSwitchStateChange(isChecked)
        if (isChecked) {
            // The switch runs on the io scheduler; its result is ignored and an error is only
            // logged.
            changeServerManager.switchToBusinessDomain()
                .subscribeOn(schedulers.io())
                .subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions())
            // Without the right to choose travelers, a business trip searches for one adult.
            if (!accountPreferencesStorage.isK4BPTCAllowed) {
                // The travelers row hides and the saved travelers are reset to one adult as well.
                ptcParamsVisible.value = false
                ptcParams = PtcParams.singleAdult()
                updateTexts()
                FrontDoorSearchUtils.saveDefaultPtcParamsForK4B(context)
            }
        } else {
            changeServerManager.switchToRegularDomain()
                .subscribeOn(schedulers.io())
                .subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions())
            // Leaving business mode always shows the travelers row again, but ptcParams keeps the
            // single adult set before.
            ptcParamsVisible.value = true
        }
    }

    fun onCabinClick() {
        hideErrors()
        // The tap is tracked even when no class is changed afterwards.
        FlightTrackingEvents.onFlightCabinClassTapped()
        selectCabinClassCommand.value = cabinClass
    }

    /**
     * Collapses the form while a field is being edited, otherwise closes it.
     */
    fun onCloseClick() {
        // Before the first destination is chosen, closing always leaves the form, even with a
        // field focused.
        if (hasFocus() && initialSelectionHandled) {
            switchToViewMode()
        } else {
            // Baselines are dropped so a later form starts its tracking afresh.
            originalOneWaySearchFormData = null
            originalRoundTripSearchFormData = null
            originalMultiCitySearchFormData = null
            closeCommand.call()
        }
    }

    fun onLogin() {
        // The adapter is updated before the history is fetched for the newly signed-in user.
        smartyAdapter.onUserLogin()
        fetchSearchHistory()
    }

    fun onPopularFlightDestinationClicked(flightDestination: PopularFlightDestination) {
        // Needs a selected leg; the popular item always fills its destination.
        val flight = currentFlight() ?: return
        val includeNearbyAirports = isIncludeNearbyAirports()
        // The nearby airports checkbox of the smarty list decides which airport params the
        // destination gets.
        val destination = flightDestination.getDestinationAirportParams(includeNearbyAirports)
        searchFormSmartyVestigoTrackingHelper.trackFlightsPopularItemPick(activityInfo, destination.airportCode, includeNearbyAirports, pageType)
        flight.updateDestination(destination)
        // A popular pick counts as the first destination choice, so closing afterwards collapses
        // the form.
        initialSelectionHandled = true
        switchToViewMode()
        hideErrors()
    }

    fun onSearchHistoryItemClicked(historyItem: AccountHistoryFlightSearch) {
        searchFormSmartyVestigoTrackingHelper.trackFlightsHistoryItemPick(activityInfo, historyItem, pageType)
        TrackingEvents2.onFlightSearchHistorySelected()
        if (historyItem.isMulticity) {
            // The history legs become the stored legs, and clearing forces the rebuild from them.
            storedMulticityLegs = historyItem.legs.map { leg ->
                StreamingFlightSearchRequestLeg(leg.originAirportParams, leg.destinationAirportParams, leg.departureDate, leg.departureFlex)
            }
            multicityFlights.clear()
            pageType = FlightSearchTab.MULTICITY
            ensureMulticityFlights()
        } else {
            val firstLeg = historyItem.firstLeg
            // A history item that is not multi-city is round trip or one way.
            pageType = if (historyItem.isRoundTrip) FlightSearchTab.ROUNDTRIP else FlightSearchTab.ONEWAY
            owRtFlight.updateOrigin(firstLeg.originAirportParams, false)
            owRtFlight.updateDestination(firstLeg.destinationAirportParams, false)
            // For one way the return becomes three days after departure and the current return
            // flex is kept.
            owRtFlight.updateDates(firstLeg.departureDate, firstLeg.departureFlex,
                if (historyItem.isRoundTrip) historyItem.lastLeg.departureDate else firstLeg.departureDate.plusDays(DEFAULT_TRIP_LENGTH_DAYS),
                if (historyItem.isRoundTrip) historyItem.lastLeg.departureFlex else owRtFlight.returnFlex)
        }
        // The stops filter and bag counts are not taken from the history item.
        ptcParams = historyItem.options.ptcParams
        cabinClass = historyItem.options.cabinClass
        flights.forEach { it.updatePageType(pageType) }
        // The first leg becomes the target for later picks.
        selectedFlight = flights.first()
        livePageType.value = pageType
        initialSelectionHandled = true
        switchToViewMode()
        updateTexts()
        hideErrors()
        // The rows are rebuilt because the tab and the legs may both have changed.
        addFlightViewsCommand.value = Triple(flights, true, false)
    }

    fun onSmartyLocationItemClicked(smartyLocation: SmartyResultBase, loggingMode: SmartyActivity.LoggingMode, itemIndex: Int? = null) {
        // Nothing happens before any leg exists.
        val flight = currentFlight() ?: return
        // Read before the update, because updating the origin can move the focus on to the
        // destination.
        val isOrigin = flight.originHasFocus
        val includeNearbyAirports = isIncludeNearbyAirports()
        searchFormSmartyVestigoTrackingHelper.trackFlightsItemPick(activityInfo, smartyLocation, pageType, isOrigin,
            includeNearbyAirports, flight.getTextInSearchBox(), loggingMode == SmartyActivity.LoggingMode.CURRENT_LOCATION, itemIndex)
        // The two list item events tell a typed search from a recent location picked with an empty
        // box.
        if (loggingMode == SmartyActivity.LoggingMode.LIST_ITEM) {
            if (hasTextInSearchBox()) {
                TrackingEvents2.onSearchResultSelected()
            } else {
                TrackingEvents2.onPreviousLocationSelected()
            }
        }
        // The nearby airports state at pick time is stored in the params.
        val params = FlightSearchAirportParams.FlightSearchAirportParamsBuilder.buildFrom(smartyLocation)
            .withIncludeNearbyAirports(includeNearbyAirports)
        // Every pick is saved to the recent list shared by origin and destination fields.
        recentItemsManager.saveRecentLocation(smartyLocation)
        if (isOrigin) {
            flight.updateOrigin(params)
            // updateOrigin moves the focus on to an empty destination.
            if (flight.destination != null) {
                switchToViewMode()
            }
        } else {
            // Set before switchToViewMode so the close icon and later closes treat the form as set
            // up.
            initialSelectionHandled = true
            flight.updateDestination(params)
            switchToViewMode()
        }
        hideErrors()
    }

    /**
     * Text changes of a field without focus come from the form itself and start no query.
     */
    fun onSmartyTextChange(query: String, isOrigin: Boolean) {
        // Needs a selected leg.
        val flight = currentFlight() ?: return
        // Only the focused field of the selected leg reacts.
        if ((isOrigin && flight.originHasFocus) || (!isOrigin && flight.destinationHasFocus)) {
            trackFirstInputChange(flight, isOrigin, query)
            if (isOrigin) flight.setOriginText(query) else flight.setDestinationText(query)
            runSmarty(query, isOrigin)
        }
    }

    fun onStartSearchClick() {
        // Marked errors stop the search and show the form-wide error; no request is built.
        if (highlightErrors()) {
            errorVisible.value = true
            return
        }
        // Built only after the check above, which buildLegs relies on for both airports.
        val request = StreamingFlightSearchRequest(ptcParams, cabinClass, buildLegs(),
            with(FrontDoorSearchUtils) { stopsFilter.toDeepLinkParam() }, SearchPageType.FRONT_DOOR)
        request.carryOnBagsCount = carryOnBagsCount
        request.checkedBagsCount = checkedBagsCount
        // Logging runs first because it drops the baselines.
        logSearchForm(request)
        startSearchCommand.value = request
        // The request is stored for this form; the calls that follow hand it to the other search
        // forms and their stores.
        AbsFlightSearchParamsDelegate.persistFlightRequest(context, request)
        // Stops and bags are saved separately from the request.
        persistSearchOptions()
        HboViewModel.onFlightRequestSubmitted(context, request, null)
        staysSearchParamsManager.onFlightsRequestSubmitted(context, request)
        AbsPackageSearchParamsDelegate.onFlightRequestSubmitted(context, request, null)
    }

    fun onStopsClick() {
        hideErrors()
        selectStopsCommand.value = stopsFilter
    }

    fun onTravelersClick() {
        hideErrors()
        FlightTrackingEvents.onFlightSearchOptionsTapped(pageType)
        selectTravelersCommand.value = ptcParams
    }

    fun refreshCloseIconDrawable() {
        // Both drawables are retinted, whichever one is on screen.
        val tint = FrontDoorSearchUtils.getCloseIconTint(context)
        crossIconDrawable?.setTint(tint)
        backIconDrawable?.setTint(tint)
    }

    /**
     * Reloads the form from the stored search, which another search form may have changed.
     */
    fun restoreSearchParams() {
        // Reloads from the store, then rebuilds the legs from it.
        readStoredSearchParams()
        createFlights()
        livePageType.value = pageType
        // The form opens in view mode, so closing leaves the form.
        initialSelectionHandled = true
        switchToViewMode()
        // No leg views command is sent here; updateUI sends one.
        updateTexts()
    }

    fun updateBagsOptionVisibility() {
        val server = serversRepository.selectedServer
        // Hidden in edit mode and when the selected server enables neither bag fee.
        bagsParamVisible.value = paramsVisible.value == true && (server.isCabinBagFeeEnabled || server.isBfcEnabled)
        updateBagsCountText()
    }

    fun updateBagsCount(carryOnBagsCount: Int, checkedBagsCount: Int) {
        // The counts are taken without range checks.
        this.carryOnBagsCount = carryOnBagsCount
        this.checkedBagsCount = checkedBagsCount
        updateBagsCountText()
    }

    fun updateBusinessTripSwitch() {
        // Hidden while a field is focused, in edit mode, when the feature is off or when the
        // account does not support business mode.
        businessTripVisible.value = !hasFocus() && paramsVisible.value == true && appConfig.Feature_K4B() &&
            accountPreferencesStorage.isBusinessModeSupported
        // The checked state follows the selected server's domain; the binding echo is ignored by
        // onBusinessTripSwitcherCheckedChanged.
        businessTripEnabled.value = serversRepository.selectedServer.isK4BDomain
    }

    fun updateCabinClass(cabinClass: CabinClass) {
        // Only a real change is tracked; an identical pick updates texts silently.
        if (this.cabinClass != cabinClass) {
            FlightTrackingEvents.onCabinClassChanged()
        }
        this.cabinClass = cabinClass
        updateTexts()
    }

    /**
     * Date picker result for the selected leg; a multi-city leg has no return date.
     */
    fun updateDates(startDate: LocalDate, startFlexOption: DatePickerFlexibleDateOption,
                    endDate: LocalDate?, endFlexOption: DatePickerFlexibleDateOption?) {
        val flight = currentFlight() ?: return
        // A multi-city leg gets no return date or flex, whatever the picker gave.
        if (pageType.isMulticity) {
            flight.updateDates(startDate, startFlexOption, null, null)
        } else {
            // Without an end date from the picker the leg keeps its current return date and flex.
            flight.updateDates(startDate, startFlexOption, endDate ?: flight.returnDate, endFlexOption ?: flight.returnFlex)
        }
        FlightTrackingEvents.onDatesChanged()
        hideErrors()
    }

    fun updatePtcParams(ptcParams: PtcParams) {
        // Only a real change is tracked.
        if (this.ptcParams != ptcParams) {
            FlightTrackingEvents.onPtcParamsChanged()
        }
        this.ptcParams = ptcParams
        updateTexts()
    }

    fun updateStopsFilter(stopsFilter: FlightStopsFilter) {
        // Not tracked, unlike the cabin class and travelers changes.
        this.stopsFilter = stopsFilter
        updateTexts()
    }

    /**
     * Rebuilds the leg rows and the texts of the form.
     */
    fun updateUI(scrollToBottom: Boolean) {
        updateTexts()
        updateBagsOptionVisibility()
        updateBusinessTripSwitch()
        updateAddButtonVisibility()
        // The rows are cleared and rebuilt; the caller decides whether the form scrolls to its
        // bottom.
        addFlightViewsCommand.value = Triple(flights, true, scrollToBottom)
    }

    override fun onCleared() {
        super.onCleared()
        // Stops every subscription added to disposables; the domain switches started in
        // onBusinessTripSwitcherCheckedChanged are not added to it.
        disposables.clear()
    }

    companion object {
        private val SMARTY_KIND = SmartyKind.FLIGHT
        private val SMARTY_KIND_DESTINATION = SmartyKind.FLIGHT_WITH_REGION
        /**
         * Caps stored, added and rebuilt multi-city legs alike.
         */
        private const val MULTICITY_MAXIMUM_LEGS = AbsFlightSearchParamsDelegate.MULTICITY_MAXIMUM_LEGS
        private val DEFAULT_FLEX_OPTION = DatePickerFlexibleDateOption.EXACT
        private val DEFAULT_CABIN_CLASS = CabinClass.ECONOMY
        /**
         * Three days: the default trip length, the return fallback and the gap before a newly
         * added multi-city leg.
         */
        private const val DEFAULT_TRIP_LENGTH_DAYS = 3L
        /**
         * One day: the default departure is tomorrow.
         */
        private const val DEFAULT_DEPARTURE_DATE_NUM_DAYS_AWAY = 1L
    }
}
