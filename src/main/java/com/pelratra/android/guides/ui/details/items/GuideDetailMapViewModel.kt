/*
 * Drives a guide's map screen: it loads a guide book, turns its place entries into list and map
 * items, then for road trips fetches the route and the points of interest along it. loadGuide
 * chains these steps on one Rx stream, so onGuideFetched fills entries before
 * onGuideAndRouteLoaded publishes them and before onGuidePoiListLoaded removes POIs that duplicate
 * them. The view reacts through the LiveData fields and the events posted on liveEvents, and
 * reports scrolling, marker taps and filter clicks back through the public methods. Map events
 * carry getMapEntries, which lists guide places first and POIs after them, so marker indexes count
 * places before POIs.
 */
package com.pelratra.android.guides.ui.details.items

import android.annotation.SuppressLint
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import androidx.lifecycle.MutableLiveData
import app.rx.SchedulersProvider
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.pelratra.android.appbase.ui.binding.ItemAdapter
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.guides.BR
import com.pelratra.android.guides.GuideCategory
import com.pelratra.android.guides.GuidePlaceType
import com.pelratra.android.guides.GuidesBaseViewModel
import com.pelratra.android.guides.GuidesRepository
import com.pelratra.android.guides.R
import com.pelratra.android.guides.models.Guide
import com.pelratra.android.guides.models.GuideBookEntry
import com.pelratra.android.guides.models.GeoPoint
import com.pelratra.android.guides.models.PlaceCategory
import com.pelratra.android.guides.models.RoadTripPoiResponse
import com.pelratra.android.guides.models.RoadTripRoute
import com.pelratra.android.guides.toApiType
import com.pelratra.android.guides.toViewType
import com.pelratra.android.guides.ui.GuideDetailLoadErrorSnackbar
import com.pelratra.android.guides.ui.details.models.GuideDetailPlaceItem
import com.pelratra.android.guides.ui.details.models.toPlaceItem
import androidx.appcompat.content.res.AppCompatResources
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function

