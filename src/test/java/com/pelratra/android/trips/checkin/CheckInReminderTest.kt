package com.pelratra.android.trips.checkin

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import com.pelratra.android.backend.Backend
import com.pelratra.android.backend.MagicLinkApiArea
import com.pelratra.android.run.Device
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.LocalDate

/** Job 61: a signed-in user adds a flight (found by its number) to a trip; the check-in reminder the app schedules for its leg fires and posts its notification, whose tap opens the trip with the flight. */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class CheckInReminderTest {
    @Test
    fun checkInReminder() {
        val day = LocalDate.now().plusDays(3)
        assumeTrue("the flight's day must be in this month's calendar page", day.month == LocalDate.now().month)
        val flight = Backend.data.flights.first { it.via.isEmpty() && it.days == "1234567" }
        val airline = Backend.data.airline(flight.airline)!!.name
        val device = Device().startFromLauncher()
        device.click("@id/loginButton").click("More sign-in options").click("Create a swoodoo account")
        device.type("@id/emailInput", "cora@example.com").click("Continue").click("Create account")
        device.link(MagicLinkApiArea.lastLink("cora@example.com")!!).step("wait:3")
        device.click("Open menu").click("Trips").click("Start planning")
        device.type("@id/tripName", "Away").click("@id/destinationText").type(null, "Berl").pick("Berlin").click("Save")
        device.click("Add a plan").click("Flight").click("@id/trips_flight_event_edit_departure_date").click("${day.dayOfMonth}").click("Done")
        device.click("@id/trips_flight_event_edit_airline_name_edit").type(null, airline.substringBefore(' ')).pick(airline)
        device.type("@id/trips_flight_event_edit_flight_number_edit", flight.number).step("wait:2")
        device.pick(flight.from).click("Save")
        val departs = java.time.LocalTime.parse(flight.departs).format(java.time.format.DateTimeFormatter.ofPattern("h:mm a", java.util.Locale.US))
        assertTrue(device.texts().toString(), device.shows("$airline ${flight.number}") && device.shows(departs))
        val alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager::class.java)).scheduledAlarms
        alarms.single { shadowOf(it.operation).savedIntent.component?.className == AssistedCheckInLocalNotificationReceiver::class.java.name }.operation!!.send()
        device.step("wait:2")
        val notes = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)).allNotifications
        assertTrue(notes.any { shadowOf(it).contentText.toString().contains("${flight.airline} flight") })
        device.step("notification:${flight.airline} flight")
        assertTrue(device.top is com.pelratra.android.trips.details.TripDetailsActivity && device.shows("$airline ${flight.number}"))
    }
}
