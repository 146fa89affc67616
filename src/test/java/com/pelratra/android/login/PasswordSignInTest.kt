package com.pelratra.android.login

import com.pelratra.android.backend.HotelsCombinedServiceArea
import com.pelratra.android.login.magiclink.password.ResetPasswordConfirmationActivity
import com.pelratra.android.run.Device
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.pelratra.android.testutil.signUp

/**
 * Jobs 66, 67 (and 69's password row): a user signed up by e-mail link gives the account a password in the account
 * settings, signs out, and signs in with it: the server asks for the password, a wrong one shows the error, the right
 * one signs in; "Forgot password?" mails the reset link and the confirmation shows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class PasswordSignInTest {
    @Test
    fun setAPasswordThenSignInWithItAndResetIt() {
        val email = "bea@example.com"
        val device = Device().startFromLauncher()
        device.signUp(email).click("B")
        // account settings: the password row
        device.click("@id/accountRowClickableView").click("@id/passwordRowClickableView")
        device.type("@id/newPassword", "secret12").type("@id/confirmNewPassword", "secret12").click("Save")
        assertTrue(device.top is com.pelratra.android.profile.account.AccountActivity)
        device.back().click("Sign out").click("Sign out").back()
        // sign in again: the e-mail, then the password the server asks for
        device.click("@id/loginButton").click("More sign-in options").click("Create a swoodoo account")
        device.type("@id/emailInput", email).click("Continue")
        device.type("@id/passwordInput", "secret13").click("Sign in")
        assertTrue(device.shows("Wrong email or password"))
        device.click("OK").type("@id/passwordInput", "secret12").click("Sign in")
        assertTrue(device.shows("B"))
        assertTrue(!device.shows("Sign in and save"))
        // signed out again, the forgotten password is reset by e-mail
        device.click("B").click("Sign out").click("Sign out").back()
        device.click("@id/loginButton").click("More sign-in options").click("Create a swoodoo account")
        device.type("@id/emailInput", email).click("Continue").click("Forgot password?").click("Send")
        assertTrue(device.top is ResetPasswordConfirmationActivity)
        assertTrue(HotelsCombinedServiceArea.outbox.any { it.first == email && it.third?.startsWith("/login/reset/") == true })
    }
}
