/*
 * Derives the expected advice from the backend's timetable, follows it through a ZRH → BER search
 * to the forecast screen, switches on its price alert and finds that alert in the alerts list
 * priced as the cheapest round trip.
 */
package com.pelratra.android.streamingsearch.results.list.flight

import com.pelratra.android.backend.Backend
import com.pelratra.android.pricealerts.newpricealerts.PriceAlertListActivity
import com.pelratra.android.run.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.LocalDate

/** The ZRH → BER results' forecast opens the forecast screen; its switch watches the search, and the alert shows in the alerts list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class FlightPriceForecastTest {

    @Test
    fun theForecastAdvisesOnTheRouteAndItsSwitchCreatesAPriceAlert() {
        val out = LocalDate.now().plusDays(1)
        // Null when no ZRH → BER flight flies that day; the !! uses below need the departure day
        // to have one.
        fun cheapest(day: LocalDate) = Backend.data.flights.filter { it.from == "ZRH" && it.to == "BER" && it.fliesOn(day) }.minOfOrNull { it.fares.economy }
        // buy when no day of the week around the departure is cheaper, else wait
        val buy = (-3L..3L).mapNotNull { cheapest(out.plusDays(it)) }.all { it >= cheapest(out)!! }
        val advice = if (buy) "Buy now" else "Wait"

        val device = Device().startFromLauncher().click("Search flights").click("@id/searchField")
        device.type("@id/origin", "Zur").pick("Zurich Airport").type("@id/destination", "Berl").pick("Berlin Brandenburg Airport")
        // The advice doubles as the label clicked, so a wrong advice fails here.
        device.click("Search flights").click(advice)
        assertEquals(FlightPriceForecastActivity::class.java, device.top.javaClass)
        assertTrue(device.texts().toString(), device.shows("Zurich – Berlin") && device.shows(advice))

        device.click("@id/priceAlertToggleSwitch").step("wait:2")
        device.back().back().back().click("Open menu").click("Price alerts")
        assertEquals(PriceAlertListActivity::class.java, device.top.javaClass)
        // The alert's price is the cheapest outbound fare tomorrow plus the cheapest return fare
        // three days later, e.g. 120 + 95 shows as $215; minOf throws if no return flight flies
        // that day.
        val price = cheapest(out)!! + Backend.data.flights.filter { it.from == "BER" && it.to == "ZRH" && it.fliesOn(out.plusDays(3)) }.minOf { it.fares.economy }
        assertTrue(device.texts().toString(), device.shows("Zurich (ZRH) - Berlin (BER)") && device.shows("$$price"))
    }
}
