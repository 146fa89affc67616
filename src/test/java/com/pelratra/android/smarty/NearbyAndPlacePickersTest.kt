package com.pelratra.android.smarty

import com.pelratra.android.backend.Backend
import com.pelratra.android.newflighttracker.FlightTrackerSearchActivity
import com.pelratra.android.placesearch.PlaceSearchActivity
import com.pelratra.android.run.Device
import com.pelratra.android.trips.notes.TripCreateNoteActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.pelratra.android.testutil.signUp

/**
 * Job 16's nearby and place pickers: with a device location, the airport picker's current location gives the airport
 * nearest to the device; a trip's place search (the map pin of its note) lists the places whose name has a word starting
 * with the text typed, those of the trip's city first, and the one picked opens the note form with it; the note saved
 * shows it on the timeline.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class NearbyAndPlacePickersTest {

    @Test
    fun currentLocationGivesTheNearestAirportAndAPlacePickedGoesToTheNote() {
        val device = Device().startFromLauncher()
        device.signUp("pia@example.com")
        val berlin = Backend.data.city("BER-C")!!
        val airport = Backend.data.airportsOf(berlin.id).single()
        device.location(berlin.lat + 0.01, berlin.lon)
        device.scroll("Flight tracker").click("Flight tracker").click("By route").click("Departure airport")
        assertEquals(SmartyActivity::class.java, device.top.javaClass)
        device.click("Current location")
        assertEquals(FlightTrackerSearchActivity::class.java, device.top.javaClass)
        assertTrue(device.texts().toString(), device.shows("${berlin.name}, ${berlin.country} (${airport.code})"))

        // up from the tracker: the trips
        device.click("Navigate up").click("Connect your inbox").click("Connect Gmail")
            .link("/gmail-subscribe-success?code=4%2F0Ab&redirect_uri=x").click("OK").click("Start planning")
        device.type("@id/tripName", "City break").click("@id/destinationText").type(null, "Berl").pick("Berlin").click("Save")
        device.click("@id/tripNoteGeoPin")
        assertEquals(PlaceSearchActivity::class.java, device.top.javaClass)
        val hotel = Backend.data.hotels.first { it.cityId == berlin.id }
        val word = hotel.name.split(' ').first()
        device.type("@id/smartySearchText", word).step("wait:2")
        val rows = device.texts().filter { row -> Backend.data.hotels.any { row.startsWith(it.name + ",") } }
        assertTrue(rows.toString(), rows.size > 1 && rows.first().startsWith(hotel.name))
        device.pick(hotel.name)
        // the note form, with the place attached
        assertEquals(TripCreateNoteActivity::class.java, device.top.javaClass)
        assertTrue(device.texts().toString(), device.shows(hotel.name))
        // saved, the note with its place shows on the trip's timeline
        device.type("@id/tripNoteAddEditText", "Dinner nearby").click("@id/tripNoteCreateButton")
        assertEquals(com.pelratra.android.trips.details.TripDetailsActivity::class.java, device.top.javaClass)
        assertTrue(device.texts().toString(), device.shows("Dinner nearby") && device.shows(hotel.name))
    }
}
