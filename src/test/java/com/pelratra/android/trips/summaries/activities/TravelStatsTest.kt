package com.pelratra.android.trips.summaries.activities

import com.pelratra.android.run.Device
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.LocalDate
import com.pelratra.android.testutil.signUp
import com.pelratra.android.testutil.startFirstTrip

/**
 * Job 62: a signed-in user plans a trip that is over (three and two days ago), with British Airways' flight 239 from London
 * to Boston on its first day, and reads its travel stats.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class TravelStatsTest {
    @Test
    fun statsOfAPastTrip() {
        val (start, end) = LocalDate.now().minusDays(3) to LocalDate.now().minusDays(2)
        val device = Device().startFromLauncher()
        device.signUp("ted@example.com")
        device.startFirstTrip()
        device.type("@id/tripName", "Winter").click("@id/destinationText").type(null, "Berl").pick("Berlin")
        device.click("@id/startDateText").click("${start.dayOfMonth} ${start.month}").click("Done")
            .click("@id/endDateText").click("${end.dayOfMonth} ${end.month}").click("Done").click("Save")
        device.click("Add a plan").click("Flight").click("@id/trips_flight_event_edit_departure_date").click("${start.dayOfMonth} ${start.month}").click("Done")
        device.click("@id/trips_flight_event_edit_airline_name_edit").type(null, "Brit Air").pick("British Airways")
        device.type("@id/trips_flight_event_edit_flight_number_edit", "239").step("wait:2").pick("LHR").click("Save")
        device.back().back().click("Open menu").click("Trips").click("See all")
        val texts = device.texts()
        fun value(label: String) = texts[texts.indexOf(label) - 1]
        assertEquals(texts.toString(), "2", value("days on the road"))
        assertEquals(texts.toString(), "1", value("country visited"))
        assertEquals(texts.toString(), "1", value("city"))
        // Heathrow to Boston: 5,240 km as the crow flies, 470 minutes in the air (its clocks read 15:35 to 18:25)
        assertEquals(texts.toString(), "5,240", value("kilometers flown"))
        assertEquals(texts.toString(), "7", value("hours in the air"))
        assertEquals(texts.toString(), "2", value("airports"))
    }
}
