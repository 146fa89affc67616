package com.pelratra.android.streamingsearch.results.filters.flight

import com.pelratra.android.backend.Backend
import com.pelratra.android.run.Device
import com.pelratra.android.streamingsearch.results.list.flight.StreamingFlightSearchResultsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.LocalDate

/** The filters of a ZRH → BER round trip: "Nonstop only" and one airline narrow the count and the list, the reset restores the count. */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class FlightFiltersTest {

    @Test
    fun nonstopOnlyLeavesTheTripsWithoutStopsAndResetRestoresThemAll() {
        // the form's default dates: out tomorrow, back three days later; every flight of a leg combines with every one of the other
        val out = LocalDate.now().plusDays(1)
        fun flights(from: String, to: String, day: LocalDate) = Backend.data.flights.filter { it.from == from && it.to == to && it.fliesOn(day) }
        val there = flights("ZRH", "BER", out)
        val home = flights("BER", "ZRH", out.plusDays(3))
        val all = there.size * home.size
        val nonstop = there.count { it.via.isEmpty() } * home.count { it.via.isEmpty() }

        val device = Device().startFromLauncher().click("Search flights").click("@id/searchField")
        device.type("@id/origin", "Zur").pick("Zurich Airport").type("@id/destination", "Berl").pick("Berlin Brandenburg Airport")
        device.click("Search flights").click("Filters")
        assertEquals(StreamingFlightFiltersActivity::class.java, device.top.javaClass)
        assertTrue(device.texts().toString(), device.shows("See $all flights"))
        device.click("Nonstop only")
        assertTrue(device.texts().toString(), device.shows("See $nonstop flights"))
        device.click("Reset")
        assertTrue(device.texts().toString(), device.shows("See $all flights"))

        // one airline only: the trips with a flight of it on either leg
        val airline = there.first { it.via.isEmpty() }.airline
        val byAirline = all - there.count { it.airline != airline } * home.count { it.airline != airline }
        device.click("Airlines").click("None").click(Backend.data.airline(airline)!!.name)
        assertTrue(device.texts().toString(), device.shows("See $byAirline flights"))
        device.back().click("Reset")

        device.click("Nonstop only").click("See $nonstop flights")
        assertEquals(StreamingFlightSearchResultsActivity::class.java, device.top.javaClass)
        // below the trips left, the list says how many the filter keeps (recommended trips follow, unfiltered)
        device.scroll("$nonstop flights with this filter")
    }
}
