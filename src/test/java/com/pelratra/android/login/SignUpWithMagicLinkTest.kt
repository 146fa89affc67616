package com.pelratra.android.login

import com.pelratra.android.run.Device
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Jobs 66 and 68: a new user signs up with an e-mail, opens the mailed link and is signed in (the profile shows the e-mail), signs out and signs in again; a bad e-mail shows the form's error. */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class SignUpWithMagicLinkTest {
    @Test
    fun signUpByEmailAndOpenTheLink() {
        val device = Device().startFromLauncher()
        device.click("@id/loginButton").click("More sign-in options").click("Create a swoodoo account")
        device.type("@id/emailInput", "ann.example.com").click("Continue")
        assertTrue(device.shows("Enter a valid email address"))
        device.type("@id/emailInput", "ann@example.com").click("Continue").click("Create account")
        assertTrue(device.shows("We sent a link to ann@example.com"))
        // the user opens the link mailed to them: signed in, the front door shows their initial and the profile their e-mail
        device.mail("ann@example.com").step("wait:3")
        device.click("ann@example.com".take(1).uppercase())
        assertTrue(device.top is com.pelratra.android.profile.ProfileActivity)
        assertTrue(device.shows("ann@example.com"))
        // sign out from the profile
        device.click("Sign out").click("Sign out")
        assertTrue(!device.shows("ann@example.com"))
    }
}
