package com.pelratra.android.frontdoor

import com.pelratra.android.backend.Backend
import com.pelratra.android.newflighttracker.FlightTrackerSearchActivity
import com.pelratra.android.run.Device
import com.pelratra.android.swoodoo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The front door's vertical tabs switch the search box and the sections below it; the flights tab's FAQ opens a
 * question on its answer, and its travel tools section opens the flight tracker.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class FrontDoorSectionsTest {

    @Test
    fun theTabsSwitchTheSearchBoxAndTheTravelToolOpensTheFlightTracker() {
        val device = Device().startFromLauncher()
        val app = device.app
        val tracker = app.getString(R.string.FRONT_DOOR_TRAVEL_TOOL_FLIGHT_TRACKER)
        // the explore cards, shown once the stand-in's popular destinations came, below the site's notices
        assertTrue(device.texts().toString(), device.shows(app.getString(Vertical.FLIGHTS.searchHintResId)))
        device.scroll(app.getString(R.string.EXPLORE_QUICK_GETAWAYS))
        assertTrue(device.texts().toString(), device.shows(app.getString(R.string.EXPLORE_QUICK_GETAWAYS)))

        // the stays tab: its search box, and no flight sections
        device.click("Search stays").settle()
        assertTrue(device.shows(app.getString(Vertical.HOTELS.searchHintResId)))
        assertFalse(device.shows(app.getString(R.string.EXPLORE_QUICK_GETAWAYS)))

        // the flights FAQ from the stand-in: a question opens on its answer, the airlines of the data set
        device.click("Search flights").settle()
        device.scroll("Which airlines can I compare?").click("Which airlines can I compare?")
        assertTrue(device.texts().toString(), Backend.data.airlines.all { device.shows(it.name) })

        device.scroll(tracker).click(tracker)
        assertEquals(FlightTrackerSearchActivity::class.java, device.top.javaClass)
    }
}
