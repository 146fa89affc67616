package com.pelratra.android.explore

import com.pelratra.android.appbase.DateRangeFormatter
import com.pelratra.android.backend.Backend
import com.pelratra.android.common.uicomponents.slider.HorizontalSlider
import com.pelratra.android.explore.model.Entertainment
import com.pelratra.android.explore.model.ExplorePlace
import com.pelratra.android.explore.model.ExploreResult
import com.pelratra.android.explore.model.ExploreStopsOption
import com.pelratra.android.explore.net.ExploreDateMode
import com.pelratra.android.run.Device
import com.pelratra.android.streamingsearch.results.list.flight.StreamingFlightSearchResultsActivity
import com.pelratra.android.swoodoo.R
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The front door's "Quick getaways" card opens Explore (nonstop, up to three hours); from Zurich the list shows the
 * destinations of the timetable with their cheapest fares. (The map is not rebuilt: the list is the way.) A budget
 * set on the Price filter's slider leaves the destinations whose cheapest fare is within it, a theme those of them
 * known for it, and a destination's card searches the round trip to it on the card's dates.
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

        val nonstop = Backend.data.flights.filter { it.from == "ZRH" && it.via.isEmpty() && it.minutes <= 180 }
        val fares = nonstop.groupBy { Backend.data.airport(it.to)!!.city }.mapValues { (_, flights) -> flights.minOf { it.fares.economy } }
        val cheapest = fares.minBy { it.value }
        assertTrue(device.shows(cheapest.key.name))
        assertTrue(device.shows("from $" + cheapest.value))

        device.click("Price").step("slide:@id/priceFilterSlider=1>0.15")
        val budget = device.top.findViewById<HorizontalSlider>(R.id.priceFilterSlider).selectedMaxValue
        assertTrue(device.shows("Under $$budget"))
        device.click("Done")
        val (within, over) = fares.entries.sortedBy { it.value }.partition { it.value <= budget }
        assertTrue(within.isNotEmpty() && over.isNotEmpty())
        within.forEach { device.scroll(it.key.name) }
        over.forEach { assertThrows(AssertionError::class.java) { device.scroll(it.key.name) } }

        device.click("Themes").click("Romantic").click("Themes")
        val (romantic, others) = within.partition { "romantic" in it.key.activities }
        assertTrue(romantic.isNotEmpty() && others.isNotEmpty())
        romantic.forEach { device.scroll(it.key.name) }
        others.forEach { assertThrows(AssertionError::class.java) { device.scroll(it.key.name) } }

        // the card's dates: the first day from two weeks on that its cheapest flight flies, back a week later
        val city = romantic.first().key
        val flight = nonstop.filter { Backend.data.airport(it.to)!!.city == city }.minBy { it.fares.economy }
        val out = generateSequence(LocalDate.now().plusDays(14)) { it.plusDays(1) }.first { flight.fliesOn(it) }
        device.scroll(city.name).click(city.name)
        assertEquals(StreamingFlightSearchResultsActivity::class.java, device.top.javaClass)
        assertTrue(device.texts().toString(), device.shows("Zurich Airport – " + Backend.data.airport(flight.to)!!.name) &&
            device.shows(DateRangeFormatter(device.top, out, out.plusDays(7)).formatDates()))
    }

    /**
     * What the Stops, duration and Themes filters let through: a stops choice its stops and fewer, a duration its
     * flights (at its maximum, any flight, even one longer), a theme the destinations known for one of the themes.
     */
    @Test
    fun stopsDurationAndThemesLetThroughWhatTheyName() {
        fun result(stops: Int, hours: Int, vararg themes: Entertainment) = ExploreResult(ExplorePlace(), ExplorePlace(), ExplorePlace(),
            null, "20270108", "20270115", ExploreResult.FlightInfo(100, stops), hours, false, themes.toList(), null, null, null)
        val short = result(0, 2, Entertainment.SKI)
        val oneStop = result(1, 5, Entertainment.BEACH, Entertainment.FAMILY)
        val long = result(0, 30)
        val all = listOf(short, oneStop, long)
        val state = ExploreFilterState(ExploreFilterStateBoundaries(all), ExploreDateMode.ANYTIME, 100f, emptyList())
        fun shown() = all.filter(state::passesFilters)

        assertEquals(all, shown())
        state.selectedStops = ExploreStopsOption.ONE_STOP
        assertEquals(all, shown())
        state.selectedStops = ExploreStopsOption.NONSTOP
        assertEquals(listOf(short, long), shown())
        state.selectedFlightLength = state.maximumFlightLength - 1
        assertEquals(listOf(short), shown())

        state.selectedStops = ExploreStopsOption.ANY
        state.selectedFlightLength = state.maximumFlightLength
        state.addSelectedEntertainments(setOf(Entertainment.FAMILY, Entertainment.GOLF))
        assertEquals(listOf(oneStop), shown())
    }
}
