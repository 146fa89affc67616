package com.pelratra.android.athome

import com.pelratra.android.core.util.HashUtils
import com.pelratra.android.run.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** With At Home switched on for the drawer (the feature unlock link), its drawer row opens the At Home page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class AtHomeFromDrawerTest {
    @Test
    fun theDrawerRowOpensAtHome() {
        val device = Device().startFromLauncher()
        device.link("/feature/" + HashUtils.hashString("mob-kayak-at-home-v1-nav_salt_20141215"))
        device.click("Open menu").click("swoodoo at home")
        assertEquals(AtHomeWebViewActivity::class.java, device.top.javaClass)
        assertTrue(device.shows("swoodoo at home"))
    }
}
