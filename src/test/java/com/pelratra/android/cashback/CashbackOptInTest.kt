package com.pelratra.android.cashback

import com.pelratra.android.backend.AccountPreferencesApiArea
import com.pelratra.android.core.util.HashUtils
import com.pelratra.android.profile.account.AccountActivity
import com.pelratra.android.run.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.pelratra.android.testutil.signUp

/**
 * Job 49: a signed-in user turns the site's cash back feature on with its feature link; the front door offers cash back
 * at once, the user joins from its sheet (a phone number is confirmed first with the texted code) and is a member: the
 * opt-in sheet shows, the front door's promo says cash back is on, and the profile no longer offers to join. Then (job 69)
 * the account settings delete that phone number.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class CashbackOptInTest {
    @Test
    fun joinCashbackFromTheFrontDoor() {
        val device = Device().startFromLauncher()
        device.signUp("cash@example.com")
        device.link("/feature/" + HashUtils.hashString("cash-back_salt_20141215"))
        assertEquals("Turned on cash-back", device.toast)
        assertTrue(device.texts().toString(), device.shows("Get cash back") && device.shows("Earn points on every stay you book"))
        device.click("Join cash back").type("@id/phoneInput", "5551234567").click("Send code")
        device.type("@id/codeInput", AccountPreferencesApiArea.lastCode("+15551234567")!!).click("Done")
        assertTrue(device.texts().toString(), device.shows("You joined cash back."))
        device.click("Close").scroll("Cash back is on")
        assertTrue(device.shows("Cash back is on"))
        device.click("Open menu").click("Profile")
        assertFalse(device.texts().toString(), device.shows("Learn more"))

        // job 69: the account's phone number is deleted from its current number's link, after the sheet asks
        device.click("@id/accountRowClickableView").click("@id/phoneNumberRow").click("Delete")
        assertTrue(device.texts().toString(), device.shows("Remove +15551234567 from your account?"))
        device.click("Delete")
        assertTrue(device.texts().toString(), device.top is AccountActivity && "Add" in device.texts() && !device.shows("+15551234567"))
    }
}
