package com.pelratra.android.guides

import com.pelratra.android.backend.Backend
import com.pelratra.android.backend.MagicLinkApiArea
import com.pelratra.android.run.Device
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Job 45 (as far as it runs): a signed-in user whose device is in Zurich opens the guides from the profile, starts a new
 * guide from the menu, names it and picks its city; the form shows both.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class CreateGuideTest {
    @Test
    fun startAGuide() {
        val zurich = Backend.data.city("ZRH-C")!!
        val device = Device().startFromLauncher()
        device.click("@id/loginButton").click("More sign-in options").click("Create a swoodoo account")
        device.type("@id/emailInput", "ann@example.com").click("Continue").click("Create account")
        device.link(MagicLinkApiArea.lastLink("ann@example.com")!!).step("wait:3")
        device.location(zurich.lat, zurich.lon)
        device.click("A").click("Guides").click("Guides").click("Create guide")
        device.type("@id/guideName", "Old town").click("City or region")
        device.type(null, zurich.name).step("wait:1").pick(zurich.country)
        assertTrue(device.top is com.pelratra.android.guides.ui.edit.GuideEditActivity)
        assertTrue(device.shows("Old town") && device.shows(zurich.name))
    }
}
