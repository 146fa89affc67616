package com.pelratra.android.appupdate

import com.pelratra.android.BuildConfig
import com.pelratra.android.Splash
import com.pelratra.android.backend.ServerArea
import com.pelratra.android.run.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The site no longer serves this version: the app asks for the update and goes no further.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class UpdateRequiredTest {
    @Test
    fun aVersionBelowTheSitesMinimumShowsUpdateRequiredInsteadOfTheFrontDoor() {
        ServerArea.configOverrides["minimumVersionCode"] = BuildConfig.VERSION_CODE + 1
        val device = Device()
        // the first start learns the minimum with its session, and stops the user on the front door
        device.launch(device.launcherIntent()).click("OK")
        assertTrue(device.shows("Update required"))
        device.back()
        assertTrue("the dialog can't be dismissed", device.shows("Update required"))

        // the next start asks before the front door
        device.launch(device.launcherIntent())
        assertEquals(Splash::class.java, device.top.javaClass)
        assertTrue(device.shows("Update swoodoo to keep using it."))
        device.click("Open Play Store")
        assertEquals("market://details?id=${device.app.packageName}", device.startedOutside.last().dataString)
    }
}
