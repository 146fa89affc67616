/*
 * Shows the hotel results map inside HotelSearchResultsActivity and wires a HotelsMapViewModel to
 * it. onCreate builds the view model, reads the fragment arguments into it and gives it lambdas
 * that call back into this fragment, which pass most requests on to the host activity through
 * doSomethingOnActivity. onCreateView binds the layout to the view model, and onViewCreated sets
 * up a child SupportMapFragment. Because vm is lateinit and assigned at the end of onCreate, every
 * other callback depends on onCreate having run first.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.maprenovation

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.gms.maps.model.LatLng
import com.pelratra.android.appbase.tracking.ResultsPageTracker
import com.pelratra.android.appbase.ui.component.R9Toolbar
import com.pelratra.android.appbase.ui.component.map.MarkerIconResourcesProvider
import com.pelratra.android.common.CommonConfig
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.core.functions.PendingAction
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.core.util.PermissionUtils
import com.pelratra.android.databinding.FragmentHotelsMapBinding
import com.pelratra.android.search.hotels.model.HotelSearchLocationParams
import com.pelratra.android.smarty.model.SmartyResultBase
import com.pelratra.android.streamingsearch.results.details.hotel.HotelResultDetailsActivity
import com.pelratra.android.streamingsearch.results.list.common.SearchResultsMapCallbacks
import com.pelratra.android.streamingsearch.results.list.hotel.HotelSearchResultsActivity
import com.pelratra.android.swoodoo.R
import com.pelratra.android.tracking.PermissionTracker
import com.pelratra.android.tracking.events.AdsTracker
import io.reactivex.rxjava3.core.Maybe
import org.koin.android.ext.android.inject

@Suppress("DEPRECATION")
class HotelsMapFragment : BaseFragment(), SearchResultsMapCallbacks {

    /**
     * Assigned only at the end of onCreate; reading it earlier, for example from
     * generateArguments, throws UninitializedPropertyAccessException.
     */
    private lateinit var vm: HotelsMapViewModel
    private val vestigoSearchTracker: ResultsPageTracker by inject()
    /**
     * Set true in onStart and onResume and false after onSaveInstanceState, so it is true only
     * when no state has been saved since the last start or resume.
     */
    private var canShowPermissionDialog: Boolean = false

    /**
     * Hides the view at once, but hands the switch to the list view to addPendingAction as a
     * PendingAction instead of calling the host directly.
     */
    private fun closeMapView() {
        view?.visibility = View.GONE
        addPendingAction(object : PendingAction {
            override fun call() {
                doSomethingOnActivity(ShowListAction)
            }
        })
    }

    /**
     * Returns null when the fragment has no activity or when castContextTo throws, since that
     * exception is caught and treated as no host. The return inside activity?.apply leaves the
     * whole function, so the final return null runs only when activity is null.
     */
    private fun <T> doSomethingOnActivity(action: (HotelSearchResultsActivity) -> T?): T? {
        activity?.apply {
            val hostActivity = try {
                ContextUtils.castContextTo(this, HotelSearchResultsActivity::class.java)
            } catch (e: Exception) {
                null
            }
            return if (hostActivity != null) action(hostActivity) else null
        }
        return null
    }

    private fun kickOffSearchThisArea() {
        doSomethingOnActivity(KickOffSearchAction)
    }

    private fun launchHotelDetails(item: HotelMapItem) {
        // Recording the visit, opening the details screen and tracking the ad click all run
        // together inside the action given to doIfOnline.
        doIfOnline(object : PendingAction {
            override fun call() {
                vm.hotelWasVisited(item.result.hotelId)
                doSomethingOnActivity {
                    val baseRequest = item.request

                    it.startActivity(HotelResultDetailsActivity.buildIntentForRegularSearch(it,
                            baseRequest,
                            item.isStarsProhibited,
                            item.result,
                            item.searchId,
                            item.sortingOption.sortMapKey))
                }
                // This runs even when no host was found and no details screen was started.
                AdsTracker.onMapClick(item.result, item.searchId)
            }
        })
    }

    private fun mapAreaChanged(lng: LatLng): Maybe<HotelSearchLocationParams> {
        // This never returns an empty Maybe for a missing host: without an activity of type
        // HotelSearchResultsActivity it throws NullPointerException.
        return doSomethingOnActivity { it.mapAreaChanged(lng) } ?: throw NullPointerException()
    }

    private fun refreshButtons() {
        doSomethingOnActivity(RefreshButtonsAction)
    }

    private fun requestLocationPermissionIfNeeded() {
        PermissionUtils.requestFineLocationPermission(this)
        PermissionTracker.trackPermissionRequested("location")
    }

    private fun requestVisibleRect() {
        doSomethingOnActivity { it.updateMapVisibleRect(this) }
    }

    private fun setToolbarVisibility(visibility: Int) {
        doSomethingOnActivity { it.setToolbarVisibility(visibility) }
    }

    override fun generateArguments(): Bundle {
        return vm.generateArguments()
    }

    override fun getButtonsTranslationResId(): Int? {
        return vm.getButtonsTranslationResId()
    }

    override fun hasOwnMapToggleButton() = vm.hasOwnMapToggleButton()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        vm.setMarkerIconAssets(MarkerIconResourcesProvider(context))
        // Tied to viewLifecycleOwner, so the observer ends with the view. Any emitted value,
        // whatever it is, only triggers a button refresh on the host.
        vm.carouselVisibility.observe(viewLifecycleOwner, Observer { refreshButtons() })
    }

    override fun onClearFilterRequested() {
        vm.onClearFilterRequested()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // ViewModelProviders keeps this instance across configuration changes. Each new fragment
        // therefore re-assigns every lambda, replacing ones that captured the previous fragment.
        // The field is set only after all lambdas are assigned.
        val vm = ViewModelProviders.of(this).get(HotelsMapViewModel::class.java)
        vm.readArguments(arguments)
        vm.requestVisibleRect = { requestVisibleRect() }
        vm.closeMap = { closeMapView() }
        vm.requestLocationPermission = { requestLocationPermissionIfNeeded() }
        vm.launchHotelDetails = { launchHotelDetails(it) }
        vm.listLayoutManager = androidx.recyclerview.widget.LinearLayoutManager(requireContext(), androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL, false)
        vm.mapAreaChanged = { mapAreaChanged(it) }
        vm.kickOffSearchThisArea = { kickOffSearchThisArea() }
        // CommonConfig is fetched from Koin on each call. The cast needs an attached activity,
        // because a null activity fails the non-null cast to Context.
        vm.applyMapStyling = {
            val commonConfig: CommonConfig = org.koin.java.KoinJavaComponent.get<CommonConfig>(CommonConfig::class.java)
            commonConfig.applyDarkOrLightStyle(activity as Context, it)
        }
        this.vm = vm
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val binding = FragmentHotelsMapBinding.inflate(inflater, container, false)
        binding.viewModel = vm
        binding.lifecycleOwner = viewLifecycleOwner
        // A boolean resource decides this per configuration: true gives View.GONE, false gives
        // View.VISIBLE.
        setToolbarVisibility(if (resources.getBoolean(R.bool.hotel_map_hide_toolbar)) View.GONE else View.VISIBLE)
        vestigoSearchTracker.trackHotelsMapView(vm.searchId)
        return binding.root
    }

    override fun onLocationFilterSmartySelection(smartyResult: SmartyResultBase?) {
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

    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reuse the map fragment if it already exists, otherwise add a new one.

        val mapFrag: com.google.android.gms.maps.SupportMapFragment?
        childFragmentManager.apply {
            val tag = MAP_FRAGMENT_TAG
            // Only when the cast result of Z(tag) is null is a new SupportMapFragment created and
            // passed to the j() chain with R.id.map and the same tag.
            mapFrag = Z(tag) as com.google.android.gms.maps.SupportMapFragment? ?: com.google.android.gms.maps.SupportMapFragment().apply {
                j().c(R.id.map, this, tag).i()
                V()
            }
        }

        // Called with the view model whether the map fragment was found or newly created.
        mapFrag?.d(vm)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun updateVisibleRect(screenRect: Rect?, filtersCardRect: Rect?) {
        // Uses 0 when rootView or the toolbar is missing or not yet measured. The height is set
        // before updateVisibleRect receives the two rects.
        val toolbar = rootView?.findViewById<R9Toolbar>(R.id.toolbar)
        val height = toolbar?.measuredHeight ?: 0
        vm.setToolbarHeightInPixels(height)
        vm.updateVisibleRect(screenRect, filtersCardRect)
    }

    companion object {
        private const val MAP_FRAGMENT_TAG = "mapFragment"
    }
}
