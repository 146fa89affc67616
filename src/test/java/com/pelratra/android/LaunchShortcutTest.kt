/*
 * Starts the app on a simulated device from the launcher, then reads the dynamic shortcuts it has
 * published to the ShortcutManager. It launches the trips shortcut and checks which screen opens
 * and what lies beneath it.
 */
package com.pelratra.android

import android.content.pm.ShortcutManager
import com.pelratra.android.frontdoor.FrontDoorActivity
import com.pelratra.android.run.Device
import com.pelratra.android.trips.summaries.activities.TripsSummariesActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The Trips shortcut the app gives the launcher: with no trip coming up, the trips list opens on top of the front door.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class LaunchShortcutTest {
    @Test
    fun theTripsShortcutOpensTheTripsListOverTheFrontDoor() {
        // The shortcut is used on a second start, as from the home screen, after backing out of
        // the first.
        val device = Device().startFromLauncher().back()
        val shortcuts = device.app.getSystemService(ShortcutManager::class.java).dynamicShortcuts
        // single fails the test if no shortcut, or more than one, carries the trips action.
        val trips = shortcuts.single { it.intent?.action == KAYAK.ACTION_TRIPS }

        device.launch(trips.intent!!)
        assertEquals(TripsSummariesActivity::class.java, device.top.javaClass)
        assertTrue(device.shows("Search your trips"))

        device.back()
        assertEquals(FrontDoorActivity::class.java, device.top.javaClass)
    }
}
