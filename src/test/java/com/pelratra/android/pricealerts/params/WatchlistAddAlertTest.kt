/*
 * Opens the price-alert form from the drawer and creates a round-trip flight alert, then a stay
 * alert. After each one it waits for the background request and checks the list on top. The list
 * must show the dates, travellers and a price worked out from Backend.data for tomorrow, the
 * form's default day.
 */
package com.pelratra.android.pricealerts.params

import com.pelratra.android.backend.Backend
import com.pelratra.android.pricealerts.newpricealerts.PriceAlertListActivity
import com.pelratra.android.run.Device
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** Job 51: creating flight and stay alerts from the price-alert list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class WatchlistAddAlertTest {

    @Test
    fun aRoundTripFlightAlertAndAStayAlertShowInTheListWithTheirPrices() {
        val device = Device().startFromLauncher().click("Open menu").click("Price alerts").click("Create alert")
        assertTrue(device.top is WatchlistAddAlertActivity)

        // exact dates, round trip: the form's dates are tomorrow out and back, one adult in economy
        device.click("Lowest fares").click("Round-trip alert")
            .click("Boston, MA").type(null, "ZRH").pick("Zurich")
            .click("New York, NY").type(null, "BER").pick("Berlin").click("Create alert").step("wait:2")
        // The list comes back on top only after the request has answered and the form has closed.
        assertTrue(device.top is PriceAlertListActivity)
        val day = LocalDate.now().plusDays(1)
        // The cheapest economy fare on a route among the flights that fly tomorrow. Both legs use
        // the same day because the form's dates are tomorrow out and back. For example, fares of
        // 120 out and 95 back should show as "$215".
        val fare = { from: String, to: String -> Backend.data.flights.filter { it.from == from && it.to == to && it.fliesOn(day) }.minOf { it.fares.economy } }
        // The M/d pattern has no leading zeros, so 7 March shows as "Depart 3/7".
        assertTrue(device.texts().toString(), device.shows("Depart " + day.format(DateTimeFormatter.ofPattern("M/d"))))
        assertTrue(device.shows("Economy, 1 adult"))
        assertTrue(device.shows("$" + (fare("ZRH", "BER") + fare("BER", "ZRH"))))

        // a stay in Berlin for one night, one room, one guest: the cheapest hotel of the city
        device.click("Create alert").click("Stays").click("Boston, MA").type(null, "Berlin").pick("Berlin Brandenburg Airport")
            .click("Create alert").step("wait:2")
        assertTrue(device.top is PriceAlertListActivity)
        assertTrue(device.texts().toString(), device.shows("Check-in " + day.format(DateTimeFormatter.ofPattern("M/d"))))
        assertTrue(device.shows("1 Room, 1 Guest"))
        // The stay is one night, so the expected price is the lowest nightly rate among the hotels
        // with city id BER-C, not multiplied.
        assertTrue(device.shows("$" + Backend.data.hotels.filter { it.cityId == "BER-C" }.minOf { it.nightly }))
    }
}
