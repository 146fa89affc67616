/*
 * Runs the explore screen as a loop around broadcast states: onCreate starts a fetch or asks
 * ExploreBackgroundJob for its current state, and while the screen is resumed the local receiver
 * hands each state to onExploreStateReceived, which stores it and shows loading, an error dialog
 * or the results. showResults passes the stored results through the state's filter state, feeds
 * them to the list view model and, once the map is ready, redraws the origin and destination
 * markers. Tapping a destination marker selects it, draws the route curve and pushes it to the
 * bottom-sheet view models, whose find-flights events come back here to build and launch a flight
 * search. Filter callbacks redraw locally; new dates or a new origin build a request and fetch
 * again.
 */
package com.pelratra.android.explore

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.pelratra.android.appbase.tracking.ExploreBottomSheetTracker
import com.pelratra.android.appbase.tracking.ExploreSearchDayOfWeek
import com.pelratra.android.appbase.tracking.ExploreSearchExactDates
import com.pelratra.android.appbase.tracking.ExploreSearchFormData
import com.pelratra.android.appbase.tracking.ExploreSearchMonths
import com.pelratra.android.appbase.tracking.FlexOption
import com.pelratra.android.appbase.tracking.FlightStops
import com.pelratra.android.appbase.tracking.SearchFormDataLocation
import com.pelratra.android.appbase.tracking.SearchFormTracker
import com.pelratra.android.appbase.tracking.StayTheme
import com.pelratra.android.appbase.tracking.vestigo.AppBaseDeviceInfo
import com.pelratra.android.appbase.ui.component.NavigationDrawerItem
import com.pelratra.android.common.calendarwidget.DatePickerFlexibleDateOption
import com.pelratra.android.common.data.explore.ExploreRequest
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.databinding.FragmentExploreBinding
import com.pelratra.android.dialogs.NoInternetDialog
import com.pelratra.android.explore.advisory.CasesRangeBottomSheet
import com.pelratra.android.explore.destinations.ExploreToggleViewModel
import com.pelratra.android.explore.destinations.ExploreViewModel
import com.pelratra.android.explore.details.CheapestDatesViewModel
import com.pelratra.android.explore.details.CityCheapestDatesInfo
import com.pelratra.android.explore.details.CityHotelsInfo
import com.pelratra.android.explore.details.CityImagesViewModel
import com.pelratra.android.explore.details.CovidInfoViewModel
import com.pelratra.android.explore.details.ExploreCityHotelsViewModel
import com.pelratra.android.explore.details.ExplorePriceAlertViewModel
import com.pelratra.android.explore.details.FlightPriceGraphViewModel
import com.pelratra.android.explore.details.ScheduleGraphViewModel
import com.pelratra.android.explore.details.UpcomingDeparturesViewModel
import com.pelratra.android.explore.details.WeatherGraphViewModel
import com.pelratra.android.explore.filter.dates.FilterPanelViewModel
import com.pelratra.android.explore.filters.ExploreHorizontalFiltersFragment
import com.pelratra.android.explore.model.Entertainment
import com.pelratra.android.explore.model.ExploreResult
import com.pelratra.android.explore.model.ExploreStopsOption
import com.pelratra.android.explore.net.ExploreBackgroundJob
import com.pelratra.android.explore.net.ExploreBroadcastAction
import com.pelratra.android.explore.net.ExploreDateMode
import com.pelratra.android.explore.net.ExploreErrorType
import com.pelratra.android.explore.net.ExploreService2
import com.pelratra.android.explore.net.ExploreUIState
import com.pelratra.android.preferences.currency.PriceFormatter
import com.pelratra.android.search.cabin.CabinClass
import com.pelratra.android.search.common.model.SearchPageType
import com.pelratra.android.search.hotels.model.HotelSearchRequest
import com.pelratra.android.smarty.CurrentLocationConfig
import com.pelratra.android.smarty.SmartyIntentBuilder
import com.pelratra.android.smarty.SmartyKind
import com.pelratra.android.smarty.SmartyResultUtils
import com.pelratra.android.smarty.model.SmartyResultAirport
import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequestLeg
import com.pelratra.android.streamingsearch.model.flight.VestigoMapper
import com.pelratra.android.streamingsearch.params.AbsFlightSearchParamsDelegate
import com.pelratra.android.streamingsearch.params.ptc.PtcParams
import com.pelratra.android.streamingsearch.results.list.StreamingSearchIntents
import com.pelratra.android.swoodoo.R
import java.time.LocalDate
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The explore screen: the cheapest round trips from the selected airport on a map (or as a list),
 * narrowed by the horizontal filters, with the details of the picked destination in a bottom
 * sheet. Results come from ExploreService2 through ExploreBackgroundJob, which broadcasts the
 * explore state; the state survives this screen, so coming back shows the last results.
 */
class ExploreMapActivity : NavigationDrawerActivity() {

    /**
     * Inflated in onCreate before any other step, and every view this screen touches, including
     * the bottom sheet, the toggle and the list container, is reached through it.
     */
    private lateinit var binding: FragmentExploreBinding

