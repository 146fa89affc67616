package com.pelratra.android.streamingsearch.results.filters.hotel

import com.pelratra.android.backend.Backend
import com.pelratra.android.run.Device
import com.pelratra.android.streamingsearch.results.list.hotel.HotelSearchResultsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The filters of a Berlin stays search: a filter narrows the list and its count, its reset restores them; a property type
 * unchecked narrows them too.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class HotelFiltersTest {

    @Test
    fun fourStarsAndUpNarrowsTheFiveBerlinHotelsToTwoAndResetRestoresThem() {
        val device = Device().startFromLauncher().click("Search stays").click("@id/searchField")
        device.type("@id/location", "Berl").pick("Berlin").click("Search stays")

        device.click("Filters")
        assertEquals(HotelFiltersActivity::class.java, device.top.javaClass)
        assertTrue(device.texts().toString(), device.shows("See 5 stays"))
        device.click("4+")
        assertTrue(device.texts().toString(), device.shows("See 2 stays"))
        device.click("Reset")
        assertTrue(device.texts().toString(), device.shows("See 5 stays"))

        // the property types, all checked: the rentals unchecked, Berlin's apartments go, and come back checked again
        val berlin = Backend.data.hotels.filter { it.cityId == "BER-C" }
        device.click("Rentals")
        assertTrue(device.texts().toString(), device.shows("See ${berlin.count { it.type != "apartment" }} stays"))
        device.click("Rentals")
        assertTrue(device.texts().toString(), device.shows("See ${berlin.size} stays"))
        // the hostel unchecked, the header of its group checks it again beside the hotels, not the other way round
        device.click("See more").click("Hostel")
        assertTrue(device.texts().toString(), device.shows("See 4 stays"))
        device.click("Hotels and more")
        assertTrue(device.texts().toString(), device.shows("See 5 stays"))
        device.back()

        // the filter applied: only the 5-star palace and the 4-star Spreeblick stay in the list
        device.click("4+").click("See 2 stays")
        assertEquals(HotelSearchResultsActivity::class.java, device.top.javaClass)
        assertTrue(device.texts().toString(), device.shows("Grand Tiergarten Palace") && device.shows("3 cheaper results from $29 are hidden"))
        device.scroll("Hotel Spreeblick")
        assertFalse(device.shows("Mitte Budget Inn"))
    }
}
