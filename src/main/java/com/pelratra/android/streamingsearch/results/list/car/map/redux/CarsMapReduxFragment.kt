/*
 * Shows car rental search results as price pins on a map, one pin per pickup coordinate, with
 * nearby pins merged into clusters. Each search state update is mapped off the main thread into a
 * CarsMapStateUpdate. Back on the main thread it becomes pins, which go to the cluster manager,
 * set the first camera position and are stored in the CarsMapData snapshot. refreshUi reads that
 * snapshot to drive the empty view, the bottom results list, map padding and button offsets. The
 * map implementation is picked in onCreate and attached in onViewCreated, but clustering, icon
 * generation and click handling exist only once onMapReady has run. Selection, visited pins, list
 * visibility and camera survive recreation through the saved Bundle.
 */
package com.pelratra.android.streamingsearch.results.list.car.map.redux

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatDrawableManager
import com.pelratra.android.appbase.ui.component.EmptyExplanationLayout
import com.pelratra.android.appbase.ui.component.R9Toolbar
import com.pelratra.android.appbase.ui.component.map.CarsReduxResourcesLoader
import com.pelratra.android.common.AppConfig
import com.pelratra.android.common.MapStyleApplier
import com.pelratra.android.common.servers.ServersRepository
import com.pelratra.android.core.location.LocationLiveData
import com.pelratra.android.core.location.toLatLng
import com.pelratra.android.core.map.CameraPosition
import com.pelratra.android.core.map.LatLng
import com.pelratra.android.core.map.LatLngBounds
import com.pelratra.android.core.map.LatLngBoundsBuilder
import com.pelratra.android.core.map.MapFacade
import com.pelratra.android.core.map.Marker2
import com.pelratra.android.core.map.BitmapDescriptor
import com.pelratra.android.core.map.MarkerOptions2
import com.pelratra.android.core.map.OnMapClickListener
import com.pelratra.android.core.map.OnMarkerClickListener
import com.pelratra.android.core.map.PinIconGenerator
import com.pelratra.android.core.map.impl.GoogleMapController
import com.pelratra.android.core.map.impl.NaverMapAdapter
import com.pelratra.android.core.map.cluster.Cluster
import com.pelratra.android.core.map.cluster.ClusterManager
import com.pelratra.android.core.map.cluster.OnClusterClickListener
import com.pelratra.android.core.map.cluster.OnClusterItemClickListener
import com.pelratra.android.core.map.cluster.algorithms.PreCachingAlgorithmDecorator
import com.pelratra.android.core.map.cluster.render.DefaultClusterRenderer
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.core.util.PermissionUtils
import com.pelratra.android.core.util.ViewUtils
import com.pelratra.android.filters.FilterSelectionsController
import com.pelratra.android.preferences.PreferenceAccess
import com.pelratra.android.streamingsearch.model.car.CarAgencyLocation
import com.pelratra.android.streamingsearch.model.car.CarSearchResult
import com.pelratra.android.streamingsearch.model.car.LocationCategory
import com.pelratra.android.streamingsearch.model.car.StreamingCarSearchRequest
import com.pelratra.android.streamingsearch.results.filters.car.ActiveCarFiltersCounter
import com.pelratra.android.streamingsearch.results.list.car.fragment.AbstractCarResultsFragment
import com.pelratra.android.streamingsearch.results.list.car.fragment.CarMapPin
import com.pelratra.android.streamingsearch.results.list.car.common.CarMapPinClusterAlgorithm
import com.pelratra.android.streamingsearch.results.list.common.ResultsListViews
import com.pelratra.android.streamingsearch.service.car.CarSearchState
import com.pelratra.android.streamingsearch.service.car.CarSortOption
import com.pelratra.android.streamingsearch.service.car.StreamingCarSearchBackgroundJob
import com.pelratra.android.swoodoo.R
import com.pelratra.android.tracking.Tracker
import com.pelratra.android.tracking.events.FlightResultsTracker
import app.rx.SchedulersProvider
import io.reactivex.rxjava3.core.Single
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Collections
import org.koin.android.ext.android.inject

/**
 * UI state lives in the immutable data snapshot and is replaced through copy on every change. The
 * exception is the isSelected flag of a CarMapPin, which is flipped in place so its marker icon
 * can be redrawn without rebuilding the pins.
 */
internal class CarsMapReduxFragment : AbstractCarResultsFragment() {

    private val locationLiveData by inject<LocationLiveData>()
    private val darkModeStyleHelper by inject<MapStyleApplier>()
    private val schedulersProvider by inject<SchedulersProvider>()
    private val permissionsTracker by inject<Tracker>()
    private val appConfig by inject<AppConfig>()
    private val serversRepository by inject<ServersRepository>()
    /**
     * Used only to show the reapplied filters popup once a search has completed.
     */
    private val storeToReapplyController by inject<FilterSelectionsController>()

    private lateinit var resultsContainer: CarsMapReduxResultsView
    private lateinit var emptyView: EmptyExplanationLayout
    /**
     * These views are looked up with safe calls, and every use goes through ?. or a null check, so
     * a layout without them still inflates and works.
     */
    private var filtersLayout: View? = null
    private var filters: View? = null
    private var topBar: R9Toolbar? = null
    private var savedEventsButton: View? = null
    private var actionButtonsLayout: View? = null
    private lateinit var currentLocationButton: View

    /**
     * Read by refreshUi, filterCardOffset and the click listeners. currentlyPlacedPins maps each
     * pickup coordinate to the single pin drawn there, and selectedResultCoords is one of its keys
     * or null.
     */
    private var data: CarsMapData = CarsMapData()

    /**
     * Restored only when the list was visible at save time, applied once after the first state
     * update has placed pins, then cleared.
     */
    private var savedSelectedPin: LatLng? = null
    /**
     * Consumed and cleared by the first initCameraPosition call, whether or not that call uses it.
     */
    private var savedCameraPosition: CameraPosition? = null
    /**
     * Exists only while the current request is an address search with a poll response. It is
     * reused and moved on later updates rather than re-added.
     */
    private var addressLandmarkMarker: Marker2? = null

    /**
     * Present only while the user's location is within CURRENT_LOCATION_MAXIMUM_DISTANCE of the
     * search's city center. currentLocationButton is shown or hidden together with it.
     */
    private var currentLocationMarker: Marker2? = null

    /**
     * Count of results after filtering from the latest update, used as the quantity for the plural
     * toolbar title.
     */
    private var visibleResultsCount: Int = 0

    /**
     * Assigned in onCreate, so any lifecycle callback before that which touches it would throw.
     */
    private lateinit var map: MapFacade
    /**
     * The cluster manager, renderer and pin icon cache stay null until onMapReady. applyPins,
     * refreshPinIcon and the landmark marker do nothing while they are null.
     */
    private var mapClusterManager: ClusterManager<CarMapPin>? = null
    private var mapClusterManagerRenderer: MapClusterManagerRenderer? = null
    private var markerIconAssets: CarsReduxResourcesLoader? = null
    private var pinCache: PinIconGenerator? = null

