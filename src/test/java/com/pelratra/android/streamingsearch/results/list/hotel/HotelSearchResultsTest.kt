package com.pelratra.android.streamingsearch.results.list.hotel

import android.view.View
import android.widget.LinearLayout
import com.pelratra.android.backend.Backend
import com.pelratra.android.run.Device
import com.pelratra.android.streamingsearch.results.details.hotel.HotelResultDetailsActivity
import com.pelratra.android.swoodoo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A stays search from the front door: the data set's Berlin hotels, in the order of the sort picked, on the map, and searched again from the results' edit form. */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class HotelSearchResultsTest {

    @Test
    fun berlinListsItsHotelsInTheChosenSortAndAPinOnTheMapOpensItsStay() {
        val device = Device().startFromLauncher().click("Search stays").click("@id/searchField")
        device.type("@id/location", "Berl").pick("Berlin").click("Search stays")
        assertEquals(HotelSearchResultsActivity::class.java, device.top.javaClass)

        // featured first: the best rated of many reviews, a 5-star hotel at 289 a night
        val texts = device.texts()
        val first = texts.indexOf("Grand Tiergarten Palace")
        assertTrue(texts.toString(), first >= 0 && texts.subList(first, first + 4) == listOf("Grand Tiergarten Palace", "9.1", "Superb", "$289"))
        val stars = device.top.findViewById<LinearLayout>(R.id.starsContainer)
        assertEquals(5, (0 until stars.childCount).count { stars.getChildAt(it).visibility == View.VISIBLE })

        // the cheapest first: the hostel at 29 a night, then the budget inn at 59, ..., the palace last
        device.click("Cheapest")
        val cheapest = device.texts()
        val hostel = cheapest.indexOf("Alexanderplatz Hostel")
        assertTrue(cheapest.toString(), hostel >= 0 && cheapest.subList(hostel, hostel + 4) == listOf("Alexanderplatz Hostel", "6.9", "Okay", "$29"))
        assertTrue(cheapest.toString(), cheapest.none { it == "Grand Tiergarten Palace" })
        device.scroll("Mitte Budget Inn").scroll("Kreuzberg Loft Apartments").scroll("Hotel Spreeblick").scroll("Grand Tiergarten Palace")

        // on the map the cheapest stay's card comes first; a stay's pin at its place brings that stay up, which opens its details
        device.click("Map")
        assertTrue(device.texts().toString(), device.shows("Alexanderplatz Hostel") && !device.shows("Grand Tiergarten Palace"))
        val palace = Backend.data.hotels.first { it.name == "Grand Tiergarten Palace" }
        device.tapMap(palace.lat, palace.lon)
        assertTrue(device.texts().toString(), device.shows("Grand Tiergarten Palace") && device.shows("\$289") && !device.shows("Alexanderplatz Hostel"))
        device.click("Grand Tiergarten Palace")
        assertEquals(HotelResultDetailsActivity::class.java, device.top.javaClass)
        assertTrue(device.texts().toString(), device.shows("Grand Tiergarten Palace"))

        // back on the list, the toolbar opens the edit form: 3 adults search again, the palace at 289 + 20 for the third guest
        device.back().back().click("@id/toolbar").click("1 room, 2 guests").click("+", row = "Adults").click("Done")
        device.click("Search stays")
        assertTrue(device.texts().toString(), device.shows("1 room, 3 guests") && device.shows("\$309") && !device.shows("\$289"))
    }
}
