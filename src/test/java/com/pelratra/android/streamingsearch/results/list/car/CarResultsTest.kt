package com.pelratra.android.streamingsearch.results.list.car

import com.pelratra.android.maps.googlenative.CarAgencyNativeMapActivity
import com.pelratra.android.run.Device
import com.pelratra.android.streamingsearch.results.details.car.StreamingCarResultDetailsActivity
import com.pelratra.android.streamingsearch.results.filters.car.StreamingCarFiltersActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Job 35: the offers of Zurich's two offices (Sixt: 5 classes, Hertz: 4) for the form's days, the recommended sort
 * first (each class's cheapest); the class and agency filters narrow them; the details show the offer, its office
 * and the booking sites, and the office on the map.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class CarResultsTest {

    @Test
    fun theOfficesOffersAreSortedFilteredAndDetailed() {
        val device = Device().startFromLauncher().click("Search cars").click("Cars")
            .type("@id/pickup", "Zur").pick("Zurich").click("Search cars")
        assertEquals(StreamingCarSearchResultsActivity::class.java, device.top.javaClass)
        val texts = device.texts()
        // the daily price of Sixt's economy car, the cheapest of all, comes first
        assertTrue(texts.toString(), texts.indexOf("VW Polo") in 0 until texts.indexOf("VW Golf") && texts.contains("\$49"))

        // the toolbar opens the search form over the results; another place searches again (Berlin's Europcar: 35 a day)
        device.click("@id/toolbar").click("Zurich").type("@id/smartySearchText", "Berl").pick("Berlin").click("Search cars")
        assertTrue(device.texts().toString(), device.shows("Berlin, Berlin, Germany") && device.shows("Europcar") && device.shows("\$35"))
        // Munich's one office (Hertz) has 4 classes: the filters show them all, with no "+N more" button left over
        device.click("@id/toolbar").click("Berlin").type("@id/smartySearchText", "Mun").pick("Munich").click("Search cars").click("Filters")
        assertTrue(device.texts().toString(), listOf("Economy", "Compact", "Intermediate", "SUV").all(device::shows) && !device.shows("+0 more"))
        device.back().click("@id/toolbar").click("Munich").type("@id/smartySearchText", "Zur").pick("Zurich").click("Search cars")
        assertTrue(device.texts().toString(), device.shows("Zurich, Zurich, Switzerland") && !device.shows("Europcar"))

        device.click("Filters")
        assertEquals(StreamingCarFiltersActivity::class.java, device.top.javaClass)
        assertTrue(device.texts().toString(), device.shows("See 9 cars"))
        // the offices' types in words; Hertz's office, the rental car center, off leaves Sixt's 5 in the terminal
        device.click("By location")
        assertTrue(device.texts().toString(), device.shows("In the terminal") && device.shows("Rental car center"))
        device.click("Rental car center")
        assertTrue(device.texts().toString(), device.shows("See 5 cars"))
        device.click("See 5 cars").scroll("BMW 5 Series")
        // Hertz's van came just before Sixt's luxury car
        assertFalse(device.texts().toString(), device.shows("VW Touran") || device.shows("Hertz"))
        device.click("Filters").click("By location").click("Rental car center").back()
        device.click("Economy").click("By agency").click("Hertz")
        assertTrue(device.texts().toString(), device.shows("See 4 cars"))
        device.click("See 4 cars")
        assertEquals(StreamingCarSearchResultsActivity::class.java, device.top.javaClass)
        assertFalse(device.texts().toString(), device.shows("VW Polo"))

        device.click("VW Golf")
        assertEquals(StreamingCarResultDetailsActivity::class.java, device.top.javaClass)
        assertTrue(device.texts().toString(), device.shows("Compact or similar") && device.shows("Zurich Airport, Arrivals 2"))
        device.scroll("RentACar Online")
        // the broker takes 2 a day off the agency's 59
        assertTrue(device.texts().toString(), device.shows("2 booking sites") && device.shows("\$57") && device.shows("\$59"))

        device.click("Pick-up on the map")
        assertEquals(CarAgencyNativeMapActivity::class.java, device.top.javaClass)
        assertTrue(device.shows("Pick-up"))
    }
}
