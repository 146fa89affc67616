package com.pelratra.android.cashback

import com.pelratra.android.backend.AccountPreferencesApiArea
import com.pelratra.android.backend.ServerArea
import com.pelratra.android.run.Device
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.pelratra.android.testutil.signUp

/**
 * Job 49: on a site with cash back (the server's feature.cash-back), a signed-in user opens the profile's cash back
 * card, joins from the onboarding sheet (a phone number is confirmed first with the texted code) and is a member:
 * the opt-in sheet shows, the card shows the points, and the front door's promo says cash back is on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class CashbackOptInTest {
    @Test
    fun joinCashbackFromTheProfile() {
        ServerArea.configOverrides["feature.cash-back"] = true
        val device = Device().startFromLauncher()
        device.signUp("cash@example.com")
        device.click("Open menu").click("Profile").click("Learn more")
        assertTrue(device.shows("Get cash back") && device.shows("Earn points on every stay you book"))
        device.click("Join cash back").type("@id/phoneInput", "5551234567").click("Send code")
        device.type("@id/codeInput", AccountPreferencesApiArea.lastCode("+15551234567")!!).click("Done")
        assertTrue(device.texts().toString(), device.shows("You joined cash back."))
        device.click("Close")
        assertFalse(device.shows("Learn more"))
        device.back().scroll("Cash back is on")
        assertTrue(device.shows("Cash back is on"))
    }
}
