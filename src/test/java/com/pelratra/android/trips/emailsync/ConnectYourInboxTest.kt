package com.pelratra.android.trips.emailsync

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import com.pelratra.android.backend.MagicLinkApiArea
import com.pelratra.android.preferences.PreferenceAccess
import com.pelratra.android.run.Device
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job 59: a signed-in user connects their Gmail inbox from the trips settings (the browser's tab with the provider's
 * consent is an outside service: it hands the app back its success link) and adds and removes a booking receipt sender.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class ConnectYourInboxTest {
    @Test
    fun connectGmailAndEditReceiptSenders() {
        val device = Device().startFromLauncher()
        // the device's browser offers custom tabs (its service is not bound here)
        val browser = ComponentName("com.android.chrome", "com.google.android.apps.chrome.Main")
        val tabs = ComponentName("com.android.chrome", "org.chromium.chrome.browser.customtabs.CustomTabsConnectionService")
        with(shadowOf(device.app.packageManager)) {
            addActivityIfNotPresent(browser)
            addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_BROWSABLE); addDataScheme("http"); addDataScheme("https") })
            addServiceIfNotPresent(tabs)
            addIntentFilterForService(tabs, IntentFilter("android.support.customtabs.action.CustomTabsService"))
        }
        shadowOf(device.app as android.app.Application).declareActionUnbindable("android.support.customtabs.action.CustomTabsService")

        device.click("@id/loginButton").click("More sign-in options").click("Create a swoodoo account")
        device.type("@id/emailInput", "ivy@example.com").click("Continue").click("Create account")
        device.link(MagicLinkApiArea.lastLink("ivy@example.com")!!).step("wait:3")
        device.click("I").click("@id/tripsRow").click("Connect your inbox").click("Connect Gmail")
        assertTrue(device.startedOutside.last().data.toString().endsWith("/k/run/inbox/mobile/gmail/subscribe"))
        device.launch(Intent(Intent.ACTION_VIEW, Uri.parse(PreferenceAccess.getKayakUrl("/gmail-subscribe-success?code=4%2F0Ab&redirect_uri=x")))
            .setClass(device.app, TripsConnectYourInboxAuthDeeplinkActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
        device.click("OK")
        assertTrue(device.texts().toString(), device.shows("ivy@example.com") && device.shows("Disconnect"))

        device.click("Booking receipt senders").click("Add email").type(null, "bob@example.com").click("OK")
        assertTrue(device.texts().toString(), device.shows("bob@example.com") && device.shows("Pending"))
        device.click("@id/delete").click("Delete")
        assertTrue(device.texts().toString(), !device.shows("bob@example.com") && device.shows("ivy@example.com"))
    }
}
