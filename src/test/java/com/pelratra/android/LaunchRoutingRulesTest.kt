package com.pelratra.android

import com.pelratra.android.backend.ServerArea
import com.pelratra.android.frontdoor.FrontDoorActivity
import com.pelratra.android.run.Device
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The trips screens need the trips feature: where the site switches it off, the Trips shortcut starts on the front door.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class LaunchRoutingRulesTest {
    @Test
    fun theTripsShortcutFallsBackToTheFrontDoorWithoutTheTripsFeature() {
        ServerArea.configOverrides["feature.trips"] = false
        val device = Device()
        // a first start learns the site's features with its session; the shortcut is used on the next start
        device.startFromLauncher().back()
        device.launch(device.launcherIntent().setAction(KAYAK.ACTION_TRIPS))
        assertEquals(FrontDoorActivity::class.java, device.top.javaClass)
    }
}
