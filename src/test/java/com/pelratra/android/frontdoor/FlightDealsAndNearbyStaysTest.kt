package com.pelratra.android.frontdoor

import com.pelratra.android.backend.Backend
import com.pelratra.android.run.Device
import com.pelratra.android.streamingsearch.results.details.hotel.HotelResultDetailsActivity
import com.pelratra.android.streamingsearch.results.list.flight.StreamingFlightSearchResultsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The flights tab's deals from the home airport (the app's default, Boston, for a new user): the timetable's routes from
 * there, a tap searches the deal's flights. With a device location the stays tab lists the stays of the city the
 * device is in, a tap opens the stay.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class FlightDealsAndNearbyStaysTest {

    @Test
    fun flightDealsAndStaysNearTheDeviceOpenWhatTheyShow() {
        val device = Device().startFromLauncher()
        val home = Backend.data.airport("BOS")!!
        val deals = Backend.data.flights.filter { it.from == home.code }.groupBy { it.to }
            .entries.sortedBy { (_, flights) -> flights.minOf { it.fares.economy } }.map { Backend.data.airport(it.key)!! }
        device.scroll("Deals from ${home.city.name}")
        assertTrue(device.texts().toString(), deals.all { device.shows(it.city.name) })
        device.click(deals.first().city.name)
        assertEquals(StreamingFlightSearchResultsActivity::class.java, device.top.javaClass)
        device.step("wait:3")
        assertTrue(device.texts().toString(), device.shows(home.code) && device.shows(deals.first().code))

        val berlin = Backend.data.city("BER-C")!!
        device.back().location(berlin.lat, berlin.lon).click("Search stays")
        val here = Backend.data.hotels.filter { it.cityId == berlin.id }.map { it.name }
        val elsewhere = Backend.data.hotels.filter { it.cityId != berlin.id }.map { it.name }
        assertTrue(device.texts().toString(), device.shows("Stays near you") && elsewhere.none { device.shows(it) })
        val shown = here.first { device.shows(it) }
        device.click(shown)
        assertEquals(HotelResultDetailsActivity::class.java, device.top.javaClass)
        assertTrue(device.shows(shown))
    }
}
