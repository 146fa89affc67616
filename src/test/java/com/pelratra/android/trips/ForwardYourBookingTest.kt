package com.pelratra.android.trips

import android.webkit.WebView
import com.pelratra.android.login.LoginSignupActivity
import com.pelratra.android.run.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job 39: when the provider's page reaches its booking confirmation, the app offers to forward the confirmation to
 * the trips mailbox; a signed-out user is asked to get started by signing in. The host's web view loads no page, so
 * the test plays the page: the provider site (another host) finishes loading its confirmation.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class ForwardYourBookingTest {

    @Test
    fun theBookingConfirmationHandsOffToForwardYourBooking() {
        val device = Device().startFromLauncher().click("Search cars").click("Cars")
            .type("@id/pickup", "Zur").pick("Zurich").click("Search cars").click("VW Golf")
            .scroll("RentACar Online").click("View")
        val page = device.top.findViewById<android.view.ViewGroup>(com.pelratra.android.swoodoo.R.id.webViewHolder).getChildAt(0) as WebView
        val confirmation = shadowOf(page).lastLoadedUrl.replace("127.0.0.1", "localhost").replace("?", "/confirm?")
        shadowOf(page).webViewClient.onPageFinished(page, confirmation)
        device.settle()

        assertEquals(ForwardYourBookingActivity::class.java, device.top.javaClass)
        assertTrue(device.texts().toString(), device.shows("Booked with RentACar Online") && device.shows("Forward your RentACar Online confirmation"))
        device.click("Get started")
        assertEquals(LoginSignupActivity::class.java, device.top.javaClass)
    }
}
