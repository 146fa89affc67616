/*
 * Shows hotel search results on a map and connects a HotelsMapViewModel to the map and to the
 * hosting HotelSearchResultsActivity. onCreate picks a map implementation, then creates the view
 * model and gives it callbacks that lead back into this fragment or the activity. onViewCreated
 * adds the map's own fragment as a child and passes the ready map to the view model. Calls to the
 * activity go through doSomethingOnActivity, which does nothing when the activity is missing or of
 * another class. vm must exist before onCreateView, onActivityCreated or any MapPresentation call,
 * since each of them reads it.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.maprenovation

import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.appbase.tracking.ResultsPageTracker
import com.pelratra.android.appbase.ui.component.R9Toolbar
import com.pelratra.android.appbase.ui.component.map.HotelsRenovationMarkerResources
import com.pelratra.android.common.AppConfig
import com.pelratra.android.common.MapStyleApplier
import com.pelratra.android.common.servers.ServersRepository
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.core.map.LatLng
import com.pelratra.android.core.map.MapFacade
import com.pelratra.android.core.map.impl.GoogleMapController
import com.pelratra.android.core.map.impl.NaverMapAdapter
import com.pelratra.android.core.functions.PendingAction
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.core.util.PermissionUtils
import com.pelratra.android.databinding.HotelSearchResultsMapFragmentBinding
import com.pelratra.android.hotels.search.HotelSearchLiveData
import com.pelratra.android.search.hotels.model.HotelSearchLocationParams
import com.pelratra.android.smarty.model.SmartyResultBase
import com.pelratra.android.streamingsearch.results.list.common.MapPresentation
import com.pelratra.android.streamingsearch.results.list.hotel.HotelSearchResultsActivity
import com.pelratra.android.swoodoo.R
import com.pelratra.android.tracking.Tracker
import com.pelratra.android.tracking.events.AdsTracker
import io.reactivex.rxjava3.core.Maybe
import org.koin.android.ext.android.inject
import org.koin.java.KoinJavaComponent

class HotelSearchResultsMapFragment : BaseFragment(), MapPresentation {

    companion object {
        private const val MAP_FRAGMENT_TAG = "mapFragment"
    }

    /**
     * Runs once: on the carousel's next layout change it removes itself and asks the activity to
     * refresh its buttons, by which time the carousel has a measured height.
     */
    inner class CarouselLayoutListener : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            listenedView: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            // Removing the listener first keeps it to a single run; left attached, every later
            // layout pass would refresh the buttons again.
            listenedView.removeOnLayoutChangeListener(this)
            doSomethingOnActivity {
                it.refreshButtons()
            }
        }
    }

    /**
     * Set in onCreateView; queryCarouselHeight reads it and falls back to 0 when called before
     * that assignment.
     */
    private lateinit var carousel: View
    private lateinit var mapFacade: MapFacade

    private val vestigoSearchTracker: ResultsPageTracker by inject()
    private val permissionsTracker: Tracker by inject()
    private val appConfig: AppConfig by inject()
    private val serversRepository: ServersRepository by inject()
    private val searchLiveData: HotelSearchLiveData by inject()

    private lateinit var vm: HotelsMapViewModel
    /**
     * True after onStart and onResume, and false again once onSaveInstanceState has run.
     */
    private var canShowPermissionDialog = false

    override fun generateArguments(): Bundle {
        return vm.generateArguments()
    }

    override fun getButtonsTranslationPixels(resources: Resources): Int? {
        return vm.getButtonsTranslationPixels(resources)
    }

    override fun hasOwnMapToggleButton(): Boolean {
        return vm.hasOwnMapToggleButton()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Marker assets are built from the fragment's context, and carousel visibility is observed
        // with viewLifecycleOwner so the observer is dropped along with the view.
        vm.markerIconAssets = HotelsRenovationMarkerResources(context)
        vm.carouselVisibility.observe(viewLifecycleOwner, Observer {
            refreshButtons(it)
        })
    }

    override fun onClearFilterRequested() {
        vm.onClearFilterRequested()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Naver maps are used only when the feature flag is on, the selected server allows them
        // and the current search is a Korean location; a null search value falls through to
        // Google.
        mapFacade = if (appConfig.Feature_Naver_Maps()
            && serversRepository.selectedServer.isNaverMapsAllowed
            && searchLiveData.value?.isKoreanLocation == true
        ) {
            NaverMapAdapter()
        } else {
            GoogleMapController()
        }

        // ViewModelProvider(this) scopes the view model to this fragment, but the arguments and
        // callbacks are assigned again on each onCreate, so the lambdas capture the current
        // fragment instance.
        vm = ViewModelProvider(this).get(HotelsMapViewModel::class.java).apply {
            readArguments(arguments)

            requestVisibleRect = { this@HotelSearchResultsMapFragment.requestVisibleRect() }
            closeMap = { closeMapView() }
            requestLocationPermission = { requestLocationPermissionIfNeeded() }
            launchHotelDetails = { this@HotelSearchResultsMapFragment.launchHotelDetails(it) }
            listLayoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            mapAreaChanged = { this@HotelSearchResultsMapFragment.mapAreaChanged(it) }
            kickOffSearchThisArea = { this@HotelSearchResultsMapFragment.kickOffSearchThisArea() }
            // Applies the dark or light style to the map first, then sets up the map UI without
            // changing its zoom.
            applyMapStyling = {
                val mapStyleApplier = KoinJavaComponent.get<MapStyleApplier>(MapStyleApplier::class.java)
                mapStyleApplier.applyDarkOrLightStyle(activity as Context, it)

                it.initMapUIWithoutZoom()
            }
            // Returns 0 when the carousel view has not been inflated yet, instead of letting the
            // lateinit access throw.
            queryCarouselHeight = {
                try {
                    carousel.measuredHeight
                } catch (e: UninitializedPropertyAccessException) {
                    0
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // The binding gets the view model and this fragment as its lifecycle owner, so the
        // layout's LiveData expressions update.
        val binding = HotelSearchResultsMapFragmentBinding.inflate(inflater, container, false).apply {
            viewModel = vm
            lifecycleOwner = this@HotelSearchResultsMapFragment
        }

        carousel = binding.root.findViewById(R.id.list)

        // The toolbar is hidden when the hotel_map_hide_toolbar resource is true and shown
        // otherwise.
        setToolbarVisibility(if (resources.getBoolean(R.bool.hotel_map_hide_toolbar)) View.GONE else View.VISIBLE)

        vestigoSearchTracker.trackHotelsMapView(vm.searchId)

        return binding.root
    }

    override fun onLocationFilterSmartySelection(smartyResult: SmartyResultBase) {
        vm.onLocationFilterSmartySelection(smartyResult)
    }

    override fun onResume() {
        super.onResume()
        canShowPermissionDialog = true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        canShowPermissionDialog = false
    }

    override fun onStart() {
        super.onStart()
        canShowPermissionDialog = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val fm = childFragmentManager
        // A map fragment left under the tag, for example one restored by the child fragment
        // manager, is removed before the new one is added, so only one map fragment is attached.
        val existingFrag = fm.findFragmentByTag(MAP_FRAGMENT_TAG)
        val ft = fm.beginTransaction()
        if (existingFrag != null) {
            ft.remove(existingFrag)
        }
        ft.add(R.id.map, mapFacade.fragment, MAP_FRAGMENT_TAG)
        ft.commit()
        // Running the transaction right away attaches the map fragment before getMap is requested.
        fm.executePendingTransactions()

        mapFacade.getMap {
            vm.onMapReady(it)
        }
    }

    override fun updateVisibleRect(screenRect: Rect, filtersCardRect: Rect) {
        // Falls back to 0 when the root view or the toolbar is missing; the height is stored on
        // the view model before updateVisibleRect so that call can use it.
        val toolbarHeight = rootView
            ?.findViewById<R9Toolbar>(R.id.toolbar)?.measuredHeight
            ?: 0

        vm.toolbarHeightInPixels = toolbarHeight
        vm.updateVisibleRect(screenRect, filtersCardRect)
    }

    private fun closeMapView() {
        // The map is hidden at once, while switching to the list is queued through
        // addPendingAction.
        view?.visibility = View.GONE
        addPendingAction(PendingAction { doSomethingOnActivity { it.showListFragment() } })
    }

    /**
     * Returns the action's result, or null when there is no activity or castContextTo throws; in
     * both cases the action is skipped.
     */
    private fun <T> doSomethingOnActivity(activityAction: (HotelSearchResultsActivity) -> T): T? {
        var returnValue: T? = null
        activity?.let {
            var activity: HotelSearchResultsActivity? = null

            try {
                activity = ContextUtils.castContextTo(it, HotelSearchResultsActivity::class.java)
            } catch (e: Exception) {
                // nothing to do, activity is expected to stay as `null`
            }

            if (activity != null) {
                returnValue = activityAction(activity!!)
            }
        }
        return returnValue
    }

    private fun kickOffSearchThisArea() {
        doSomethingOnActivity { it.kickOffSearchThisArea() }
    }

    private fun launchHotelDetails(h: HotelDetailsLaunchParameters) {
        // Runs only through doIfOnline; a null hotel id is marked visited as an empty string, and
        // the ads click is tracked after the activity has handled the result click.
        doIfOnline(PendingAction {
            vm.hotelWasVisited(h.result!!.hotelId.orEmpty())

            doSomethingOnActivity {
                it.onResultClicked(
                    h.request,
                    h.isStarsProhibited,
                    h.result!!,
                    h.searchId,
                    h.sortingOption.sortMapKey,
                    null,
                    h.vestigoTapSource
                )
            }
            AdsTracker.onMapClick(h.result, h.searchId)
        })
    }

    private fun mapAreaChanged(coordinates: LatLng): Maybe<HotelSearchLocationParams> {
        // The !! throws when no HotelSearchResultsActivity is reachable, because the view model
        // expects a Maybe rather than null.
        return doSomethingOnActivity { it.mapAreaChanged(coordinates) }!!
    }

    private fun refreshButtons(visibility: Int) {
        // For example, visibility VISIBLE with measuredHeight 0 defers the refresh to the next
        // layout through CarouselLayoutListener; GONE, or an already measured carousel, refreshes
        // at once.
        if (visibility != View.GONE && carousel.measuredHeight <= 0) {
            carousel.addOnLayoutChangeListener(CarouselLayoutListener())
        } else {
            doSomethingOnActivity {
                it.refreshButtons()
            }
        }
    }

    private fun requestLocationPermissionIfNeeded() {
        // The request is tracked as soon as it is sent, whatever the user then answers.
        PermissionUtils.requestFineLocationPermission(this)
        permissionsTracker.trackPermissionRequested("location")
    }

    private fun requestVisibleRect() {
        doSomethingOnActivity {
            // Passes this fragment to the activity, which is given the chance to update the map's
            // visible area.
            it.updateMapVisibleRect(this)
        }
    }

    private fun setToolbarVisibility(visibility: Int) {
        // Like the other activity calls, this does nothing when the host is not a
        // HotelSearchResultsActivity.
        doSomethingOnActivity {
            it.setToolbarVisibility(visibility)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
