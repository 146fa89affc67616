/*
 * Tests the flight tracker's search screen against the timetable in Backend.data. One test builds
 * the screen from the task stack its companion object makes and checks that its pager has more
 * than one tab. The other tests open the tracker through the launcher intent with the
 * flight-tracker action, clear any startup prompts, and search by route or by flight number. The
 * expected results come from the same data set the app reads. searchRoute needs startFlightTracker
 * to have run first, so that the tracker's tabs are on screen.
 */
package com.pelratra.android.newflighttracker

import androidx.viewpager.widget.ViewPager
import com.pelratra.android.KAYAK
import com.pelratra.android.backend.Backend
import com.pelratra.android.run.Device
import com.pelratra.android.swoodoo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import java.time.LocalDate

/**
 * Job 63: the flight tracker's searches, from the launcher's flight tracker action, against the timetable of the data set.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.pelratra.android.HostedKayak::class)
class FlightTrackerSearchTest {
    @Test
    fun trackerSearchOffersItsSearchTabs() {
        // The last intent in the built stack is the one started on top, which is the tracker
        // itself; the intents before it are the screens under it.
        val stack = FlightTrackerSearchActivity.buildTaskStack(RuntimeEnvironment.getApplication())
        val intent = stack.editIntentAt(stack.intentCount - 1)!!
        assertEquals(FlightTrackerSearchActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(FlightTrackerSearchActivity::class.java, intent).setup().get()
        val pager = activity.findViewById<android.view.View>(R.id.pager)
        // A ViewPager whose adapter counts more than one page offers at least two search tabs.
        assertTrue(pager is ViewPager && pager.adapter!!.count > 1)
    }

    private fun startFlightTracker(): Device {
        val device = Device()
        device.launch(device.launcherIntent().setAction(KAYAK.ACTION_FLIGHT_TRACKER))
        // Each prompt may or may not appear, so each is dismissed only when it shows; the check
        // below then finds the tracker on top.
        if (device.shows("OK")) device.click("OK")
        if (device.shows("Not now")) device.click("Not now")
        assertEquals(FlightTrackerSearchActivity::class.java, device.top.javaClass)
        return device
    }

    /**
     * apply returns the same Device so calls can be chained. Each airport is found by typing its
     * city's name and is then picked by its own name; the !! fails the test if the code is not in
     * the data set.
     */
    private fun Device.searchRoute(from: String, to: String) = apply {
        click("By route")
        click("Departure airport").type(null, Backend.data.airport(from)!!.city.name).pick(Backend.data.airport(from)!!.name)
        click("Arrival airport").type(null, Backend.data.airport(to)!!.city.name).pick(Backend.data.airport(to)!!.name)
        click("Find flights")
    }

    @Test
    fun aRouteListsTheTimetablesFlightsOfTheDay() {
        val today = LocalDate.now()
        // The expected list is today's ZRH to BER flights in the timetable. For example, three
        // such flights should show "3 flights", and each one must be found by scrolling to
        // "airline name + number".
        val flights = Backend.data.flights.filter { it.from == "ZRH" && it.to == "BER" && it.fliesOn(today) }

        val device = startFlightTracker().searchRoute("ZRH", "BER")

        assertTrue(device.texts().toString(), device.shows("${flights.size} flights"))
        for (f in flights) device.scroll("${Backend.data.airline(f.airline)!!.name} ${f.number}")
    }

    @Test
    fun anUnknownFlightNumberOrARouteWithoutFlightsFindsNoFlights() {
        val device = startFlightTracker()
        // The airline is found by typing part of its name and picked by its full name; flight
        // number 999 is expected to match nothing.
        device.click("By flight").click("Airline").type(null, "Swiss Air").pick("Swiss International Air Lines")
        device.type("Flight number", "999").click("Find flights")
        assertTrue(device.texts().toString(), device.shows("No flights found"))
        // Dismissing the dialog leaves the form open, so the route search below runs on the same
        // screen.
        device.click("OK")

        // The data set is expected to have no ZRH to HAM flights, so the same empty result should
        // show.
        device.searchRoute("ZRH", "HAM")
        assertTrue(device.texts().toString(), device.shows("No flights found"))
    }
}
