/*
 * Drives a hotel results map with a paged horizontal carousel. Search state from the injected
 * store becomes visible results, which are cut down to those inside the current map bounds
 * (accessible results), split into pages and turned into pin diffs that the cluster manager
 * applies. Selection is shared by pins, carousel and page through selectedHotelId, so a pin tap, a
 * carousel swipe and a filter change all end up there. The host wires the callbacks and calls
 * onMapReady once the map exists; updateVisibleRect then sets the camera padding, and saved state
 * read by readArguments is replayed on the next presentation update. Fitting the camera to results
 * stops once the user moves the map by gesture.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.maprenovation

import android.app.Application
import android.content.res.Resources
import android.graphics.Rect
import android.location.Location
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatDrawableManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import app.rx.SchedulersProvider
import com.pelratra.android.adapter.BaseDataAdapter
import com.pelratra.android.adapter.DelegateManager
import com.pelratra.android.appbase.ui.component.map.HotelsRenovationMarkerResources
import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.livedata.DistinctLiveData
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.core.location.LocationLiveData
import com.pelratra.android.core.location.LocationUtils
import com.pelratra.android.core.map.BitmapDescriptor
import com.pelratra.android.core.map.CameraMoveReason
import com.pelratra.android.core.map.CameraPosition
import com.pelratra.android.core.map.CameraUpdate
import com.pelratra.android.core.map.LatLng
import com.pelratra.android.core.map.LatLngBounds
import com.pelratra.android.core.map.LatLngBoundsBuilder
import com.pelratra.android.core.map.MapFacade
import com.pelratra.android.core.map.Marker2
import com.pelratra.android.core.map.MarkerOptions2
import com.pelratra.android.core.map.OnCameraIdleListener
import com.pelratra.android.core.map.OnCameraMoveCanceledListener
import com.pelratra.android.core.map.OnCameraMoveStartedListener
import com.pelratra.android.core.map.OnMarkerClickListener
import com.pelratra.android.core.map.PinIconGenerator
import com.pelratra.android.core.map.Polygon
import com.pelratra.android.core.map.cluster.Cluster
import com.pelratra.android.core.map.cluster.ClusterManager
import com.pelratra.android.core.map.cluster.OnClusterItemClickListener
import com.pelratra.android.core.map.cluster.render.DefaultClusterRenderer
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.util.ObjectUtils
import com.pelratra.android.core.util.PermissionUtils
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.core.util.StringUtils
import com.pelratra.android.features.FeaturesManager
import com.pelratra.android.hotels.search.HotelSearchLiveData
import com.pelratra.android.preferences.PreferenceAccess
import com.pelratra.android.search.hotels.filters.model.HotelLocationFilter
import com.pelratra.android.search.hotels.model.HotelPollResponse
import com.pelratra.android.search.hotels.model.HotelPriceOption
import com.pelratra.android.search.hotels.model.HotelSearchLocationParams
import com.pelratra.android.search.hotels.model.HotelSearchRequest
import com.pelratra.android.search.hotels.model.HotelSearchState
import com.pelratra.android.search.hotels.model.HotelSort
import com.pelratra.android.search.hotels.model.StayResult
import com.pelratra.android.smarty.model.SmartyResultBase
import com.pelratra.android.streamingsearch.results.list.common.MapPresentation
import com.pelratra.android.streamingsearch.results.list.hotel.DataObjectProvider
import com.pelratra.android.streamingsearch.results.list.hotel.SecretDealHelper
import com.pelratra.android.streamingsearch.results.list.hotel.map.HotelMapDelegate
import com.pelratra.android.streamingsearch.results.list.hotel.map.HotelPin
import com.pelratra.android.streamingsearch.results.list.hotel.map.HotelResultHelper
import com.pelratra.android.streamingsearch.results.list.hotel.map.MapButtonState
import com.pelratra.android.streamingsearch.results.list.hotel.map.MapPinsDiff
import com.pelratra.android.streamingsearch.results.list.hotel.map.MapStayAdapter
import com.pelratra.android.swoodoo.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlin.math.min

/**
 * Implements MapPresentation for the host and gets its collaborators from Koin, injected lazily on
 * first access.
 */
