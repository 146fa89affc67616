/*
 * A Robolectric test that starts the app from the launcher on a fresh Device. It checks that the
 * consent text shows and that data collection begins disabled, then clicks OK and checks that
 * collection is enabled. It dismisses optional prompts and expects the next launch to land on
 * FrontDoorActivity.
 */
package com.pelratra.android

import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.frontdoor.FrontDoorActivity
import com.pelratra.android.run.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The first start asks for consent to data collection; OK turns collection on and launches, and a later start asks no
 * more.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class ConsentTest {
    @Test
    fun okTurnsDataCollectionOnAndTheNextStartGoesStraightToTheFrontDoor() {
        // The settings come from Koin, so the test reads the flag that the consent screen changes.
        val settings = KoinJavaComponent.get<ApplicationSettings>(ApplicationSettings::class.java)
        val device = Device()
        device.launch(device.launcherIntent())
        assertTrue(device.shows("By using this app you agree"))
        assertTrue(settings.isDataCollectionDisabled)

        device.click("OK")
        assertFalse(settings.isDataCollectionDisabled)

        // Each of these prompts is clicked only if it appears, so the test passes whether or not
        // it shows.
        if (device.shows("Skip")) device.click("Skip")
        if (device.shows("Not now")) device.click("Not now")
        device.back().step("launcher")
        assertEquals(FrontDoorActivity::class.java, device.top.javaClass)
    }
}
