/*
 * Shows a guide's places on a Google map next to a horizontal list, drawing one marker per place
 * and, for road trips, a route line. Once onViewCreated has hosted a SupportMapFragment,
 * onMapReady stores the map, styles it and asks the view model to load the guide by its key. The
 * view model answers through live events, which setupObservers routes to updatePlaceEntries,
 * navigation, sharing or deletion. List scrolls and marker taps go back to the view model. The map
 * field stays null until the map is ready, and the route options are rebuilt by drawRoute and
 * re-added on every redraw.
 */
package com.pelratra.android.guides.ui.details

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextPaint
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.pelratra.android.appbase.ui.component.R9Toolbar
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.core.util.ViewUtils
import com.pelratra.android.guides.BR
import com.pelratra.android.guides.GuideCategory
import com.pelratra.android.guides.R
import com.pelratra.android.guides.models.GeoPoint
import com.pelratra.android.guides.ui.details.items.GuideDetailMapViewModel
import com.pelratra.android.guides.ui.details.items.PlaceItemViewModel
import com.pelratra.android.guides.ui.details.models.GuideDetailPlaceItem
import com.pelratra.android.guides.ui.entries.places.GuidesPlaceActivity
import com.pelratra.android.guides.ui.entries.places.edit.GuidesEditPlaceActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent

/**
 * Being an OnMapReadyCallback lets this fragment pass itself to getMapAsync and receive the map in
 * onMapReady.
 */
class GuideDetailsMapFragment : GuideDetailsBaseFragment(), OnMapReadyCallback, KoinComponent {

    /**
     * Set in onCreateView and read in onActivityCreated, so onActivityCreated must run after the
     * view is inflated or the lateinit access throws.
     */
    private lateinit var binding: ViewDataBinding

    private val viewModel: GuideDetailMapViewModel by viewModel()

    /**
     * Read lazily from the fragment arguments written by createFragment and cached once non-null.
     * If the argument is absent it stays null, is re-read on each access, and the loads in
     * onMapReady and onActivityResult are skipped.
     */
    private var guideKey: String? = null
        get() {
            if (field == null) {
                field = arguments?.getString(ARG_GUIDE_BOOK)
            }
            return field
        }

    /**
     * Null until onMapReady, so updatePlaceEntries and setupMapBoundaries do nothing if called
     * before the map exists.
     */
    private var map: GoogleMap? = null

    /**
     * Starts empty and is replaced by drawRoute. updatePlaceEntries adds it after map.clear(),
     * because clearing removes polylines as well as markers.
     */
    private var roadTripRoutePolylineOptions = PolylineOptions()

