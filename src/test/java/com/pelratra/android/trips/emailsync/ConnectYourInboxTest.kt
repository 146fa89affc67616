package com.pelratra.android.trips.emailsync

import com.pelratra.android.run.Device
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.pelratra.android.testutil.signUp

/**
 * Job 59: a signed-in user, offered to forward a booking e-mail from the empty trips list, connects their Gmail inbox from the trips settings (the browser's tab with the provider's
 * consent is an outside service: it hands the app back its success link) and adds and removes a booking receipt sender;
 * the trips list (job 53) then knows the inbox is connected: its empty list offers a first trip, and no card asks to
 * connect an inbox above the trip made; disconnected from the trips settings, the inbox goes from their list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class ConnectYourInboxTest {
    @Test
    fun connectGmailAndEditReceiptSenders() {
        val device = Device().startFromLauncher()
        device.signUp("ivy@example.com")
        // before: the empty trips list's Forward an email offers the mail apps, the trips address copied
        device.click("Open menu").click("Trips").click("Forward an email")
        assertTrue(device.texts().toString(), device.shows("Forward your confirmation email to"))
        device.click("Close").back()
        device.click("I").click("@id/tripsRow").click("Connect your inbox").click("Connect Gmail")
        assertTrue(device.startedOutside.last().data.toString().endsWith("/k/run/inbox/mobile/gmail/subscribe"))
        device.link("/gmail-subscribe-success?code=4%2F0Ab&redirect_uri=x").click("OK")
        assertTrue(device.texts().toString(), device.shows("ivy@example.com") && device.shows("Disconnect"))

        device.click("Booking receipt senders").click("Add email").type(null, "bob@example.com").click("OK")
        assertTrue(device.texts().toString(), device.shows("bob@example.com") && device.shows("Pending"))
        device.click("@id/delete").click("Delete")
        assertTrue(device.texts().toString(), !device.shows("bob@example.com") && device.shows("ivy@example.com"))

        device.back().back().back().click("Open menu").click("Trips")
        assertTrue(device.texts().toString(), device.shows("Start planning") && !device.shows("Connect your inbox"))
        device.click("Start planning").type("@id/tripName", "Spring").click("@id/destinationText").type(null, "Vien").pick("Vienna")
        device.click("Save").back()
        assertTrue(device.texts().toString(), device.shows("Spring") && !device.shows("Go on autopilot"))

        device.back().click("I").click("@id/tripsRow").click("Disconnect").click("Disconnect")
        assertTrue(device.texts().toString(), device.top is com.pelratra.android.account.trips.AccountTripsSettingsActivity &&
            !device.shows("ivy@example.com") && device.shows("Connect your inbox"))
    }
}