class HotelsMapViewModel(
    application: Application,
) : AndroidViewModel(application),
    MapPresentation,
    KoinComponent {
    /**
     * Device location, observed forever to move the current location marker.
     */
    private val locationLiveData: LocationLiveData by inject()

    private val schedulersProvider: SchedulersProvider by inject()

    private val applicationSettings: ApplicationSettings by inject()

    private val appConfig: AppConfig by inject()

    /**
     * Source of the search state; every derived LiveData here starts from it.
     */
    private val searchStore: HotelSearchLiveData by inject()

    /**
     * Holds the restore and search this area subscriptions until onCleared clears them.
     */
    private val subscriptions = io.reactivex.rxjava3.disposables.CompositeDisposable()

    /**
     * Every forever registration made in init, kept so that onCleared can detach each one.
     */
    private val observers = mutableListOf<ForeverObserver<*>>()

    private val app: Application
        get() = getApplication()

    /**
     * Host callbacks stay null until the host sets them, and every call site invokes them with
     * ?.invoke, so an unset callback is skipped.
     */
    var launchHotelDetails: ((HotelDetailsLaunchParameters) -> Unit)? = null

    var closeMap: (() -> Unit)? = null

    var queryCarouselHeight: (() -> Int)? = null

    var applyMapStyling: ((MapFacade) -> Unit)? = null

    var kickOffSearchThisArea: (() -> Unit)? = null

    /**
     * Resolves location parameters for a map centre. A value shows the search this area button
     * only when it differs from the request's location; an empty result hides it.
     */
    var mapAreaChanged: ((LatLng) -> io.reactivex.rxjava3.core.Maybe<HotelSearchLocationParams>)? = null

    var requestLocationPermission: (() -> Unit)? = null

    /**
     * Asks the host to report its screen and filters card rectangles, which come back through
     * updateVisibleRect.
     */
    var requestVisibleRect: (() -> Unit)? = null

    /**
     * Null until onMapReady; most map work below is skipped while it is null.
     */
    var map: MapFacade? = null

    /**
     * Added to the top camera padding computed in updateVisibleRect.
     */
    var toolbarHeightInPixels: Int = 0

    /**
     * The padding the map camera keeps free, as last set through setPadding.
     */
    val mapCameraPaddingLiveData: LiveData<MapPadding> =
        MutableLiveData<MapPadding>()

    /**
     * Counts every result of the search, filtered out or not.
     */
    val mapResultCount: LiveData<Int> =
        searchStore.map { it.allResults.size }

    fun setPadding(padding: MapPadding) {
        (mapCameraPaddingLiveData as MutableLiveData<MapPadding>).value = padding
    }

    /**
     * Carousel page size; also caps how many results the camera frames when fitting several.
     */
    private val maxResultsPerPage = app.resources.getInteger(R.integer.hotel_map_results_page_size)

    private val latLngBoundsHorizontalPaddingInPixels = app.resources.getDimensionPixelSize(R.dimen.hotel_map_horizontal_padding)

    private val latLngBoundsTopPaddingInPixels = app.resources.getDimensionPixelSize(R.dimen.hotel_map_top_padding)

    private val latLngBoundsBottomPaddingInPixels = app.resources.getDimensionPixelSize(R.dimen.hotel_map_bottom_padding)

    /**
     * Zoom used when the camera centres on a single result or on the city centre.
     */
    private val defaultZoomLevel = app.resources.getInteger(R.integer.hotel_map_default_zoom_level).toFloat()

    /**
     * Mirrors the request of the search state; RestoreStateRunnable may set it to the saved
     * request until the next state arrives.
     */
    private val request = MediatorLiveData<HotelSearchRequest>()

    private val currencyCode = DistinctLiveData<String?>()

    /**
     * Coordinates of all results, filtered out or not, rebuilt from each search state;
     * onSearchThisAreaUpdate checks the map centre against them.
     */
    private val allCoordinates: MutableSet<LatLng> = mutableSetOf()

    /**
     * The stay results of the visible list; entries of other types are dropped.
     */
    private val visibleResults = MediatorLiveData<List<StayResult>>()

    /**
     * Visible results whose coordinates lie inside the current map bounds. They feed the carousel,
     * the current page and the search this area check.
     */
    private val accessibleResults = MutableLiveData<List<StayResult>>()

    /**
     * Slice of the accessible results on page pageNumber. Only these get price pins; the other
     * accessible results get hidden flags.
     */
    private val currentPage = MediatorLiveData<List<StayResult>>()

    /**
     * Single selection shared by pins, carousel and page. A change flips the page when needed,
     * scrolls the carousel and recomputes the pins.
     */
    private val selectedHotelId = MutableLiveData<String>()

    /**
     * Always replaced with a new set, never changed in place, so every update reaches the pin
     * repository.
     */
    private val visitedHotelIds = MutableLiveData<Set<String>>()

    /**
     * Latest pin diff, recomputed whenever the page, selection, visited set, request or currency
     * code changes.
     */
    private val hotelPinRepository = MediatorLiveData<MapPinsDiff>()

    private val isCarouselVisible = DistinctLiveData<Boolean>()

    /**
     * Event handed to each MapButtonState; firing it hides the button and starts the search this
     * area callback.
     */
    private val onSearchThisAreaClicked = SingleLiveEvent<View?>()

    private val searchThisAreaModel = MediatorLiveData<MapButtonState>()

    val searchThisAreaButtonModel: LiveData<MapButtonState>
        get() = searchThisAreaModel

    /**
     * These fields are copied from the search state by onSearchAttributesUpdate and stay null
     * until the first state arrives.
     */
    private var isStarsProhibited: Boolean? = null

    private var locationFilter: HotelLocationFilter? = null

    private var sorting: HotelSort? = null

    var searchId: String? = null
        private set

    /**
     * While true, new visible results move the camera to fit them. It is cleared when a
     * gesture-started move finishes or a saved camera position is restored, and set again only by
     * a restore without a saved position.
     */
    private var cameraMovesAllowed: Boolean = true

    /**
     * Set while centring waits for the location permission, so the next location update with a map
     * retries it.
     */
    private var isCentreOnCurrentLocationRequiredAfterAcquiringPermission: Boolean = false

    /**
     * The debug polygon and marker are replaced on each call to addDebugElementsToMap.
     */
    private var debugVisibleRegionPolygon: Polygon? = null

    private var debugVisibleRegionCenterMarker: Marker2? = null

    /**
     * Created in onMapReady; pin diffs handled before then are ignored.
     */
    private var mapClusterManager: ClusterManager<HotelPin>? = null

    private var mapClusterManagerRenderer: MapClusterRenderer? = null

    /**
     * Reused across location updates; null means the next update creates a new marker.
     */
    private var currentLocationMarker: Marker2? = null

    /**
     * Icon generator for pins and clusters, rebuilt with the map and with each change of
     * markerIconAssets. While it is null, pin icons are null.
     */
    private var pinCache: PinIconGenerator? = null

    /**
     * Index of the carousel page currently shown.
     */
    private var pageNumber = 0

    /**
     * The map bounds for which the accessible results were last computed.
     */
    private var mapBounds: LatLngBounds? = null

    /**
     * Fed by resultCount, so the title counts visible results, not only those inside the map
     * bounds.
     */
    val title: LiveData<CharSequence> = MediatorLiveData()

    val debugNumbersVisibility: LiveData<Int> = DistinctLiveData()

    val currentLocationButtonVisibility: LiveData<Int> = DistinctLiveData()

    val debugPageNumber: LiveData<Int> = DistinctLiveData()

    /**
     * The overlay which covers the map while it hasn't yet loaded.
     */
    val mapNotReadyOverlayVisibility: LiveData<Int> = DistinctLiveData()

    /**
     * Horizontal manager that the scroll listener and the adapter use to find items and scroll to
     * them.
     */
    var listLayoutManager: LinearLayoutManager = LinearLayoutManager(app, LinearLayoutManager.HORIZONTAL, false)

    val listAdapter: RecyclerView.Adapter<*> = ListAdapter()

    /**
     * Snaps the carousel to a single item, so after a drag one card settles in view.
     */
    val listSnapHelper: SnapHelper = PagerSnapHelper()

    private val listScrollListener: RecyclerView.OnScrollListener = ListScrollListener()

    /**
     * Listeners the host attaches to the carousel; they turn user drags into selections.
     */
    val scrollListeners: List<RecyclerView.OnScrollListener> = listOf(listScrollListener)

    /**
     * Padding last applied through updateVisibleRect. It is saved by generateArguments and
     * reapplied after a restored camera position.
     */
    private var mapPadding: MapPadding? = null

    /**
     * Saved state waiting to be replayed. The next onMapPresentationUpdated consumes it and skips
     * its own bounds update that time.
     */
    private var restoreArguments: RestoreStateRunnable? = null

    /**
     * Counts visible results, before the map bounds are applied.
     */
    val resultCount: LiveData<Int> = visibleResults.map { results -> results?.size ?: 0 }

    val accessibleCount: LiveData<Int> = accessibleResults.map { results -> results?.size ?: 0 }

    val carouselVisibility: LiveData<Int> = isCarouselVisible.map { isVisible -> if (isVisible) View.VISIBLE else View.GONE }

    /**
     * Hidden flag markers keyed by coordinates, so results sharing a position share one flag. They
     * are kept across pin updates and removed once their coordinates no longer need hiding.
     */
    private val hiddenResults = hashMapOf<LatLng, Marker2>()

    var markerIconAssets: HotelsRenovationMarkerResources = HotelsRenovationMarkerResources()
        set(value) {
            // Builds from the passed value, because the field still holds the old assets at this
            // point.
            updatePinCache(value)
            field = value
        }

    val mapCloseListener = View.OnClickListener {
        closeMap?.invoke()
    }

    val currentLocationButtonClickListener = View.OnClickListener {
        centerOnCurrentLocation()
    }

    /**
     * A mediator runs its sources only while it is active. The forever observers on
     * hotelPinRepository and visibleResults keep the chains beneath them running. The title,
     * carousel visibility and search this area model update only while the UI observes them.
     */
    init {
        request.addSource(searchStore) { onRequestUpdate(it) }
        currencyCode.addSource(searchStore) { onCurrencyCodeUpdate(it) }
        // This source passes the whole search state; the list overload of onVisibleResultsUpdate
        // handles the resulting list in the forever observer below.
        visibleResults.addSource(searchStore) { onVisibleResultsUpdate(it) }
        currentPage.addSource(accessibleResults) { onAccessibleResultsUpdate(it) }
        isCarouselVisible.addSource(accessibleResults) { onCarouselVisibilityUpdate(it) }
        // Each source passes only its own new value; updateHotelPinRepository fills the other
        // arguments from the current values.
        hotelPinRepository.addSource(currentPage) { updateHotelPinRepository(currentPage = it) }
        hotelPinRepository.addSource(selectedHotelId) { updateHotelPinRepository(selectedHotelId = it) }
        hotelPinRepository.addSource(visitedHotelIds) { updateHotelPinRepository(visitedHotelIds = it) }
        hotelPinRepository.addSource(request) { updateHotelPinRepository(request = it) }
        hotelPinRepository.addSource(currencyCode) { updateHotelPinRepository(currencyCode = it) }
        (title as MediatorLiveData<CharSequence>).addSource(resultCount) { onTitleUpdate(it) }
        // Any new accessible list re-runs the search this area check; camera moves hide the button
        // in onCameraUpdateStart.
        searchThisAreaModel.addSource(accessibleResults) { onSearchThisAreaUpdate() }
        observers.add(ForeverObserver(searchStore) { onSearchAttributesUpdate(it) })
        observers.add(ForeverObserver(visibleResults) { onVisibleResultsUpdate(it) })
        observers.add(ForeverObserver(hotelPinRepository) { onHotelPinRepositoryUpdate(it) })
        observers.add(ForeverObserver(locationLiveData) { onCurrentLocationChange(it) })
        observers.add(ForeverObserver(selectedHotelId) { onHotelSelect(it) })
        observers.add(ForeverObserver(accessibleResults) { (listAdapter as ListAdapter).onResultsUpdate(it) })
        observers.add(ForeverObserver(selectedHotelId) { (listAdapter as ListAdapter).onHotelSelect(it) })
        // A click hides the button at once, before the area search is started.
        observers.add(ForeverObserver(onSearchThisAreaClicked) {
            searchThisAreaModel.value = MapButtonState(false, onSearchThisAreaClicked)
            kickOffSearchThisArea?.invoke()
        })
        (debugNumbersVisibility as MutableLiveData<Int>).postValue(View.GONE)
        (currentLocationButtonVisibility as MutableLiveData<Int>).postValue(View.GONE)
        (mapNotReadyOverlayVisibility as MutableLiveData<Int>).postValue(View.VISIBLE)
        // Like the posts around it, this initial state arrives later on the main thread. The
        // overlay stays visible until results meet a ready map.
        isCarouselVisible.postValue(false)
        (debugPageNumber as MutableLiveData<Int>).postValue(pageNumber)
    }

    /**
     * Add the debug elements which show the visible region.
     */
    private fun addDebugElementsToMap(map: MapFacade) {
        if (applicationSettings.isDebugMode) {
            // Debug only: this is the visible region - a polygon and a centre marker:
            val visibleRegion = map.visibleRegion
            // The previous polygon and marker are removed before new ones are drawn, so repeated
            // calls leave a single outline and centre marker.
            debugVisibleRegionPolygon?.remove()
            map.createPolygonOptions().apply {
                addPoints(visibleRegion.nearLeft, visibleRegion.nearRight, visibleRegion.farRight, visibleRegion.farLeft)
                strokeColor = ContextCompat.getColor(app, R.color.brand_blue)
            }.let { debugVisibleRegionPolygon = map.addPolygon(it) }
            debugVisibleRegionCenterMarker?.remove()
            map.createMarkerOptions().apply {
                position = map.cameraPosition.target
                icon = getBitmapDescriptorFrom(R.drawable.ic_close_black)
                anchorU = ANCHOR_U_DEBUG
                anchorV = ANCHOR_V_DEBUG
            }.let {
                debugVisibleRegionCenterMarker = map.addMarker(it).apply {
                    // Tagged so that the marker click chain in onMapReady swallows taps on it.
                    tag = MARKER_TAG_DEBUG_VISIBLE_REGION_CENTER
                }
            }
        }
    }

    /**
     * Centre the map on our current location, or ask for the location permission first if it
     * hasn't been granted yet.
     */
    private fun centerOnCurrentLocation() {
        // Does nothing while there is no map.
        map?.apply {
            // Remember to centre once the permission has been granted:
            isCentreOnCurrentLocationRequiredAfterAcquiringPermission = !PermissionUtils.hasLocationPermission(app)

            // Without permission the host is asked for it. The flag makes onCurrentLocationChange
            // call back here once a location arrives; that call re-checks the permission and
            // clears the flag when it is granted.
            if (isCentreOnCurrentLocationRequiredAfterAcquiringPermission) {
                requestLocationPermission?.invoke()
            } else {
                // This is a no-op if our location hasn't been fixed yet:
                currentLocationMarker?.position?.let {
                    animateCamera(cameraUpdateFactory.newLatLng(it))
                }
            }
        }
    }

    /**
     * Just wipe and regenerate the marker which represents our current location.
     */
    private fun fixCurrentLocationOnMapReady() {
        // Clearing the reference makes onCurrentLocationChange create a new marker on this map
        // instead of moving the previous one.
        currentLocationMarker = null
        onCurrentLocationChange()
    }

    /**
     * Flip the result carousel to the page which contains the result with the given hotel ID, which
     * in turn updates the pins on the map.
     */
    private fun flipToPageOfHotel(hotelId: String, accessibleResults: List<StayResult>? = this.accessibleResults.value, isGuaranteedMainThread: Boolean = false) {
        accessibleResults?.let {
            // Finds the index of the first result with this ID; -1 when it is absent.
            val indexOfHotel = it.firstOrNull { it.hotelId == hotelId }?.let { accessibleResults.indexOf(it) } ?: -1
            if (indexOfHotel < 0) {
                return  // We don't have this hotel in our results - do nothing.
            }
            // With a page size of 10, index 23 gives page 2, start 20 and end min(size, 30). A
            // list of 25 then yields the five results from 20 to 24.
            val pageNumberOfResult = (indexOfHotel / maxResultsPerPage)
            val startIndex = maxResultsPerPage * pageNumberOfResult
            val endIndexExclusive = min(it.size, startIndex + maxResultsPerPage)
            val result = ArrayList(accessibleResults.subList(startIndex, endIndexExclusive))
            pageNumber = pageNumberOfResult
            // Callers on the main thread set values synchronously, so the page is in place before
            // they change the selection. Other callers post, so the page changes later.
            if (isGuaranteedMainThread) {
                (debugPageNumber as MutableLiveData<Int>).setValue(pageNumberOfResult)
                currentPage.value = result
            } else {
                (debugPageNumber as MutableLiveData<Int>).postValue(pageNumberOfResult)
                currentPage.postValue(result)
            }
        }
    }

    /**
     * Builds a pin from the current price settings, selection and visited set.
     * updateHotelPinRepository compares it with the cached pin through same(), so any difference
     * here shows up as an updated pin.
     */
    private fun generatePin(
        hotel: StayResult,
        option: HotelPriceOption,
        currencyCode: String?,
        numRooms: Int,
        numDays: Int,
        selectedHotelId: String?,
        visitedHotelIds: Set<String>?,
    ): HotelPin {
        val name = hotel.name
        val hotelId = hotel.hotelId
        val price = hotel.generatePrice(numRooms, numDays)
        val isSecretDeal = SecretDealHelper.isSecretDeal(hotel)
        // The price text must come back non-null, as the !! below throws otherwise.
        val formattedPrice = option.getRoundedDisplayPrice(app, price, currencyCode, StringUtils.hasText(hotel.phoneNumber), isSecretDeal)
        val position = hotel.coordinates
        val isSelected = hotel.hotelId == selectedHotelId
        val isVisited = visitedHotelIds?.contains(hotelId) ?: false
        // The description string switches with the stay renaming flag.
        val description = app.getString(
            if (appConfig.Feature_Stay_Renaming()) R.string.STAYS_MAP_PIN_DESCRIPTION else R.string.HOTELS_MAP_PIN_DESCRIPTION,
        )
        return HotelPin(
            name,
            hotelId,
            description,
            position,
            isSelected,
            formattedPrice!!,
            isVisited,
            isSecretDeal,
        )
    }

    /**
     * Supplies the search context needed by the result delegates of the carousel.
     */
    private inner class PinContext : HotelResultHelper {
        /**
         * Room and night counts fall back to 0 while no request is known.
         */
        override fun getNumRooms(): Int {
            return request.value?.ptc?.roomCount ?: 0
        }

        override fun getNumNights(): Int {
            return request.value?.dates?.dayCount ?: 0
        }

        override fun getCurrencyCode(): String? {
            return this@HotelsMapViewModel.currencyCode.value
        }

        override fun getReferenceLocationText(result: StayResult?): String? {
            val locationFilter = locationFilter
            // The first branch wins whenever a location filter exists. With that filter inactive
            // and a sort other than CLOSEST it yields null, without falling back to city or
            // neighbourhood.
            return when {
                locationFilter != null -> {
                    // We are filtering results by proximity to a specific location:
                    if (locationFilter.isActive || sorting == HotelSort.CLOSEST) {
                        // The distance unit follows the metric preference; a result without a
                        // distance shows 0.0.
                        val rawValRedecodable = if (PreferenceAccess.isMetricUnits()) R.string.HOTEL_SEARCH_LOCATION_DISTANCE_KILOMETERS_LONG else R.string.HOTEL_SEARCH_LOCATION_DISTANCE_MILES_LONG
                        app.getString(
                            rawValRedecodable,
                            result?.distance ?: 0.0,
                            locationFilter.selectedLocation,
                        )
                    } else {
                        null
                    }
                }
                // Reached only without a location filter.
                request.value?.location?.isRegionOrCountrySearch ?: false -> {
                    // Region or country search - show the city of the result:
                    result?.city.takeIf { !TextUtils.isEmpty(it) }
                }
                else -> {
                    // Otherwise show the neighbourhood of the result:
                    if (!TextUtils.isEmpty(result?.neighborhood)) {
                        result?.neighborhood
                    } else {
                        null
                    }
                }
            }
        }

        override fun getSearchId(): String? {
            return this@HotelsMapViewModel.searchId
        }

        override fun isStarsProhibited(): Boolean {
            return this@HotelsMapViewModel.isStarsProhibited ?: false
        }

        override fun onResultClick(result: StayResult) {
            // Stars are hidden when the search or this result prohibits them, and no tap source is
            // passed. Nothing opens while request, search ID or sorting is still unknown.
            HotelDetailsLaunchParameters.createIfPossible(
                request.value,
                (this@HotelsMapViewModel.isStarsProhibited ?: false) || result.starsProhibited,
                result,
                this@HotelsMapViewModel.searchId,
                sorting,
                null,
            )?.let {
                launchHotelDetails?.invoke(it)
            }
        }

        override fun getPollResponse(): HotelPollResponse? {
            return null
        }
    }

    /**
     * Get a bitmap descriptor for the given drawable resource, generated by the icon factory of the
     * current map.
     */
    private fun getBitmapDescriptorFrom(@DrawableRes resourceId: Int): BitmapDescriptor {
        val drawable = AppCompatDrawableManager.get().getDrawable(app, resourceId)
        // Requires a map, since map!! throws otherwise; every caller here checks for a map before
        // calling.
        return map!!.markerIconFactory.generateMarkerIconFromDrawable(drawable)
    }

    /**
     * Determine which pin to use for a given pin and return it, generating it where necessary
     * using the pin cache.
     */
    private fun getPinIcon(pin: HotelPin): BitmapDescriptor? {
        // The order sets precedence: selected beats secret deal (only with the reveal flag), which
        // beats visited. A visited pin that is selected shows the selected icon. Returns null
        // while there is no pin cache.
        return when {
            pin.isSelected -> pinCache?.generateIcon(markerIconAssets.selectedPinResId, pin.formattedPrice, false)
            pin.isSecretDeal && FeaturesManager.get().Feature_Reveal_Secret_Deals() -> pinCache?.generateIcon(markerIconAssets.secretDealPinResId, pin.formattedPrice, false)
            pin.isVisited -> pinCache?.generateIcon(markerIconAssets.visitedPinResId, pin.formattedPrice, false)
            else -> pinCache?.generateIcon(markerIconAssets.unselectedPinResId, pin.formattedPrice, false)
        }
    }

    private fun getPinZIndex(pin: HotelPin): Float {
        // Selected pins (50) render above other pins (40), the current location (20) and hidden
        // flags (10), and below clusters (60).
        val possibleSelectedZIndex: Float? = if (pin.isSelected) ZINDEX_SELECTED_FLAG else null

        return possibleSelectedZIndex ?: ZINDEX_FLAG
    }

    private fun onAccessibleResultsUpdate(accessibleResults: List<StayResult>?) {
        // Runs as a mediator source on the main thread, so it sets values directly throughout. The
        // overlay hides once results arrive while a map exists.
        if (map != null) {
            (mapNotReadyOverlayVisibility as MutableLiveData<Int>).value = View.GONE
        }
        val selectedHotel = selectedHotelId.value
        when {
            selectedHotel != null && accessibleResults?.any { it.hotelId == selectedHotel } ?: false -> {
                // The selected hotel has not been filtered out - all is as it should be.
                flipToPageOfHotel(selectedHotel, accessibleResults, true)
            }
            else -> {
                // The selected hotel is gone - select the first one instead, if there is any:
                val firstHotelId = accessibleResults?.takeIf { it.isNotEmpty() }?.get(0)?.hotelId
                // No accessible results: clear the selection and show an empty first page.
                if (firstHotelId == null) {
                    selectedHotelId.setValue(null)
                    pageNumber = 0
                    (debugPageNumber as MutableLiveData<Int>).value = 0
                    currentPage.value = ArrayList(accessibleResults.orEmpty().take(maxResultsPerPage))
                } else {
                    // Match the selection and the pin display:
                    flipToPageOfHotel(firstHotelId, accessibleResults, true)
                    // The page is set first, so onHotelSelect finds this hotel on it when the
                    // selection changes and doesn't flip again.
                    selectedHotelId.setValue(firstHotelId)
                }
            }
        }
    }

    /**
     * Cancelled moves do nothing here; the listener still resets its gesture flag.
     */
    private fun onCameraUpdateCancel(startedDueToGesture: Boolean) = Unit

    private fun onCameraUpdateFinish(startedDueToGesture: Boolean) {
        // Once a gesture-started move ends, camera moves stay off, and later results are filtered
        // to the user's view instead of moving the camera.
        cameraMovesAllowed = cameraMovesAllowed && !startedDueToGesture
        // Recomputes the accessible results for the new bounds, then lets the cluster manager
        // handle the idle camera and refreshes the location marker and button.
        onMapPresentationUpdated()
        mapClusterManager?.onCameraIdle()
        onCurrentLocationChange()
    }

    private fun onCameraUpdateStart(startedDueToGesture: Boolean) {
        // Any move start hides the button. It can come back only when new accessible results after
        // the move re-run onSearchThisAreaUpdate.
        searchThisAreaModel.postValue(MapButtonState(false, onSearchThisAreaClicked))
    }

    private fun onCarouselVisibilityUpdate(accessibleResults: List<StayResult>?) {
        // The carousel shows whenever at least one accessible result exists.
        isCarouselVisible.setValue(!accessibleResults.isNullOrEmpty())
    }

    private fun onCurrencyCodeUpdate(searchState: HotelSearchState?) {
        // Null states are ignored, so the last currency code stays.
        searchState?.let { currencyCode.setValue(it.currencyCode) }
    }

    /**
     * Move the current location marker to the new location, creating it where needed, or remove it
     * when there is no location or no map.
     */
    private fun onCurrentLocationChange(location: Location? = locationLiveData.value, map: MapFacade? = this.map) {
        val coordinates = if (location != null) LocationUtils.toLatLng(location) else null
        // A marker needs both a map and a location. Otherwise any marker is removed and the
        // pending centring is dropped.
        if (map != null && coordinates != null) {
            currentLocationMarker?.apply {
                this.position = coordinates
            } ?: run {
                with(map.createMarkerOptions()) {
                    this.icon = getBitmapDescriptorFrom(markerIconAssets.currentLocationResId)
                    this.position = coordinates
                    this.zIndex = ZINDEX_CURRENT_LOCATION
                    anchorU = ANCHOR_U_CURRENT_LOCATION
                    anchorV = ANCHOR_V_CURRENT_LOCATION
                    this
                }.let {
                    currentLocationMarker = map.addMarker(it).apply {
                        tag = MARKER_TAG_CURRENT_LOCATION
                    }
                }
            }

            // Retries centring that was requested before the permission was granted.
            if (isCentreOnCurrentLocationRequiredAfterAcquiringPermission) {
                centerOnCurrentLocation()
            }
        } else {
            currentLocationMarker?.remove()
            currentLocationMarker = null
            isCentreOnCurrentLocationRequiredAfterAcquiringPermission = false
        }

        (currentLocationButtonVisibility as MutableLiveData<Int>).postValue(
            when {
                // Visibility depends on the map and the location setting, not on a location fix,
                // so the button can show before the marker does.
                map != null && applicationSettings.isLocationServicesAllowed -> View.VISIBLE
                else -> View.GONE
            },
        )
    }

    /**
     * Apply the pin changes to the cluster manager, or replace all of its items when the repository
     * doesn't hold changes.
     */
    private fun onHotelPinRepositoryUpdate(newRepository: MapPinsDiff?) {
        // Ignored until onMapReady has created the cluster manager.
        mapClusterManager?.let { clusterManager ->
            if (newRepository != null) {
                // Incremental diffs touch only what changed. Kept pins get their existing markers
                // updated, and re-clustering runs only when pins were added or removed.
                if (newRepository.changed) {
                    // Update the unchanged and updated pins:
                    newRepository.unchangedAndUpdatedPins.forEach(::updatePinDisplay)
                    // Remove the ones which went away:
                    newRepository.removedPins.forEach(clusterManager::removeItem)
                    // Add the new ones:
                    clusterManager.addItems(newRepository.addedPins)
                    // Cluster if that changed anything:
                    if (newRepository.removedPins.isNotEmpty() || newRepository.addedPins.isNotEmpty()) {
                        clusterManager.cluster()
                    }
                } else {
                    // A diff that isn't marked as changed is taken as a full snapshot, so all
                    // items are replaced by its current pins.
                    clusterManager.clearItems()
                    clusterManager.addItems(newRepository.currentPins)
                    clusterManager.cluster()
                }
            }
        }
    }

    /**
     * Establish if the selected hotel is in the currently displayed page and if not then flip to the
     * page that it is in.
     */
    private fun onHotelSelect(hotelId: String?) {
        // True when nothing is selected or the current page already holds the selection. Selecting
        // a hotel from page 3 while page 1 shows therefore flips the page through a posted value.
        val allSet = hotelId?.let {
            currentPage.value.orEmpty().any { it.hotelId == hotelId }
        } ?: true
        if (!allSet) {
            // Not null here, because a null ID makes allSet true.
            flipToPageOfHotel(hotelId!!)
        }
    }

    /**
     * Called with a padding from updateVisibleRect and without one from camera idle.
     */
    private fun onMapPresentationUpdated(updatedPadding: MapPadding? = null) {
        map?.also { map ->
            var lastBounds: LatLngBounds? = null
            if (updatedPadding != null) {
                // Bounds before the new padding takes effect, used below to tell whether any
                // result was in view.
                lastBounds = map.projection
                mapPadding = updatedPadding
                updatedPadding.apply(map)
            }
            // A pending restore is scheduled on the main scheduler and this update stops. The
            // restore ends in onVisibleResultsUpdate, which either moves the camera, whose idle
            // comes back here, or filters to the bounds itself.
            restoreArguments?.also {
                val restoreCompletable = io.reactivex.rxjava3.core.Completable.fromRunnable(it).subscribeOn(schedulersProvider.main())
                restoreArguments = null
                subscriptions.add(restoreCompletable.subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions()))

                return  // no map bounds / results update - allow it to finish and rebound the new ones
            }
            var visibleResults = visibleResults.value
            val newBounds = map.projection
            // Only a real change of bounds recomputes the accessible results.
            if (!ObjectUtils.eq(newBounds, mapBounds)) {
                this.mapBounds = newBounds

                val newResults = when {
                    visibleResults == null -> listOf()
                    else -> {
                        // Only a padding update sets lastBounds. If no visible result lay within
                        // those earlier bounds, the list posted below is empty even when results
                        // fall within the new bounds.
                        val noneWithinLastBounds = lastBounds != null && visibleResults.none { r -> r.coordinates?.let { lastBounds.isWithinBounds(it) } == true }
                        if (newBounds != null) {
                            // Results without coordinates are dropped; with no projection the
                            // whole visible list passes.
                            visibleResults = visibleResults.filter { r -> r.coordinates?.let { newBounds.isWithinBounds(it) } == true }
                        }
                        ArrayList(visibleResults)
                            .takeUnless { noneWithinLastBounds && it.isNotEmpty() }.orEmpty()
                    }
                }

                // Posted, so the carousel, page and pins follow later on the main thread.
                accessibleResults.postValue(newResults)
            }
        }
    }

    private fun onRequestUpdate(request: HotelSearchState?) {
        // Null states are ignored. A request set by a restore is replaced by the next state's
        // request.
        request?.let { this.request.value = it.request }
    }

    private fun onSearchAttributesUpdate(searchState: HotelSearchState?) {
        searchState?.let {
            // Copied only from non-null states; PinContext and the carousel click handler read
            // these later.
            isStarsProhibited = it.isStarsProhibited
            locationFilter = it.activeFilter?.location
            sorting = it.sort
            searchId = it.searchId
        }
    }

    private fun onSearchThisAreaUpdate() {
        if (appConfig.Feature_Search_This_Area()) {
            val mapCenterLatLng = map?.cameraPosition?.target
            val projection = map?.projection
            val height = projection?.verticalSizeInDegrees
            // The radius is 0.6 of the projection's smaller radius. For 5000 m that gives 3000 m,
            // and the button is offered only if no result of the whole search lies within 3000 m
            // of the centre.
            val radiusMeters = projection?.smallerRadiusInMeters?.times(MINIMUM_RADIUS_MULTIPLIER_FOR_SEARCH_THIS_AREA)
            val mapAreaChanged = mapAreaChanged
            // Also needs a centre, a mapAreaChanged callback and a vertical span of at most 1.5
            // degrees. When any condition fails, the button keeps its current state.
            if (mapCenterLatLng != null && mapAreaChanged != null && height != null && height <= MAXIMUM_HEIGHT_OF_BOUNDING_BOX_FOR_SEARCH_THIS_AREA_IN_DEGREES &&
                radiusMeters != null && allCoordinates.none { mapCenterLatLng.distanceInMetersTo(it) <= radiusMeters }
            ) {
                subscriptions.add(
                    mapAreaChanged(mapCenterLatLng)
                        .subscribeOn(schedulersProvider.io())
                        .observeOn(schedulersProvider.main())
                        .subscribe(
                            { params ->
                                val result = request.value
                                // Shown only when the resolved location differs from the request's
                                // location. An empty completion hides the button, and errors are
                                // only logged.
                                val changed = result?.location != params
                                searchThisAreaModel.value = MapButtonState(changed, onSearchThisAreaClicked)
                            },
                            RxUtils.rx3LogExceptions(),
                            { searchThisAreaModel.value = MapButtonState(false, onSearchThisAreaClicked) },
                        ),
                )
            }
        }
    }

    private fun onTitleUpdate(totalResultCount: Int?) {
        // The plural string is chosen by count and by the stay renaming flag; the debug numbers
        // visibility is refreshed with each title.
        val resultCount = totalResultCount ?: 0
        val titleStringRes = if (appConfig.Feature_Stay_Renaming()) {
            R.plurals.HOTELS_MAP_TITLE_RESULTS_COUNT_NEW_STAYS
        } else {
            R.plurals.HOTELS_MAP_TITLE_RESULTS_COUNT_NEW
        }
        (title as MutableLiveData<CharSequence>).value = app.resources.getQuantityString(
            titleStringRes,
            resultCount,
            resultCount,
        )
        (debugNumbersVisibility as MutableLiveData<Int>).value = if (applicationSettings.isDebugMode) View.VISIBLE else View.GONE
    }

    private fun onVisibleResultsUpdate(searchState: HotelSearchState?) {
        searchState?.let {
            // Entries that aren't StayResult are dropped from the visible list.
            visibleResults.value = it.visibleResultsWithAds.filterIsInstance<StayResult>()
            // Built from all results, so filtered-out results still count as nearby for the search
            // this area check.
            allCoordinates.clear()
            allCoordinates.addAll(it.allResults.mapNotNull { it.coordinates }.toSet())
        }
    }

    /**
     * Move the camera onto the given results (or onto the city centre when there are none) while
     * camera moves are allowed; otherwise just keep the results within the current map bounds.
     */
    private fun onVisibleResultsUpdate(visibleResults: List<StayResult>?) {
        // While camera moves are allowed, the camera fits the results and the idle that follows
        // recomputes the accessible list. Without a map nothing happens until onMapReady replays
        // this.
        if (cameraMovesAllowed) {
            map?.let { map ->
                (mapNotReadyOverlayVisibility as MutableLiveData<Int>).value = View.GONE
                val cityCenter = searchStore.value?.cityCenter
                val cameraUpdate: CameraUpdate? = when {
                    !visibleResults.isNullOrEmpty() -> {
                        if (visibleResults.size == 1) {
                            // One result: centre on it at the default zoom, or stay put if it has
                            // no coordinates.
                            visibleResults.first().coordinates?.let { map.cameraUpdateFactory.newLatLngZoom(it, defaultZoomLevel) }
                        } else {
                            val cameraUpdateFactory = map.cameraUpdateFactory
                            val boundsBuilder = LatLngBoundsBuilder()
                            // Only one page's worth is framed: with a page size of 10 and 40
                            // results the camera fits the first 10. The bounds padding is 0
                            // because the map padding already applies.
                            visibleResults.subList(0, min(visibleResults.size, maxResultsPerPage)).forEach {
                                it.coordinates?.let(boundsBuilder::include)
                            }
                            cameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 0)
                        }
                    }
                    // With no results, fall back to the city centre; without one the camera stays.
                    cityCenter != null -> map.cameraUpdateFactory.newLatLngZoom(cityCenter, defaultZoomLevel)
                    else -> null
                }
                cameraUpdate?.let { map.animateCamera(it) }
            }
        } else {
            // The camera is held by the user or a restore, and no camera idle follows, so filter
            // to the current view and set the list directly. Without a map the projection is null
            // and all results pass.
            val projection = map?.projection
            mapBounds = projection
            var results = visibleResults
            if (projection != null) {
                results = visibleResults?.filter { r -> r.coordinates?.let { projection.isWithinBounds(it) } == true }
            }
            accessibleResults.value = if (results != null) ArrayList(results) else ArrayList()
        }
    }

    private fun updateHotelPinRepository(
        accessibleResults: List<StayResult>? = this.accessibleResults.value,
        currentPage: List<StayResult>? = this.currentPage.value,
        selectedHotelId: String? = this.selectedHotelId.value,
        visitedHotelIds: Set<String>? = this.visitedHotelIds.value,
        request: HotelSearchRequest? = this.request.value,
        currencyCode: String? = this.currencyCode.value,
    ) {
        // The new diff is computed against the pins of the current repository.
        val currentRepository = hotelPinRepository.value
        val currentPins = currentRepository?.currentPins ?: hashSetOf()

        when {
            // If there's no results, clear out the pins from the map:
            currentPage.isNullOrEmpty() -> {
                // Clears pins only if some are shown; otherwise the repository is left alone.
                if (currentPins.isNotEmpty()) {
                    hotelPinRepository.value = MapPinsDiff(removedPins = currentPins)
                }
            }
            // With a request and a currency code the pins can be computed:
            request != null && currencyCode != null -> {
                // Without a request and a currency code nothing is computed, so pins appear only
                // once both are known.
                val numRooms = request.ptc.roomCount
                val numDays = request.dates.dayCount
                val hotelsPriceOption = PreferenceAccess.getHotelsPriceOption()
                val pageCoordinates = currentPage.mapNotNull { it.coordinates }.toSet()
                val accessibleCandidateCoordinates = accessibleResults.orEmpty().mapNotNull { it.coordinates }.toSet()
                // Accessible results which are not on the current page are shown as hidden flags:
                val coordinatesToHide = accessibleCandidateCoordinates.filterNot(pageCoordinates::contains)
                // A copy of the keys, because hiddenResults changes below.
                val previouslyHiddenCoordinates = HashSet(hiddenResults.keys)
                // Flags to drop: previously hidden coordinates that no longer need hiding, such as
                // results now on the page or no longer in bounds.
                val coordinatesToUnhide = previouslyHiddenCoordinates.filterNot(coordinatesToHide::contains).toSet()
                val fromPlentyTheSame = hashSetOf<HotelPin>()
                val fromPlentyTheChangedOrNew = hashSetOf<HotelPin>()
                val fromPlentyTheUnnecessary = hashSetOf<HotelPin>()
                val usedIds = hashSetOf<String>()
                // Each shown pin is regenerated from its result on the page and sorted into same,
                // changed or unnecessary. usedIds then keeps page results that already have pins
                // from being added again.
                currentPins.forEach { cached ->
                    usedIds += cached.hotelId
                    val result = currentPage.firstOrNull { it.hotelId == cached.hotelId }
                    if (result == null) {
                        fromPlentyTheUnnecessary += cached
                    } else {
                        generatePin(result, hotelsPriceOption, currencyCode, numRooms, numDays, selectedHotelId, visitedHotelIds).run {
                            when {
                                // Unchanged pins keep the cached instance; changed ones are
                                // replaced by the new pin.
                                same(cached) -> fromPlentyTheSame += cached
                                else -> fromPlentyTheChangedOrNew += this
                            }
                        }
                    }
                }
                // Page results that have no pin yet become new pins.
                val newPins = currentPage
                    .filterNot { it.hotelId in usedIds }
                    .map { generatePin(it, hotelsPriceOption, currencyCode, numRooms, numDays, selectedHotelId, visitedHotelIds) }
                    .toSet()
                // Remove the hidden flags which are no longer needed:
                coordinatesToUnhide.forEach { key ->
                    hiddenResults.remove(key)?.remove()
                }
                // New flags need a map. Without one their coordinates aren't recorded either, so a
                // later update adds them.
                map?.let { map ->
                    coordinatesToHide.filterNot(previouslyHiddenCoordinates::contains).toSet().forEach { key ->
                        map.createMarkerOptions().apply {
                            icon = getBitmapDescriptorFrom(markerIconAssets.hiddenFlagResId)
                            position = key
                            zIndex = ZINDEX_HIDDEN
                            anchorU = ANCHOR_U_HIDDEN
                            anchorV = ANCHOR_V_HIDDEN
                        }.let {
                            map.addMarker(it).also {
                                it.tag = MARKER_TAG_HIDDEN
                                hiddenResults[key] = it
                            }
                        }
                    }
                }
                // The same, changed, new and unnecessary sets go into the diff, which
                // onHotelPinRepositoryUpdate applies.
                hotelPinRepository.value = MapPinsDiff(fromPlentyTheSame, fromPlentyTheChangedOrNew, newPins, fromPlentyTheUnnecessary)
            }
        }
    }

    /**
     * Attach this view model to the given map: listeners, clustering and the current location
     * marker.
     */
    fun onMapReady(map: MapFacade) {
        // The map must be set first: the pin cache, marker icons and location marker all need it.
        this.map = map
        updatePinCache(markerIconAssets)
        applyMapStyling?.invoke(map)
        // Posted, so it is handled after this method has created the cluster manager below.
        hotelPinRepository.postValue(MapPinsDiff())
        val cameraListener = CameraListener()
        map.setOnCameraIdleListener(cameraListener)
        map.setOnCameraMoveCanceledListener(cameraListener)
        map.setOnCameraMoveStartedListener(cameraListener)
        // Checked in order. The debug centre and hidden flags swallow taps, the current location
        // marker centres on the user, and any other marker goes to the cluster manager.
        map.setOnMarkerClickListener(
            MapMarkerClickStrategy(
                map,
                MARKER_TAG_DEBUG_VISIBLE_REGION_CENTER,
                { _, _ -> true },
                MapMarkerClickStrategy(
                    map,
                    MARKER_TAG_HIDDEN,
                    { _, _ -> true },
                    MapMarkerClickStrategy(
                        map,
                        MARKER_TAG_CURRENT_LOCATION,
                        { _, _ ->
                            centerOnCurrentLocation()
                            true
                        },
                        object : OnMarkerClickListener {
                            override fun onMarkerClick(marker: Marker2): Boolean {
                                return mapClusterManager?.onMarkerClick(marker) ?: false
                            }
                        },
                    ),
                ),
            ),
        )
        val renderer = MapClusterRenderer(map)
        val clusterManager = ClusterManager<HotelPin>(map, clusterRenderer = renderer)
        mapClusterManagerRenderer = renderer
        clusterManager.setOnClusterItemClickListener(object : OnClusterItemClickListener<HotelPin> {
            override fun onClusterItemClick(item: HotelPin): Boolean {
                // Tapping a pin selects it, which flips the page, scrolls the carousel and redraws
                // the pins.
                selectedHotelId.postValue(item.hotelId)
                return true
            }
        })
        mapClusterManager = clusterManager
        map.isIndoorEnabled = false
        fixCurrentLocationOnMapReady()
        // The results came before the map: once the padding is set, the camera goes onto them, unless saved state places it.
        val restoring = restoreArguments != null
        // The host answers through updateVisibleRect, which sets the padding and replays any
        // pending restore.
        requestVisibleRect?.invoke()
        if (!restoring) {
            onVisibleResultsUpdate(visibleResults.value)
        }
    }

    /**
     * Restore the saved state from the given arguments, when they were saved for the current
     * request. The state is applied on the next map presentation update.
     */
    fun readArguments(bundle: Bundle?) {
        bundle?.apply {
            val storedPayload = getParcelable<HotelSearchRequest>("MapPresentation.EXTRA_MAP_REQUEST")
            val originalPayload = getParcelable<HotelSearchRequest>("MapPresentation.EXTRA_CURRENT_REQUEST")

            // Only restore state which was saved for the current request:
            if (storedPayload == null || storedPayload == originalPayload) {
                // The current request is read from EXTRA_CURRENT_REQUEST. generateArguments writes
                // the map's request under EXTRA_MAP_REQUEST, which is only compared here.
                restoreArguments = RestoreStateRunnable(
                    originalPayload,
                    getStringArrayList("MapPresentation.EXTRA_VISITED_HOTEL_IDS"),
                    getString("MapPresentation.EXTRA_SELECTED_HOTEL_ID"),
                    getParcelable("MapPresentation.EXTRA_SAVED_CAMERA_POSITION"),
                    getParcelable(EXTRA_MAP_PADDING),
                )
            }
        }
    }

    /**
     * Replays saved state; runs on the main scheduler from onMapPresentationUpdated.
     */
    private inner class RestoreStateRunnable(
        val currentRequest: HotelSearchRequest?,
        val savedVisitedHotelIds: List<String>?,
        val savedSelectedHotelId: String?,
        val savedCameraPosition: CameraPosition?,
        val savedMapPadding: MapPadding?,
    ) : Runnable {

        override fun run() {
            request.value = currentRequest
            visitedHotelIds.value = hashSetOf<String>().apply {
                savedVisitedHotelIds?.let { addAll(it) }
            }
            selectedHotelId.value = savedSelectedHotelId
            // A saved camera position exists only when moves had been disabled, so moves stay off
            // and the camera goes back there.
            cameraMovesAllowed = savedCameraPosition == null
            if (!cameraMovesAllowed) {
                map?.also { map ->
                    savedMapPadding?.apply(map)
                    // The padding saved with the position is applied before moving, so the
                    // position lands as saved. The current padding is then put back.
                    savedCameraPosition?.let { map.moveCamera(map.cameraUpdateFactory.newCameraPosition(it)) }
                    mapPadding?.apply(map)
                }
            }
            // Rebuilds the accessible results: filtered to the restored view, or fitted by the
            // camera when no position was saved.
            onVisibleResultsUpdate(visibleResults.value)
        }
    }

    override fun updateVisibleRect(screenRect: Rect, filtersCardRect: Rect) {
        // Ignored until the map exists.
        if (map != null) {
            val topPadding = toolbarHeightInPixels + latLngBoundsTopPaddingInPixels
            // The bottom padding spans from the filters card's top to the screen bottom, plus a
            // margin. A bottom of 2000, a card top of 1700 and a margin of 40 give 340.
            val bottomPadding = screenRect.bottom - filtersCardRect.top + latLngBoundsBottomPaddingInPixels
            onMapPresentationUpdated(
                MapPadding(
                    latLngBoundsHorizontalPaddingInPixels,
                    topPadding,
                    latLngBoundsHorizontalPaddingInPixels,
                    bottomPadding,
                ),
            )
        }
    }

    override fun getButtonsTranslationPixels(resources: Resources): Int? {
        // A negative value lifts the buttons above the carousel. Height 300, bar margin 16 and
        // accessory margin 8 give -(300 - 16 + 8) = -292; null when the carousel is hidden or its
        // visibility is not yet known.
        return when (isCarouselVisible.value) {
            true -> {
                ((queryCarouselHeight?.invoke() ?: 0) -
                    resources.getDimensionPixelSize(R.dimen.hotel_map_button_bar_bottom_margin) +
                    resources.getDimensionPixelSize(R.dimen.hotel_map_accessory_buttons_margin)) *
                    -1
            }
            else -> null
        }
    }

    override fun hasOwnMapToggleButton(): Boolean {
        // The view model has its own toggle only when the resources don't show the list view
        // button.
        return !app.resources.getBoolean(R.bool.hotel_map_show_list_view_button)
    }

    /**
     * Detach the observers and release the pin cache and the subscriptions.
     */
    override fun onCleared() {
        super.onCleared()

        // Forever registrations aren't tied to a lifecycle, so they must be removed here.
        observers.forEach { it.remove() }
        observers.clear()

        pinCache?.flush()

        subscriptions.clear()
    }

    override fun generateArguments(): Bundle = Bundle().apply {
        visitedHotelIds.value?.let {
            putStringArrayList("MapPresentation.EXTRA_VISITED_HOTEL_IDS", ArrayList(it))
        }
        putString("MapPresentation.EXTRA_SELECTED_HOTEL_ID", selectedHotelId.value)
        putParcelable("MapPresentation.EXTRA_MAP_REQUEST", request.value)
        // The camera position is saved only once moves are disabled; otherwise the restore fits
        // the camera to the results again.
        if (!cameraMovesAllowed) {
            putParcelable("MapPresentation.EXTRA_SAVED_CAMERA_POSITION", this@HotelsMapViewModel.map?.cameraPosition)
        }
        putParcelable(EXTRA_MAP_PADDING, mapPadding)
    }

    /**
     * These MapPresentation events need no handling on this map.
     */
    override fun onClearFilterRequested() = Unit

    override fun onLocationFilterSmartySelection(smartyResult: SmartyResultBase) = Unit

    /**
     * Selects the hotel which the user scrolled to the front of the carousel.
     */
    private inner class ListScrollListener : RecyclerView.OnScrollListener() {

        /**
         * True once the user has started dragging the carousel.
         */
        private var userDragging: Boolean = false

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    // Select the hotel now at the front of the carousel after a drag:
                    val itemPosition = listLayoutManager.findFirstCompletelyVisibleItemPosition()
                    // Only a user drag selects. Scrolls from onHotelSelect never set userDragging,
                    // so they can't feed back into the selection. If a drag ends with no fully
                    // visible item, the flag stays set for the next idle.
                    if (userDragging && itemPosition != RecyclerView.NO_POSITION) {
                        userDragging = false
                        onSelectedSearchResultChange(itemPosition)
                    } else if (listAdapter.itemCount == 0) {
                        // Nothing to select in an empty list:
                        userDragging = false
                    }
                }
                RecyclerView.SCROLL_STATE_DRAGGING -> userDragging = true
                RecyclerView.SCROLL_STATE_SETTLING -> Unit
            }
        }

        private fun onSelectedSearchResultChange(position: Int) {
            // Posted; items that aren't stays leave the selection unchanged.
            when (val dataObject = (listAdapter as ListAdapter).getDataObjectAt(position)) {
                is StayResult -> selectedHotelId.postValue(dataObject.hotelId)
            }
        }
    }

    /**
     * Adapter of the result carousel, displaying each result through a {@link HotelMapDelegate}.
     */
    private inner class ListAdapter : BaseDataAdapter<Any>(), DataObjectProvider {

        private val helper: HotelResultHelper = PinContext()

        init {
            manager = DelegateManager<Any>()
            // One delegate uses the PinContext helper; the other opens details with the tap source
            // it reports, through the same createIfPossible checks as PinContext.
            manager.addDelegate(HotelMapDelegate(helper, true))
            manager.addDelegate(
                MapStayAdapter { _, hotel, vestigoTapSource ->
                    HotelDetailsLaunchParameters.createIfPossible(
                        request.value,
                        (isStarsProhibited ?: false) || hotel.starsProhibited,
                        hotel,
                        searchId,
                        sorting,
                        vestigoTapSource,
                    )?.let {
                        launchHotelDetails?.invoke(it)
                    }
                },
            )
            dataObjects = ArrayList()
        }

        /**
         * Scroll the list to the result with the given hotel ID, if it is displayed.
         *
         * @param selectedHotelId - the ID of the hotel to be found in the results
         */
        fun onHotelSelect(selectedHotelId: String?) {
            // Index of the first stay with this ID. When it is not found, or the ID is null, the
            // scroll position stays.
            val index = dataObjects.indexOfFirst { it is StayResult && it.hotelId == selectedHotelId }
            listLayoutManager.apply {
                if (index >= 0) {
                    scrollToPosition(index)
                }
            }
        }

        fun onResultsUpdate(accessibleResults: List<StayResult>?) {
            dataObjects.clear()
            if (accessibleResults != null) {
                // Assigns a new list instead of adding to the cleared one.
                dataObjects = dataObjects + accessibleResults
            }
            notifyDataSetChanged()
            // Keeps the selected card in view after the data changes.
            onHotelSelect(selectedHotelId.value)
        }

        override fun getDataObjectAt(position: Int): Any? {
            // Positions out of range give null instead of throwing.
            return if (position in 0 until dataObjects.size) dataObjects[position] else null
        }
    }

    private inner class MapClusterRenderer(
        map: MapFacade,
    ) : DefaultClusterRenderer<HotelPin>(map) {

        /**
         * Shown instead of the count on clusters larger than {@link #LARGE_CLUSTER}.
         */
        private val largeClusterString = app.getString(R.string.HOTEL_MAP_LARGE_CLUSTER)

        override fun onBeforeClusterRendered(cluster: Cluster<HotelPin>, markerOptions: MarkerOptions2) {
            pinCache?.let {
                // A cluster of 501 shows the large cluster text, while one of 500 shows 500.
                // Nothing is set while there is no pin cache.
                val pin = if (cluster.size > LARGE_CLUSTER) largeClusterString else cluster.size.toString()
                val description = app.getString(R.string.HOTELS_MAP_CLUSTER_DESCRIPTION, cluster.size)
                markerOptions.zIndex = ZINDEX_CLUSTER
                markerOptions.icon = it.generateIcon(markerIconAssets.clusterResId, pin)
                markerOptions.anchorU = ANCHOR_U_CLUSTER
                markerOptions.anchorV = ANCHOR_V_CLUSTER
                markerOptions.snippet = description
            }
        }

        override fun onBeforeClusterItemRendered(item: HotelPin, markerOptions: MarkerOptions2) {
            markerOptions.zIndex = getPinZIndex(item)
            // Centred horizontally; the icon stays null until the pin cache exists.
            markerOptions.anchorU = ANCHOR_U_CLUSTER
            markerOptions.anchorV = 1f // pin tap point is the bottom of the view
            markerOptions.icon = getPinIcon(item)
        }

        override fun shouldRenderAsCluster(cluster: Cluster<HotelPin>): Boolean {
            // Pins are never grouped into clusters:
            return false
        }
    }

    /**
     * Forwards the camera events, remembering whether the current move was started by a gesture.
     */
    private inner class CameraListener :
        OnCameraIdleListener,
        OnCameraMoveCanceledListener,
        OnCameraMoveStartedListener {

        /**
         * Reset after each idle or cancel, even when the handler throws, so only a move that a
         * gesture began counts as one.
         */
        private var startedDueToGesture = false

        override fun onCameraIdle() {
            try {
                onCameraUpdateFinish(startedDueToGesture)
            } finally {
                startedDueToGesture = false
            }
        }

        override fun onCameraMoveCanceled() {
            try {
                onCameraUpdateCancel(startedDueToGesture)
            } finally {
                startedDueToGesture = false
            }
        }

        override fun onCameraMoveStarted(reason: CameraMoveReason) {
            val onDueToGesture = reason == CameraMoveReason.GESTURE
            startedDueToGesture = onDueToGesture
            onCameraUpdateStart(onDueToGesture)
        }
    }

    /**
     * Regenerate the pin cache for the current map with the given pin assets.
     */
    private fun updatePinCache(value: HotelsRenovationMarkerResources?) {
        // Needs the map; onMapReady redoes this with the current assets.
        map?.also { map ->
            val sz = value?.clusterWidthHeightPx ?: 0
            val generator = PinIconGenerator(app, map)
            generator.registerPinView(value?.unselectedPinResId ?: 0)
            generator.registerPinView(value?.selectedPinResId ?: 0)
            generator.registerPinView(value?.secretDealPinResId ?: 0)
            generator.registerPinView(value?.visitedPinResId ?: 0)
            // The cluster view gets a square of clusterWidthHeightPx; without assets, ID 0 and
            // size 0 are registered.
            generator.registerPinView(value?.clusterResId ?: 0, Rect(0, 0, sz, sz))
            pinCache = generator
        }
    }

    /**
     * Update the marker already displaying the pin instead of redrawing the map.
     *
     * @param pin pin to render
     */
    private fun updatePinDisplay(pin: HotelPin) {
        // Updates the marker already showing this pin; nothing happens when the pin has no marker.
        mapClusterManagerRenderer?.getMarker(pin)?.apply {
            zIndex = getPinZIndex(pin)
            setIcon(getPinIcon(pin))
            pin.position?.let { position = it }
        }
    }

    fun hotelWasVisited(hotelId: String) {
        // Copies into a new set so the LiveData gets a new value. The post regenerates the pins
        // with the visited icon, and generateArguments saves the set.
        val visitedHotels = hashSetOf<String>()
        visitedHotelIds.value?.let {
            visitedHotels += it
        }
        visitedHotels += hotelId
        visitedHotelIds.postValue(visitedHotels)
    }

    companion object {
        /**
         * Marker tags matched by the click chain built in onMapReady.
         */
        private const val MARKER_TAG_DEBUG_VISIBLE_REGION_CENTER = "HotelsMapViewModel.MARKER_TAG_DEBUG_VISIBLE_REGION_CENTER"

        private const val MARKER_TAG_CURRENT_LOCATION = "HotelsMapViewModel.MARKER_TAG_CURRENT_LOCATION"

        private const val MARKER_TAG_HIDDEN = "HotelsMapViewModel.MARKER_TAG_HIDDEN"

        /**
         * Cluster size above which the large cluster text is shown instead of the count.
         */
        private const val LARGE_CLUSTER = 500

        /**
         * Saved state key of the map padding.
         */
        private const val EXTRA_MAP_PADDING = "HotelsMapViewModel.EXTRA_MAP_PADDING"

        /**
         * Controls the z index of where items are rendered, from furthest behind up.
         */
        private const val ZINDEX_HIDDEN = 10f

        private const val ZINDEX_CURRENT_LOCATION = 20f

        private const val ZINDEX_FLAG = 40f

        private const val ZINDEX_SELECTED_FLAG = 50f

        private const val ZINDEX_CLUSTER = 60f

        /**
         * Anchors of 0.5 centre each icon on its position.
         */
        private const val ANCHOR_U_CLUSTER = 0.5f

        private const val ANCHOR_V_CLUSTER = 0.5f

        private const val ANCHOR_U_CURRENT_LOCATION = 0.5f

        private const val ANCHOR_V_CURRENT_LOCATION = 0.5f

        private const val ANCHOR_U_HIDDEN = 0.5f

        private const val ANCHOR_V_HIDDEN = 0.5f

        private const val ANCHOR_U_DEBUG = 0.5f

        private const val ANCHOR_V_DEBUG = 0.5f

        /**
         * Fraction of the smaller map radius within which any result keeps search this area from
         * being offered.
         */
        private const val MINIMUM_RADIUS_MULTIPLIER_FOR_SEARCH_THIS_AREA = 0.6

        /**
         * Above this vertical span the map is zoomed out too far for search this area to be
         * offered.
         */
        private const val MAXIMUM_HEIGHT_OF_BOUNDING_BOX_FOR_SEARCH_THIS_AREA_IN_DEGREES = 1.5
    }
}
