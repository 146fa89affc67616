/*
 * Signs up a new user and walks through the trips settings. First comes the list of people sharing
 * with them, which starts empty. Then comes the automatic sharing list, where an added address
 * must show, and must still show after the screen is left and reopened.
 */
package com.pelratra.android.account.trips

import com.pelratra.android.run.Device
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.pelratra.android.testutil.signUp

/** Job 60: a signed-in user's trips settings: new trips shared automatically with someone, kept when the screen opens again. */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class AccountTripsSettingsTest {
    @Test
    fun shareNewTripsAutomatically() {
        val device = Device().startFromLauncher()
        device.signUp("uma@example.com")
        device.click("U").click("@id/tripsRow").click("People who share trips with me")
        // The screen's texts are the failure message, so a miss reports what was on screen.
        assertTrue(device.texts().toString(), device.shows("Nobody shares trips with you yet"))
        device.back().click("Share new trips automatically")
        assertTrue(device.shows("No email addresses"))
        device.click("Add email").type(null, "max@example.com").click("OK")
        assertTrue(device.texts().toString(), device.shows("max@example.com"))
        device.back().click("Share new trips automatically")
        // Both halves matter: the added address shows, and the empty-list text is gone.
        assertTrue(device.texts().toString(), device.shows("max@example.com") && !device.shows("No email addresses"))
    }
}