    /**
     * Only reports a position once scrolling settles, not during flings.
     * findFirstCompletelyVisibleItemPosition returns RecyclerView.NO_POSITION (-1) when no item is
     * fully visible, and that value is passed on as is.
     */
    private val listScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val currentPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                viewModel.onListScrolled(currentPosition)
            }
        }
    }

    /**
     * True when either the added flag or the deleted flag is set on the result. A null Intent
     * yields false.
     */
    private fun containsData(data: Intent?): Boolean =
            data?.getBooleanExtra("com.pelratra.android.guides.ui.entries.places.edit.GuidesEditPlaceActivity.EXTRA_PLACE_ADDED", false) == true ||
            data?.getBooleanExtra("com.pelratra.android.guides.ui.entries.places.edit.GuidesEditPlaceActivity.EXTRA_PLACE_DELETED", false) == true

    private fun createMarkerForPlace(item: PlaceItemViewModel, itemNumber: Int): MarkerOptions {
        val markerOptions = MarkerOptions()
        markerOptions.position(LatLng(item.latitude, item.longitude))
        markerOptions.title(item.placeName)
        markerOptions.icon(getMarkerIcon(item, itemNumber))
        // On road trips, numbered places get z-index 1 and POIs get 0, so numbered places draw
        // above overlapping POIs. In other guides every marker uses 1.
        markerOptions.zIndex(
                if (viewModel.isRoadTrip) {
                    if (item.isPoi) {
                        ROAD_TRIP_POI_MARKER_Z_INDEX
                    } else {
                        GUIDE_PLACE_MARKER_Z_INDEX
                    }
                } else {
                    GUIDE_PLACE_MARKER_Z_INDEX
                }
        )
        // Anchor (0.5, 1) puts the bottom-centre of the icon on the coordinate.
        markerOptions.anchor(MARKER_ANCHOR_X, MARKER_ANCHOR_Y)

        return markerOptions
    }

    /**
     * Draws a numbered disc: an outer circle of diameter roadTripCircleSize, an inner circle inset
     * by gap_xxx_small, and the number centred on top. Selected uses a neutral_0 rim, a brand_blue
     * fill and neutral_0 text. Unselected uses a neutral_700 rim, a neutral_0 fill and neutral_700
     * text.
     */
    private fun createRoadTripPinBitmap(itemNumber: Int, isSelected: Boolean): BitmapDescriptor {
        val diameter = getDimensionPixels(R.dimen.roadTripCircleSize)
        // Integer division, so an odd diameter such as 41 gives radius 20.0 and the circle falls
        // half a pixel short of the bitmap edge.
        val radius = (diameter / 2).toFloat()
        val bitmap = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        // Background
        val backgroundPaint = Paint()
        val backgroundColor = if (isSelected) R.color.neutral_0 else R.color.neutral_700
        backgroundPaint.color = resources.getColor(backgroundColor)
        canvas.drawCircle(radius, radius, radius, backgroundPaint)

        // Pin
        val avatarPaint = Paint()
        val avatarColor = if (isSelected) R.color.brand_blue else R.color.neutral_0
        avatarPaint.color = resources.getColor(avatarColor)
        val avatarRadiusOffset = getDimensionPixels(R.dimen.gap_xxx_small)
        canvas.drawCircle(radius, radius, radius - avatarRadiusOffset, avatarPaint)

        // Text
        val titlePaint = TextPaint()
        titlePaint.textSize = resources.getDimension(R.dimen.font_size_x_small)
        val textColor = if (isSelected) R.color.neutral_0 else R.color.neutral_700
        titlePaint.color =  resources.getColor(textColor)
        titlePaint.textAlign = Paint.Align.CENTER
        titlePaint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        // Baseline offset that centres the glyph box vertically. For example, with ascent -20 and
        // descent 5 it is -5 + 25/2 = 7.5, so the baseline sits at radius+7.5 and the text spans
        // radius-12.5 to radius+12.5.
        val titleYPos = -titlePaint.descent() + (titlePaint.descent() - titlePaint.ascent()) / 2
        canvas.drawText(itemNumber.toString(), radius, titleYPos + radius, titlePaint)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    /**
     * The view model is only notified when Delete is pressed. Cancel just dismisses the dialog.
     */
    private fun deleteGuide() {
        AlertDialog.Builder(requireContext())
                .setTitle(R.string.GUIDE_DETAIL_DELETE_TITLE)
                .setMessage(R.string.GUIDE_DETAIL_DELETE_MESSAGE)
                .setPositiveButton(R.string.DELETE) { _, _ -> viewModel.onDeleteGuideConfirmed() }
                .setNegativeButton(R.string.CANCEL, null).show()
    }

    @Suppress("Unused")
    private fun drawBoundingBoxOnMap(map: GoogleMap, boundingBox: Rect) {
        val topLeft = map.projection.fromScreenLocation(Point(boundingBox.left, boundingBox.top))
        val bottomRight = map.projection.fromScreenLocation(Point(boundingBox.right, boundingBox.bottom))
        val topRight = map.projection.fromScreenLocation(Point(boundingBox.right, boundingBox.top))
        val bottomLeft = map.projection.fromScreenLocation(Point(boundingBox.left, boundingBox.bottom))

        val options = PolylineOptions()
                .add(
                        topLeft,
                        bottomLeft,
                        bottomRight,
                        topRight,
                        topLeft
                )
        options.width(2f)
        options.color(Color.BLUE)
        map.addPolyline(options)
    }

    /**
     * Only rebuilds the options and draws nothing itself. The line appears the next time
     * updatePlaceEntries runs. The new instance replaces the old one, so coordinates from an
     * earlier route are not appended.
     */
    private fun drawRoute(routeCoordinates: List<GeoPoint>) {
        roadTripRoutePolylineOptions = PolylineOptions()
        roadTripRoutePolylineOptions.color(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.roadTripRoute
                ))
        roadTripRoutePolylineOptions.width(ROAD_TRIP_ROUTE_LINE_WIDTH)
        roadTripRoutePolylineOptions.visible(true)
        roadTripRoutePolylineOptions.addAll(routeCoordinates.map { geoPoint ->
            LatLng(geoPoint.lat, geoPoint.lon)
        }.toList())
    }

    /**
     * Numbered discs are used only for non-POI places on road trips. Everything else gets the
     * guide pin chosen by its selected state.
     */
    private fun getMarkerIcon(item: PlaceItemViewModel, itemNumber: Int) =
            if (viewModel.isRoadTrip && !item.isPoi) {
                createRoadTripPinBitmap(itemNumber, item.isSelected)
            } else {
                viewModel.createGuidePinBitmap(if (item.isSelected) item.mapPinSelected else item.mapPin)
            }

    /**
     * Compares only the night bits of uiMode, so other mode flags do not affect the result.
     */
    private fun isDarkMode(): Boolean =
        resources.configuration.uiMode.and(Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

    /**
     * Tied to viewLifecycleOwner so observers detach when the view is destroyed, even though the
     * fragment itself may live on.
     */
    private fun <T> observe(liveData: LiveData<T>, observer: Observer<T>) {
        liveData.observe(viewLifecycleOwner, observer)
    }

    private fun openFiltersBottomSheet(category: GuideCategory) {
        GuideMapFilterBottomSheet.show(activity?.supportFragmentManager, category)
    }

    /**
     * The result comes back to onActivityResult under REQUEST_MAP_PLACE_EDIT, which reloads the
     * map when a place was added or deleted.
     */
    private fun openPlace(placeId: String) {
        startActivityForResult(
                GuidesPlaceActivity.createIntent(requireContext(), viewModel.guideKey!!, placeId,
                        viewModel.editable, viewModel.isRoadTrip), getIntResource(R.integer.REQUEST_MAP_PLACE_EDIT))
    }

    /**
     * Editors go to the edit screen, which accepts a null item. Non-editors go to the place
     * details only when the item and its id are non-null; otherwise nothing happens.
     */
    private fun openPlacePoiEdit(placeItem: GuideDetailPlaceItem?) {
        if (viewModel.editable) {
            startActivityForResult(
                    GuidesEditPlaceActivity.createRoadTripPlaceIntent(requireContext(), placeItem, guideKey), getIntResource(R.integer.REQUEST_MAP_PLACE_EDIT)
            )
        } else if (placeItem != null) {
            placeItem.id?.let {
                openPlace(it)
            }
        }
    }

    /**
     * Assumes the host is an AppCompatActivity; any other host makes the cast throw.
     */
    private fun setupAppBar() {
        (activity as AppCompatActivity).setSupportActionBar(requireView().findViewById<R9Toolbar>(R.id.toolbar))
    }

    private fun setupMapBoundaries(placeList: List<PlaceItemViewModel>) {
        updatePlaceEntries(placeList)
        setupMapBoundaries()
    }

    private fun setupObservers() {
        with(viewModel.liveEvents) {
            observe(openPlaceLiveEvent) { openPlace(it!!) }
            observe(openPlacePoiEditLiveEvent) { openPlacePoiEdit(it) }
            observe(shareGuideLiveEvent) { share(it.title, it.message) }
            observe(deleteGuideLiveEvent) { deleteGuide() }
            observe(closeGuideLiveEvent) { requireActivity().finish() }
            observe(invalidateOptionsMenuLiveEvent) { requireActivity().invalidateOptionsMenu() }
            observe(updateMapLiveEvent) {
                // The index must fall inside the adapter's range, and a missing adapter counts as
                // 0 items. For example, with 4 items, index 4 or -1 skips the scroll, but the
                // markers are still redrawn below.
                if (it.currentSelectedIndex >= 0
                        && it.currentSelectedIndex < requireView().findViewById<RecyclerView>(R.id.guideDetailMapList).adapter?.itemCount ?: 0) {
                    // Detach the scroll listener while scrolling the list programmatically
                    requireView()
                            .findViewById<RecyclerView>(R.id.guideDetailMapList)
                            .removeOnScrollListener(listScrollListener)
                    // With the listener detached, this programmatic scroll does not echo back into
                    // onListScrolled.
                    requireView().findViewById<RecyclerView>(R.id.guideDetailMapList)
                            .smoothScrollToPosition(it.currentSelectedIndex)
                    requireView().findViewById<RecyclerView>(R.id.guideDetailMapList)
                            .addOnScrollListener(listScrollListener)
                }
                updatePlaceEntries(it.entries.orEmpty(), it.currentSelectedIndex)
            }
            // POI updates redraw the markers without moving the list.
            observe(updatePoiMapLiveEvent) { updatePlaceEntries(it.entries.orEmpty(), it.currentSelectedIndex) }
            observe(setupMapBoundariesLiveEvent) { setupMapBoundaries(it) }
            observe(openFiltersLiveEvent) { openFiltersBottomSheet(it) }

            observe(openStayDetailsPageLiveEvent) { startHotelDetailsActivity(it) }
            observe(openGoogleMapLiveEvent) { startGoogleMaps(it) }
        }
    }

    /**
     * The chooser uses the title as its header, and the same title also fills the subject extra.
     */
    private fun share(title: CharSequence?, message: String?) {
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, title)
            putExtra(Intent.EXTRA_TEXT, message)
        }
        startActivity(Intent.createChooser(sendIntent, title))
    }

    /**
     * A currentSelectedItem of -1 means "frame everything": item 0 is marked selected and every
     * place goes into the bounds. For example, with 3 places and -1, all three are framed with 50
     * px padding. With index 1, only the second place is selected and framed, and the camera
     * centres on it at zoom 16. With index 5, nothing is included and the camera stays where it
     * is.
     */
    private fun updatePlaceEntries(placeList: List<PlaceItemViewModel>, currentSelectedItem: Int = -1) {
        map?.let { map ->
            map.clear()

            val mapBounds = LatLngBounds.Builder()
            var boundsIncluded = false
            placeList.forEachIndexed { i, placeItem ->
                val itemNumber = i + 1
                // The selection flag is written back onto each item so getMarkerIcon below can
                // pick its selected icon.
                placeItem.isSelected = if (currentSelectedItem == -1) i == 0 else i == currentSelectedItem
                if (i == currentSelectedItem || currentSelectedItem == -1) {
                    mapBounds.include(LatLng(placeItem.latitude, placeItem.longitude))
                    boundsIncluded = true
                }
                map.addMarker(createMarkerForPlace(placeItem, itemNumber))
                // Set inside the loop, so it is reassigned once per place. The same lambda ends up
                // installed, and an empty list installs none.
                map.setOnMarkerClickListener { marker ->
                    viewModel.onMarkerClicked(marker)
                }
            }
            // LatLngBounds.Builder.build() throws IllegalStateException when nothing was included,
            // so the camera is only moved when at least one place went into the bounds.
            if (!boundsIncluded) {
                // Nothing to frame; the camera stays where it is.
            } else if (currentSelectedItem >= 0) {
                map.moveCamera(
                        CameraUpdateFactory.newLatLngZoom(
                                mapBounds.build().center, SELECTED_MARKER_ZOOM_LVL)
                )
            } else {
                map.moveCamera(
                        CameraUpdateFactory.newLatLngBounds(
                                mapBounds.build(),
                                BOUNDS_PADDING
                        )
                )
            }
            // Draw route line for road trips
            map.addPolyline(roadTripRoutePolylineOptions)
        }
    }

    /**
     * Runs after onCreateView, so binding is ready and viewLifecycleOwner exists for the observers
     * registered here.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A filter visibility change alters the layout, so the map padding is recomputed.
        viewModel.filterVisibility.observe(viewLifecycleOwner, Observer {
            setupMapBoundaries()
        })
        // An empty route is ignored and the previous options are kept.
        viewModel.roadTripRoute.observe(viewLifecycleOwner, Observer {
            if (it.isNotEmpty()) {
                drawRoute(it)
            }
        })
        // Lets the layout observe LiveData on the view model bound as the model variable.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setVariable(BR.model, viewModel)
        setupObservers()
        setupAppBar()
    }

    /**
     * Reloads the guide only when the edit request returned OK with an added or deleted flag.
     * Other results leave the map as it is.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == getIntResource(R.integer.REQUEST_MAP_PLACE_EDIT) && resultCode == Activity.RESULT_OK) {
            if (containsData(data)) {
                guideKey?.let {
                    viewModel.onMapReady(it)
                }
            }
        }
    }

    /**
     * This screen is the map view, so the map action is hidden and the list action shown. Edit and
     * delete follow the editable flag, which invalidateOptionsMenuLiveEvent can refresh.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.actionbar_guide_detail_menu, menu)
        menu.findItem(R.id.guideDetailShare)?.isVisible = true
        menu.findItem(R.id.guideDetailMap)?.isVisible = false
        menu.findItem(R.id.guideDetailList)?.isVisible = true
        menu.findItem(R.id.edit)?.isVisible = viewModel.editable
        menu.findItem(R.id.delete)?.isVisible = viewModel.editable
        menu.findItem(R.id.customise)?.isVisible = false
        menu.findItem(R.id.save)?.isVisible = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstance: Bundle?): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.guides_detail_map_fragment, container, false
        )
        return binding.root
    }

    /**
     * Runs once the map passed to getMapAsync is ready. The guide is loaded only after this point,
     * so later draws find map non-null.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        // setMapStyle returns false when the style cannot be applied. Both that case and a missing
        // raw resource are reported, and the map keeps its default style.
        try {
            // A style that fails to apply is reported but not thrown, and the map is still used
            // with its default style.
            if (googleMap.setMapStyle(
                MapStyleOptions.loadRawResourceStyle(
                    requireContext(),
                    if (isDarkMode()) R.raw.guides_night_map_style else R.raw.guides_map_style
                )
            ) != true) {
                CrashReporter.crashlytics(RuntimeException("Loading of Guides Map Style was unsuccessful"))
            }
        } catch (e: Resources.NotFoundException) {
            CrashReporter.crashlytics(e)
        }

        // Starts the load whose events feed setupObservers.
        guideKey?.let {
            viewModel.onMapReady(it)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.delete -> {
                viewModel.onDeleteGuide()
                true
            }
            R.id.guideDetailShare -> {
                viewModel.onShareGuide()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Public entry point that passes a chosen category to the view model's POI filtering.
     */
    fun onPoiFilterSelected(filterType: GuideCategory) {
        viewModel.filterPoiItems(filterType)
    }

    /**
     * The child fragment is looked up by tag so that a restored instance is reused rather than
     * stacked under a second one.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var mapFragment = childFragmentManager.findFragmentByTag("mapFragment") as? SupportMapFragment
        if (mapFragment == null) {
            mapFragment = SupportMapFragment()
            childFragmentManager
                .beginTransaction()
                .add(R.id.guideDetailMapContainer, mapFragment, "mapFragment")
                .commit()
            // Runs the add synchronously so the map fragment is attached before getMapAsync is
            // called.
            childFragmentManager.executePendingTransactions()
        }
        mapFragment.getMapAsync(this)
        // This is the listener that the updateMapLiveEvent observer temporarily removes during
        // programmatic scrolls.
        requireView().findViewById<RecyclerView>(R.id.guideDetailMapList).addOnScrollListener(listScrollListener)
        // Snapping leaves one card settled in view, which the idle scroll state then reports as
        // the current position.
        LinearSnapHelper().attachToRecyclerView(requireView().findViewById(R.id.guideDetailMapList))
    }

    // Fit the map boundaries to include the
    // guide list and bottom sheet filter
    private fun setupMapBoundaries() {
        // Pads the map so markers avoid the filter bar above and the list below. The top padding
        // is the filter's bottom edge plus 50 minus the toolbar height; for example, 300 + 50 -
        // 150 = 200 px. The bottom padding is the list's height, and the left and right padding
        // are 0.
        map?.let { map ->
            val guideListRect = ViewUtils.generateViewRect(requireView().findViewById<RecyclerView>(R.id.guideDetailMapList))
            val filterRect = ViewUtils.generateViewRect(requireView().findViewById<RecyclerView>(R.id.guideDetailsMapFilter))
            val toolbarHeight = supportActionBar?.height ?: 0
            // Area of the map left visible between the filter and the list
            val boundingBox = Rect(
                BOUNDS_PADDING,
                filterRect.bottom + BOUNDS_PADDING - toolbarHeight,
                guideListRect.right - BOUNDS_PADDING,
                guideListRect.top - (toolbarHeight + BOUNDS_PADDING)
            )
            map.setPadding(
                // Apply left, top, right, bottom map padding
                0,
                filterRect.bottom + BOUNDS_PADDING - toolbarHeight,
                0,
                guideListRect.height()
            )
        }
    }

    /**
     * Holds the argument key, tuning values for the map drawing, and the factory.
     */
    companion object {

        private const val ARG_GUIDE_BOOK = "com.pelratra.android.detail.GuideDetailsMapFragment.ARG_GUIDE_BOOK"

        const val TAG = "com.pelratra.android.guides.detail.GuideDetailsMapFragment"

        /**
         * Pixel padding used both for fitting the camera bounds and for the top map padding.
         */
        private const val BOUNDS_PADDING = 50
        /**
         * Zoom used when centring on a single selected place.
         */
        private const val SELECTED_MARKER_ZOOM_LVL = 16f
        private const val GUIDE_PLACE_MARKER_Z_INDEX = 1f
        private const val ROAD_TRIP_POI_MARKER_Z_INDEX = 0f
        private const val ROAD_TRIP_ROUTE_LINE_WIDTH = 6f
        private const val MARKER_ANCHOR_X = 0.5f
        private const val MARKER_ANCHOR_Y = 1f

        private const val SHOW_ALL_MARKERS = -1

        /**
         * The guide key is stored under ARG_GUIDE_BOOK and read back lazily by guideKey. A null
         * key is stored as null, and then no map data is loaded.
         */
        fun createFragment(guideBook: String?): GuideDetailsMapFragment = GuideDetailsMapFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_GUIDE_BOOK, guideBook)
            }
        }
    }
}