    /**
     * These four come from Koin's viewModel delegate and are created lazily on first access; the
     * lateinit ones below are fetched from the activity's ViewModelProvider in onCreate.
     */
    private val toggleViewModel: ExploreToggleViewModel by viewModel()
    private val listViewModel: ExploreViewModel by viewModel()
    private val scheduleInfoViewModel: ScheduleGraphViewModel by viewModel()
    private val priceChangeViewModel: FlightPriceGraphViewModel by viewModel()
    /**
     * Assigned in onCreate from ViewModelProvider(this), so they are scoped to the activity,
     * outlive recreation and are the same instances any fragment gets from the activity's
     * provider.
     */
    private lateinit var topCardViewModel: ExploreCardViewModel
    private lateinit var photoGalleryViewModel: CityImagesViewModel
    private lateinit var covidInfoViewModel: CovidInfoViewModel
    private lateinit var weatherViewModel: WeatherGraphViewModel
    private lateinit var upcomingDeparturesViewModel: UpcomingDeparturesViewModel
    private lateinit var priceAlertViewModel: ExplorePriceAlertViewModel
    private lateinit var cheapestDatesViewModel: CheapestDatesViewModel
    private lateinit var hotelsViewModel: ExploreCityHotelsViewModel
    private lateinit var filterPanelViewModel: FilterPanelViewModel

    private val searchFormTracker: SearchFormTracker by inject()
    private val vestigoExploreTracker: ExploreBottomSheetTracker by inject()
    private val appBaseDeviceInfo: AppBaseDeviceInfo by inject()
    private val priceFormatter: PriceFormatter by inject()
    private val vestigoMapper: VestigoMapper by inject()

    /**
     * Created in onCreate; it shows and hides the origin panel, which back handling and result
     * selection close before anything else opens.
     */
    private lateinit var originDetailPresenter: OriginDetailPresenter
    private lateinit var curvePolylineDrawer: CurvePolylineDrawer
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>

    /**
     * Null until the getMapAsync callback runs; until then showResults only updates the list, and
     * onMapReady draws whatever state has already arrived.
     */
    private var googleMap: GoogleMap? = null
    /**
     * Links each drawn destination marker to its result so a marker click can find the
     * destination; clearMap removes the markers from the map and empties this map together.
     */
    private val resultMarkers = mutableMapOf<Marker, ExploreResult>()
    /**
     * Set by showResults when the origin has coordinates, and compared in the marker click
     * listener to open the origin panel instead of a destination.
     */
    private var originMarker: Marker? = null

    /**
     * The last state broadcast by the explore service. The filters change its filter state in
     * place.
     */
    private var exploreState: ExploreState? = null
    /**
     * The destination the bottom sheet shows; null while the sheet is hidden, and the find-flights
     * observers do nothing while it is null.
     */
    private var selectedResult: ExploreResult? = null
    /**
     * Comes from the opening request, the saved bundle or the covid switch, and is passed to every
     * detail view model and into createRequest.
     */
    private var showCovidInfo = false
    /**
     * Whether the list container covers the map; flipped by onToggleButtonClicked and restored
     * from the saved bundle in onCreate.
     */
    private var isListShown = false

    /** A recreated screen has no state yet and asks for it on its first resume. */
    private var stateRequestPending = false

    /**
     * The explore form as the results were shown, compared with what the user then searches for.
     */
    private var originalSearchFormData: ExploreSearchFormData? = null

