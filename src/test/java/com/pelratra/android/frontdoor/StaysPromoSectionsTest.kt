package com.pelratra.android.frontdoor

import com.pelratra.android.backend.Backend
import com.pelratra.android.run.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Without a device location the stays tab's hotels section takes the place of the last stays search: after a search
 * of Berlin it lists stays of Berlin from the stand-in with their prices, and its link finds more of them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class StaysPromoSectionsTest {

    @Test
    fun theHotelsSectionShowsStaysOfTheLastSearchedCity() {
        val device = Device().startFromLauncher().click("Search stays").click("@id/searchField")
        device.type("@id/location", "Berl").pick("Berlin").click("Search stays").back().back()
        assertEquals(FrontDoorActivity::class.java, device.top.javaClass)

        val berlin = Backend.data.hotels.filter { it.cityId == "BER-C" }.map { it.name }
        val others = Backend.data.hotels.filter { it.cityId != "BER-C" }.map { it.name }
        device.scroll("Stays in Berlin")
        assertTrue(device.texts().toString(), berlin.any { device.shows(it) } && others.none { device.shows(it) })

        device.scroll("Find more hotels").click("Find more hotels")
        assertEquals(com.pelratra.android.streamingsearch.results.list.hotel.HotelSearchResultsActivity::class.java, device.top.javaClass)
        assertTrue(device.texts().toString(), device.shows("Berlin"))
    }
}
