package com.pelratra.android.guides

import com.pelratra.android.guides.ui.frontdoor.GuidesFrontDoorActivity
import com.pelratra.android.run.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The profile's Guides row (the way to guides in this build: the drawer hides its row) opens the guides front door. */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class GuidesFromProfileTest {
    @Test
    fun theProfileRowOpensTheGuidesFrontDoor() {
        val device = Device().startFromLauncher()
        device.click("Open menu").click("Profile").click("Guides")
        assertEquals(GuidesFrontDoorActivity::class.java, device.top.javaClass)
        assertTrue(device.shows("Discover"))
    }
}