    override val filtersFab: View?
        get() = filtersLayout

    /**
     * Negative Y translation that lifts the filters, action buttons and location button above
     * whatever covers the bottom of the map. The empty state is checked first, so an empty view
     * takes precedence over a visible list. refreshMapPadding follows the same priority, which
     * keeps the buttons and the map's padded area in line.
     */
    override val filterCardOffset: Int
        get() = when {
            data.emptyState.isEmpty -> -resources.getDimensionPixelSize(R.dimen.cars_map_redux_empty_view_height)
            data.isListVisible -> -resources.getDimensionPixelSize(R.dimen.cars_map_redux_bottom_sheet_collapsed_height)
            else -> 0
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Naver Maps is used only when the feature flag, the selected server's allowance and
        // isKoreanLocation are all true; any other combination falls back to Google Maps.
        map = when {
            appConfig.Feature_Naver_Maps() &&
                    serversRepository.selectedServer.isNaverMapsAllowed && isKoreanLocation -> {
                NaverMapAdapter()
            }
            else -> {
                GoogleMapController()
            }
        }
        // Must be created before onMapReady, which dereferences it with !!.
        markerIconAssets = CarsReduxResourcesLoader(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.streamingsearch_cars_map_redux_fragment, container, false)
        emptyView = view.findViewById(R.id.emptyView)
        currentLocationButton = view.findViewById<View>(R.id.currentLocationButton).apply {
            setOnClickListener { centerOnUserLocation() }
        }
        resultsContainer = view.findViewById(R.id.resultsContainer)
        filtersLayout = view.findViewById(R.id.filtersLayout)
        filters = view.findViewById<View>(R.id.filters)?.apply {
            setOnClickListener { searchResultsActivity?.openFilters() }
        }
        topBar = view.findViewById<R9Toolbar>(R.id.topBar)?.apply {
            setNavigationOnClickListener { searchResultsActivity?.toggleMap() }
        }
        savedEventsButton = view.findViewById(R.id.savedItems)
        actionButtonsLayout = view.findViewById(R.id.actionButtonsLayout)

        // The map toggle entries are hidden here because the top bar's navigation button already
        // toggles back to the list.
        view.findViewById<View>(R.id.toggleMap)?.visibility = View.GONE
        view.findViewById<View>(R.id.toggleMapDivider)?.visibility = View.GONE

        // init runs before observing hiddenLiveData so the container has its lifecycle owner
        // first.
        resultsContainer.init(viewLifecycleOwner)
        // When the list becomes hidden, for example after a swipe, the pin selection is dropped
        // and the UI refreshed, so the offsets and padding shrink back to match.
        resultsContainer.hiddenLiveData.observe(viewLifecycleOwner, {
            if (it) {
                deselectCurrentPin()
                refreshUi()
            }
        })

        searchResultsActivity?.setToolbarVisibility(if (resources.getBoolean(R.bool.car_map_hide_toolbar)) View.GONE else View.VISIBLE)

        // Only selection, empty state, visited locations and list visibility come back from the
        // Bundle. Pins, request, searchId and logos stay empty until the next state update
        // rebuilds them.
        if (savedInstanceState != null) {
            data = CarsMapData.restoreInstanceState(savedInstanceState)
            savedSelectedPin = savedInstanceState.getParcelable(KEY_SAVED_SELECTED_PIN)
            savedCameraPosition = savedInstanceState.getParcelable(KEY_INTERNAL_CAMERA_POSITION)
        }

        // Called before the map is ready so offsets and the empty view reflect the restored state
        // straight away.
        refreshUi()
        // handleCurrentLocationChange ignores fixes that arrive before the map is initialized, so
        // the first fix after that point places the marker.
        locationLiveData.observe(viewLifecycleOwner, { handleCurrentLocationChange(it) })

        // searchId here is either the restored value or null, because no state update has been
        // applied yet.
        vestigoSearchTracker.trackCarsMapView(data.searchId)

        return view
    }

    /**
     * refreshUi runs again here and in onResume so the button offsets and list visibility catch up
     * with anything that changed while the fragment was not active.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        refreshUi()
    }

    override fun onResume() {
        super.onResume()
        refreshUi()
    }

    /**
     * The camera is stored under the internal key that onCreateView feeds into
     * savedCameraPosition. The selected pin is saved separately so it can be reselected once pins
     * exist again.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        data.saveInstanceState(outState)
        outState.putParcelable(KEY_INTERNAL_CAMERA_POSITION, map.cameraPosition)
        if (data.isListVisible) {
            outState.putParcelable(KEY_SAVED_SELECTED_PIN, data.selectedResultCoords)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Any map fragment left under the same tag from a previous view is removed before the
        // current map's fragment is added. executePendingTransactions attaches it synchronously so
        // getMap can be called right after.
        childFragmentManager.apply {
            beginTransaction().apply {
                findFragmentByTag(FRAGMENT_TAG)?.let {
                    remove(it)
                }
                add(R.id.map, map.fragment, FRAGMENT_TAG)
                commit()
            }
            executePendingTransactions()
        }

        map.getMap { onMapReady() }
    }

    /**
     * Uses KEY_CAMERA_POSITION, the key initCameraPosition reads from the fragment arguments. It
     * returns an empty Bundle when the map is not initialized.
     */
    override fun saveState(): Bundle = Bundle().apply {
        if (map.isInitialized) {
            putParcelable(KEY_CAMERA_POSITION, map.cameraPosition)
        }
    }

    /**
     * Starts the filters animator built by refreshFiltersListViewButtons right away; it is null,
     * and nothing animates, when there is no filters layout.
     */
    override fun refreshFiltersFab(offset: Int) {
        refreshFiltersListViewButtons(offset)?.start()
    }

