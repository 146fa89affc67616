package com.pelratra.android.deeplink

import com.pelratra.android.run.Device
import com.pelratra.android.streamingsearch.results.list.car.StreamingCarSearchResultsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * A car search link of the app's site, tapped in another app, opens that search's results: the pickup and dates of
 * the link.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class DeepLinkTest {
    @Test
    fun aCarSearchLinkOpensTheResultsForItsPlaceAndDates() {
        val pickup = LocalDate.now().plusDays(30)
        val dropoff = pickup.plusDays(3)
        val device = Device().startFromLauncher()

        device.link("/cars/ZRH-a1/$pickup/$dropoff")
        assertEquals(StreamingCarSearchResultsActivity::class.java, device.top.javaClass)
        assertTrue(device.shows("ZRH"))
        val day = DateTimeFormatter.ofPattern("EEE, MMM d", Locale.US)
        assertTrue(device.texts().toString(), device.shows("${pickup.format(day)}, 12:00 PM – ${dropoff.format(day)}, 12:00 PM"))
    }
}