class GuideDetailMapViewModel(
    app: Application,
    repository: GuidesRepository,
    val liveEvents: GuideDetailLiveEvents,
    private val schedulersProvider: SchedulersProvider
) : GuidesBaseViewModel(app, repository) {

    /**
     * One chip per distinct place type in the guide; it keeps the view model so a click can toggle
     * that type in the parent's active filters.
     */
    class FilterItem(
        val type: GuidePlaceType,
        private val mapViewModelReference: GuideDetailMapViewModel
    ) : ListItem {

        val selectedState = MutableLiveData<Boolean>().apply { postValue(false) }

        override fun getBindingGenerator(): ListItem.BindingGenerator {
            return ListItem.BindingGenerator(
                R.layout.guides_detail_map_item_filter,
                BR.model
            )
        }

        /**
         * Flips the view's own selection and posts the new state so the chip and selectedState
         * agree; the parent then adds or removes the type's name and rebuilds the list.
         */
        fun onFilterClicked(v: View) {
            v.isSelected = v.isSelected.not()
            selectedState.postValue(v.isSelected)
            mapViewModelReference.onFilterItemClicked(type.toApiType())
        }
    }

    companion object {
        /**
         * With a factor of 1.0 createGuidePinBitmap keeps the drawable's intrinsic size, e.g. 48
         * by 64 pixels stays 48 by 64.
         */
        private const val MARKER_SCALE_NORMAL = 1.0f
    }

    /**
     * Set from the owner permission in onGuideFetched before getMapItems runs, and handed to the
     * accommodation items it builds.
     */
    var editable = false

    private lateinit var guideBook: Guide
    val filterAdapter = ItemAdapter<ListItem>()
    /**
     * Index into entries of the highlighted item; items compare their own index to it when built,
     * and onMarkerClicked resets it to 0 on a POI tap.
     */
    private var currentSelectedItemIndex = 0
    private val guideLatLng = MutableLiveData<Pair<Double, Double>>(Pair(0.0, 0.0))

    /**
     * Holds PlaceCategory names; an empty list means every place is shown.
     */
    private val activeFilters: ArrayList<String> = arrayListOf()
    /**
     * Decides in onGuideBookLoadError whether a failure shows the full error view or a retry
     * snackbar.
     */
    private var isGuideBookLoaded = false
    var guideKey: String? = null
    var isRoadTrip = false
    val guideBookTitle = MutableLiveData<String?>(null)
    val loadingViewVisibility = MutableLiveData<Int>(View.GONE)
    val errorViewVisibility = MutableLiveData<Int>(View.GONE)
    val filterButtonVisible = MutableLiveData<Boolean>(false)
    val filterVisibility = MutableLiveData<Int>(View.VISIBLE)
    val roadTripRoute = MutableLiveData<List<GeoPoint>>(emptyList())
    val adapter = ItemAdapter<PlaceItemViewModel>()
    /**
     * Guide places in list order; the adapter and the map both read it, and onListScrolled
     * replaces items in place to move the selection.
     */
    val entries = ArrayList<PlaceItemViewModel>()
    private val currentPoiFilter = MutableLiveData<GuideCategory>(GuideCategory.ALL)
    /**
     * Route POIs not already marked by a guide place, kept apart so filterPoiItems can narrow them
     * without touching entries.
     */
    private val routePoiList = ArrayList<PlaceItemViewModel>()
    private val guideLoadDisposables = CompositeDisposable()
    /**
     * The lambda parameter shadows the guideKey property; the value posted is the string the item
     * passes in.
     */
    private val openPlaceCallback: (String) -> Unit = { guideKey -> liveEvents.openPlaceLiveEvent.value = guideKey }
    private val openPlacePoiEditCallback: (GuideDetailPlaceItem) -> Unit =
        { placeItem -> liveEvents.openPlacePoiEditLiveEvent.value = placeItem }
    private val mapAction: (LatLng, String?, Uri?) -> Unit = { placeLatLng, placeName, uri ->
        liveEvents.openGoogleMapLiveEvent.postValue(GuideDetailLiveEvents.GoogleMapEvent(placeLatLng, placeName, uri))
    }
    private val viewDealAction: (GuideDetailLiveEvents.GuideStayEvent) -> Unit = { event ->
        liveEvents.openStayDetailsPageLiveEvent.postValue(
            GuideDetailLiveEvents.GuideStayEvent(
                event.placeId,
                event.placeName,
                event.cityId
            )
        )
    }

    /**
     * Rebuilds entries from the sections, keeping PLACE entries whose type name is in
     * activeFilters, or all of them when none are active. The index restarts in each section, so
     * two sections of three places are numbered 1, 2, 3, 1, 2, 3. While filters are active every
     * place needs a placeType, or the !! throws.
     */
    private fun applyFilters() {
        entries.clear()
        guideBook.sections?.forEach { section ->
            section.entries?.filter { it.entryType == GuideBookEntry.EntryType.PLACE }?.let { entries ->
                entries.filter { activeFilters.isEmpty() || activeFilters.contains(it.placeType?.type!!.name) }.mapIndexed { index, entry ->
                    this.entries.add(
                        PlaceItem(
                            entry.toPlaceItem(),
                            openPlaceAction = openPlaceCallback,
                            isSelected = index == currentSelectedItemIndex,
                            isRoadTrip = guideBook.isRoadTrip,
                            placeNumber = (index + 1).toString(),
                            openMapAction = mapAction
                        )
                    )
                }
            }
        }

        adapter.updateItems(entries)
        liveEvents.setupMapBoundariesLiveEvent.value = getMapEntries()
    }

    /**
     * Guide places come first, then the given list or all route POIs; e.g. 3 places and 2 POIs
     * give 5 items with the POIs at indexes 3 and 4.
     */
    private fun getMapEntries(poiFilteredList: List<PlaceItemViewModel>? = null): List<PlaceItemViewModel> {
        return entries.plus(poiFilteredList ?: routePoiList).toList()
    }

    private fun getMapItems(guideEntry: GuideBookEntry, index: Int): PlaceItemViewModel {
        // Only road trip accommodations get the deal-capable item; every other entry, including
        // accommodations in other guides, becomes a PlaceItem.
        return if (isRoadTrip && guideEntry.placeType?.type == PlaceCategory.ACCOMMODATION)
            GuideDetailMapPlaceItem(
                guideEntry.toPlaceItem(),
                openPlaceAction = openPlaceCallback,
                placeNumber = (index + 1).toString(),
                editable = editable,
                onViewDealClickedAction = viewDealAction,
                guideKey = guideBook.guideKey,
                entry = guideEntry,
                locationId = guideBook.location.id.orEmpty()
            )
        else
            PlaceItem(
                guideEntry.toPlaceItem(),
                openPlaceAction = openPlaceCallback,
                isSelected = index == currentSelectedItemIndex,
                isRoadTrip = guideBook.isRoadTrip,
                placeNumber = (index + 1).toString(),
                openMapAction = mapAction,
                entry = guideEntry
            )
    }

    @SuppressLint("CheckResult")
    private fun loadGuide(guideKey: String, skipNetwork: Boolean = true) {
        // Clears an earlier error before the new attempt.
        errorViewVisibility.postValue(View.GONE)
        this.guideKey = guideKey

        // Kept in guideLoadDisposables so onCleared can dispose the whole chain.
        guideLoadDisposables.add(repository.getGuideBook(guideKey, skipNetwork)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .doOnNext { onGuideFetched(it) }

            // first load route info
            .flatMap { loadRoadTripRoute(it) }
            .doOnNext { onGuideAndRouteLoaded(it) }

            // now load poi markers
            .flatMapMaybe { loadRoadTripPoiList(it) }
            .doOnNext { onGuidePoiListLoaded(it) }
            .ignoreElements()
            .subscribe(
                RxUtils.RX3_DO_NOTHING,
                Consumer { onGuideBookLoadError(guideKey, it) }
            ))
    }

    override fun onCleared() {
        // Disposing before super keeps load callbacks from writing LiveData once the view model is
        // cleared.
        guideLoadDisposables.clear()
        super.onCleared()
    }

    /**
     * Without route coordinates the Maybe is empty, so onGuidePoiListLoaded is not called and
     * routePoiList keeps its earlier contents. A failed POI request still reaches
     * onGuideBookLoadError after doOnError.
     */
    private fun loadRoadTripPoiList(roadTripRoute: RoadTripRoute): Maybe<RoadTripPoiResponse> {
        if (roadTripRoute.coordinates.isNotEmpty())
            return repository.getRoadTripPointsOfInterest(roadTripRoute, guideKey)
                .doOnError(RxErrorLogger)
                .toMaybe()
        else
            return Maybe.empty()
    }

    private fun loadRoadTripRoute(guide: Guide): Observable<RoadTripRoute> {
        // Non road trips get a default route at once; a failed route fetch is also turned into one
        // by RoadTripRouteErrorMapper, so the route step does not fail the load.
        return if (guide.isRoadTrip)
            repository.fetchRoadTripRoute(guide.guideKey).onErrorReturn(RoadTripRouteErrorMapper).toObservable()
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
        else
            Observable.just(RoadTripRoute())
    }

    private fun onGuideAndRouteLoaded(roadTripRoute: RoadTripRoute) {
        roadTripRoute.coordinates.let { coords -> this.roadTripRoute.value = coords }

        // First point where the place list reaches the adapter and the map, since onGuideFetched
        // only fills entries.
        adapter.updateItems(entries)
        liveEvents.setupMapBoundariesLiveEvent.value = getMapEntries()
        loadingViewVisibility.postValue(View.GONE)

        liveEvents.invalidateOptionsMenuLiveEvent.call()

        // Chips show only when the guide has more than one place type; onGuideFetched hid them
        // first.
        filterVisibility.value = if (filterAdapter.itemCount > 1) View.VISIBLE else View.GONE
    }

    private fun onGuideBookLoadError(guideKey: String, throwable: Throwable) {
        loadingViewVisibility.postValue(View.GONE)
        // Before any guide arrived there is nothing to show, so the full error view appears;
        // afterwards a snackbar retries through loadGuide with skipNetwork left at true.
        if (!isGuideBookLoaded) {
            errorViewVisibility.postValue(View.VISIBLE)
        } else {
            liveEvents.showSnackbarLiveEvent.value = GuideDetailLoadErrorSnackbar(context) { loadGuide(guideKey) }
        }

        CrashReporter.crashlytics(throwable)
    }

    /**
     * Later steps read guideBook, entries and isRoadTrip, so this must finish before the route is
     * fetched. Sections and their entry lists must be non-null and the location must have a
     * geoPoint, or the !! throws.
     */
    private fun onGuideFetched(guideBook: Guide) {
        isRoadTrip = guideBook.isRoadTrip
        isGuideBookLoaded = true
        this.guideBook = guideBook
        guideBookTitle.postValue(guideBook.title)
        editable = guideBook.editPermissions.owner
        // Stays hidden until onGuideAndRouteLoaded decides from the chip count.
        filterVisibility.value = View.GONE

        val entries = guideBook.sections!!
            .map { section ->
                section.entries!!.filter { entry ->
                    entry.entryType == GuideBookEntry.EntryType.PLACE
                }
            }.flatten()
        this.entries.clear()
        // Numbering runs across all sections here, unlike applyFilters; two sections of three
        // places are numbered 1 to 6.
        this.entries.addAll(entries.mapIndexed { index, entry -> getMapItems(entry, index) })

        // One chip per distinct place type, taken from the first entry of each type; an entry
        // without a placeType throws at the !!.
        filterAdapter.updateItems(
            entries
                .distinctBy { it.placeType?.type }
                .map { FilterItem(it.placeType?.type!!.toViewType(), this) }
        )

        val geoPoint = guideBook.location.geoPoint!!
        guideLatLng.postValue(Pair(geoPoint.lat, geoPoint.lon))
    }

    private fun onGuidePoiListLoaded(roadTripPoiResponse: RoadTripPoiResponse?) {
        // A null response leaves the POI list empty.
        routePoiList.clear()
        // A POI is dropped only when its coordinates exactly equal a place's; numbering and
        // selection index restart for each category.
        roadTripPoiResponse?.poiCategories?.forEach { (categoryCode, poiList) ->
            routePoiList.addAll(
                // filter out any poi's that already are markers on the map
                poiList.filter { poi ->
                    entries.none { it.latitude == poi.guidesGeoPoint.lat && it.longitude == poi.guidesGeoPoint.lng }
                }.mapIndexed { index, poi ->
                    PlaceItem(
                        poi.toPlaceItem(),
                        openPlaceAction = openPlaceCallback,
                        isSelected = index == currentSelectedItemIndex,
                        isRoadTrip = guideBook.isRoadTrip,
                        placeNumber = (index + 1).toString(),
                        isPoi = true,
                        openPlaceEditAction = openPlacePoiEditCallback,
                        openMapAction = mapAction,
                        poiCategory = categoryCode,
                        roadTripPoi = poi,
                        onViewDealClickedAction = viewDealAction,
                        locationId = guideBook.location.id
                    )
                })
        }

        // Needs at least two POIs, so a single POI shows no filter button.
        filterButtonVisible.value = routePoiList.size > 1
        liveEvents.setupMapBoundariesLiveEvent.value = getMapEntries()
    }

    /**
     * Renders the drawable at its intrinsic size into an ARGB_8888 bitmap for a map marker; the id
     * must resolve to a drawable or the !! throws.
     */
    fun createGuidePinBitmap(id: Int): BitmapDescriptor {
        val vectorDrawable: Drawable = AppCompatResources.getDrawable(app.applicationContext, id)!!
        var bitmap = Bitmap.createBitmap(vectorDrawable.intrinsicWidth, vectorDrawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val bitmapDrawCanvas = Canvas(bitmap)
        vectorDrawable.setBounds(0, 0, bitmapDrawCanvas.width, bitmapDrawCanvas.height)
        vectorDrawable.draw(bitmapDrawCanvas)

        val resizedWidth = (vectorDrawable.intrinsicWidth * MARKER_SCALE_NORMAL).toInt()
        val resizedHeight = (vectorDrawable.intrinsicHeight * MARKER_SCALE_NORMAL).toInt()

        bitmap = Bitmap.createScaledBitmap(bitmap, resizedWidth, resizedHeight, false)

        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    /**
     * Only the map is narrowed; the list adapter keeps its items, and the category is remembered
     * for onFilterButtonClicked.
     */
    fun filterPoiItems(filterType: GuideCategory) {
        currentPoiFilter.postValue(filterType)
        // Matching is by name, so GuideCategory names must equal the POI category names.
        val subFilteredList = if (filterType == GuideCategory.ALL)
            routePoiList
        else
            routePoiList.filter { it.poiCategory?.name == filterType.name }

        // Guide places always stay on the map; only the POI part changes.
        liveEvents.setupMapBoundariesLiveEvent.value = getMapEntries(subFilteredList)
    }

    fun onDeleteGuide() {
        // Only asks the view to confirm; the deletion itself runs in onDeleteGuideConfirmed.
        liveEvents.deleteGuideLiveEvent.call()
    }

    fun onDeleteGuideConfirmed() {
        // Does nothing until loadGuide has set guideKey. Success closes the screen; failure is
        // reported and the error view shown.
        guideKey?.let {
            repository.deleteGuideBook(it)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(Action { liveEvents.closeGuideLiveEvent.call() }, Consumer {
                    CrashReporter.crashlytics(it)
                    errorViewVisibility.postValue(View.VISIBLE)
                })
        }
    }

    fun onFilterButtonClicked() {
        // Sends the category last set by filterPoiItems, ALL at start.
        liveEvents.openFiltersLiveEvent.postValue(currentPoiFilter.value)
    }

    fun onFilterItemClicked(type: PlaceCategory) {
        // Toggles by name, so clicking the same chip twice restores the earlier filter set.
        if (activeFilters.contains(type.name)) activeFilters.remove(type.name)
        else activeFilters.add(type.name)

        applyFilters()
    }

    /**
     * Positions outside entries are ignored. The old and new items are replaced by their
     * toggleSelected copies; when the position equals the current index the same item is toggled
     * twice. The map event is sent only when the selection moves.
     */
    fun onListScrolled(selectedItemPosition: Int) {
        if (selectedItemPosition < 0 || selectedItemPosition >= entries.size) return

        // Guards against an index left over after filtering shrank entries, e.g. index 4 with only
        // 3 places left.
        if (currentSelectedItemIndex < entries.size) {
            val currentItem = entries[currentSelectedItemIndex]
            entries.removeAt(currentSelectedItemIndex)
            entries.add(currentSelectedItemIndex, currentItem.toggleSelected())
        }
        val selectedItem = entries[selectedItemPosition]
        entries.removeAt(selectedItemPosition)
        entries.add(selectedItemPosition, selectedItem.toggleSelected())
        adapter.updateItems(entries)

        if (selectedItemPosition != currentSelectedItemIndex) {
            currentSelectedItemIndex = selectedItemPosition
            liveEvents.updateMapLiveEvent.value = GuideDetailLiveEvents.UpdateMapWithPlacesEvent(getMapEntries(), currentSelectedItemIndex)
        }
    }

    /**
     * The loading view is hidden again by onGuideAndRouteLoaded or onGuideBookLoadError.
     */
    fun onMapReady(guideKey: String) {
        loadingViewVisibility.postValue(View.VISIBLE)
        loadGuide(guideKey)
    }

    /**
     * Markers are matched by title against place names, so items sharing a name resolve to the
     * first. A place tap reuses onListScrolled; otherwise the list shows only the tapped POI and
     * the map event gets the marker's index in getMapEntries, or -1 when nothing matches.
     */
    fun onMarkerClicked(marker: Marker): Boolean {

        // first find if user tapped a place on the map
        val tappedPlaceIndex = entries.indexOfFirst { it.placeName == marker.title }
        if (tappedPlaceIndex >= 0) {
            onListScrolled(tappedPlaceIndex)
            return true
        }

        // Reset before the POI lookup, so a later scroll starts from the first place.
        currentSelectedItemIndex = 0

        // if not a place, find if user tapped a poi on the map
        val tappedPoi = routePoiList.firstOrNull { it.placeName == marker.title }
        // Guide places are counted first, so with 3 places the first POI marker has index 3.
        val markerIndex = getMapEntries().indexOfFirst { it.placeName == marker.title }

        if (tappedPoi != null) {
            adapter.updateItems(listOf(tappedPoi))
        }

        // createGuidePinBitmap runs only when a POI matched the title.
        marker.setIcon(tappedPoi?.let {
            createGuidePinBitmap(tappedPoi.mapPinSelected)
        })

        liveEvents.updatePoiMapLiveEvent.value = GuideDetailLiveEvents.UpdateMapWithPlacesEvent(getMapEntries(), markerIndex)

        return true

    }

    // Falls back to an empty route when the route request fails
    private object RoadTripRouteErrorMapper : Function<Throwable, RoadTripRoute> {
        /**
         * Reports the error and returns a default RoadTripRoute so the load chain continues to
         * onGuideAndRouteLoaded.
         */
        override fun apply(throwable: Throwable): RoadTripRoute {
            CrashReporter.crashlytics(throwable)
            return RoadTripRoute()
        }
    }

    private object RxErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            RxUtils.rx3LogExceptions()
        }
    }

    /**
     * Reads guideBook, so it must run after onGuideFetched, or the lateinit access throws. The
     * subject carries the title; the body carries the brand name and share URL.
     */
    fun onShareGuide() {
        val title = guideBook.title
        val shareUrl = guideBook.shareUrl
        val messageSubject = app.getString(R.string.GUIDE_DETAIL_SHARE_TITLE, title)
        val brandName = app.getString(R.string.BRAND_NAME)
        val messageBody = app.getString(R.string.GUIDE_DETAIL_SHARE_MESSAGE, brandName, shareUrl)
        liveEvents.shareGuideLiveEvent.value = GuideDetailLiveEvents.ShareGuideEvent(messageSubject, messageBody)
    }

    /**
     * Unlike the snackbar retry this passes skipNetwork as false; nothing happens before a
     * guideKey is known.
     */
    fun retryLoadingGuide() {
        guideKey?.let {
            loadingViewVisibility.postValue(View.VISIBLE)
            loadGuide(it, false)
        }
    }

}
