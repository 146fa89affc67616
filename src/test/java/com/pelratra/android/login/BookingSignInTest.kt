package com.pelratra.android.login

import com.pelratra.android.BuildConfig
import com.pelratra.android.run.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Job 66: a new user signs in with Booking.com from the sign-in options: the provider's page opens in the browser, and
 * its answer, the app's link with the access token that names the account, signs the user in (the profile shows it).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class BookingSignInTest {
    @Test
    fun signInWithBookingThroughTheBrowser() {
        val device = Device().startFromLauncher()
        device.click("@id/loginButton").click("More sign-in options").click("Continue with Booking.com")
        assertEquals("/k/run/bookingauth/redirect", device.startedOutside.last().data?.path)
        device.link("${BuildConfig.BOOKING_EXPECTED_SCHEME}://bookingauth?accessToken=dan@example.com").step("wait:3")
        device.click("D")
        assertTrue(device.top is com.pelratra.android.profile.ProfileActivity)
        assertTrue(device.shows("dan@example.com"))
    }
}
