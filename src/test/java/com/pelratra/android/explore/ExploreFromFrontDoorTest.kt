package com.pelratra.android.explore

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.pelratra.android.backend.Backend
import com.pelratra.android.common.uicomponents.slider.HorizontalSlider
import com.pelratra.android.run.Device
import com.pelratra.android.swoodoo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The front door's "Quick getaways" card opens Explore (nonstop, up to three hours); from Zurich the map's markers
 * and the list show the destinations of the timetable with their cheapest fares, and a destination's marker opens its
 * city's sheet. A budget set on the Price filter's slider leaves the destinations whose cheapest fare is within it.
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
        val fares = Backend.data.flights.filter { it.from == "ZRH" && it.via.isEmpty() && it.minutes <= 180 }
            .groupBy { Backend.data.airport(it.to)!!.city.name }.mapValues { (_, flights) -> flights.minOf { it.fares.economy } }
        val cheapest = fares.minBy { it.value }

        // the map: each destination's marker with its cheapest fare; the cheapest's marker tapped opens its city's sheet
        val onMap = device.texts()
        fares.forEach { (city, fare) -> assertEquals(onMap.toString(), "$$fare", onMap.getOrNull(onMap.indexOf(city) + 1)) }
        val sheet = BottomSheetBehavior.from(device.top.findViewById<View>(R.id.cityDetailsBottomSheet))
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, sheet.state)
        device.click(cheapest.key, row = "Google Map")
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet.state)

        device.click("List")
        assertTrue(device.shows(cheapest.key))
        assertTrue(device.shows("from $" + cheapest.value))

        device.click("Price").step("slide:@id/priceFilterSlider=1>0.1")
        val budget = device.top.findViewById<HorizontalSlider>(R.id.priceFilterSlider).selectedMaxValue
        assertTrue(device.shows("Under $$budget"))
        device.click("Done")
        val (within, over) = fares.entries.sortedBy { it.value }.partition { it.value <= budget }
        assertTrue(within.isNotEmpty() && over.isNotEmpty())
        within.forEach { device.scroll(it.key) }
        over.forEach { assertThrows(AssertionError::class.java) { device.scroll(it.key) } }
    }
}
