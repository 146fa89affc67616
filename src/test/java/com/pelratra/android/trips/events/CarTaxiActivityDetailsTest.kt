package com.pelratra.android.trips.events

import com.pelratra.android.backend.Backend
import com.pelratra.android.run.Device
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.pelratra.android.testutil.signUp
import com.pelratra.android.testutil.startFirstTrip

/** Job 56: a car rental, a taxi and an activity added to a trip through the event editors; each opens its own details from the timeline; the car's taxi card shows the agency and the office's address; the activity's map opens. */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class CarTaxiActivityDetailsTest {
    @Test
    fun carTaxiActivityDetails() {
        val office = Backend.data.cars.offices.first { Backend.data.airport(it.airport)!!.city.name == "Berlin" }
        val agency = Backend.data.cars.agencies.first { it.code == office.agency }.name
        val device = Device().startFromLauncher()
        device.signUp("cara@example.com")
        device.startFirstTrip()
        device.type("@id/tripName", "Drive").click("@id/destinationText").type(null, "Berl").pick("Berlin").click("Save")
        device.click("Add a plan").click("Car rental").type("@id/trips_car_event_edit_agency_agency_name", agency)
            .type("@id/trips_car_event_edit_agency_pickup_place", office.address).click("Save")
        device.pick("Add plan").scroll("Activity").click("Activity").type("@id/trips_custom_event_edit_name", "Museum tour").click("Save")
        assertTrue(device.texts().toString(), device.shows("PICK-UP") && device.shows("Museum tour"))
        device.pick("Add plan").scroll("Taxi/Limo").click("Taxi/Limo").type("@id/trips_car_event_edit_agency_agency_name", "City Cabs")
            .type("@id/trips_car_event_edit_agency_pickup_place", "Hauptbahnhof, Berlin").click("Save")
        device.click(agency)
        assertTrue(device.texts().toString(), device.top is TripsCarEventDetailsActivity && device.shows(office.address) && device.shows("DROP-OFF"))
        // tapped before the phone's position is known, the office's directions fetch it and tell how far the office is
        device.location(office.lat, office.lon).click("@id/trips_event_place_get_directions_container")
        assertTrue(device.texts().toString(), device.top is TripsCarEventDetailsActivity && device.shows("Nearby"))
        // saved unchanged from its editor, the rental binds its details a second time and still shows them
        device.pick("Edit car rental").click("Save")
        assertTrue(device.texts().toString(), device.top is TripsCarEventDetailsActivity && device.shows(office.address) && device.shows("DROP-OFF"))
        device.click("Show address to driver")
        assertTrue(device.texts().toString(), device.top is com.pelratra.android.trips.TaxiViewActivity && device.shows(agency) && device.shows(office.address))
        device.back().back().scroll("Museum tour").click("Museum tour")
        assertTrue(device.texts().toString(), device.top is TripsCustomEventDetailsActivity && device.shows("Museum tour"))
        device.click("@id/trips_event_place_map_view")
        assertTrue(device.texts().toString(), device.top is com.pelratra.android.trips.TripsGoogleMapActivity && device.shows("Museum tour"))
        device.back().back().scroll("Hauptbahnhof, Berlin").click("Hauptbahnhof, Berlin")
        assertTrue(device.texts().toString(), device.top is TripsTransportationEventDetailsActivity && device.shows("Hauptbahnhof, Berlin"))
        // the rental's drop-off is the timeline's last day, below the first day's rows
        assertTrue(device.texts().toString(), device.back().scroll("DROP-OFF").shows("DROP-OFF"))
    }
}
