package com.pelratra.android.appupdate

import com.pelratra.android.BuildConfig
import com.pelratra.android.backend.ServerArea
import com.pelratra.android.frontdoor.FrontDoorActivity
import com.pelratra.android.run.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The site releases a newer version: the daily version check learns of it, and the next start offers it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class UpdateAvailableTest {
    @Test
    fun theDailyCheckFindsTheNewVersionAndTheNextStartOffersIt() {
        val device = Device().startFromLauncher()
        assertFalse(device.shows("A new version"))
        device.back()

        ServerArea.configOverrides["currentVersionCode"] = BuildConfig.VERSION_CODE + 1
        ServerArea.configOverrides["currentVersionName"] = "128.0"
        // a day later (22 to 26 hours) the daily check's alarm goes off
        device.step("wait:${26 * 3600}")
        // the check runs on a background thread: wait until it has stored what the site said
        val stored = AppVersionStorage.getInstance(device.app)
        repeat(20) { if (stored.newestVersionName != "128.0") device.settle(minMs = 1000) }

        device.step("launcher")
        assertEquals(FrontDoorActivity::class.java, device.top.javaClass)
        assertTrue(device.shows("A new version of swoodoo is available: 128.0"))
    }
}
