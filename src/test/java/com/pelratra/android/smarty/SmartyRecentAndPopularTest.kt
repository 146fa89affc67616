package com.pelratra.android.smarty

import com.pelratra.android.backend.Backend
import com.pelratra.android.newflighttracker.FlightTrackerSearchActivity
import com.pelratra.android.run.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The pickers' lists before anything is typed: the flight form's destination offers the recent locations and the
 * popular destinations from the origin picked (the timetable's routes from there); a pick fills the form. The
 * flight tracker's airport picker (SmartyActivity) offers the same recent locations and returns the one picked.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class SmartyRecentAndPopularTest {

    @Test
    fun recentLocationsAndPopularDestinationsShowAndAPickReturnsToTheForm() {
        val device = Device().startFromLauncher().click("@id/searchField")
        device.type("@id/origin", "Zur").pick("Zurich Airport").click("@id/destination")
        // the routes from Zurich, the cheapest first
        val popular = Backend.data.flights.filter { it.from == "ZRH" }.sortedBy { it.fares.economy }.map { it.to }.distinct()
            .map { "${Backend.data.airport(it)!!.city.name} ($it)" }
        assertTrue(device.texts().toString(), device.shows("Recent locations") && device.shows("Zurich Airport"))
        device.scroll("Popular from Zurich")
        assertTrue(device.texts().toString(), popular.take(2).all { device.shows(it) })
        device.pick(popular.first())
        assertEquals(popular.first().substringAfter('(').trimEnd(')'),
            device.top.findViewById<android.widget.EditText>(com.pelratra.android.swoodoo.R.id.destination).text.toString())

        device.back().scroll("Flight tracker").click("Flight tracker").click("By route").click("Departure airport")
        assertEquals(SmartyActivity::class.java, device.top.javaClass)
        assertTrue(device.texts().toString(), device.shows("Recent locations") && device.shows("Zurich Airport"))
        device.pick("Zurich Airport")
        assertEquals(FlightTrackerSearchActivity::class.java, device.top.javaClass)
        assertTrue(device.texts().toString(), device.shows("Zurich (ZRH)"))
    }
}
