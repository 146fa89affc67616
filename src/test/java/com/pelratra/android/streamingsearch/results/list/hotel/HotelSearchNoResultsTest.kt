/*
 * Searches stays for Frankfurt from the launcher and checks the hotel results screen shows the
 * city with its empty state.
 */
package com.pelratra.android.streamingsearch.results.list.hotel

import com.pelratra.android.run.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A city the data set has no hotel in: the results show their empty state. */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class HotelSearchNoResultsTest {

    @Test
    fun aCityWithoutHotelsShowsTheEmptyState() {
        val device = Device().startFromLauncher().click("Search stays").click("@id/searchField")
        device.type("@id/location", "Frankf").pick("Frankfurt").click("Search stays")
        assertEquals(HotelSearchResultsActivity::class.java, device.top.javaClass)
        // The check passes only if both the city name and the empty state text are on screen; all
        // texts form the failure message.
        assertTrue(device.texts().toString(), device.shows("Frankfurt") && device.shows("Nothing here yet"))
        // The text "Hotel website" must also be absent from the screen.
        assertFalse(device.shows("Hotel website"))
    }
}
