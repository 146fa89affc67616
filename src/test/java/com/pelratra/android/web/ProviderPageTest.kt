package com.pelratra.android.web

import com.pelratra.android.run.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Job 38: "View" on a booking site of a car's details opens that site's page in the app's provider web view, at the
 * booking URL the search gave for that offer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class ProviderPageTest {

    @Test
    fun viewDealOpensTheProvidersBookingPage() {
        val device = Device().startFromLauncher().click("Search cars").click("Cars")
            .type("@id/pickup", "Zur").pick("Zurich").click("Search cars").click("VW Golf")
            .scroll("RentACar Online").click("View")
        assertEquals(UrlReportingWebViewActivity::class.java, device.top.javaClass)
        assertTrue(device.texts().toString(), device.shows("RentACar Online"))

        val url = device.pages().single()
        assertTrue(url, url.contains("/book/rentacar?searchid=") && url.contains("resultid=o-zrh-sixt-compact"))
    }
}
