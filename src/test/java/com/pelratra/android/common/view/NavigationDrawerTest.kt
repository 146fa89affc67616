/*
 * Opens the navigation drawer on the front door and checks which screen it marks as current, using
 * each row's activated state. It then follows the price alerts and trips rows to their activities.
 */
package com.pelratra.android.common.view

import com.pelratra.android.pricealerts.newpricealerts.PriceAlertListActivity
import com.pelratra.android.run.Device
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.summaries.activities.TripsSummariesActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The drawer's rows open their screens, and the drawer marks the screen the user is on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class NavigationDrawerTest {

    @Test
    fun theRowsOpenTheirScreensAndTheCurrentOneIsMarked() {
        val device = Device().startFromLauncher().click("Open menu")
        // Rows are looked up on the current top activity each time, so after navigating the lookup
        // finds the new screen's drawer.
        val row = { id: Int -> device.top.findViewById<android.view.View>(id) }
        assertTrue(row(R.id.navigation_drawer_search).isActivated)
        assertFalse(row(R.id.navigation_price_alert).isActivated)

        device.click("Price alerts")
        assertEquals(PriceAlertListActivity::class.java, device.top.javaClass)
        // The price alerts screen's own drawer now marks its row, and no longer marks the search
        // row.
        assertTrue(row(R.id.navigation_price_alert).isActivated)
        assertFalse(row(R.id.navigation_drawer_search).isActivated)

        device.back().click("Open menu").click("Trips")
        assertEquals(TripsSummariesActivity::class.java, device.top.javaClass)
    }
}
