package com.pelratra.android.pricealerts.newpricealerts

import com.pelratra.android.backend.Backend
import com.pelratra.android.run.Device
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A lowest-fares alert of the form's default time frame (any time) for the route Zurich - Berlin, from the list. */
internal fun Device.createZurichBerlinAlert(): Device =
    click("Create alert").click("Boston, MA").type(null, "ZRH").pick("Zurich")
        .click("New York, NY").type(null, "BER").pick("Berlin").click("Create alert")
        // the request goes out as a background job; the form closes when it has answered
        .step("wait:2")

/** Job 50: the user's price alerts, from the drawer: none, then the one they create, priced from the timetable. */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class PriceAlertListTest {

    @Test
    fun theDrawerListsTheUsersAlertsWithRouteTimeFrameAndCurrentPrice() {
        val device = Device().startFromLauncher().click("Open menu").click("Price alerts")
        assertTrue(device.top is PriceAlertListActivity)
        // none yet: the empty state
        assertTrue(device.texts().toString(), device.shows("on a result to watch its price"))

        device.createZurichBerlinAlert()

        assertTrue(device.top is PriceAlertListActivity)
        assertTrue(device.shows("Zurich (ZRH) - Berlin (BER)"))
        assertTrue(device.shows("Depart Anytime"))
        // the cheapest economy round trip of the timetable: the cheapest fare out plus the cheapest fare back
        val fare = { from: String, to: String -> Backend.data.flights.filter { it.from == from && it.to == to }.minOf { it.fares.economy } }
        assertTrue(device.texts().toString(), device.shows("$" + (fare("ZRH", "BER") + fare("BER", "ZRH"))))
        assertFalse(device.shows("on a result to watch its price"))
    }
}