    override fun setFiltersFabVisible(visible: Boolean) {
        filtersLayout?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The divider next to the button is looked up in the current view and toggled in step with the
     * button.
     */
    override fun setupSavedEventsButton(isSaveToTripsEnabled: Boolean) {
        if (savedEventsButton == null) return

        if (isSaveToTripsEnabled) {
            savedEventsButton!!.visibility = View.VISIBLE
            view?.findViewById<View>(R.id.toggleSavedDivider)?.visibility = View.VISIBLE

            savedEventsButton!!.setOnClickListener { searchResultsActivity?.openSavedEventsDrawer() }
        } else {
            savedEventsButton!!.visibility = View.GONE
            view?.findViewById<View>(R.id.toggleSavedDivider)?.visibility = View.GONE
        }
    }

    /**
     * The button is shown only when saving to trips is enabled and there is at least one saved
     * event. With a count above zero the formatted number replaces the icon; NumberFormat uses the
     * default locale, so 1200 may appear as "1,200".
     */
    override fun updateSaveEventsCount(numSavedEvents: Int) {
        if (savedEventsButton == null) return

        setupSavedEventsButton(searchResultsActivity?.isSaveToTripsEnabled() == true && numSavedEvents > 0)
        val tripsCount = savedEventsButton!!.findViewById<TextView>(R.id.savedEventsCount)
        val tripsIcon = savedEventsButton!!.findViewById<View>(R.id.savedEventsIcon)
        if (numSavedEvents > 0) {
            tripsCount.visibility = View.VISIBLE
            tripsIcon.visibility = View.GONE
            tripsCount.text = NumberFormat.getInstance().format(numSavedEvents.toLong())
        } else {
            tripsCount.visibility = View.GONE
            tripsIcon.visibility = View.VISIBLE
        }
    }

    /**
     * The mapping runs on the computation scheduler and the result is applied on the main thread.
     * The subscription is registered through addSubscription. The landmark marker is updated
     * synchronously and does not wait for the mapping.
     */
    override fun onSearchStateUpdated(state: CarSearchState?) {
        addSubscription(Single
                .fromSupplier { state.mappingStateUpdate() }
                .subscribeOn(schedulersProvider.computation())
                .observeOn(schedulersProvider.main())
                .subscribe { onCarsMapStateUpdated(it) })

        updateAddressLandmarkMarker(state)
    }

    /**
     * Shows a labelled landmark pin at the poll response's city center, but only for address
     * searches. Without a state, a non-address request or no poll response, any existing landmark
     * is removed. Before onMapReady, pinCache is null and the function returns without placing
     * anything.
     */
    private fun updateAddressLandmarkMarker(searchState: CarSearchState?) {
        val addressSearchPollResponse = searchState?.takeIf { it.request.isAddressSearch } ?.pollResponse
        if (searchState == null || addressSearchPollResponse == null) {
            addressLandmarkMarker?.remove()
            addressLandmarkMarker = null
        } else {
            val landmarkIconId = markerIconAssets!!.carsReduxResources.addressLandmarkPinResId
            val landmarkAddress = searchState.request.pickupLocation.address!!
            val landmarkIcon = (pinCache ?: return).generateIcon(landmarkIconId, landmarkAddress)
            val landmarkPosition = addressSearchPollResponse.cityCenter

            // The run block ends in an assignment and so yields Unit, which means the elvis branch
            // runs only when no landmark marker exists yet.
            addressLandmarkMarker?.run {
                setIcon(landmarkIcon)
                position = landmarkPosition
            } ?: run {
                addressLandmarkMarker = map.addMarker(map.createMarkerOptions().apply {
                    icon = landmarkIcon
                    position = landmarkPosition
                    zIndex = ADDRESS_LANDMARK_ZINDEX
                    anchorU = ADDRESS_LANDMARK_PIN_ANCHOR_H
                    anchorV = ADDRESS_LANDMARK_PIN_ANCHOR_V
                }).apply {
                    tag = ADDRESS_LANDMARK_MARKER_TAG
                }
            }
        }
    }

    /**
     * A poll response is used only if it is successful and the state's fatal value is null or
     * reports isSafe. Otherwise the update is built as unsuccessful with no results, a day count
     * of 1 and the user's selected currency. Results are sorted cheapest first, and in debug mode
     * they also pass through the debug results filter.
     */
    private fun CarSearchState?.mappingStateUpdate(): CarsMapStateUpdate {
        val pollResponse = this?.pollResponse?.takeIf { it.isSuccessful && this?.fatal?.isSafe != false }
        val dayCount = pollResponse?.daysCount ?: DEFAULT_DAY_COUNT
        val currencyCode = pollResponse?.currencyCode ?: applicationSettings.selectedCurrencyCode
        var sortedFilteredResults = pollResponse?.getFilteredSortedResults(MAP_RESULTS_SORT) ?: emptyList()
        if (applicationSettings.isDebugMode) {
            sortedFilteredResults = PreferenceAccess.getDebugResultsFilter().filterCars(sortedFilteredResults)
        }
        val rawResultsCount = pollResponse?.rawResultsCount ?: 0
        val cheapestResultIds = sortedFilteredResults.findCheapestResults(dayCount)
        // The cases are checked in order. For example, 10 raw results all removed by filters give
        // EMPTY_ALL_FILTERED. No raw results while the search is still running give
        // EMPTY_SEARCH_RUNNING. No raw results on a completed search, or no usable response at
        // all, give EMPTY_NO_RESULTS and report no results to the tracker on each such update.
        val emptyState = when {
            sortedFilteredResults.isNotEmpty() -> EmptyState.NOT_EMPTY
            // check for 0 results after filtering
            rawResultsCount > 0 -> EmptyState.EMPTY_ALL_FILTERED
            // check for still-running search
            pollResponse != null && !pollResponse.isSearchComplete -> EmptyState.EMPTY_SEARCH_RUNNING
            else -> {
                // no results
                FlightResultsTracker.onNoResults()
                EmptyState.EMPTY_NO_RESULTS
            }
        }
        // Airport coordinates keyed by airport code, converted to the map's LatLng so
        // getAgencyCoordinates can look them up.
        val airportCoordinates = (pollResponse?.airportCoordinates ?: emptyMap()).mapValues { it.value.toLatLng() }

        return CarsMapStateUpdate(
                isSearchSuccessful = pollResponse != null,
                dayCount = dayCount,
                currencyCode = currencyCode,
                searchId = pollResponse?.searchId,
                agencyLogosByProviderCode = pollResponse?.agencyLogos,
                request = this?.request,
                sortedFilteredResults = sortedFilteredResults,
                cheapestResultIds = cheapestResultIds,
                emptyState = emptyState,
                airportCoordinates = airportCoordinates)
    }

    /**
     * Returns the ids of every result tied at the lowest display price. A missing price becomes
     * the Int.MAX_VALUE sentinel, and sentinel prices are filtered out before sorting. For
     * example, prices 30, 25, missing and 25 return the ids of both 25 results. When no result has
     * a price, the set is empty.
     */
    private fun List<CarSearchResult>.findCheapestResults(daysCount: Int?): Set<String> {
        val priceProvider = PreferenceAccess.getCarsPriceOption()

        val cheapestPrice = BigDecimal(Int.MAX_VALUE)
        val displayPriceProvider: (CarSearchResult) -> BigDecimal = { priceProvider.getDisplayPrice(it, daysCount ?: DEFAULT_DAY_COUNT) ?: cheapestPrice }

        val allResultsWithMappedPrices = map { it to displayPriceProvider(it) }
        val sortedPricedResults = allResultsWithMappedPrices
            .filter { (_, price) -> price != cheapestPrice }
            .sortedBy { (_, price) -> price }
        return if (sortedPricedResults.isEmpty()) {
            emptySet()
        } else {
            val minPrice = sortedPricedResults.first().second
            sortedPricedResults
                .filter { (_, price) ->
                    price == minPrice
                }.map { (result) ->
                    result.resultId
                }.toSet()
        }
    }

    /**
     * A selection is kept only if the search succeeded, the state is not an emptied one and some
     * result still maps to the selected coordinate. Otherwise the selection is dropped and the
     * list is closed. The first non-null searchId is kept for the rest of the fragment's life.
     */
    private fun onCarsMapStateUpdated(carsMapStateUpdate: CarsMapStateUpdate) {
        val isCameraAlreadyInitialized = data.isCameraInitialized
        val isStillValid = carsMapStateUpdate.isSearchSuccessful &&
                carsMapStateUpdate.emptyState != EmptyState.EMPTY_NO_RESULTS &&
                carsMapStateUpdate.emptyState != EmptyState.EMPTY_ALL_FILTERED &&
                carsMapStateUpdate.sortedFilteredResults.any {
                    it.agency.pickupLocation.getAgencyCoordinates(carsMapStateUpdate.airportCoordinates) ==
                            data.selectedResultCoords
                }
        val selectedResultCoords = if (isStillValid) data.selectedResultCoords else null
        // Pins are rebuilt from scratch on every update, with the surviving selection baked into
        // their isSelected flag.
        val updatedPins = carsMapStateUpdate.generatePins(selectedResultCoords)

        applyPins(updatedPins)

        // Must run after applyPins so that a first-time camera move can use the new pin set.
        val isCameraInitialized = initCameraPosition(isCameraAlreadyInitialized, updatedPins)
        val isListVisible = data.isListVisible && selectedResultCoords != null

        visibleResultsCount = carsMapStateUpdate.sortedFilteredResults.count()

        data = data.copy(selectedResultCoords = selectedResultCoords,
                isCameraInitialized = isCameraInitialized,
                currentlyPlacedPins = updatedPins,
                emptyState = carsMapStateUpdate.emptyState,
                isListVisible = isListVisible,
                searchId = data.searchId ?: carsMapStateUpdate.searchId,
                agencyLogosByProviderCode = carsMapStateUpdate.agencyLogosByProviderCode,
                request = carsMapStateUpdate.request)

        refreshUi()

        // Applied only after data holds the new pins, because selectPin looks the coordinate up in
        // currentlyPlacedPins. It is cleared even when no pin sits at that coordinate.
        savedSelectedPin?.run {
            selectPin(this)
        }
        savedSelectedPin = null
    }

    /**
     * Replaces every cluster item and reclusters. Before onMapReady the cluster manager is null,
     * so updates that arrive then place no pins.
     */
    private fun applyPins(pins: Map<LatLng, CarMapPin>) {
        mapClusterManager?.run {
            clearItems()
            pins.values.forEach { addItem(it) }
            cluster()
        }
    }

    /**
     * Moves the camera at most once per fragment state and returns whether it has been set. The
     * order of precedence is a position from the arguments, then the saved position, then zoom 12
     * on a lone pin, then bounds around all pins with 100 dp padding. With no pins and nothing
     * saved it returns false, so a later update tries again.
     */
    private fun initCameraPosition(isCameraAlreadyInitialized: Boolean, pins: Map<LatLng, CarMapPin>): Boolean {
        val cameraPositionArgument = arguments?.getParcelable<CameraPosition>(KEY_CAMERA_POSITION)
        val cameraPositionState = savedCameraPosition
        savedCameraPosition = null

        val hasPins = pins.isNotEmpty()
        val hasSinglePin = pins.size == 1

        when {
            !isCameraAlreadyInitialized && cameraPositionArgument != null -> {
                map.moveCamera(map.cameraUpdateFactory.newCameraPosition(cameraPositionArgument))
            }
            !isCameraAlreadyInitialized && cameraPositionState != null -> {
                map.moveCamera(map.cameraUpdateFactory.newCameraPosition(cameraPositionState))
            }
            !isCameraAlreadyInitialized && hasSinglePin -> {
                val coordinate = pins.values.first().position
                map.moveCamera(map.cameraUpdateFactory.newLatLngZoom(coordinate, ZOOM_FOR_SINGLE_PIN))
            }
            !isCameraAlreadyInitialized && hasPins -> {
                val bounds = LatLngBoundsBuilder().apply {
                    pins.keys.forEach { include(it) }
                }.build()
                val paddingPx = ViewUtils.dpToPx(MAP_EDGE_PADDING_DP).toInt()
                map.moveCamera(map.cameraUpdateFactory.newLatLngBounds(bounds, paddingPx))
            }
            else -> return isCameraAlreadyInitialized
        }

        return true
    }

    /**
     * Returns an empty map when the fragment is detached or the search failed. Otherwise results
     * are grouped by pickup coordinate, and each pin holds its results in sorted order. A pin
     * counts as cheapest if any of its results is. For example, two agencies at or near one
     * airport whose coordinates are known collapse into one pin at the airport's coordinates.
     */
    private fun CarsMapStateUpdate.generatePins(selectedResultCoords: LatLng?): Map<LatLng, CarMapPin> {
        val context = context ?: return emptyMap()
        if (!isSearchSuccessful) {
            return emptyMap()
        }
        return sortedFilteredResults.map {
            it to cheapestResultIds.contains(it.resultId)
        }.groupBy {
            val pickupLocation = it.first.agency.pickupLocation
            pickupLocation.getAgencyCoordinates(airportCoordinates)
        }.map {
            val isSelected = it.key == selectedResultCoords
            val isCheapest = it.value.any { results -> results.second }
            it.key to CarMapPin(it.key, it.value.map { results -> results.first }, isSelected, isCheapest, currencyCode, dayCount, context)
        }.toMap()
    }

    private fun refreshCurrentLocationButtonPosition(translationY: Int): Animator {
        return ObjectAnimator.ofFloat(currentLocationButton, View.TRANSLATION_Y, translationY.toFloat())
    }

    /**
     * Updates the active filter count shown on the filters button. The reapplied filters popup is
     * requested at most once per activity, since the flag is set before the call, and only for a
     * completed search with no fatal or poll error. Returns null when there is no filters layout.
     */
    private fun refreshFiltersListViewButtons(translationY: Int): Animator? {
        val activity = searchResultsActivity
        val activeFiltersCount = ActiveCarFiltersCounter.getActiveFiltersCount(activity)
        ResultsListViews.updateFiltersUi(filters, activeFiltersCount)
        val filterData = searchState
                ?.takeUnless { it.isFatalOrPollError }
                ?.pollResponse
                ?.takeIf { it.isSearchComplete }
                ?.filterData
        if (filterData != null && activity != null && !activity.isReappliedFiltersTooltipRequested) {
            activity.isReappliedFiltersTooltipRequested = true
            storeToReapplyController.showReappliedFiltersPopupIfNeeded(activity, filters, filterData)
        }

        return filtersLayout?.let { ObjectAnimator.ofFloat(it, View.TRANSLATION_Y, translationY.toFloat()) }
    }

    /**
     * Filters, action buttons and the location button slide by the same offset together over 300
     * ms. adjustList and updateEmptyView run before the animation starts, and map padding is set
     * outside the animator.
     */
    private fun refreshUi() {
        AnimatorSet().apply {
            duration = OPEN_CLOSE_BOTTOM_CONTENT_ANIMATION_DURATION_MS

            playTogether(listOfNotNull(
                    refreshFiltersListViewButtons(filterCardOffset),
                    actionButtonsLayout?.let { ObjectAnimator.ofFloat(it, View.TRANSLATION_Y, filterCardOffset.toFloat()) },
                    refreshCurrentLocationButtonPosition(filterCardOffset)))

            topBar?.title = resources.getQuantityString(R.plurals.CAR_MAP_TITLE, visibleResultsCount, visibleResultsCount)

            adjustList()
            updateEmptyView()
            start()
        }
        refreshMapPadding()

        // The local data shadows the field and holds the list payload. It is non-null only when a
        // request exists and the selected coordinate has a pin; null clears the list.
        data.let {
            val selectedPin = if (it.selectedResultCoords != null) it.currentlyPlacedPins[it.selectedResultCoords] else null
            val data = if (it.request != null && selectedPin != null) {
                CarsMapReduxListData(it.request, it.searchId, it.agencyLogosByProviderCode, selectedPin)
            } else {
                null
            }
            resultsContainer.setListData(data)
        }
    }

    /**
     * Uses the same precedence as filterCardOffset, so the map's usable area ends where the empty
     * view or the collapsed list begins.
     */
    private fun refreshMapPadding() {
        when {
            data.emptyState.isEmpty -> addMapPaddingForBottomView()
            data.isListVisible -> addMapPaddingForList()
            else -> clearMapPaddingForBottomView()
        }
    }

    private fun addMapPaddingForBottomView() {
        map.setPaddingInPixels(
                0,
                0,
                0,
                resources.getDimensionPixelSize(R.dimen.cars_map_redux_empty_view_height))
    }

    private fun addMapPaddingForList() {
        map.setPaddingInPixels(
                0,
                0,
                0,
                resources.getDimensionPixelSize(R.dimen.cars_map_redux_bottom_sheet_collapsed_height))
    }

    private fun clearMapPaddingForBottomView() {
        map.setPaddingInPixels(0, 0, 0, 0)
    }

    /**
     * When hiddenLiveData has no value yet, the list is treated as hidden. show and hide are
     * called only when the current visibility disagrees with data. An empty state or a missing
     * request always hides the list.
     */
    private fun adjustList() {
        val listHidden = resultsContainer.hiddenLiveData.value ?: true

        if (!data.emptyState.isEmpty && data.request != null) {
            if (data.isListVisible && listHidden) {
                resultsContainer.show()
            } else if (!data.isListVisible && !listHidden) {
                resultsContainer.hide()
            }
        } else {
            resultsContainer.hide()
        }
    }

    /**
     * A running search counts as empty for offsets and padding but shows no empty view. With no
     * results, a tap finishes the activity; with everything filtered out, a tap resets the
     * filters.
     */
    private fun updateEmptyView() {
        when (data.emptyState) {
            EmptyState.NOT_EMPTY, EmptyState.EMPTY_SEARCH_RUNNING -> emptyView.visibility = View.GONE
            EmptyState.EMPTY_NO_RESULTS -> {
                emptyView.setClickListener {
                    activity?.finish()
                    FlightResultsTracker.onChangeSearchClick()
                }
                emptyView.setTitleSubtitle(
                    R.string.CAR_SEARCH_RESULT_SCREEN_LABEL_NO_RESULTS,
                    R.string.KNOW_RESULTS_MESSAGE_CHANGE_SEARCH
                )
                emptyView.visibility = View.VISIBLE
            }
            EmptyState.EMPTY_ALL_FILTERED -> {
                emptyView.setClickListener { resetFilters() }
                emptyView.setTitleSubtitle(
                    R.string.CAR_RESULTS_MESSAGE_ALL_FILTERED,
                    R.string.CAR_RESULT_SCREEN_MENU_LABEL_SHOW_ALL
                )
                emptyView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Redraws each pin that was selected, then clears the selection and closes the list in data.
     * It does not call refreshUi, so callers must refresh the UI themselves.
     */
    private fun deselectCurrentPin() {
        data.currentlyPlacedPins.values
            .filter { it.isSelected }
            .forEach {
                it.isSelected = false
                refreshPinIcon(it)
            }

        data = data.copy(selectedResultCoords = null, isListVisible = false)
    }

    /**
     * If no pin sits at the coordinate, nothing happens after the deselection. Visited keys are
     * appended to one string and checked with a case-insensitive contains; for example, visiting
     * two pins gives "(1.0,2.0)(3.0,4.0)". Only padding is refreshed here, and callers run
     * refreshUi for the rest.
     */
    private fun selectPin(coords: LatLng) {
        deselectCurrentPin()
        data.currentlyPlacedPins[coords]?.let { pin ->
            val visitedKey = coords.getVisitedKey()
            val visitedLocations = if (!data.visitedLocations.contains(visitedKey, true)) {
                data.visitedLocations + visitedKey
            } else {
                data.visitedLocations
            }
            pin.isSelected = true
            refreshPinIcon(pin)
            data = data.copy(selectedResultCoords = coords, visitedLocations = visitedLocations, isListVisible = true)
            refreshMapPadding()
            // only move the camera when the selected pin is off screen
            map.takeUnless { it.projection.isWithinBounds(coords) }
                ?.let { it.animateCamera(it.cameraUpdateFactory.newLatLng(coords)) }
        }
    }

    /**
     * Resets the filters on the current search state and rebroadcasts that state, so a fresh
     * onSearchStateUpdated rebuilds the pins. Without a search state this does nothing.
     */
    private fun resetFilters() {
        searchState?.run {
            resetFilters()
            StreamingCarSearchBackgroundJob.broadcastCurrentState()
        }
    }

    /**
     * Agencies at or near an airport use that airport's coordinates when the map has an entry for
     * their code, so they share one pin. All other agencies, and airport agencies with no entry,
     * keep their own coordinates.
     */
    private fun CarAgencyLocation.getAgencyCoordinates(airportCoordinates: Map<String, LatLng>): LatLng {
        val useAirportIcon = locationCategory == LocationCategory.NEAR_AIRPORT || locationCategory == LocationCategory.AT_AIRPORT
        return if (useAirportIcon) airportCoordinates[airportCode] ?: coordinates else coordinates
    }

    /**
     * Affects only pins currently drawn as their own marker. A pin hidden inside a cluster picks
     * up its new icon through onBeforeClusterItemRendered when it is drawn.
     */
    private fun refreshPinIcon(carMapPin: CarMapPin) {
        mapClusterManagerRenderer?.getMarker(carMapPin)?.run {
            setIcon(this@CarsMapReduxFragment.getIcon(carMapPin))
            zIndex = carMapPin.zIndex
            setAnchor(carMapPin.anchorHorizontal, carMapPin.anchorVertical)
        }
    }

    /**
     * A pin with no stored display price gets an empty label. The !! calls require onMapReady to
     * have run.
     */
    private fun getIcon(mapPin: CarMapPin): BitmapDescriptor {
        val label = mapPin.getStoredDisplayPrice() ?: ""
        return pinCache!!.generateIcon(mapPin.getIcon(markerIconAssets!!.carsReduxResources), label)
    }

    /**
     * Airport pins take their own icon set first, and the selected state is handled inside
     * getAirportIcon. For other pins, selection beats cheapest, which beats visited. For example,
     * an unselected, cheapest, visited pin gets cheapestVisitedMapPinResId.
     */
    private fun CarMapPin.getIcon(resources: CarsReduxResourcesLoader.CarsReduxResources): Int {
        val isLocationVisited = data.visitedLocations.contains(position.getVisitedKey(), true)

        return when {
            isAirport -> getAirportIcon(this, isLocationVisited, resources)
            isSelected -> resources.selectedMapPinResId
            isCheapest && isLocationVisited -> resources.cheapestVisitedMapPinResId
            isCheapest -> resources.cheapestMapPinResId
            isLocationVisited -> resources.regularVisitedMapPinResId
            else -> resources.regularMapPinResId
        }
    }

    private fun getAirportIcon(
        pin: CarMapPin,
        isVisited: Boolean,
        resources: CarsReduxResourcesLoader.CarsReduxResources
    ): Int {
        return when {
            pin.isSelected -> resources.selectedAirportMapPinResId
            pin.isCheapest && isVisited -> resources.cheapestVisitedMapAirportPinResId
            pin.isCheapest -> resources.cheapestAirportMapPinResId
            isVisited -> resources.regularVisitedAirportMapPinResId
            else -> resources.regularAirportMapPinResId
        }
    }

    /**
     * Builds the key from the Double string forms of both coordinates; the parentheses keep one
     * key from matching inside another during the contains check.
     */
    private fun LatLng.getVisitedKey() = "($latitude,$longitude)"

    /**
     * Shows the user's marker only when a successful poll response has a city center within 50,000
     * m of the user. Without a city center the distance is infinite, so the marker is removed. For
     * example, a user 30 km away gets the marker, and at 60 km it is removed. A null location
     * leaves the current marker as it is.
     */
    private fun handleCurrentLocationChange(currentLocation: Location?) {
        if (!map.isInitialized) {
            return
        }
        val currentlyGeolocation = currentLocation?.toLatLng() ?: return
        val cityCenter = searchState?.pollResponse?.takeIf { it.isSuccessful }?.cityCenter
        val geolocationCarPickUpDistance = cityCenter?.distanceInMetersTo(currentlyGeolocation) ?: Float.POSITIVE_INFINITY
        val currentlyMarker = currentLocationMarker

        when {
            geolocationCarPickUpDistance <= CURRENT_LOCATION_MAXIMUM_DISTANCE &&
                    currentlyMarker != null -> {
                currentlyMarker.position = currentlyGeolocation
                currentLocationButton.visibility = View.VISIBLE
            }
            geolocationCarPickUpDistance <= CURRENT_LOCATION_MAXIMUM_DISTANCE -> {
                val icon = getBitmapDescriptorFrom(markerIconAssets!!.carsReduxResources.currentLocationResId)
                currentLocationMarker = map.addMarker(map.createMarkerOptions().apply {
                    this.icon = icon
                    position = currentlyGeolocation
                    zIndex = CURRENT_LOCATION_ZINDEX.toFloat()
                }).apply {
                    tag = CURRENT_LOCATION_MARKER_TAG
                }
                currentLocationButton.visibility = View.VISIBLE
            }
            currentlyMarker != null -> {
                currentlyMarker.remove()
                currentLocationMarker = null
                currentLocationButton.visibility = View.GONE
            }
        }
    }

    /**
     * Returns null when the fragment is detached or the drawable cannot be loaded.
     */
    private fun getBitmapDescriptorFrom(@DrawableRes iconDrawableId: Int): BitmapDescriptor? {
        var vectorDrawable: Drawable? = null
        context?.let {
            vectorDrawable = AppCompatDrawableManager.get().getDrawable(it, iconDrawableId)
        }
        return vectorDrawable?.let { map.markerIconFactory.generateMarkerIconFromDrawable(it) }
    }

    /**
     * Zooms to 16 on the user's marker; without a marker nothing happens.
     */
    private fun centerOnUserLocation() {
        currentLocationMarker?.run { map.animateCamera(map.cameraUpdateFactory.newLatLngZoom(position, DEFAULT_ZOOM_TO_LOCATION)) }
    }

    /**
     * Immutable result of the background mapping, handed to onCarsMapStateUpdated on the main
     * thread.
     */
    private data class CarsMapStateUpdate(
            val isSearchSuccessful: Boolean,
            val dayCount: Int,
            val currencyCode: String,
            val searchId: String?,
            val agencyLogosByProviderCode: Map<String, String>?,
            val request: StreamingCarSearchRequest?,
            val sortedFilteredResults: List<CarSearchResult>,
            val cheapestResultIds: Set<String>,
            val emptyState: EmptyState,
            val airportCoordinates: Map<String, LatLng>
    )

    /**
     * Saved as its ordinal, so reordering the constants changes what a restored Bundle means.
     */
    private enum class EmptyState {
        NOT_EMPTY,
        EMPTY_SEARCH_RUNNING,
        EMPTY_NO_RESULTS,
        EMPTY_ALL_FILTERED;

        val isEmpty: Boolean
            get() = this != NOT_EMPTY
    }

    /**
     * visitedLocations is a concatenation of getVisitedKey strings, starting empty.
     */
    private data class CarsMapData(
            val selectedResultCoords: LatLng? = null,
            val isCameraInitialized: Boolean = false,
            val currentlyPlacedPins: Map<LatLng, CarMapPin> = HashMap(),
            val emptyState: EmptyState = EmptyState.NOT_EMPTY,
            val visitedLocations: String = "",
            val isListVisible: Boolean = false,
            val searchId: String? = null,
            val agencyLogosByProviderCode: Map<String, String>? = null,
            val request: StreamingCarSearchRequest? = null
    ) {

        /**
         * Only these four fields are persisted; pins, request, searchId and logos are rebuilt from
         * later state updates.
         */
        fun saveInstanceState(outState: Bundle) {
            outState.putParcelable(KEY_SELECTED_RESULT, selectedResultCoords)
            outState.putInt(KEY_SHOULD_DISPLAY_EMPTY_VIEW, emptyState.ordinal)
            outState.putString(KEY_VISITED_LOCATIONS, visitedLocations)
            outState.putBoolean(KEY_LIST_VISIBLE, isListVisible)
        }

        companion object {
            private const val KEY_SELECTED_RESULT = "CarsMapReduxFragment.KEY_SELECTED_RESULTS"
            private const val KEY_SHOULD_DISPLAY_EMPTY_VIEW = "CarsMapReduxFragment.KEY_SHOULD_DISPLAY_EMPTY_VIEW"
            private const val KEY_VISITED_LOCATIONS = "CarsMapReduxFragment.KEY_VISITED_LOCATIONS"
            private const val KEY_LIST_VISIBLE = "CarsMapReduxFragment.KEY_LIST_VISIBLE"

            fun restoreInstanceState(savedInstanceState: Bundle): CarsMapData {
                val selectedResultCoords = savedInstanceState.getParcelable<LatLng?>(KEY_SELECTED_RESULT)
                // Missing keys restore as NOT_EMPTY, an empty visited string and a closed list.
                val shouldDisplayEmptyView = EmptyState.values()[savedInstanceState.getInt(KEY_SHOULD_DISPLAY_EMPTY_VIEW, EmptyState.NOT_EMPTY.ordinal)]
                val visitedLocations = savedInstanceState.getString(KEY_VISITED_LOCATIONS, "")
                val listVisible = savedInstanceState.getBoolean(KEY_LIST_VISIBLE)
                return CarsMapData(
                        selectedResultCoords = selectedResultCoords,
                        emptyState = shouldDisplayEmptyView,
                        visitedLocations = visitedLocations,
                        isListVisible = listVisible)
            }
        }
    }

    /**
     * Tapping the pin that is already selected only reopens the list, while tapping any other pin
     * selects it. Both paths refresh the UI and report the click as handled.
     */
    private inner class ClusterItemClickListener : OnClusterItemClickListener<CarMapPin> {
        override fun onClusterItemClick(mapPin: CarMapPin): Boolean {
            if (mapPin.position == data.selectedResultCoords) {
                data = data.copy(isListVisible = true)
            } else {
                selectPin(mapPin.position)
            }

            refreshUi()
            return true
        }
    }

    /**
     * Does nothing unless the search results activity is available. Every pin and cluster layout
     * is registered with the icon cache before any icon is generated. Cluster layouts get a square
     * size when the dimension resource is positive.
     */
    fun onMapReady() {
        searchResultsActivity?.let { activity ->
            darkModeStyleHelper.applyDarkOrLightStyle(activity, map)
            val iconAssets = markerIconAssets!!
            val pinCache = PinIconGenerator(activity, map).apply {
                registerPinView(iconAssets.carsReduxResources.regularMapPinResId)
                registerPinView(iconAssets.carsReduxResources.selectedMapPinResId)
                registerPinView(iconAssets.carsReduxResources.cheapestMapPinResId)
                registerPinView(iconAssets.carsReduxResources.regularVisitedMapPinResId)
                registerPinView(iconAssets.carsReduxResources.cheapestVisitedMapPinResId)
                val clusterDimensions = iconAssets.carsReduxResources.clusterWidthHeightPx
                if (clusterDimensions > 0) {
                    registerPinView(iconAssets.carsReduxResources.clusterRegularResId, Rect(0, 0, clusterDimensions, clusterDimensions))
                    registerPinView(iconAssets.carsReduxResources.clusterCheapestResId, Rect(0, 0, clusterDimensions, clusterDimensions))
                } else {
                    registerPinView(iconAssets.carsReduxResources.clusterRegularResId)
                    registerPinView(iconAssets.carsReduxResources.clusterCheapestResId)
                }

                registerPinView(iconAssets.carsReduxResources.regularAirportMapPinResId)
                registerPinView(iconAssets.carsReduxResources.regularVisitedAirportMapPinResId)
                registerPinView(iconAssets.carsReduxResources.selectedAirportMapPinResId)
                registerPinView(iconAssets.carsReduxResources.cheapestAirportMapPinResId)
                registerPinView(iconAssets.carsReduxResources.cheapestVisitedMapAirportPinResId)
                registerPinView(iconAssets.carsReduxResources.addressLandmarkPinResId)
            }
            this@CarsMapReduxFragment.pinCache = pinCache
            val renderer = MapClusterManagerRenderer(map, pinCache, activity)
            mapClusterManagerRenderer = renderer

            // Reclustering is tied to camera idle, and the precaching decorator wraps the car pin
            // clustering algorithm.
            val clusterManager = ClusterManager<CarMapPin>(map, clusterRenderer = renderer).apply {
                setAnimationState(false)
                algorithm = PreCachingAlgorithmDecorator(CarMapPinClusterAlgorithm())
                setOnClusterItemClickListener(ClusterItemClickListener())
                setOnClusterClickListener(ClusterClickListener())
            }
            map.setOnCameraIdleListener(clusterManager)
            // Marker clicks pass through the guard, so the current location and landmark markers
            // never reach the cluster manager.
            map.setOnMarkerClickListener(GuardedMarkerClickListener(clusterManager))
            mapClusterManager = clusterManager

            // A tap on empty map clears the selection and hides the list. The hide then reaches
            // hiddenLiveData, which refreshes the UI.
            map.setOnMapClickListener(object : OnMapClickListener {
                override fun onMapClick(coordinates: LatLng) {
                    deselectCurrentPin()
                    resultsContainer.hide()
                }
            })
            map.initMapUIWithoutZoom()

            // Replays the current search state now that the cluster manager exists, since updates
            // before this point placed no pins.
            StreamingCarSearchBackgroundJob.broadcastCurrentState()

            val permissionDelegate = activity.permissionsDelegate

            // Asks for location only when location services are allowed in settings and the
            // permission is missing. If an explanation is needed, a dialog queued through
            // addPendingAction asks first. Otherwise the request is made directly and tracked.
            if (applicationSettings.isLocationServicesAllowed && !permissionDelegate.hasLocationPermission(activity)) {
                if (PermissionUtils.shouldExplainLocationPermission(activity)) {
                    val brandName = getString(R.string.BRAND_NAME)
                    val explanation = getString(R.string.LOCATION_EXPLANATION_CAR_SORT, brandName)
                    addPendingAction {
                        AlertDialog.Builder(requireActivity())
                                .setMessage(explanation)
                                .setPositiveButton(android.R.string.ok) { _, _ ->
                                    PermissionUtils.requestFineLocationPermission(this@CarsMapReduxFragment)
                                }
                                .show()
                    }
                } else {
                    PermissionUtils.requestFineLocationPermission(this)
                    permissionsTracker.trackPermissionRequested("location")
                }
            }
        }
    }

    companion object {

        private const val FRAGMENT_TAG = "mapFragment"
        private const val KEY_CAMERA_POSITION = "CarsMapReduxFragment.KEY_CAMERA_POSITION"
        private const val KEY_INTERNAL_CAMERA_POSITION = "CarsMapReduxFragment.KEY_INTERNAL_CAMERA_POSITION"
        private const val KEY_SAVED_SELECTED_PIN = "CarsMapReduxFragment.KEY_SAVED_SELECTED_PIN"
        /**
         * Clusters bigger than this show a fixed string instead of their count when counts are
         * displayed.
         */
        private const val LARGE_CLUSTER = 500

        private const val DEFAULT_DAY_COUNT = 1
        private val MAP_RESULTS_SORT = CarSortOption.CHEAPEST

        private const val DEFAULT_ZOOM_TO_LOCATION = 16f
        private const val ZOOM_FOR_SINGLE_PIN = 12f
        private const val MAP_EDGE_PADDING_DP = 100

        private const val CLUSTER_ZINDEX = 60f
        private const val CLUSTER_PIN_ANCHOR_H = 0.5f
        private const val CLUSTER_PIN_ANCHOR_V = 0.5f
        private const val ADDRESS_LANDMARK_ZINDEX = 10f
        private const val ADDRESS_LANDMARK_PIN_ANCHOR_H = 0.1f
        private const val ADDRESS_LANDMARK_PIN_ANCHOR_V = 1f

        private const val CURRENT_LOCATION_MARKER_TAG = "CarsMapReduxFragment.CURRENT_LOCATION_MARKER_TAG"
        /**
         * 50,000 m, that is 50 km, between the user and the search's city center.
         */
        private const val CURRENT_LOCATION_MAXIMUM_DISTANCE = 50000 // meters
        private const val CURRENT_LOCATION_ZINDEX: Int = 20

        private const val OPEN_CLOSE_BOTTOM_CONTENT_ANIMATION_DURATION_MS: Long = 300

        private const val ADDRESS_LANDMARK_MARKER_TAG = "CarsMapReduxFragment.ADDRESS_LANDMARK_MARKER_TAG"
    }

    /**
     * Clears any selection, then animates the camera to fit all pins of the tapped cluster with
     * 100 dp padding. The click is reported as handled.
     */
    private inner class ClusterClickListener : OnClusterClickListener<CarMapPin> {
        override fun onClusterClick(cluster: Cluster<CarMapPin>): Boolean {
            deselectCurrentPin()
            refreshUi()

            val items = cluster.items
            if (!items.isEmpty()) {
                map.animateCamera(map.cameraUpdateFactory.newLatLngBounds(
                        findAreaContainingAllClusteredPins(items), ViewUtils.dpToPx(MAP_EDGE_PADDING_DP).toInt()))
            }

            return true
        }

        private fun findAreaContainingAllClusteredPins(clusteredPins: Collection<CarMapPin>): LatLngBounds {
            return LatLngBoundsBuilder().apply {
                for (pin in clusteredPins) {
                    include(pin.position)
                }
            }.build()
        }
    }

    /**
     * Keeps the application context for string lookups; the context defaults to requireContext at
     * construction.
     */
    inner class MapClusterManagerRenderer(
        map: MapFacade,
        private val pinCache: PinIconGenerator,
        context: Context = requireContext()
    ) : DefaultClusterRenderer<CarMapPin>(map) {

        private val applicationContext: Context = context.applicationContext
        private val largeClusterString: String = applicationContext.getString(R.string.HOTEL_MAP_LARGE_CLUSTER)

        /**
         * The cluster uses the cheapest variant if any member pin is cheapest. Its label is used
         * both as the icon text and as the marker snippet.
         */
        public override fun onBeforeClusterRendered(cluster: Cluster<CarMapPin>, markerOptions: MarkerOptions2) {
            val clusterPinText = getClusterDisplayText(cluster)
            val containsCheapest: Boolean = cluster.items.any { it.isCheapest }
            val carsReduxResources = markerIconAssets!!.carsReduxResources
            val clusterIconRes = if (containsCheapest) {
                carsReduxResources.clusterCheapestResId
            } else {
                carsReduxResources.clusterRegularResId
            }
            markerOptions.apply {
                zIndex = CLUSTER_ZINDEX
                icon = pinCache.generateIcon(clusterIconRes, clusterPinText)
                anchorU = CLUSTER_PIN_ANCHOR_H
                anchorV = CLUSTER_PIN_ANCHOR_V
                snippet = clusterPinText
            }
        }

        /**
         * Uses the same getIcon as refreshPinIcon, so a freshly drawn pin and a redrawn one look
         * the same.
         */
        public override fun onBeforeClusterItemRendered(mapPin: CarMapPin, markerOptions: MarkerOptions2) {
            markerOptions.apply {
                zIndex = mapPin.zIndex
                icon = getIcon(mapPin)
                anchorU = mapPin.anchorHorizontal
                anchorV = mapPin.anchorVertical
            }
        }

        /**
         * Starts from the price label of the smallest pin under CarMapPin's own ordering, which a
         * single-item cluster keeps. For larger clusters, a build configuration flag picks between
         * a count and the price in the suffix string. With counts shown, 3 items read "3" and 600
         * read as the large cluster string.
         */
        private fun getClusterDisplayText(cluster: Cluster<CarMapPin>): String {
            var clusterLabel = Collections.min(cluster.items).getDisplayPriceWithoutAirport(applicationContext)
            if (cluster.items.size > 1) {
                clusterLabel = if (buildConfigHelper.isMomondo) {
                    if (cluster.size > LARGE_CLUSTER) largeClusterString else cluster.size.toString()
                } else {
                    applicationContext.getString(R.string.CAR_MAP_CLUSTER_SUFFIX, clusterLabel)
                }
            }
            return clusterLabel
        }

    }

    /**
     * Reading the tag can throw. When it does, the exception is reported and the click consumed.
     * Current location and landmark markers are consumed by tag, and all other markers go to the
     * cluster manager.
     */
    private class GuardedMarkerClickListener internal constructor(
        private val delegate: OnMarkerClickListener
    ) : OnMarkerClickListener {
        override fun onMarkerClick(marker: Marker2): Boolean {
            if (marker != null) {
                var isMarkerCorrupted = false
                var tag: Any? = null
                try {
                    tag = marker.tag
                } catch (e: Exception) {
                    CrashReporter.crashlytics(e)
                    isMarkerCorrupted = true
                }
                return when {
                    isMarkerCorrupted -> true
                    CURRENT_LOCATION_MARKER_TAG == tag -> true
                    ADDRESS_LANDMARK_MARKER_TAG == tag -> true
                    else -> delegate.onMarkerClick(marker)
                }
            }
            return true
        }
    }
}
