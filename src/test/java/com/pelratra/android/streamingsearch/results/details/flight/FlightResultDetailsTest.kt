/*
 * Computes the cheapest round trip the same way the search should: ZRH→BER tomorrow, BER→ZRH three
 * days later. It searches through the UI, taps that trip's total price, and checks the details
 * screen for the legs, airports and cheapest deal.
 */
package com.pelratra.android.streamingsearch.results.details.flight

import com.pelratra.android.backend.Backend
import com.pelratra.android.run.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.LocalDate

/** Tapping the cheapest ZRH → BER round trip opens its details: both legs with airline and airports, and the cheapest deal's price. */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class FlightResultDetailsTest {

    @Test
    fun theCheapestTripShowsItsLegsAndItsCheapestDeal() {
        val out = LocalDate.now().plusDays(1)
        val back = out.plusDays(3)
        fun cheapest(from: String, to: String, day: LocalDate) =
            Backend.data.flights.filter { it.from == from && it.to == to && it.fliesOn(day) }.minBy { it.fares.economy }
        val there = cheapest("ZRH", "BER", out)
        val home = cheapest("BER", "ZRH", back)
        // The expected row text is '$' plus the sum of both economy fares, e.g. 120 + 95 → "$215".
        val price = "$" + (there.fares.economy + home.fares.economy)

        val device = Device().startFromLauncher().click("Search flights").click("@id/searchField")
        device.type("@id/origin", "Zur").pick("Zurich Airport").type("@id/destination", "Berl").pick("Berlin Brandenburg Airport")
        // Scrolling first brings the price row on screen, then the click opens the details
        // activity.
        device.click("Search flights").scroll(price).click(price)
        assertEquals(StreamingFlightResultDetailsActivity::class.java, device.top.javaClass)

        val texts = device.texts()
        val airline = Backend.data.airline(there.airline)!!.name
        // At least one text must start with the outbound airline's name, and "ZRH" and "BER" must
        // appear as texts of their own.
        assertTrue(texts.toString(), texts.count { it.startsWith(airline) } >= 1 && texts.containsAll(listOf("ZRH", "BER")))
        // The legs are expected under headings that begin with "Depart" and "Return".
        assertTrue(texts.toString(), texts.any { it.startsWith("Depart") } && texts.any { it.startsWith("Return") })
        // The same total must show beside the "Cheapest deal" label.
        assertTrue(texts.toString(), device.shows("Cheapest deal") && device.shows(price))
    }
}
