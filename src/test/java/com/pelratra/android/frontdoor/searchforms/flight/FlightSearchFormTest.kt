package com.pelratra.android.frontdoor.searchforms.flight

import com.pelratra.android.run.Device
import com.pelratra.android.streamingsearch.results.list.flight.StreamingFlightSearchResultsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The flight form from the front door: a search from an airport to itself is refused with the form's message; a one-way search goes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class FlightSearchFormTest {

    @Test
    fun theSameAirportBothWaysIsRefusedAndAOneWaySearchStarts() {
        val device = Device().startFromLauncher().click("Search flights").click("@id/searchField")
        assertEquals(FlightSearchFormActivity::class.java, device.top.javaClass)
        val message = device.top.getString(com.pelratra.android.swoodoo.R.string.FLIGHT_SEARCH_FORM_ERROR)

        device.type("@id/origin", "Zur").pick("Zurich Airport").type("@id/destination", "Zur").pick("Zurich Airport")
        device.click("Search flights")
        assertEquals(FlightSearchFormActivity::class.java, device.top.javaClass)
        assertTrue(device.texts().toString(), device.shows(message))

        device.click("One-way").type("@id/destination", "Berl").pick("Berlin Brandenburg Airport")
        device.click("Search flights")
        assertEquals(StreamingFlightSearchResultsActivity::class.java, device.top.javaClass)
        assertTrue(device.texts().toString(), device.shows("Zurich – Berlin"))
    }
}
