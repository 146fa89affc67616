/*
 * Plans a trip to Berlin for a signed-up user and adds a stay at a Berlin hotel taken from the
 * backend's data. It then reopens the trip from the trips list and checks that its timeline lists
 * check-in before check-out. Deleting the trip from its menu removes it from the list.
 */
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

/** Job 54: a trip tapped in the list shows its timeline, check-in before check-out; deleting it takes it off the list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class TripTimelineTest {
    @Test
    fun timelineFromTheListAndDelete() {
        val device = Device().startFromLauncher()
        device.signUp("kim@example.com")
        device.startFirstTrip()
        device.type("@id/tripName", "Autumn").click("@id/destinationText").type(null, "Berl").pick("Berlin").click("Save")
        val hotel = Backend.data.hotels.first { it.city.name == "Berlin" }.name
        device.click("Add a plan").click("Hotel").type("@id/trips_hotel_event_edit_name_edit", hotel).click("Save")
        // Going back lands on the trips list, where tapping the trip's name reopens its details.
        device.back().click("Autumn")
        val texts = device.texts()
        // indexOf gives -1 when a text is missing. With CHECK-IN at 3 and CHECK-OUT at 7, 3 lies
        // in 0..6 and the check passes. If CHECK-OUT is absent the range is empty, and if CHECK-IN
        // is absent -1 is out of range, so both cases fail.
        assertTrue(texts.toString(), device.top is TripDetailsActivity && texts.indexOf("CHECK-IN") in 0 until texts.indexOf("CHECK-OUT"))
        device.pick("Delete trip").click("Delete")
        // After the delete confirmation the list is shown again, without the trip.
        assertTrue(device.texts().toString(), device.top is TripsSummariesActivity && !device.shows("Autumn"))
    }
}
