package com.pelratra.android.deeplink

import com.pelratra.android.frontdoor.searchforms.hotel.HotelSearchFormActivity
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
 * the link. A stays link opens the stays form when its search can't be made as it is: one of no nights for one night,
 * one of more guests than its rooms hold saying so. A link to a car the search no longer finds says so.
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

        // an address under the deeplinks prefix is the pickup, not the word "cars"
        device.link("/deeplinks/cars/Zurich/$pickup/$dropoff")
        assertEquals(StreamingCarSearchResultsActivity::class.java, device.top.javaClass)
        assertTrue(device.texts().toString(), device.shows("Zurich") && device.shows("In the terminal • ZRH"))

        device.link("/hotels/Berlin-c1/$pickup/$pickup")
        assertEquals(HotelSearchFormActivity::class.java, device.top.javaClass)
        assertTrue(device.texts().toString(), device.shows("${pickup.format(day)} – ${pickup.plusDays(1).format(day)}"))

        // four guests a room at most: 9 guests don't fit in 2 rooms
        device.link("/hotels/Berlin-c1/$pickup/$dropoff/2rooms/9guests")
        assertEquals(HotelSearchFormActivity::class.java, device.top.javaClass)
        assertTrue(device.texts().toString(), device.shows("No more than 4 guests per room"))

        // a link to a car the search no longer finds says so once the search ends
        device.link("/cars/ZRH-a1/$pickup/$dropoff/crid-o-zrh-sixt-gone")
        assertTrue(device.texts().toString(), device.shows("Car not found") && device.shows("we found 9 others"))
    }
}
