package com.pelratra.android.trips.checkin

import com.pelratra.android.backend.Backend
import com.pelratra.android.run.Device
import com.pelratra.android.testutil.signUp
import com.pelratra.android.testutil.startFirstTrip
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.Duration
import java.time.LocalDateTime
import java.time.LocalTime

/**
 * Job 61: a signed-in user adds a flight (found by its number) to a trip; when its check-in opens, a day before it
 * departs, the reminder the app set for its leg posts its notification, whose tap opens the trip with the flight.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class CheckInReminderTest {
    @Test
    fun checkInReminder() {
        // the daily flight, tomorrow or the day after, whose check-in opens soonest (ten minutes from now at the earliest)
        val now = LocalDateTime.now()
        val (flight, day) = Backend.data.flights.filter { it.via.isEmpty() && it.days == "1234567" }
            .flatMap { f -> listOf(1L, 2L).map { f to now.toLocalDate().plusDays(it) } }
            .filter { (f, d) -> d.minusDays(1).atTime(LocalTime.parse(f.departs)).isAfter(now.plusMinutes(10)) }
            .minBy { (f, d) -> d.atTime(LocalTime.parse(f.departs)) }
        val airline = Backend.data.airline(flight.airline)!!.name
        val device = Device().startFromLauncher()
        device.signUp("cora@example.com")
        device.startFirstTrip()
        device.type("@id/tripName", "Away").click("@id/destinationText").type(null, "Berl").pick("Berlin").click("Save")
        device.click("Add a plan").click("Flight")
        // until a flight or a time is picked, the editor shows the time a new flight is saved with: noon on the trip's first day
        assertTrue(device.texts().toString(), device.shows("12:00 PM") && !device.shows("12:00 AM"))
        device.click("@id/trips_flight_event_edit_departure_date").click("${day.dayOfMonth} ${day.month}").click("Done")
        device.click("@id/trips_flight_event_edit_airline_name_edit").type(null, airline.substringBefore(' ')).pick(airline)
        device.type("@id/trips_flight_event_edit_flight_number_edit", flight.number).step("wait:2")
        device.pick(flight.from).click("Save")
        val departs = LocalTime.parse(flight.departs).format(java.time.format.DateTimeFormatter.ofPattern("h:mm a", java.util.Locale.US))
        assertTrue(device.texts().toString(), device.shows("$airline ${flight.number}") && device.shows(departs))
        assertTrue(device.notifications().none { it.contains("${flight.airline} flight") })

        // time passes until a minute after check-in opens
        device.step("wait:${Duration.between(LocalDateTime.now(), day.minusDays(1).atTime(LocalTime.parse(flight.departs))).seconds + 60}")
        assertTrue(device.notifications().toString(), device.notifications().any { it.contains("${flight.airline} flight") })
        device.step("notification:${flight.airline} flight")
        assertTrue(device.top is com.pelratra.android.trips.details.TripDetailsActivity && device.shows("$airline ${flight.number}"))
    }
}
