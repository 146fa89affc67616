package com.pelratra.android.streamingsearch.results.list.flight

import com.pelratra.android.backend.Backend
import com.pelratra.android.run.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.LocalDate

/** A round-trip search ZRH → BER from the front door's flight form: the trips of the timetable on the form's dates. */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class FlightSearchResultsTest {

    @Test
    fun zurichBerlinListsTheTimetablesTripsWithTheirPrices() {
        val device = Device().startFromLauncher().click("Search flights").click("@id/searchField")
        device.type("@id/origin", "Zur").pick("Zurich Airport").type("@id/destination", "Berl").pick("Berlin Brandenburg Airport")
        device.click("Search flights")
        assertEquals(StreamingFlightSearchResultsActivity::class.java, device.top.javaClass)
        assertTrue(device.texts().toString(), device.shows("Zurich – Berlin"))

        // the form's default dates: out tomorrow, back three days later; one adult in economy
        val out = LocalDate.now().plusDays(1)
        val back = out.plusDays(3)
        fun fares(from: String, to: String, day: LocalDate) =
            Backend.data.flights.filter { it.from == from && it.to == to && it.fliesOn(day) }.map { it.fares.economy }
        val cheapest = fares("ZRH", "BER", out).min() + fares("BER", "ZRH", back).min()
        device.scroll("$$cheapest")
        assertTrue(device.texts().toString(), device.shows("ZRH") && device.shows("BER"))
    }
}
