package com.pelratra.android.trips.summaries.activities

import com.pelratra.android.login.LoginSignupActivity
import com.pelratra.android.run.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 53, signed out: the trips list from the drawer shows its onboarding, and Get started asks the user to sign in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class TripsListSignedOutTest {
    @Test
    fun signedOutTheTripsListLeadsToSignIn() {
        val device = Device().startFromLauncher().click("Open menu").click("Trips")
        assertEquals(TripsSummariesActivity::class.java, device.top.javaClass)
        assertTrue(device.texts().toString(), device.shows("Get started"))

        device.click("Get started")
        assertEquals(LoginSignupActivity::class.java, device.top.javaClass)
    }
}
