/*
 * Finds the cheapest ZRH→BER flight for tomorrow and the cheapest BER→ZRH flight three days later,
 * and sums their economy fares. It then runs the same search through the UI, opens that result's
 * deals, and expects each site that sells both flights with its scaled price. A second test checks
 * that a book button configured twice takes on the penalized drawable state.
 */
package com.pelratra.android.streamingsearch.results.details.flight

import android.view.ContextThemeWrapper
import com.pelratra.android.backend.Backend
import com.pelratra.android.run.Device
import com.pelratra.android.streamingsearch.results.details.common.ProviderListItemBookButton
import com.pelratra.android.swoodoo.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.LocalDate
import kotlin.math.roundToInt

/** "View deals" of the cheapest ZRH → BER round trip lists every booking site that sells both its flights, with its price. */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class FlightProvidersSheetTest {

    @Test
    fun viewDealsListsTheSitesSellingBothFlightsWithTheirPrices() {
        val out = LocalDate.now().plusDays(1)
        // `minBy` throws if no flight on that route flies that day, which fails the test.
        fun cheapest(from: String, to: String, day: LocalDate) =
            Backend.data.flights.filter { it.from == from && it.to == to && it.fliesOn(day) }.minBy { it.fares.economy }
        val there = cheapest("ZRH", "BER", out)
        val home = cheapest("BER", "ZRH", out.plusDays(3))
        val fare = there.fares.economy + home.fares.economy
        // the sites selling both flights, each next one asking 4 % more; the airline sells under its own name
        val sites = there.providers.filter { it in home.providers }.map { code ->
            if (code == "AIRLINE") Backend.data.airline(there.airline)!!.name else Backend.data.provider(code)!!.name
        }

        val device = Device().startFromLauncher().click("Search flights").click("@id/searchField")
        device.type("@id/origin", "Zur").pick("Zurich Airport").type("@id/destination", "Berl").pick("Berlin Brandenburg Airport")
        // "$$fare" is a literal '$' followed by the total, e.g. "$215", which is how the result
        // row is found.
        device.click("Search flights").scroll("$$fare").click("$$fare").click("View deals")

        val texts = device.texts()
        sites.forEachIndexed { i, name ->
            assertTrue("$name in $texts", texts.contains(name))
            // The site at index i costs `fare × (1 + 0.04·i)`, rounded. With a fare of 215, the
            // third site (i = 2) gives 232.2 → "$232".
            assertTrue("${i + 1}. site's price in $texts", texts.contains("$" + (fare * (1 + 0.04 * i)).roundToInt()))
        }
    }

    @Test
    fun aBookButtonReusedForAPenalizedSiteTakesThePenalizedState() {
        // The button is built in code with the app theme and no XML attributes.
        val button = ProviderListItemBookButton(ContextThemeWrapper(Device().app, R.style.AppTheme), null)
        button.configure(R.string.OK, false, false, false)
        // The second call flips the first flag to true, and the button being reused must then
        // carry `state_penalized`.
        button.configure(R.string.OK, true, false, false)
        assertTrue(button.drawableState.contains(R.attr.state_penalized))
    }
}
