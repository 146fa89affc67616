package com.pelratra.android.explore

import com.pelratra.android.backend.Backend
import com.pelratra.android.run.Device
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The front door's "Quick getaways" card opens Explore (nonstop, up to three hours); from Zurich the list shows the
 * destinations of the timetable with their cheapest fares. (The map is not rebuilt: the list is the way.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class ExploreFromFrontDoorTest {
    @Test
    fun quickGetawaysFromZurichListTheCheapestNonstopFares() {
        val device = Device().startFromLauncher()
        device.scroll("Quick getaways").click("Quick getaways")
        device.pick("Edit").type(null, "Zurich").step("wait:2").click("Zurich Airport")
        assertTrue(device.shows("Explore from ZRH"))
        device.click("List")

        val cheapest = Backend.data.flights.filter { it.from == "ZRH" && it.via.isEmpty() && it.minutes <= 180 }.minBy { it.fares.economy }
        assertTrue(device.shows(Backend.data.airport(cheapest.to)!!.city.name))
        assertTrue(device.shows("from $" + cheapest.fares.economy))
    }
}
