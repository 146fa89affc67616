/*
 * Signs up a new user, starts a trip to Berlin and adds four plans through the event editors. The
 * train and the bus go through the transit editor, and the parking and the cruise through the
 * custom editor, each with its line, number, stations, name or place typed in. Each plan is then
 * found on the timeline by scrolling to its text. Tapping it must open the details activity of its
 * own kind showing the typed values. The timeline's card headers are checked too, from TRAIN
 * DEPARTS to BUS ARRIVES.
 */
package com.pelratra.android.trips.events

import com.pelratra.android.run.Device
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.pelratra.android.testutil.signUp
import com.pelratra.android.testutil.startFirstTrip

/** Job 56: a train, a bus, a parking and a cruise added to a trip through the event editors; each opens its own details from the timeline. */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class TrainBusParkingCruiseDetailsTest {
    @Test
    fun trainBusParkingCruiseDetails() {
        val device = Device().startFromLauncher()
        device.signUp("tom@example.com")
        device.startFirstTrip()
        device.type("@id/tripName", "Rails").click("@id/destinationText").type(null, "Berl").pick("Berlin").click("Save")
        device.click("Add a plan").click("Train").type("@id/trips_transit_event_edit_line", "Deutsche Bahn").type("@id/trips_transit_event_edit_carrier_number", "ICE 1003")
            .type("@id/trips_transit_event_edit_departure_station", "Berlin Hbf").type("@id/trips_transit_event_edit_arrival_station", "Munich Hbf").click("Save")
        device.pick("Add plan").scroll("Parking").click("Parking").type("@id/trips_custom_event_edit_name", "Park and Ride").type("@id/trips_custom_event_edit_location", "Alexanderplatz, Berlin").click("Save")
        device.pick("Add plan").click("Cruise").type("@id/trips_custom_event_edit_name", "Baltic Line").type("@id/trips_custom_event_edit_location", "Port of Rostock").click("Save")
        // By now the train and the parking are saved, so the timeline must show the train's
        // departure header and a DROP-OFF row.
        assertTrue(device.texts().toString(), device.shows("TRAIN DEPARTS") && device.shows("DROP-OFF"))
        device.pick("Add plan").click("Bus").type("@id/trips_transit_event_edit_line", "FlixBus").type("@id/trips_transit_event_edit_carrier_number", "N 40")
            .type("@id/trips_transit_event_edit_departure_station", "Berlin ZOB").type("@id/trips_transit_event_edit_arrival_station", "Hamburg ZOB")
        // a bus leaving and arriving on the same day: its card names the arrival, not an overnight one
        val day = java.time.LocalDate.now().plusDays(1)
        // Each picker's view id is built from the end's name. The day label is the day of month
        // followed by the Month enum's name; for 5 May that is "5 MAY". Both ends get the same
        // day.
        for (end in listOf("departure", "arrival")) device.click("@id/trips_transit_event_edit_${end}_date").click("${day.dayOfMonth} ${day.month}").click("Done")
        device.click("Save")
        // Later checks each return to the timeline with back, then scroll to the next plan before
        // tapping it, since rows further down may be out of view.
        device.scroll("Deutsche Bahn").click("Deutsche Bahn")
        assertTrue(device.texts().toString(), device.top is TripsTrainEventDetailsActivity && device.shows("Deutsche Bahn ICE 1003") && device.shows("Munich Hbf"))
        device.back().scroll("Park and Ride").click("Park and Ride")
        // A parking's details offer Show address to driver next to its typed location.
        assertTrue(device.texts().toString(), device.top is TripsParkingEventDetailsActivity && device.shows("Alexanderplatz, Berlin") && device.shows("Show address to driver"))
        device.back().scroll("Baltic Line")
        assertTrue(device.texts().toString(), device.shows("CRUISE DEPARTS"))
        device.click("Baltic Line")
        assertTrue(device.texts().toString(), device.top is TripsCruiseEventDetailsActivity && device.shows("Port of Rostock"))
        device.back().scroll("FlixBus")
        assertTrue(device.texts().toString(), device.shows("BUS ARRIVES"))
        device.click("FlixBus")
        assertTrue(device.texts().toString(), device.top is TripsTransitEventDetailsActivity && device.shows("FlixBus") && device.shows("Hamburg ZOB"))
    }
}
