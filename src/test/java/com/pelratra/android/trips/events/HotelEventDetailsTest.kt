/*
 * Drives the app under Robolectric through the Device helper. A new user signs up, starts a first
 * trip to Berlin, adds a stay at one of the backend's Berlin hotels through the hotel event
 * editor, and opens its details from the timeline. From the details it follows the hotel's name to
 * a hotel result page and checks the search request that page was started with. It then comes back
 * and deletes the stay through the details' menu, ending on the trip's details without the hotel.
 */
package com.pelratra.android.trips.events

import com.pelratra.android.backend.Backend
import com.pelratra.android.run.Device
import com.pelratra.android.search.hotels.model.StreamingHotelSearchRequest
import com.pelratra.android.streamingsearch.results.details.hotel.HotelResultDetailsActivity
import com.pelratra.android.trips.details.TripDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.LocalDate
import com.pelratra.android.testutil.signUp
import com.pelratra.android.testutil.startFirstTrip

/** Job 56: a hotel stay's details open from the trip's timeline; its overflow menu deletes it from the trip. */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class HotelEventDetailsTest {
    @Test
    fun hotelDetailsAndDelete() {
        val device = Device().startFromLauncher()
        device.signUp("eve@example.com")
        device.startFirstTrip()
        device.type("@id/tripName", "Spring").click("@id/destinationText").type(null, "Berl").pick("Berlin").click("Save")
        // The hotel is the first Berlin hotel in the backend's data, so it lies in the trip's
        // destination city.
        val hotel = Backend.data.hotels.first { it.city.name == "Berlin" }
        val today = LocalDate.now()
        // Typing the name's first six letters brings up suggestions, and picking the full name
        // selects that hotel. The check-out date chosen is today, which the one-night check
        // further down relies on.
        device.click("Add a plan").click("Hotel").type("@id/trips_hotel_event_edit_name_edit", hotel.name.take(6)).pick(hotel.name)
            .click("@id/trips_hotel_event_checkout_date").click("${today.dayOfMonth} ${today.month}").click("Done").click("Save")
        device.click(hotel.name)
        assertTrue(device.texts().toString(), device.top is TripsHotelEventDetailsActivity && device.shows(hotel.name) && device.texts().any { it.startsWith("Check-out (") })
        // a stay checking out today: its name opens a search of one night, not of none
        device.click("@id/trips_hotel_name")
        assertTrue(device.texts().toString(), device.top is HotelResultDetailsActivity)
        // The request is read back from the extra the hotel page was started with. nightsCount
        // must be 1 even though check-out was set to today.
        assertEquals(1, device.top.intent.getParcelableExtra<StreamingHotelSearchRequest>("HotelResultDetailsActivity.EXTRA_REQUEST")!!.nightsCount)
        device.back()
        device.pick("Delete hotel").click("Delete")
        assertTrue(device.texts().toString(), device.top is TripDetailsActivity && !device.shows(hotel.name) && device.shows("Add a plan"))
    }
}
