package com.pelratra.android.frontdoor.searchforms.flight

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
import kotlin.math.roundToInt

/**
 * The flight form from the front door: a search from an airport to itself is refused with the form's message; a one-way
 * search for an adult and a child in business goes, chosen in the travelers and cabin sheets.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class FlightSearchFormTest {

    @Test
    fun theSameAirportBothWaysIsRefusedAndAOneWaySearchForAnAdultAndAChildInBusinessStarts() {
        val device = Device().startFromLauncher().click("Search flights").click("@id/searchField")
        assertEquals(FlightSearchFormActivity::class.java, device.top.javaClass)
        val message = device.top.getString(com.pelratra.android.swoodoo.R.string.FLIGHT_SEARCH_FORM_ERROR)

        device.type("@id/origin", "Zur").pick("Zurich Airport").type("@id/destination", "Zur").pick("Zurich Airport")
        device.click("Search flights")
        assertEquals(FlightSearchFormActivity::class.java, device.top.javaClass)
        assertTrue(device.texts().toString(), device.shows(message))

        device.click("One-way").type("@id/destination", "Berl").pick("Berlin Brandenburg Airport")
        // each row of the travelers sheet has a "+": the one by "Children"; the cabin sheet's choice goes on Done
        device.click("1 traveler").click("+", row = "Children").click("Done").click("Economy").click("Business").click("Done")
        assertTrue(device.texts().toString(), device.shows("2 travelers") && device.shows("Business"))
        device.click("Search flights")
        assertEquals(StreamingFlightSearchResultsActivity::class.java, device.top.javaClass)
        assertTrue(device.texts().toString(), device.shows("Zurich – Berlin"))
        // the form's default date is tomorrow: the cheapest business fare of that day, for an adult and a child at 75 %
        val fare = Backend.data.flights.filter { it.from == "ZRH" && it.to == "BER" && it.fliesOn(LocalDate.now().plusDays(1)) }.minOf { it.fares.business }
        device.scroll("$${(1.75 * fare).roundToInt()}")
    }
}