    /**
     * Registered in onResume and unregistered in onPause, so states reach onExploreStateReceived
     * only while the screen is in the foreground.
     */
    private val exploreStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            onExploreStateReceived(intent)
        }
    }

    override fun getNavigationDrawerVertical(): NavigationDrawerItem = NavigationDrawerItem.EXPLORE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated and set as content first, because the view model bindings and the
        // bottom sheet setup below all reach into it.
        binding = FragmentExploreBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Without a lifecycle owner the layout's LiveData expressions would not observe their
        // values and the bound views would not update.
        binding.lifecycleOwner = this

        val provider = ViewModelProvider(this)
        topCardViewModel = provider[ExploreCardViewModel::class.java]
        photoGalleryViewModel = provider[CityImagesViewModel::class.java]
        covidInfoViewModel = provider[CovidInfoViewModel::class.java]
        weatherViewModel = provider[WeatherGraphViewModel::class.java]
        upcomingDeparturesViewModel = provider[UpcomingDeparturesViewModel::class.java]
        priceAlertViewModel = provider[ExplorePriceAlertViewModel::class.java]
        cheapestDatesViewModel = provider[CheapestDatesViewModel::class.java]
        hotelsViewModel = provider[ExploreCityHotelsViewModel::class.java]
        // The filters fragment reads the same activity-scoped instance.
        filterPanelViewModel = provider[FilterPanelViewModel::class.java]

        // Each view model is handed to its layout variable, so the cards, graphs and toggle text
        // bind directly to their LiveData.
        binding.viewModel = toggleViewModel
        binding.topCardViewModel = topCardViewModel
        binding.photoGalleryViewModel = photoGalleryViewModel
        binding.covidInfoViewModel = covidInfoViewModel
        binding.weatherViewModel = weatherViewModel
        binding.upcomingDeparturesViewModel = upcomingDeparturesViewModel
        binding.priceAlertViewModel = priceAlertViewModel
        binding.cheapestDatesViewModel = cheapestDatesViewModel
        binding.scheduleInfoViewModel = scheduleInfoViewModel
        binding.priceChangeViewModel = priceChangeViewModel
        binding.hotelsViewModel = hotelsViewModel

        originDetailPresenter = OriginDetailPresenter(this)
        // The widths are dp constants turned into pixels by the screen density; on a density of 3
        // the inner line is 6 px and the outer 12 px.
        curvePolylineDrawer = CurvePolylineDrawer(
                ContextCompat.getColor(this, R.color.brand_blue),
                resources.displayMetrics.density * CURVE_INNER_WIDTH_DP,
                ContextCompat.getColor(this, R.color.brand_white),
                resources.displayMetrics.density * CURVE_OUTER_WIDTH_DP)

        // The bottom sheet must be set up before the map is requested, because onMapReady reaches
        // showResults and updatePageToggleVisibility, which read bottomSheetBehavior.
        setUpBottomSheet()
        setUpObservers()
        binding.pageToggleButton.setOnClickListener { onToggleButtonClicked() }
        (supportFragmentManager.findFragmentById(R.id.map) as? SupportMapFragment)?.getMapAsync { onMapReady(it) }

        // A fresh screen fetches for the request it was opened with, or asks for the state the
        // service already holds (which fetches when there is none). A recreated screen picks the
        // state up again in onResume.
        if (savedInstanceState == null) {
            // The extra is null when the screen was opened through launch, which passes a null
            // request to newIntent.
            val exploreRequest = intent.getParcelableExtra<ExploreRequest>(EXTRA_EXPLORE_REQUEST)
            if (exploreRequest != null) {
                // The covid mode of the request goes both into this screen's flag and into the
                // filter panel's distance model, so both start agreeing.
                showCovidInfo = exploreRequest.isCovidMode
                filterPanelViewModel.distanceFilterModel.covidModeEnabled = exploreRequest.isCovidMode
                // Results are not returned here; they arrive later as a broadcast to
                // exploreStateReceiver.
                ExploreBackgroundJob.fetchResults(exploreRequest)
            } else {
                ExploreBackgroundJob.broadcastCurrentState()
            }
        } else {
            // The two flags come back from the bundle, and the list container, toggle text and
            // icon are set to match because onToggleButtonClicked is what sets them otherwise.
            showCovidInfo = savedInstanceState.getBoolean(KEY_SHOW_COVID_INFO)
            isListShown = savedInstanceState.getBoolean(KEY_LIST_SHOWN)
            if (isListShown) {
                binding.listViewFragment.visibility = View.VISIBLE
                toggleViewModel.pageToggleButtonText.value = getString(R.string.EXPLORE_MAP_VIEW)
                binding.toggleIcon.setImageResource(R.drawable.ic_explore_map)
            }
            // exploreState is null after recreation, so without this flag the check in onResume
            // would not ask for the state.
            stateRequestPending = true
        }
    }

    override fun onResume() {
        super.onResume()
        // The filter matches the explore broadcast action; the state itself travels in the intent
        // under ExploreService2.EXTRA_STATE.
        LocalBroadcastManager.getInstance(this).registerReceiver(exploreStateReceiver, IntentFilter(ExploreService2.ACTION_EXPLORE_BROADCAST))
        // Broadcasts sent while paused were missed, so the current state is asked for again.
        if (exploreState != null || stateRequestPending) {
            // The flag is needed for the first resume only; after a state has arrived, a non-null
            // exploreState makes later resumes ask again.
            stateRequestPending = false
            ExploreBackgroundJob.broadcastCurrentState()
        }
    }

    override fun onPause() {
        super.onPause()
        // Matches the registration in onResume, so no broadcast reaches a paused screen.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(exploreStateReceiver)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the two flags are saved; the explore state is not put in the bundle and is asked
        // for again on the next resume.
        outState.putBoolean(KEY_SHOW_COVID_INFO, showCovidInfo)
        outState.putBoolean(KEY_LIST_SHOWN, isListShown)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.actionbar_explore, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // The origin can be changed once there is a state to change it in.
        menu.findItem(R.id.edit)?.isVisible = exploreState != null
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * The edit item, shown only once a state exists, opens the airport search to change the
     * origin.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.edit) {
            ExploreTracker.onOriginAirportRowClicked()
            launchAirportSearch()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        when {
            // Each back press undoes the innermost layer first: an expanded filter view, then an
            // open destination sheet, then the origin panel, then the list view, and only then
            // leaves the screen.
            filterPanelViewModel.atLeastOneFilterViewExpended() -> filtersFragment?.hideExpendedFilterView()
            bottomSheetBehavior.state != BottomSheetBehavior.STATE_HIDDEN -> deselectResult()
            originDetailPresenter.isOriginDetailShown() -> originDetailPresenter.hideOriginDetail()
            isListShown -> onToggleButtonClicked()
            else -> super.onBackPressed()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request codes come from integer resources, the same ones used when the matching
        // activities were started, such as REQUEST_SMARTY_SOURCE in launchAirportSearch.
        when (requestCode) {
            // The date picker is started by the filters fragment through this activity.
            getIntResource(R.integer.REQUEST_DATE_PICKER) -> filtersFragment?.handleDatePickerResult(resultCode, data)
            // Only a successful pick with data changes the origin; a cancelled search keeps the
            // current one.
            getIntResource(R.integer.REQUEST_SMARTY_SOURCE) -> if (resultCode == Activity.RESULT_OK && data != null) {
                onNewAirportPicked(data)
            }
        }
    }

    //region calls from the filters, dialogs and details

    /**
     * Fetches again for the current origin, keeping the chosen dates and stops.
     */
    fun downloadNewResults() {
        // With a state the request repeats its origin, dates and stops; without one fetchResults
        // is called with no request.
        val state = exploreState
        if (state == null) {
            ExploreBackgroundJob.fetchResults()
        } else {
            ExploreBackgroundJob.fetchResults(createRequest(state))
        }
    }

    /**
     * Opens the airport search; the picked airport becomes the new origin.
     */
    fun launchAirportSearch() {
        // Null before any state has arrived; the search then opens without the tracking bundle.
        val params = exploreState?.selectedAirportParams
        val builder = SmartyIntentBuilder(this)
                .setSmartyKind(SmartyKind.FLIGHT_V2)
                .setCurrentLocationConfig(CurrentLocationConfig.RESOLVE_IMMEDIATELY)
                .setSmartyHint(R.string.EXPLORE_HORIZONTAL_FILTERS_DEPARTING_AIRPORT_OR_CITY)
        if (params != null) {
            builder.setVestigoDataBundle(appBaseDeviceInfo.fromExplore(params))
        }
        // The picked airport comes back through onActivityResult to onNewAirportPicked.
        startActivityForResult(builder.build(), getIntResource(R.integer.REQUEST_SMARTY_SOURCE))
    }

    /**
     * These four filters apply to results already held, through passesFilters in showResults, so
     * they redraw without a new fetch.
     */
    fun onStopsFilterChanged() {
        onFilterChanged()
    }

    fun onDurationFilterChanged() {
        onFilterChanged()
    }

    fun onMaxPriceFilterChanged() {
        onFilterChanged()
    }

    fun onThemesFilterChanged() {
        onFilterChanged()
    }

    /**
     * New dates need new prices, so the results are fetched again with the dates of the given
     * state.
     */
    fun onDatesFilterChanged(exploreState: ExploreState) {
        // Uses the state passed in, which carries the new dates, not the stored exploreState.
        ExploreBackgroundJob.fetchResults(createRequest(exploreState))
    }

    fun onCovidSwitchChange(isChecked: Boolean) {
        showCovidInfo = isChecked
        // The stops selection changes with the covid mode, so the markers are drawn again.
        onFilterChanged()
        // Every detail view model takes showCovidInfo, so an open destination is pushed to them
        // again to show the new mode.
        selectedResult?.let { updateDetails(it) }
    }

    fun onCovidInfoClick() {
        // Only a Success state carries the travel advisory with its case ranges; other states do
        // nothing.
        val uiState = exploreState?.uiState
        if (uiState is ExploreUIState.Success) {
            CasesRangeBottomSheet.show(supportFragmentManager, uiState.travelAdvisory.activeCasesRanges)
        }
    }

    /**
     * Tracks a flight search started from this screen against the explore form as it was shown.
     */
    fun logSearchForm(request: StreamingFlightSearchRequest, dayOfWeek: ExploreSearchDayOfWeek?, isFlightsSearch: Boolean) {
        // No tracking happens until a successful state has set the original form in
        // onExploreStateReceived.
        val original = originalSearchFormData ?: return
        // The destination is null when the request has no destination airport code.
        val destination = request.destination?.airportCode?.let { SearchFormDataLocation(it, LOCATION_TYPE_AIRPORT) }
        // With a day of week, as from a prediction click, the original dates stay and the day of
        // week carries the choice; otherwise the request's dates and flex options are used, and a
        // missing return flex stays null.
        val dates = if (dayOfWeek == null) ExploreSearchExactDates(request.departureDate, request.returnDate, vestigoMapper.mapFlexDateOption(request.departureFlex), request.returnFlex?.let(vestigoMapper::mapFlexDateOption)) else original.dates
        val submitted = original.copy(destination = destination, dates = dates, dayOfWeek = dayOfWeek)
        searchFormTracker.trackExploreSearchFormEvent(false, isFlightsSearch, original, submitted)
    }

    /**
     * Tracks a stays search started from the destination details against the explore form as it
     * was shown.
     */
    fun logHotelsSearchForm(request: HotelSearchRequest) {
        val original = originalSearchFormData ?: return
        // The city id is preferred over the display name; with both missing the destination is
        // null.
        val location = request.location
        val destination = (location.cityId ?: location.displayName)?.let { SearchFormDataLocation(it, LOCATION_TYPE_CITY) }
        // Stays searches have fixed check-in and check-out, so both flex options are EXACT.
        val submitted = original.copy(
                destination = destination,
                dates = ExploreSearchExactDates(request.dates.checkIn, request.dates.checkOut, FlexOption.EXACT, FlexOption.EXACT))
        searchFormTracker.trackExploreSearchFormEvent(false, false, original, submitted)
    }

    //endregion

    private val filtersFragment: ExploreHorizontalFiltersFragment?
        get() = supportFragmentManager.findFragmentByTag(ExploreHorizontalFiltersFragment.TAG) as? ExploreHorizontalFiltersFragment

    /**
     * Null until the toggle first adds the list fragment under this tag.
     */
    private val listViewFragment: ExploreListViewFragment?
        get() = supportFragmentManager.findFragmentByTag(ExploreListViewFragment.TAG) as? ExploreListViewFragment

    private fun setUpBottomSheet() {
        // The sheet is hideable so it can leave the screen entirely, and starts hidden with the
        // card view model told the same so its bindings agree.
        bottomSheetBehavior = BottomSheetBehavior.from(binding.cityDetailsBottomSheet.root)
        bottomSheetBehavior.isHideable = true
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        topCardViewModel.bottomSheetState.value = BottomSheetBehavior.STATE_HIDDEN
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Every state change is mirrored into the card view model and updates the map/list
                // toggle, which hides while the sheet is shown.
                topCardViewModel.bottomSheetState.value = newState
                updatePageToggleVisibility()
                when (newState) {
                    // Expanding is tracked only with a selected result, whose airport short name
                    // is sent as the location.
                    BottomSheetBehavior.STATE_EXPANDED -> selectedResult?.let {
                        ExploreTracker.onBottomSheetVisualized()
                        vestigoExploreTracker.trackExploreBottomSheetView(LOCATION_TYPE_AIRPORT, it.airport.shortName)
                    }
                    // A sheet swiped away clears the selection and route curve just as
                    // deselectResult does.
                    BottomSheetBehavior.STATE_HIDDEN -> clearSelection()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
        })
    }

    private fun setUpObservers() {
        // Observed with this activity as owner, so events reach it only while its lifecycle is
        // active.
        filterPanelViewModel.covidSwitchChecked.observe(this) { onCovidSwitchChange(it) }
        // The find-flights events of the card, upcoming departures and cheapest dates search the
        // selected result's own dates; a picked departure uses its own dates; nothing happens
        // while no result is selected.
        topCardViewModel.findFlightsEvent.observe(this) { view -> selectedResult?.let { searchFlights(view, createFlightRequest(it, it.departDate, it.returnDate), null) } }
        upcomingDeparturesViewModel.findFlightsEvent.observe(this) { view -> selectedResult?.let { searchFlights(view, createFlightRequest(it, it.departDate, it.returnDate), null) } }
        upcomingDeparturesViewModel.departureSelectedEvent.observe(this) { (view, departDate, returnDate) ->
            selectedResult?.let { searchFlights(view, createFlightRequest(it, departDate, returnDate), null) }
        }
        cheapestDatesViewModel.findFlightsEvent.observe(this) { view -> selectedResult?.let { searchFlights(view, createFlightRequest(it, it.departDate, it.returnDate), null) } }
        // A prediction click carries a ready request and a day of week, so it does not depend on
        // the selected result.
        cheapestDatesViewModel.predictionClicked.observe(this) { searchFlights(it.view, it.request, it.dayOfWeekTracking) }
    }

    private fun onMapReady(map: GoogleMap) {
        googleMap = map
        // The map toolbar that would offer to open the marker elsewhere is turned off.
        map.uiSettings.isMapToolbarEnabled = false
        // Destination markers are checked first, then the origin marker; returning true consumes
        // the click, so the map skips its default info window and camera move.
        map.setOnMarkerClickListener { marker ->
            val result = resultMarkers[marker]
            when {
                result != null -> selectResult(result)
                marker == originMarker -> onOriginMarkerClicked()
            }
            true
        }
        // A tap on the empty map tells the filter panel and then closes any open destination
        // sheet.
        map.setOnMapClickListener {
            filterPanelViewModel.onMapTouched()
            deselectResult()
        }
        // Draws any state that arrived before the map was ready, fitting the camera to it.
        showResults(true)
    }

    private fun onExploreStateReceived(intent: Intent) {
        // Broadcasts without a state are ignored and leave the current state untouched.
        val state = intent.getParcelableExtra<ExploreState>(ExploreService2.EXTRA_STATE) ?: return
        // Stored before branching, so loading and error states also become current and later
        // filters, resumes and the menu see them.
        exploreState = state
        // A loading state clears everything shown for the old results before the overlay appears.
        if (ExploreBroadcastAction.LOADING.matches(intent)) {
            showNetworkingOverlay()
            deselectResult()
            clearMap()
            updateTitle()
        } else if (ExploreBroadcastAction.RESULTS.matches(intent)) {
            hideNetworkingOverlay()
            // A fatal error empties the map and shows the error dialog through a pending action.
            if (state.isFatalError) {
                clearMap()
                updateTitle()
                addPendingAction { showErrorDialog(state) }
            } else {
                // The filter panel gets the state before the filters fragment, which reads that
                // activity-scoped view model, is added.
                filterPanelViewModel.setExploreState(state)
                addFiltersFragmentIfNeeded()
                // A snapshot of the form is taken for each successful state; logSearchForm and
                // logHotelsSearchForm compare later searches against it.
                originalSearchFormData = createSearchFormData(state)
                updateTitle()
                showResults(true)
            }
        }
        // The edit item's visibility depends on exploreState, so the menu is rebuilt after each
        // state.
        invalidateOptionsMenu()
    }

    private fun onFilterChanged() {
        // The selected destination may no longer pass the new filters, so it is closed; the camera
        // stays where the user left it.
        deselectResult()
        showResults(false)
    }

    private fun onNewAirportPicked(data: Intent) {
        // Anything other than an airport result is ignored.
        val airport = SmartyResultUtils.getSmartyItem(data) as? SmartyResultAirport ?: return
        val state = exploreState
        // Picking the airport that is already the origin changes nothing.
        if (state?.selectedAirportParams?.airportCode == airport.airportCode) {
            return
        }
        ExploreTracker.onNewOriginSelected()
        // the state stays as the explore service holds and broadcasts it: the new origin goes into the request alone
        ExploreBackgroundJob.fetchResults(state?.let { createRequest(it).copy(airportCode = airport.airportCode) } ?: ExploreRequest(airportCode = airport.airportCode))
    }

    private fun onOriginMarkerClicked() {
        // Only a Success state carries the origin to show.
        val uiState = exploreState?.uiState as? ExploreUIState.Success ?: return
        ExploreTracker.onOriginMarkerClicked()
        deselectResult()
        originDetailPresenter.showOriginDetail(uiState.origin)
    }

    /** The map/list toggle shows with results, and gives way to a destination's sheet, which it would cover. */
    private fun updatePageToggleVisibility() {
        // With results shown and the sheet hidden the toggle is visible; while loading or with a
        // destination's sheet collapsed or expanded it is gone.
        val shown = exploreState?.uiState is ExploreUIState.Success && bottomSheetBehavior.state == BottomSheetBehavior.STATE_HIDDEN
        binding.pageToggleButton.visibility = if (shown) View.VISIBLE else View.GONE
    }

    /**
     * The results that pass the filters, on the map and in the list. A new state moves the camera
     * to fit them.
     */
    private fun showResults(moveCamera: Boolean) {
        // Nothing is drawn before the first state arrives.
        val state = exploreState ?: return
        // A state that is not Success gives a null uiState and so an empty list of results.
        val uiState = state.uiState as? ExploreUIState.Success
        // A state without a filter state lets every result pass.
        val results = uiState?.results?.filter { state.filterState?.passesFilters(it) ?: true }.orEmpty()
        // The message shows only when a Success state's results are all filtered out; with 12
        // results and a maximum price below all of them it appears.
        binding.noResultsMessage.visibility = if (uiState != null && results.isEmpty()) View.VISIBLE else View.GONE
        updatePageToggleVisibility()
        val filterState = state.filterState
        val airportParams = state.selectedAirportParams
        // The list is updated even before the map is ready, but only when both the filter state
        // and the origin airport are known.
        if (filterState != null && airportParams != null) {
            listViewModel.update(results, airportParams, filterState, showCovidInfo)
        }
        // Without a map the drawing stops here; onMapReady calls this again once the map exists.
        val map = googleMap ?: return
        // Old markers and the curve go before the new ones are drawn, so nothing from an earlier
        // state remains on the map.
        clearMap()
        // A loading or error state leaves the map empty.
        if (uiState == null) {
            return
        }
        // The bounds grow from the origin and from each destination placed on the map.
        val boundsBuilder = LatLngBounds.Builder()
        uiState.origin.coordinates?.let {
            val position = LatLng(it.latitude, it.longitude)
            originMarker = map.addMarker(MarkerOptions()
                    .position(position)
                    .title(uiState.origin.name)
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)))
            boundsBuilder.include(position)
        }
        for (result in results) {
            // A result without coordinates appears in the list but gets no marker.
            val coordinates = result.airport.coordinates ?: continue
            val position = LatLng(coordinates.latitude, coordinates.longitude)
            // Only a marker the map actually returned is recorded, so resultMarkers holds just the
            // markers on the map.
            map.addMarker(MarkerOptions()
                    .position(position)
                    .title(result.displayName)
                    .snippet(priceFormatter.formatPriceRounded(result.flightInfo.price)))?.let { resultMarkers[it] = result }
            boundsBuilder.include(position)
        }
        // LatLngBounds.Builder cannot build from no points, so the camera moves only when at least
        // one marker was placed.
        if (moveCamera && (originMarker != null || resultMarkers.isNotEmpty())) {
            val padding = resources.getDimensionPixelSize(R.dimen.gap_large)
            // The screen's width and height are given explicitly, since the bounds update without
            // a size cannot be used before the map view has been laid out.
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), resources.displayMetrics.widthPixels, resources.displayMetrics.heightPixels, padding))
        }
    }

    private fun clearMap() {
        resultMarkers.keys.forEach { it.remove() }
        resultMarkers.clear()
        originMarker?.remove()
        originMarker = null
        curvePolylineDrawer.removeCurve()
    }

    private fun selectResult(result: ExploreResult) {
        // The origin panel closes so only one detail view is open at a time.
        ExploreTracker.onAirportMarkerClicked(result)
        originDetailPresenter.hideOriginDetail()
        selectedResult = result
        val origin = (exploreState?.uiState as? ExploreUIState.Success)?.origin?.coordinates
        val destination = result.airport.coordinates
        val map = googleMap
        // The route curve is drawn only with a ready map and coordinates for both ends.
        if (map != null && origin != null && destination != null) {
            curvePolylineDrawer.drawCurve(map, LatLng(origin.latitude, origin.longitude), LatLng(destination.latitude, destination.longitude))
        }
        updateDetails(result)
        // the sheet opens on the destination's card, not where the last one was left scrolled
        binding.cityDetailsBottomSheet.root.scrollTo(0, 0)
        // Setting the collapsed state also runs the sheet callback, which hides the toggle and
        // updates the card view model.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    private fun deselectResult() {
        // Does nothing when no result is selected and the sheet is already hidden.
        if (selectedResult != null || bottomSheetBehavior.state != BottomSheetBehavior.STATE_HIDDEN) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            // The selection is cleared directly as well as by the hidden-state callback.
            clearSelection()
        }
    }

    private fun clearSelection() {
        selectedResult = null
        curvePolylineDrawer.removeCurve()
    }

    /**
     * Hands the picked destination to every part of the bottom sheet.
     */
    private fun updateDetails(result: ExploreResult) {
        val state = exploreState ?: return
        // The selected airport's code is preferred, with the query's airport code as the fallback.
        val originAirportCode = state.selectedAirportParams?.airportCode ?: state.query.airportCode
        val uiState = state.uiState as? ExploreUIState.Success
        // Each card gets the covid flag and the result; weather needs only the destination airport
        // code, and the price, schedule and cheapest-dates cards also need the origin code.
        topCardViewModel.update(showCovidInfo, result)
        photoGalleryViewModel.update(showCovidInfo, result)
        covidInfoViewModel.update(showCovidInfo, result, uiState?.travelAdvisory)
        weatherViewModel.update(result.airport.shortName)
        upcomingDeparturesViewModel.update(showCovidInfo, result)
        priceAlertViewModel.update(originAirportCode, result)
        cheapestDatesViewModel.update(showCovidInfo, CityCheapestDatesInfo(originAirportCode, result.airport.shortName, result.departDate, result.returnDate))
        scheduleInfoViewModel.update(showCovidInfo, originAirportCode, result)
        priceChangeViewModel.update(showCovidInfo, originAirportCode, result)
        // The hotels card gets its city, names and dates by setting its LiveData value directly.
        hotelsViewModel.cityInfo.value = CityHotelsInfo(result.airport.shortName, result.displayName, result.city.id, result.departDate, result.returnDate)
    }

    private fun onToggleButtonClicked() {
        // Switching to the list closes the destination sheet and origin panel and hides the price
        // disclaimer.
        if (!isListShown) {
            deselectResult()
            originDetailPresenter.hideOriginDetail()
            filterPanelViewModel.priceDisclaimerVisibility.postValue(false)
            // The list fragment is added once and then kept; later toggles only change the
            // container's visibility.
            if (listViewFragment == null) {
                supportFragmentManager.beginTransaction()
                        .replace(R.id.listViewFragment, ExploreListViewFragment(), ExploreListViewFragment.TAG)
                        .commit()
            }
            binding.listViewFragment.visibility = View.VISIBLE
            toggleViewModel.pageToggleButtonText.value = getString(R.string.EXPLORE_MAP_VIEW)
            binding.toggleIcon.setImageResource(R.drawable.ic_explore_map)
        } else {
            // Switching back to the map brings the price disclaimer back and hides the list
            // container.
            filterPanelViewModel.priceDisclaimerVisibility.postValue(true)
            binding.listViewFragment.visibility = View.GONE
            toggleViewModel.pageToggleButtonText.value = getString(R.string.EXPLORE_LIST_VIEW)
            binding.toggleIcon.setImageResource(R.drawable.ic_explore_list)
        }
        // The flag flips last, after the views match the new mode.
        isListShown = !isListShown
    }

    private fun addFiltersFragmentIfNeeded() {
        // The filters fragment is added on the first successful state and then reused by tag.
        if (filtersFragment == null) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.filtersFragment, ExploreHorizontalFiltersFragment(), ExploreHorizontalFiltersFragment.TAG)
                    .commit()
        }
    }

    private fun updateTitle() {
        val state = exploreState
        if (state != null) {
            // A null or ANYTIME dates mode shows the any-time label; other modes show the state's
            // formatted dates.
            val subtitle = if (state.datesMode != null && state.datesMode != ExploreDateMode.ANYTIME) {
                state.getFormattedDateString(this)
            } else {
                getString(R.string.EXPLORE_HORIZONTAL_FILTERS_ANY_TIME)
            }
            // The title always carries the query's airport code once a state exists; before that
            // the plain label is shown.
            setActionBarContent(getString(R.string.MAIN_SCREEN_TILE_EXPLORE_OPTION_LABEL_WITH_AIRPORT_CODE, state.query.airportCode), subtitle)
        } else {
            setActionBarContent(getString(R.string.MAIN_SCREEN_TILE_EXPLORE_OPTION_LABEL), null)
        }
    }

    private fun showErrorDialog(state: ExploreState) {
        // Each state shows its error once.
        if (state.isErrorDialogAlreadyShown) {
            return
        }
        // The flag is set on the state held here, so a second call with the same state shows
        // nothing.
        state.isErrorDialogAlreadyShown = true
        // Being offline gets the no-internet dialog; every other fatal error gets the general
        // error dialog.
        if (state.fatal == ExploreErrorType.OFFLINE) {
            NoInternetDialog.showWith(supportFragmentManager)
        } else {
            ExploreErrorDialog.showDialog(supportFragmentManager, getString(R.string.EXPLORE_GENERAL_ERROR_DIALOG_TITLE), getString(R.string.EXPLORE_GENERAL_ERROR_DIALOG_MESSAGE))
        }
    }

    private fun showNetworkingOverlay() {
        // The loading indicator depends on the build: a frame animation on one brand, a Lottie
        // view otherwise.
        if (buildConfigHelper.isMomondo) {
            (findViewById<ImageView>(R.id.loadingWheel)?.drawable as? AnimationDrawable)?.start()
        } else {
            findViewById<LottieAnimationView>(R.id.animationView)?.playAnimation()
        }
        findViewById<View>(R.id.networkingOverlay)?.visibility = View.VISIBLE
    }

    /**
     * The overlay is hidden before its animation is stopped, the reverse of showing it.
     */
    private fun hideNetworkingOverlay() {
        findViewById<View>(R.id.networkingOverlay)?.visibility = View.GONE
        if (buildConfigHelper.isMomondo) {
            (findViewById<ImageView>(R.id.loadingWheel)?.drawable as? AnimationDrawable)?.stop()
        } else {
            findViewById<LottieAnimationView>(R.id.animationView)?.cancelAnimation()
        }
    }

    private fun searchFlights(view: View, request: StreamingFlightSearchRequest, dayOfWeek: ExploreSearchDayOfWeek?) {
        // The request is stored first, so the search form shows the launched search afterwards.
        AbsFlightSearchParamsDelegate.persistFlightRequest(this, request)
        // Logged as a flight search, against the form snapshot taken when the results were shown.
        logSearchForm(request, dayOfWeek, true)
        // The search intent gets circular-reveal extras from the tapped view, so the results open
        // from that view.
        val intent = StreamingSearchIntents.createBaseIntent(this, request)
        StreamingSearchIntents.addCircularRevealExtras(intent, view)
        startActivity(intent)
        StreamingSearchIntents.disableTransitionAnimationIfRequired(this)
    }

    /**
     * A round trip for one adult in economy from the origin to the result's airport on the given
     * dates, with the current flight filters.
     */
    private fun createFlightRequest(result: ExploreResult, departDate: LocalDate, returnDate: LocalDate): StreamingFlightSearchRequest {
        // The origin comes from the selected airport params of the current state.
        val origin = exploreState?.selectedAirportParams!!
        // The destination is built from the result's airport, with its short name serving as the
        // airport code.
        val destination = FlightSearchAirportParams.FlightSearchAirportParamsBuilder()
                .setDisplayName(result.airport.name)
                .setSearchFormPrimary(result.airport.shortName)
                .setSearchFormSecondary(result.airport.name)
                .setAirportCode(result.airport.shortName)
                .setCityId(result.city.id)
                .setCityName(result.city.name)
                .build()
        // Two exact-date legs: origin to destination on the departure date, then destination back
        // to origin on the return date.
        val legs = listOf(
                StreamingFlightSearchRequestLeg(origin, destination, departDate, DatePickerFlexibleDateOption.EXACT),
                StreamingFlightSearchRequestLeg(destination, origin, returnDate, DatePickerFlexibleDateOption.EXACT))
        // The encoded flight filter string carries the explore filters into the flight search.
        return StreamingFlightSearchRequest(PtcParams.singleAdult(), CabinClass.ECONOMY, legs,
                exploreState?.filterState?.encodedFlightFilterStateString, SearchPageType.FRONT_DOOR)
    }

    /**
     * The request that fetches the state's origin and dates again, with its stops.
     */
    private fun createRequest(state: ExploreState): ExploreRequest {
        // With no filter state the stops default to ANY.
        val stops = state.filterState?.selectedStops ?: ExploreStopsOption.ANY
        // nonStop is true only for NONSTOP; ONE_STOP gives stops ONE_STOP with nonStop false, and
        // the covid mode comes from this screen's flag.
        return ExploreRequest.Builder()
                .airportCode(state.selectedAirportParams?.airportCode ?: state.query.airportCode)
                .firstMonth(state.selectedFirstDate)
                .lastMonth(state.selectedLastDate)
                .datesMode(state.datesMode)
                .stops(stops)
                .nonStop(stops == ExploreStopsOption.NONSTOP)
                .covidMode(showCovidInfo)
                .build()
    }

    /**
     * The explore form as the state shows it: the origin, the dates and the filters.
     */
    private fun createSearchFormData(state: ExploreState): ExploreSearchFormData {
        // Exact dates keep their flex options, months keep the first and last month, and any other
        // mode leaves the dates null.
        val filterState = state.filterState
        val dates = when (state.datesMode) {
            ExploreDateMode.EXACT_DATES -> ExploreSearchExactDates(state.selectedFirstDate, state.selectedLastDate, vestigoMapper.mapFlexDateOption(state.departureFlex), vestigoMapper.mapFlexDateOption(state.returnFlex))
            ExploreDateMode.MONTHS -> ExploreSearchMonths(state.selectedFirstDate, state.selectedLastDate)
            else -> null
        }
        // ANY stops, or no filter state, leave the maximum stops null.
        val stops = when (filterState?.selectedStops) {
            ExploreStopsOption.NONSTOP -> FlightStops.NON_STOP
            ExploreStopsOption.ONE_STOP -> FlightStops.ONE_STOP
            else -> null
        }
        // The flight length filter is in hours and is sent in minutes, so 5 becomes 300; the
        // origin is the query's airport code.
        return ExploreSearchFormData(
                origin = state.query.airportCode.let { SearchFormDataLocation(it, LOCATION_TYPE_AIRPORT) },
                destination = null,
                dates = dates,
                maximumPrice = filterState?.selectedPrice,
                maximumMinutes = filterState?.selectedFlightLength?.let { it * MINUTES_PER_HOUR },
                maximumStops = stops,
                themes = filterState?.selectedEntertainments?.map { it.toStayTheme() }?.toSet(),
                dayOfWeek = null)
    }

    /**
     * The when has no else branch, so it must cover every Entertainment value, and a new value
     * would fail to compile here.
     */
    private fun Entertainment.toStayTheme(): StayTheme = when (this) {
        Entertainment.BEACH -> StayTheme.BEACH
        Entertainment.FAMILY -> StayTheme.FAMILY
        Entertainment.GAMBLING -> StayTheme.GAMBLING
        Entertainment.GOLF -> StayTheme.GOLF
        Entertainment.ISLAND -> StayTheme.ISLAND
        Entertainment.NUDE -> StayTheme.NUDE
        Entertainment.ROMANTIC -> StayTheme.ROMANTIC
        Entertainment.SKI -> StayTheme.SKI
    }

    companion object {
        /**
         * The keys are prefixed with the class name so they stay apart from other extras and saved
         * state in the same bundle.
         */
        private const val EXTRA_EXPLORE_REQUEST = "ExploreMapActivity.EXTRA_EXPLORE_REQUEST"
        private const val KEY_SHOW_COVID_INFO = "ExploreMapActivity.KEY_SHOW_COVID_INFO"
        private const val KEY_LIST_SHOWN = "ExploreMapActivity.KEY_LIST_SHOWN"
        private const val LOCATION_TYPE_AIRPORT = "airport"
        private const val LOCATION_TYPE_CITY = "city"
        private const val MINUTES_PER_HOUR = 60
        /**
         * Widths of the route curve in dp; onCreate multiplies them by the screen density.
         */
        private const val CURVE_INNER_WIDTH_DP = 2f
        private const val CURVE_OUTER_WIDTH_DP = 4f

        /**
         * Opens explore with the given filters and dates, or with the last state when null.
         */
        @JvmStatic
        fun newIntent(context: Context, exploreRequest: ExploreRequest?): Intent =
                Intent(context, ExploreMapActivity::class.java).putExtra(EXTRA_EXPLORE_REQUEST, exploreRequest)

        /**
         * Passes a null request, so onCreate asks for the current state instead of starting a
         * fetch.
         */
        @JvmStatic
        fun launch(context: Context) {
            context.startActivity(newIntent(context, null))
        }
    }
}
