/*
 * Shows one place of a guide, identified by the guide key, place id and road-trip flag read from
 * the host activity's intent. In onActivityCreated it sets up the collapsing toolbar, hands the
 * view model callbacks for opening maps, hotel details and a web view and for closing the screen,
 * binds the view model to the layout, and loads the place unless state is being restored. Each
 * lifecycle step is forwarded to the embedded map view. The edit menu item opens the edit screen
 * for a result, which either closes this screen with a deleted flag or reloads the place.
 */
package com.pelratra.android.guides.ui.entries.places

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.pelratra.android.appbase.MapLauncher
import com.pelratra.android.appbase.WebViewOpener
import com.pelratra.android.appbase.ui.collapsing.InvertColorsCollapsingToolbarDelegate
import com.pelratra.android.appbase.ui.component.R9Toolbar
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.core.map.LatLng
import com.pelratra.android.guides.GuidesBindingIds
import com.pelratra.android.guides.R
import com.pelratra.android.guides.databinding.GuidesPlaceFragmentBinding
import com.pelratra.android.guides.ui.entries.places.edit.GuidesEditPlaceActivity
import com.pelratra.android.ads.HotelDetailsLauncher
import kotlin.LazyThreadSafetyMode
import org.koin.androidx.viewmodel.ext.android.getViewModel

class GuidesPlaceFragment : BaseFragment() {

    /**
     * Resolved from Koin on first use, with no locking, so it is meant to be touched from a single
     * thread.
     */
    private val viewModel: GuidePlaceViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<GuidePlaceViewModel>()
    }
    private val hotelDetailsLauncher: HotelDetailsLauncher = org.koin.java.KoinJavaComponent.get<HotelDetailsLauncher>(HotelDetailsLauncher::class.java)
    private val webViewLauncher: WebViewOpener = org.koin.java.KoinJavaComponent.get<WebViewOpener>(WebViewOpener::class.java)

    /**
     * Assigned in onCreateView; any lifecycle method that reads it before then throws because it
     * is lateinit.
     */
    private lateinit var binding: GuidesPlaceFragmentBinding
    /**
     * Created in onActivityCreated, so onPrepareOptionsMenu and onSaveInstanceState rely on that
     * having run first.
     */
    private lateinit var toolbarDelegate: InvertColorsCollapsingToolbarDelegate

    /**
     * These getters re-read the host intent on every access, and the `!!` throws if the extra is
     * absent.
     */
    private val guideKey get() = intent.getStringExtra(GuidesPlaceActivity.EXTRA_GUIDE_KEY)!!
    private val placeId get() = intent.getStringExtra(GuidesPlaceActivity.EXTRA_PLACE_ID)!!
    /**
     * Falls back to false when no road-trip extra was put in the intent.
     */
    private val isRoadTrip get() = intent.getBooleanExtra(GuidesPlaceActivity.EXTRA_IS_ROAD_TRIP, false)
    private val intent get() = requireActivity().intent!!

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        (activity as AppCompatActivity).setSupportActionBar(requireView().findViewById<R9Toolbar>(R.id.toolbar))
        val defaultColor = ContextCompat.getColor(requireContext(), R.color.text_black)
        // Saved toolbar state is restored before the title color is updated, so the color reflects
        // the restored state.
        toolbarDelegate = InvertColorsCollapsingToolbarDelegate(requireActivity(), defaultColor).apply {
            initialize()
            restoreInstanceState(savedInstanceState)
            updateTitleColor()
        }

        viewModel.setToolbarDelegate(toolbarDelegate)
        // A map app URI, when given, takes precedence; otherwise the map opens at the coordinates
        // with the place name.
        viewModel.setOpenMapCallback { latLng, name, mapAppUri ->
            if (mapAppUri != null) {
                MapLauncher.launchMapApplication(context, mapAppUri)
            } else {
                MapLauncher.launchMapApplication(context, LatLng(latLng.latitude, latLng.longitude), name)
            }
        }
        viewModel.setOpenHotelDetailsCallback { bookingOptions, inboundDate, outboundDate ->
            hotelDetailsLauncher.openHotelDetails(requireContext(), bookingOptions, inboundDate, outboundDate)
        }
        viewModel.setOpenPlaceDetailsCallback { name, googlePlaceId ->
            webViewLauncher.openWebView(requireContext(), name, googlePlaceId, true)
        }
        // Removing the place from the route closes the host activity.
        viewModel.setRemoveFromRouteCallback {
            activity?.finish()
        }

        binding.apply {
            lifecycleOwner = this@GuidesPlaceFragment
            setVariable(GuidesBindingIds.viewModel, this@GuidesPlaceFragment.viewModel)
        }
        // Loading is skipped when saved state exists, so a recreated screen does not start another
        // load.
        if (savedInstanceState == null) viewModel.loadGuidePlace(guideKey, placeId, isRoadTrip)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The same integer resource is used as the request code when the edit screen is started.
        if (requestCode == getIntResource(R.integer.REQUEST_EDIT_GUIDE_PLACE)) {
            // The edit screen reports a deleted place as a boolean under its deleted key.
            val placeDeleted = data?.getBooleanExtra("com.pelratra.android.guides.ui.entries.places.edit.GuidesEditPlaceActivity.EXTRA_PLACE_DELETED", false) ?: false
            // That flag is passed back to this screen's caller before closing. A saved or cancelled
            // edit, or missing data, reloads the place instead, to pick up any edits.
            if (resultCode == Activity.RESULT_OK && data != null && placeDeleted) {
                val launcherIntent = Intent()
                if (placeDeleted) launcherIntent.putExtra("com.pelratra.android.guides.ui.entries.places.edit.GuidesEditPlaceActivity.EXTRA_PLACE_DELETED", true)
                activity?.apply {
                    setResult(Activity.RESULT_OK, launcherIntent)
                    finish()
                }
            } else {
                viewModel.loadGuidePlace(guideKey, placeId, isRoadTrip)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.actionbar_guide_place_details_menu, menu)
        // The edit item stays hidden when the can-edit extra is missing or false.
        menu.findItem(R.id.editPlace)?.isVisible =
            intent.getBooleanExtra(GuidesPlaceActivity.EXTRA_CAN_EDIT, false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is inflated without a parent and is not attached here; the container argument
        // is not used.
        binding = DataBindingUtil.inflate(inflater, R.layout.guides_place_fragment, null, false)
        // The map view gets each lifecycle call from this fragment, beginning here with the saved
        // state.
        binding.mapView.onCreate(savedInstanceState)
        binding.bubbles.attach(binding.photosViewPager)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.mapView.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding.mapView.onLowMemory()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.editPlace) {
            // Starts the edit screen for a result, which onActivityResult then handles.
            startActivityForResult(GuidesEditPlaceActivity.createEditPlaceIntent(requireContext(), guideKey, placeId), getIntResource(R.integer.REQUEST_EDIT_GUIDE_PLACE))
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        binding.mapView.onPause()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // The icon colors are refreshed each time the menu is prepared.
        toolbarDelegate.updateIconColor()
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.mapView.onSaveInstanceState(outState)
        // Stores the toolbar state that onActivityCreated restores.
        toolbarDelegate.saveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        binding.mapView.onStart()
    }

    override fun onStop() {
        super.onStop()
        binding.mapView.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
