package com.pelratra.android.trips.details

import com.pelratra.android.backend.Backend
import com.pelratra.android.run.Device
import com.pelratra.android.trips.summaries.activities.TripsSummariesActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.pelratra.android.testutil.signUp
import com.pelratra.android.testutil.startFirstTrip

/**
 * Job 54: of a trip with two hotel stays, one is moved from its details' menu to a new trip, which then opens; that
 * trip is merged back from the timeline's menu, and the first trip opens with both stays, the other gone from the list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class MoveAndMergeTripsTest {
    @Test
    fun moveAStayToANewTripAndMergeItBack() {
        val device = Device().startFromLauncher()
        device.signUp("max@example.com")
        device.startFirstTrip()
        device.type("@id/tripName", "Autumn").click("@id/destinationText").type(null, "Berl").pick("Berlin").click("Save")
        val (first, second) = Backend.data.hotels.filter { it.city.name == "Berlin" }.map { it.name }
        device.click("Add a plan").click("Hotel").type("@id/trips_hotel_event_edit_name_edit", first).click("Save")
        device.pick("Add plan").click("Hotel").type("@id/trips_hotel_event_edit_name_edit", second).click("Save")
        device.click(first).pick("Move to another trip").type("@id/newTripNameEdit", "Winter").click("Move")
        assertTrue(device.texts().toString(), device.top is TripDetailsActivity && device.shows("Winter") && device.shows(first) && !device.shows(second))
        device.pick("Merge into another trip").click("Merge")
        assertTrue(device.texts().toString(), device.shows("Autumn") && device.shows(first) && device.shows(second))
        device.back()
        assertTrue(device.texts().toString(), device.top is TripsSummariesActivity && device.shows("Autumn") && !device.shows("Winter"))
    }
}
