/*
 * Signs up a user and turns trip push notifications on. It then adds a phone for flight-tracker
 * text messages and checks that the number, its alert and its unconfirmed state are listed. They
 * must still be listed once the screen is left and reopened.
 */
package com.pelratra.android.account.trips.flightstatusalerts

import com.pelratra.android.run.Device
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.pelratra.android.testutil.signUp

/** Job 60: a signed-in user turns trip notifications on, then adds a phone for flight status text messages; it is kept when the screen opens again. */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class FlightStatusAlertsSendersTest {
    @Test
    fun addAlertPhone() {
        val device = Device().startFromLauncher()
        device.signUp("pia@example.com")
        device.click("P").click("Notifications")
        // The one-second wait lets the toggle's change reach the screen before its status text is
        // checked.
        device.click("Push notifications").click("Allow").click("@id/toggle").step("wait:1")
        assertTrue(device.texts().toString(), device.shows("Trip notifications are on."))
        device.back().click("Flight tracker text messages").pick("Add phone")
        device.type("@id/phoneInputLayout", "5551234567").type("@id/nicknameInputLayout", "Work").click("OK")
        assertTrue(device.texts().toString(), device.shows("5551234567") && device.shows("My flights") && device.shows("Tap to confirm this number"))
        device.back().click("Flight tracker text messages")
        // Checking the top activity as well makes sure the reopen landed on the senders screen,
        // not on some other screen showing the same number.
        assertTrue(device.texts().toString(), device.top is TripsFlightStatusAlertsSendersActivity && device.shows("5551234567") && device.shows("My flights"))
    }
}
