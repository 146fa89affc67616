/*
 * Shows a Google map centred on an airport or one of its terminals, found by geocoding a text
 * query built from the launch extras. onCreate builds the query and asks TerminalMapViewModel to
 * fetch coordinates. LiveCoordinatesObserver either stores the coordinates and requests the map,
 * or shows an error view that retries on click. onMapReady enables the menu and, once the map view
 * is laid out, moves the camera. A saved flag records whether coordinates had already arrived, so
 * a recreated activity hides the loading view at once and skips the first camera move.
 */
package com.pelratra.android.directory.terminalmaps

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.pelratra.android.appbase.MapLauncher
import com.pelratra.android.appbase.ui.component.EmptyExplanationLayout
import com.pelratra.android.common.MapStyleApplier
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.core.util.ViewLayoutListener
import com.pelratra.android.swoodoo.R

class AirportTerminalGoogleMapActivity : NavigationDrawerActivity(), OnMapReadyCallback {

    private lateinit var loadingView: View
    private lateinit var errorView: EmptyExplanationLayout
    private var map: GoogleMap? = null
    private var coordinates: LatLng? = null
    /**
     * Restored from saved state. When true, the loading view is hidden immediately and onMapReady
     * does not reposition the camera.
     */
    private var positionHasBeenShown: Boolean = false

    /**
     * Looked up from the fragment manager on every access rather than cached.
     */
    private val mapFragment: SupportMapFragment
        get() = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment

    /**
     * Needs both coordinates and map to be non-null. The observer sets coordinates before calling
     * getMapAsync, and the reset item is shown only after map is set.
     */
    private fun moveCameraToInitialPosition(animate: Boolean) {
        val cameraUpdate = CameraUpdateFactory.newLatLngZoom(coordinates!!, DEFAULT_ZOOM_LEVEL)
        if (animate) {
            map!!.animateCamera(cameraUpdate)
        } else {
            map!!.moveCamera(cameraUpdate)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.airport_terminal_google_map_activity)

        loadingView = findViewById(R.id.loading)
        errorView = findViewById(R.id.error)

        // Defaults to false on a first launch, when there is no saved bundle.
        positionHasBeenShown = savedInstanceState?.getBoolean(KEY_COORDINATES_RECEIVED) ?: false
        if (positionHasBeenShown) {
            loadingView.visibility = View.GONE
        }

        val airportCode = intent.getStringExtra(EXTRA_AIRPORT_CODE)
        val airportName = intent.getStringExtra(EXTRA_AIRPORT_NAME)
        val terminalName = intent.getStringExtra(EXTRA_TERMINAL_NAME)
        // A missing or blank terminal falls back to the airport name. Otherwise, for example, code
        // "ABC" and terminal "2" are formatted into AIRPORT_TERMINAL_MAP_TITLE.
        title = if (terminalName.isNullOrBlank()) airportName else getString(R.string.AIRPORT_TERMINAL_MAP_TITLE, airportCode, terminalName)

        // For example, this gives "ABC airport" without a terminal, or "ABC terminal 2" with
        // terminal "2".
        val query = if (terminalName.isNullOrBlank()) {
            String.format(QUERY_AIRPORT_PATTERN, airportCode)
        } else {
            String.format(QUERY_AIRPORT_WITH_TERMINAL_PATTERN, airportCode, terminalName)
        }

        val viewModel = ViewModelProviders.of(this).get(TerminalMapViewModel::class.java)
        // Every onCreate, including after recreation, registers a new observer and starts a new
        // fetch. The ViewModel is shared across recreation, so its last value is also redelivered.
        viewModel.liveCoordinates.observe(this, LiveCoordinatesObserver(this, viewModel, query))
        viewModel.refresh(query)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.actionbar_airport_terminal_map, menu)
        // Both items stay hidden until onMapReady sets map and calls invalidateOptionsMenu, which
        // rebuilds this menu.
        menu.findItem(R.id.reset).isVisible = map != null
        menu.findItem(R.id.open_google_maps).isVisible = map != null
        return super.onCreateOptionsMenu(menu)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        org.koin.java.KoinJavaComponent.get<MapStyleApplier>(MapStyleApplier::class.java).applyDarkOrLightStyle(this, googleMap)

