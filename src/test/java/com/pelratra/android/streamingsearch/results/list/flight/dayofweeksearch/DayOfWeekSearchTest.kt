/*
 * Computes from the backend timetable the cheapest round trip over four weekly departures starting
 * tomorrow, each returning three days later, and checks that the cheapest-days screen, opened from
 * the ZRH → BER results, shows that price first along with the route.
 */
package com.pelratra.android.streamingsearch.results.list.flight.dayofweeksearch

import com.pelratra.android.backend.Backend
import com.pelratra.android.run.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.LocalDate

/** From the ZRH → BER results, the cheapest-days screen lists the round trips on the search's weekdays, cheapest first. */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class DayOfWeekSearchTest {

    @Test
    fun theCheapestWeekdayCombinationsOfTheRouteAreListed() {
        val out = LocalDate.now().plusDays(1)
        fun cheapest(from: String, to: String, day: LocalDate) =
            Backend.data.flights.filter { it.from == from && it.to == to && it.fliesOn(day) }.minOfOrNull { it.fares.economy }
        // Weeks 0 to 3 give tomorrow and the same weekday in each of the next three weeks; a week
        // whose outbound or return day has no flight drops out, and min() throws if all four do.
        val best = (0L..3L).map { out.plusWeeks(it) }.mapNotNull { d ->
            val a = cheapest("ZRH", "BER", d); val b = cheapest("BER", "ZRH", d.plusDays(3))
            if (a == null || b == null) null else a + b
        }.min()

        val device = Device().startFromLauncher().click("Search flights").click("@id/searchField")
        device.type("@id/origin", "Zur").pick("Zurich Airport").type("@id/destination", "Berl").pick("Berlin Brandenburg Airport")
        device.click("Search flights").click("Cheapest days to fly to Berlin")
        assertEquals(DayOfWeekSearchActivity::class.java, device.top.javaClass)
        val texts = device.texts()
        // The first dollar text is taken as the top row's price.
        val firstPrice = texts.first { it.startsWith("$") }
        assertEquals(texts.toString(), "$$best", firstPrice)
        assertTrue(texts.toString(), texts.contains("ZRH to BER"))
    }
}
