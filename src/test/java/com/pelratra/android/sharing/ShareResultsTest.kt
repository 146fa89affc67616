package com.pelratra.android.sharing

import com.pelratra.android.run.Device
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Job 41: sharing the car results builds the link of the search; this device has no app that takes a shared text,
 * so the app offers to copy the link.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class ShareResultsTest {

    @Test
    fun sharingTheResultsOffersTheirLink() {
        val device = Device().startFromLauncher().click("Search cars").click("Cars")
            .type("@id/pickup", "Zur").pick("Zurich").click("Search cars").pick("Share")
        assertTrue(device.texts().toString(), device.dialog != null && device.texts().any { Regex("^http://127\\.0\\.0\\.1:\\d+/cars/car-\\d+$").matches(it) })
        assertTrue(device.shows("Copy"))
    }
}
