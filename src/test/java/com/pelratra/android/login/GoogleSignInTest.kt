package com.pelratra.android.login

import com.pelratra.android.profile.ProfileActivity
import com.pelratra.android.run.Device
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Job 66 (Google): a new user signs in with the Google account picked in the device's account chooser (Back there leaves
 * them on the sign-in screen, its buttons still taking taps); the profile shows the account's e-mail, and the account
 * signs in again after signing out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class GoogleSignInTest {
    @Test
    fun signInWithAGoogleAccount() {
        val device = Device()
        device.launch(device.launcherIntent()).click("OK").click("Continue with Google").back()
        assertTrue(device.top is LoginSignupActivity)
        device.click("Continue with Google").account("gina@example.com").click("Not now").click("G")
        assertTrue(device.top is ProfileActivity && device.shows("gina@example.com"))
        device.click("Sign out").click("Sign out").back()
        device.click("@id/loginButton").click("Continue with Google").account("gina@example.com").click("G")
        assertTrue(device.top is ProfileActivity && device.shows("gina@example.com"))
    }
}