        map = googleMap
        invalidateOptionsMenu()

        // Runs only when coordinates had not been received before a recreation.
        if (!positionHasBeenShown) {
            loadingView.visibility = View.GONE

            // The camera can only be positioned once the map view has been laid out
            val view = mapFragment.view
            mapFragment.view?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewLayoutListener<View>(view) {
                override fun onLayout() {
                    moveCameraToInitialPosition(false)
                }
            })
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.reset -> {
                moveCameraToInitialPosition(true)
                true
            }

            R.id.open_google_maps -> {
                // Hands the current camera target and zoom, not the geocoded point, to the
                // external maps launcher.
                val cameraPosition = map!!.cameraPosition
                val location = cameraPosition.target
                MapLauncher.startGoogleMapActivity(this, location.latitude, location.longitude, cameraPosition.zoom)
                true
            }

            else -> super.onOptionsItemSelected(item)
        }

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only whether coordinates arrived is saved. The coordinates themselves come back through
        // the view model after onCreate calls refresh again.
        outState.putBoolean(KEY_COORDINATES_RECEIVED, coordinates != null)
    }

    /**
     * Receives null when geocoding failed or matched nothing, and otherwise a LatLng.
     */
    private class LiveCoordinatesObserver(
            private val activity: AirportTerminalGoogleMapActivity,
            private val viewModel: TerminalMapViewModel,
            private val query: String
    ) : Observer<LatLng?> {

        private inner class RetryClickListener : View.OnClickListener {

            override fun onClick(v: View) {
                // Swaps the error view back to loading and reruns the same query. The result
                // returns through onChanged.
                activity.loadingView.visibility = View.VISIBLE
                activity.errorView.visibility = View.GONE

                viewModel.refresh(query)
            }
        }

        override fun onChanged(latLng: LatLng?) {
            if (latLng != null) {
                activity.coordinates = latLng
                // Triggers onMapReady, so each non-null value received here leads to another
                // onMapReady call.
                activity.mapFragment.getMapAsync(activity)
            } else {
                activity.loadingView.visibility = View.GONE
                activity.errorView.visibility = View.VISIBLE
                // A new listener is set on each failure, replacing any earlier one.
                activity.errorView.setOnClickListener(RetryClickListener())
            }
        }
    }

    companion object {

        private val EXTRA_AIRPORT_CODE = "AirportTerminalGoogleMapActivity.EXTRA_AIRPORT_CODE"
        private val EXTRA_AIRPORT_NAME = "AirportTerminalGoogleMapActivity.EXTRA_AIRPORT_NAME"
        private val EXTRA_TERMINAL_NAME = "AirportTerminalGoogleMapActivity.EXTRA_TERMINAL_NAME"
        private val KEY_COORDINATES_RECEIVED = "AirportTerminalGoogleMapActivity.KEY_COORDINATES_RECEIVED"

        private val DEFAULT_ZOOM_LEVEL = 16f

        private val QUERY_AIRPORT_PATTERN = "%1\$s airport"
        private val QUERY_AIRPORT_WITH_TERMINAL_PATTERN = "%1\$s terminal %2\$s"

        /**
         * Passing a null terminalName opens an airport-wide map, titled and queried by the airport
         * alone.
         */
        fun startActivity(context: Context, airportCode: String, airportName: String, terminalName: String?) {
            val intent = Intent(context, AirportTerminalGoogleMapActivity::class.java)
            intent.putExtra(EXTRA_AIRPORT_CODE, airportCode)
            intent.putExtra(EXTRA_AIRPORT_NAME, airportName)
            intent.putExtra(EXTRA_TERMINAL_NAME, terminalName)
            context.startActivity(intent)
        }
    }

}
