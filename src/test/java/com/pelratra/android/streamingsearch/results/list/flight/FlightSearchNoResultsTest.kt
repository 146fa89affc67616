/*
 * Checks that a ZRH → HAM flight search, made from the launcher through the flight form, lands on
 * the results screen with its route title and empty state and no prices.
 */
package com.pelratra.android.streamingsearch.results.list.flight

import com.pelratra.android.backend.Backend
import com.pelratra.android.run.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A route the timetable has no flight on (Zurich → Hamburg) shows the results screen's empty state. */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class FlightSearchNoResultsTest {

    @Test
    fun aRouteWithoutFlightsShowsTheEmptyState() {
        // Guards the premise: if the timetable gains any ZRH → HAM flight, the test fails here
        // rather than on the screen.
        assertTrue(Backend.data.flights.none { it.from == "ZRH" && it.to == "HAM" })
        val device = Device().startFromLauncher().click("Search flights").click("@id/searchField")
        device.type("@id/origin", "Zur").pick("Zurich Airport").type("@id/destination", "Hamb").pick("Hamburg Airport")
        device.click("Search flights")
        assertEquals(StreamingFlightSearchResultsActivity::class.java, device.top.javaClass)
        assertTrue(device.texts().toString(), device.shows("Zurich – Hamburg") && device.shows("Nothing here yet"))
        // No price text, which starts with a dollar sign, may appear.
        assertTrue(device.texts().none { it.startsWith("$") })
    }
}
