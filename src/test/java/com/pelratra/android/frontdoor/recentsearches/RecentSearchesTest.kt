/*
 * Runs one Zurich to Berlin flight search and follows it from the front door's recent searches
 * into the account history. It then checks that clearing the history there also removes the search
 * from the front door.
 */
package com.pelratra.android.frontdoor.recentsearches

import com.pelratra.android.account.history.AccountHistoryActivity
import com.pelratra.android.backend.Backend
import com.pelratra.android.frontdoor.FrontDoorActivity
import com.pelratra.android.run.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A flight search that was run shows among the front door's recent searches and in the account history that its
 * "See all" opens; clearing the history there empties both.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class RecentSearchesTest {

    @Test
    fun aSearchRunShowsInTheRecentSearchesAndTheHistoryUntilCleared() {
        val device = Device().startFromLauncher().click("Search flights").click("@id/searchField")
        device.type("@id/origin", "Zur").pick("Zurich Airport").type("@id/destination", "Berl").pick("Berlin Brandenburg Airport")
        // Two back presses leave the results and the form and return to the front door, as the
        // next line checks.
        device.click("Search flights").back().back()
        assertEquals(FrontDoorActivity::class.java, device.top.javaClass)

        // The recent searches and the history show city names, taken from the data set's airports,
        // not airport names.
        val zurich = Backend.data.airport("ZRH")!!.city.name
        val berlin = Backend.data.airport("BER")!!.city.name
        device.scroll("Recent searches")
        assertTrue(device.texts().toString(), device.shows(berlin) && device.shows(zurich))

        device.click("See all")
        assertEquals(AccountHistoryActivity::class.java, device.top.javaClass)
        assertTrue(device.texts().toString(), device.shows("$zurich – $berlin"))

        // The clear button asks for confirmation, so Clear must be tapped as well.
        device.click("@id/clear").click("Clear")
        assertFalse(device.texts().toString(), device.shows("$zurich – $berlin"))
        device.back()
        // With the history empty, the front door drops its whole section, not only the row.
        assertFalse(device.texts().toString(), device.shows("Recent searches") || device.shows(berlin))
    }
}
