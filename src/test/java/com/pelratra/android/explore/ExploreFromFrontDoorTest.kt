package com.pelratra.android.explore

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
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
import java.time.MonthDay
import java.time.format.DateTimeFormatter
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The front door's "Quick getaways" card opens Explore (nonstop, up to three hours); from Zurich the map's markers and
 * the list show the destinations of the timetable with their cheapest fares. A destination's marker opens its city's
 * sheet: its cheapest dates (a date searches its flights), weather and stays. A budget set on the Price filter's slider
 * leaves the destinations whose cheapest fare is within it, a theme those of them known for it, and a destination's
 * card searches the round trip to it on the card's dates.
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
        val nonstop = Backend.data.flights.filter { it.from == "ZRH" && it.via.isEmpty() && it.minutes <= 180 }
        val fares = nonstop.groupBy { Backend.data.airport(it.to)!!.city }.mapValues { (_, flights) -> flights.minOf { it.fares.economy } }
        val cheapest = fares.minBy { it.value }

        // the map: each destination's marker with its cheapest fare
        val onMap = device.texts()
        fares.forEach { (city, fare) -> assertEquals(onMap.toString(), "$$fare", onMap.getOrNull(onMap.indexOf(city.name) + 1)) }

        device.click("List")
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
        device.scroll(city.name).click(city.name, rows = true)
        assertEquals(StreamingFlightSearchResultsActivity::class.java, device.top.javaClass)
        assertTrue(device.texts().toString(), device.shows("Zurich Airport – " + Backend.data.airport(flight.to)!!.name) &&
            device.shows(DateRangeFormatter(device.top, out, out.plusDays(7)).formatDates()))

        // back on the map, the destination's marker opens its city's sheet
        device.back().click("Map")
        val sheet = BottomSheetBehavior.from(device.top.findViewById<View>(R.id.cityDetailsBottomSheet))
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, sheet.state)
        device.click(city.name, row = "Google Map")
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet.state)
        assertTrue(device.texts().toString(), device.shows("from $" + fares[city]))

        // the sheet drawn up: the cheapest round trip of its dates, this month's weather, the city's stays
        sheet.state = BottomSheetBehavior.STATE_EXPANDED
        device.settle()
        val code = Backend.data.airports.first { it.cityId == city.id }.code
        fun fare(from: String, to: String, day: LocalDate) = Backend.data.flights.filter { it.from == from && it.to == to && it.fliesOn(day) }.minOf { it.fares.economy }
        val firstRow = device.top.findViewById<RecyclerView>(R.id.cheapestDatesList).getChildAt(0) as ViewGroup
        val dates = (firstRow.getChildAt(0) as TextView).text.toString()
        val day = { text: String, after: LocalDate -> MonthDay.parse(text, DateTimeFormatter.ofPattern("MMMM d", Locale.US)).atYear(after.year).let { if (it < after) it.plusYears(1) else it } }
        val departs = day(dates.substringBefore(" – "), LocalDate.now())
        val returns = dates.substringAfter(" – ").let { it.toIntOrNull()?.let { d -> departs.withDayOfMonth(d).let { if (it < departs) it.plusMonths(1) else it } } ?: day(it, departs) }
        assertEquals("$" + (fare("ZRH", code, departs) + fare(code, "ZRH", returns)), (firstRow.getChildAt(1) as TextView).text.toString())
        val climate = Backend.data.climates.first { it.cityId == city.id }
        val month = LocalDate.now().monthValue - 1
        assertTrue(device.texts().toString(), device.shows("${climate.highs[month]}°C") &&
            device.shows("${climate.lows[month]}°C | ${climate.precipitation[month]} mm"))
        assertTrue(device.texts().toString(), Backend.data.hotels.filter { it.cityId == city.id }.any { device.shows(it.name) })
        // a date searches its flights
        device.click(dates)
        assertTrue(device.texts().toString(), device.top is StreamingFlightSearchResultsActivity && device.shows("ZRH – $code") &&
            device.shows(departs.format(DateTimeFormatter.ofPattern("MMM d", Locale.US))))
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
