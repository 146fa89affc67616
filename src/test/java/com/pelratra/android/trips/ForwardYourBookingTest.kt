package com.pelratra.android.trips

import com.pelratra.android.login.LoginSignupActivity
import com.pelratra.android.run.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Job 39: when the provider's page reaches its booking confirmation, the app offers to forward the confirmation to
 * the trips mailbox; a signed-out user is asked to get started by signing in. The provider's site (another host)
 * leads to its confirmation page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class ForwardYourBookingTest {

    @Test
    fun theBookingConfirmationHandsOffToForwardYourBooking() {
        val device = Device().startFromLauncher().click("Search cars").click("Cars")
            .type("@id/pickup", "Zur").pick("Zurich").click("Search cars").click("VW Golf")
            .scroll("RentACar Online").click("View")
        device.step("page:https://rentacar-online.example/booking/confirm?ref=QX7")

        assertEquals(ForwardYourBookingActivity::class.java, device.top.javaClass)
        assertTrue(device.texts().toString(), device.shows("Booked with RentACar Online") && device.shows("Forward your RentACar Online confirmation"))
        device.click("Get started")
        assertEquals(LoginSignupActivity::class.java, device.top.javaClass)
    }
}
