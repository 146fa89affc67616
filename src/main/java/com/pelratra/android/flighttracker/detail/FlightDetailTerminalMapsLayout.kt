/*
 * Shows a flight's departure and arrival airports as two rows that open a terminal map when
 * tapped. Each public update turns its input into DirectoryAirport values for the private update.
 * The input is either a flight tracker response with terminals or two trip places without them.
 * The private update fills the code and name texts, and sets click listeners only when the hosting
 * NavigationDrawerActivity reports Google Maps ready. A tap goes through the activity's doIfOnline
 * before the map activity starts with airport code, localized name and terminal.
 */
package com.pelratra.android.flighttracker.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.core.functions.PendingAction
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.directory.model.DirectoryAirport
import com.pelratra.android.directory.terminalmaps.AirportTerminalGoogleMapActivity
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.models.details.events.Place
import com.pelratra.android.trips.models.flightTracker.FlightTrackerResponse
import com.pelratra.android.trips.models.flightTracker.PlaceAirport

class FlightDetailTerminalMapsLayout : LinearLayout {

    private val departureMapRow: View
    private val departureMapCode: TextView
    private val departureMapName: TextView
    private val arrivalMapRow: View
    private val arrivalMapCode: TextView
    private val arrivalMapName: TextView

    /**
     * Inflates the layout into this view itself so the rows can be looked up directly; only the
     * XML constructor exists.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        View.inflate(context, R.layout.flight_tracker_flight_detail_terminalmaps, this)
        departureMapRow = findViewById(R.id.departureMapRow)
        departureMapCode = findViewById(R.id.departureMapCode)
        departureMapName = findViewById(R.id.departureMapName)
        arrivalMapRow = findViewById(R.id.arrivalMapRow)
        arrivalMapCode = findViewById(R.id.arrivalMapCode)
        arrivalMapName = findViewById(R.id.arrivalMapName)
    }

    /**
     * Resolved anew on every read; null when the context cannot be cast to a
     * NavigationDrawerActivity, and then no map opens.
     */
    private val activity: NavigationDrawerActivity?
        get() = ContextUtils.castContextTo(context, NavigationDrawerActivity::class.java)

    private fun openTerminalMap(airport: DirectoryAirport, terminal: String?) {
        val activity = activity
        if (activity != null) {
            // The map launch is wrapped as a PendingAction so the activity's doIfOnline decides
            // whether it runs.
            activity.doIfOnline(object : PendingAction {
                override fun call() {
                    val airportCode = airport.airportCode
                    val airportName = airport.localizedAirportName
                    AirportTerminalGoogleMapActivity.startActivity(context, airportCode, airportName, terminal)
                }
            })
        }
    }

    fun update(flight: FlightTrackerResponse) {
        update(
                DirectoryAirport.fromDepartureFlightStatus(flight), flight.departureTerminal,
                DirectoryAirport.fromArrivalFlightStatus(flight), flight.arrivalTerminal)
    }

    @SuppressWarnings("SpellCheckingInspection")
    fun update(departurePlace: Place, arrivalPlace: Place) {
        update(
                DirectoryAirport.fromTripsPlaceAirport(PlaceAirport(departurePlace)), null,
                DirectoryAirport.fromTripsPlaceAirport(PlaceAirport(arrivalPlace)), null)
    }

    private fun update(
            departureAirport: DirectoryAirport, departureTerminal: String?,
            arrivalAirport: DirectoryAirport, arrivalTerminal: String?) {
        departureMapCode.text = departureAirport.airportCode
        departureMapName.text = departureAirport.localizedAirportName
        arrivalMapCode.text = arrivalAirport.airportCode
        arrivalMapName.text = arrivalAirport.localizedAirportName

        val activity = activity
        // When maps are not ready the texts still update but the listeners are left alone, so a
        // listener set by an earlier call stays in place.
        if (activity != null && activity.isGoogleMapsReady) {
            departureMapRow.setOnClickListener { openTerminalMap(departureAirport, departureTerminal) }
            arrivalMapRow.setOnClickListener { openTerminalMap(arrivalAirport, arrivalTerminal) }
        }
    }

}
