package com.pelratra.android.flighttracker.detail

import android.content.Intent
import com.pelratra.android.KAYAK
import com.pelratra.android.backend.Backend
import com.pelratra.android.backend.FlightOnDay
import com.pelratra.android.backend.FlightTrackerApiArea
import com.pelratra.android.run.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter

/**
 * Job 64: a flight found by its number is tracked and its status page shows its times, terminals and gates; the
 * tracked flight is kept, and the status page opens again as a flight-status push opens it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class TrackedFlightTest {

    @Test
    fun aTrackedFlightShowsItsStatusPage() {
        val today = LocalDate.now()
        val flight = Backend.data.flights.first { it.airline == "LX" && it.number == "962" }
        val status = FlightTrackerApiArea.status(FlightOnDay(flight, today))
        val time = { hhmm: String -> LocalTime.parse(hhmm).format(DateTimeFormatter.ofPattern("h:mm")) }

        val device = Device()
        device.launch(device.launcherIntent().setAction(KAYAK.ACTION_FLIGHT_TRACKER))
        if (device.shows("OK")) device.click("OK")
        if (device.shows("Not now")) device.click("Not now")
        device.click("By flight").click("Airline").type(null, "Swiss").pick("Swiss International Air Lines")
        device.type("Flight number", "962").click("Find flights")

        assertEquals(FlightTrackerFlightDetailActivity::class.java, device.top.javaClass)
        val page = listOf("ZRH to BER", "Swiss International Air Lines 962", time(flight.departs),
            time(LocalTime.parse(flight.departs).plusMinutes(flight.minutes.toLong()).toString()),
            "Terminal ${status["departureTerminal"]}", "Gate ${status["departureGate"]}", "Gate ${status["arrivalGate"]}")
        for (text in page) assertTrue("$text: ${device.texts()}", device.shows(text))

        // kept: the page a flight-status push opens, for the flight's tracker id, shows it again
        device.launch(Intent(device.app, FlightTrackerFlightDetailActivity::class.java)
            .putExtra(FlightTrackerFlightDetailActivity.EXTRA_SELECTED_FLIGHT_ENCODED_STRING, "LX-962-ZRH-${today.format(FlightTrackerApiArea.DAY)}"))
        assertTrue(device.texts().toString(), device.shows("Swiss International Air Lines 962") && device.shows("Gate ${status["departureGate"]}"))
    }
}
