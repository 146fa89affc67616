package com.pelratra.android.trips.details

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.backend.Backend
import com.pelratra.android.run.Device
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.util.TripDateFormatter
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.pelratra.android.testutil.signUp
import com.pelratra.android.testutil.startFirstTrip

/**
 * Jobs 53 and 55: a signed-in user plans a trip to Berlin, adds a hotel stay to it (the name is required), and finds the trip in the list;
 * job 14: the trip, which now holds a booking, shows among the front door's upcoming trips and opens from there.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class PlanTripWithHotelTest {
    @Test
    fun planTripAndAddHotel() {
        val device = Device().startFromLauncher()
        device.signUp("tess@example.com")
        device.startFirstTrip()
        device.type("@id/tripName", "Summer").click("@id/destinationText").type(null, "Berl").pick("Berlin").click("Save")
        assertTrue(device.texts().toString(), device.shows("Summer"))
        device.click("Add a plan").click("Hotel").click("Save")
        assertTrue(device.shows("Enter the property name"))
        val hotel = Backend.data.hotels.first { it.city.name == "Berlin" }.name
        device.type("@id/trips_hotel_event_edit_name_edit", hotel).click("Save")
        assertTrue(device.texts().toString(), device.shows("CHECK-IN") && device.shows(hotel))
        device.back()
        assertTrue(device.top is com.pelratra.android.trips.summaries.activities.TripsSummariesActivity && device.shows("Summer"))
        // the trip runs from today: the header the list draws above it is the current trip's, not the upcoming one's
        val drawn = mutableListOf<String>()
        val list = device.top.findViewById<RecyclerView>(R.id.list)
        list.draw(object : Canvas(Bitmap.createBitmap(list.width, list.height, Bitmap.Config.ARGB_8888)) {
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) { drawn += text }
        })
        assertTrue(drawn.toString(), "Current trip (1)" in drawn && "Upcoming trip (1)" !in drawn)
        // job 14: the front door's upcoming trips show the trip with a stay, its dates the form's (today to two days on); it opens the trip
        val today = java.time.LocalDate.now(java.time.ZoneOffset.UTC).atStartOfDay(java.time.ZoneOffset.UTC).toInstant().toEpochMilli()
        device.back().scroll("Summer")
        assertTrue(device.texts().toString(), device.top is com.pelratra.android.frontdoor.FrontDoorActivity && device.shows(TripDateFormatter.tripDates(today, today + 2 * 86_400_000L)))
        device.click("Summer")
        assertTrue(device.top is TripDetailsActivity && device.shows(hotel))
    }
}
