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
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime

/**
 * Job 61: a signed-in user adds a flight (found by its number) to a trip; when its check-in opens, a day before it
 * departs, the reminder the app set for its leg posts its notification, whose tap opens the trip with the flight.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class CheckInReminderTest {
    @Test
    fun checkInReminder() {
        // the daily flight, tomorrow or the day after, whose reminder is due soonest (ten minutes from now at the earliest):
        // check-in opens a day before it departs in its airport's time zone, and the app's alarm fires at that moment (the
        // wait runs to the later of that wall-clock time in the airport's zone and in the device's)
        val now = ZonedDateTime.now()
        fun times(f: com.pelratra.android.backend.Flight, d: java.time.LocalDate) = listOf(Backend.data.airport(f.from)!!.city.timeZone, ZoneId.systemDefault().id)
            .map { d.minusDays(1).atTime(LocalTime.parse(f.departs)).atZone(ZoneId.of(it)) }
        val (flight, day) = Backend.data.flights.filter { it.via.isEmpty() && it.days == "1234567" }
            .flatMap { f -> listOf(1L, 2L).map { f to now.toLocalDate().plusDays(it) } }
            .filter { (f, d) -> times(f, d).min().isAfter(now.plusMinutes(10)) }
            .minBy { (f, d) -> times(f, d).max() }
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

        // time passes until a minute after the reminder is due
        device.step("wait:${Duration.between(ZonedDateTime.now(), times(flight, day).max()).seconds + 60}")
        assertTrue(device.notifications().toString(), device.notifications().any { it.contains("${flight.airline} flight") })
        device.step("notification:${flight.airline} flight")
        assertTrue(device.top is com.pelratra.android.trips.details.TripDetailsActivity && device.shows("$airline ${flight.number}"))
    }
}
