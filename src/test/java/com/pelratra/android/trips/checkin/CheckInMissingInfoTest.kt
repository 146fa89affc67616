/*
 * Drives a signed-up user through adding a flight to a new trip, leaving out its confirmation
 * number. The flight and day come from the backend's data first, because the date picker and the
 * flight lookup need them. The flight's details then offer check-in. Check-in asks for the missing
 * number, and once the number is given the airline's check-in screen opens, naming the airline.
 */
package com.pelratra.android.trips.checkin

import com.pelratra.android.backend.Backend
import com.pelratra.android.run.Device
import com.pelratra.android.trips.checkin.activities.AssistedCheckInEnterMissingInfoActivity
import com.pelratra.android.trips.events.TripsFlightEventDetailsActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import com.pelratra.android.testutil.signUp
import com.pelratra.android.testutil.startFirstTrip

/** Job 61: a flight within check-in time added without its confirmation number: its details offer check-in, which asks for the missing number; with the number given, the airline's check-in opens. */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class CheckInMissingInfoTest {
    @Test
    fun missingConfirmationNumber() {
        // a daily Zurich-Berlin flight whose next departure is between half an hour and 23 hours away: its check-in (a day ahead) is open
        val (flight, day) = Backend.data.flights.filter { it.from == "ZRH" && it.to == "BER" && it.via.isEmpty() && it.days == "1234567" }.firstNotNullOf { f ->
            val zone = ZoneId.of(Backend.data.airport(f.from)!!.city.timeZone)
            // The flight's departure time is a wall-clock time at its origin, so "now" is taken in
            // that airport's zone.
            val now = LocalDateTime.now(zone)
            // This is today's departure at the origin, which may already be past.
            val today = LocalDateTime.of(LocalDate.now(zone), LocalTime.parse(f.departs))
            // For example, with a 07:10 departure and the time now 09:00, the next departure is
            // tomorrow at 07:10. That is 22h10m away, inside the half-hour to 23-hour window, so
            // that flight and date are chosen. If no flight fits, firstNotNullOf throws.
            val next = if (today.isAfter(now)) today else today.plusDays(1)
            (f to next.toLocalDate()).takeIf { next.isAfter(now.plusMinutes(30)) && next.isBefore(now.plusHours(23)) }
        }
        // The airline's full name is needed twice: it is picked from the airline suggestions, and
        // it appears in the saved flight's title.
        val airline = Backend.data.airline(flight.airline)!!.name
        val device = Device().startFromLauncher()
        device.signUp("lea@example.com")
        device.startFirstTrip()
        device.type("@id/tripName", "Soon").click("@id/destinationText").type(null, "Berl").pick("Berlin").click("Save")
        // The date is picked by its day of month and month, as the picker labels it.
        device.click("Add a plan").click("Flight").click("@id/trips_flight_event_edit_departure_date").click("${day.dayOfMonth} ${day.month}").click("Done")
        // Only the first word of the name is typed, and the full name is then picked from the
        // suggestions.
        device.click("@id/trips_flight_event_edit_airline_name_edit").type(null, airline.substringBefore(' ')).pick(airline)
        device.type("@id/trips_flight_event_edit_flight_number_edit", flight.number).step("wait:2")
        // The pause lets the flight-number lookup answer before its departure airport is picked.
        device.pick(flight.from).click("Save")
        device.click("$airline ${flight.number}")
        // The details must offer check-in before the button is tapped.
        assertTrue(device.texts().toString(), device.top is TripsFlightEventDetailsActivity && device.shows("Check in"))
        device.click("@id/flightStatusCheckInButton")
        // Because no confirmation number was saved, check-in stops at the missing-info screen.
        assertTrue(device.texts().toString(), device.top is AssistedCheckInEnterMissingInfoActivity && device.shows("Confirmation number"))
        device.type("@id/confirmationNumberLayout", "QX7P2K").click("Continue check-in").step("wait:2")
        assertTrue(device.texts().toString(), device.top is com.pelratra.android.trips.checkin.activities.AssistedCheckInActivity && device.shows(airline))
    }
}
