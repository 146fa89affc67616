package com.pelratra.android.pricealerts.params

import com.pelratra.android.pricealerts.newpricealerts.PriceAlertListActivity
import com.pelratra.android.run.Device
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 51's rule: a stay alert without a destination is refused with its message and no alert is made. */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class WatchlistAddAlertRefusedTest {

    @Test
    fun aStayAlertWithoutADestinationIsRefusedWithItsMessage() {
        val device = Device().startFromLauncher().click("Open menu").click("Price alerts").click("Create alert")
        // the stay form starts on the default city, which names no place the server knows
        device.click("Stays").click("Create alert").step("wait:2")
        assertTrue(device.texts().toString(), device.shows("Alert not created"))
        assertTrue(device.shows("Could not start tracking prices"))

        device.click("OK").back()
        assertTrue(device.top is PriceAlertListActivity)
        assertTrue(device.shows("on a result to watch its price"))
        assertFalse(device.shows("Check-in"))
    }
}
